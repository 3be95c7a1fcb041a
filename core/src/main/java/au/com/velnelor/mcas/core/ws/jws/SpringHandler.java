package au.com.velnelor.mcas.core.ws.jws;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * All JAX-RPC handlers should extend this class, since it able to create spring application context
 * based on the location specified in Spring-App-Ctx-Location in the jws-deployment-xx.xml
 * 
 * 
 */
public class SpringHandler extends GenericHandler {

    public static final String SPRING_APP_CTX_LOCATION = "SPRING_APP_CTX_LOCATION";
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private HandlerInfo handlerInfo;

    public void init(HandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
        // A missing parameter gives null, and set() then fails with a NullPointerException on
        // split.
        String allLocations = (String) handlerInfo.getHandlerConfig().get(SPRING_APP_CTX_LOCATION);
        logger.info("spring context locations specifiy in the handler is " + allLocations);
        // Also marks the initialising thread's context id, which other threads do not see.
        JwsSpringContext.set(allLocations);

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.xml.rpc.handler.Handler#getHeaders()
     */
    public QName[] getHeaders() {
        return handlerInfo.getHeaders();
    }
}
