package au.com.velnelor.mcas.core.ws.jws;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * <p>
 * Loading spring context for the JAX-RPC Handler and configured Service classes which bridging the
 * gap between JWS and Spring. The JWS handlers should be configured with one paramater
 * 'SPRING_APP_CTX_LOCATION', a comma-separated list of locations of spring conext definition files.
 * </p>
 * <p>
 * <pre>
 *          &lt;handler-chain&gt;
 *              &lt;handler&gt;
 *                  &lt;handler-name&gt;SpringOrderTrailHandler&lt;/handler-name&gt;
 *                  &lt;handler-class&gt;au.com.velnelor.mcas.core.ws.jws.SpringHandler&lt;/handler-class&gt;
 *                  &lt;init-param&gt;&lt;param-name&gt;
 *                  SPRING_APP_CTX_LOCATION
 *                  &lt;/param-name&gt;
 *                  &lt;param-value&gt;applicationContext-mcas-jws-order-action-no-transactional.xml
 *                      ,applicationContext-mcas-jws-order-action.xml &lt;/param-value&gt;
 *                  &lt;/init-param&gt;
 *              &lt;/handler&gt;
 *          &lt;/handler-chain&gt;
 * </pre>
 * </p>
 * specify a thread local variable to indicate the context location
 * </p>
 * 
 */
final class JwsSpringContext {

    private static final Logger logger = LoggerFactory.getLogger(JwsSpringContext.class);
    /**
     * Written only in the synchronized set(), so concurrent first calls with the same id build
     * one context.
     */
    private static final Map<String, ApplicationContext> contexts = Collections.synchronizedMap(new HashMap<String, ApplicationContext>());

    /**
     * Each thread remembers which context it last selected; getApplicationContext() returns null
     * on a thread that never called set().
     */
    private static final ThreadLocal<String> threadLocalContextId = new ThreadLocal<String>();

    // it should be called from JWSHandler and JWS SERVICE
    static synchronized void set(String id) {
        // Contexts are cached by the raw id string, so the same locations in another order or
        // spacing create a separate context.
        if (contexts.get(id) == null) {
            logger.info("can't find existing context, about to create new one");
            // The id is split on commas into classpath locations; whitespace around entries is not
            // trimmed here.
            String[] locations = id.split(",");
            ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(locations);
            contexts.put(id, context);
        } else {
            logger.info("context is created already");
        }
        threadLocalContextId.set(id);
    }

    static ApplicationContext getApplicationContext() {
        // $CHECKSTYLE:OFF
        if (logger.isDebugEnabled()) logger.debug("context id = " + getId());
        // $CHECKSTYLE:ON
        return contexts.get(getId());
    }

    static String getId() {
        return threadLocalContextId.get();
    }
}
