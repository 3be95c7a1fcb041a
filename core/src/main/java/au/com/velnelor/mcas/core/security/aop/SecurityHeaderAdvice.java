package au.com.velnelor.mcas.core.security.aop;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.Stub;
import javax.xml.rpc.handler.HandlerInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.AfterReturningAdvice;

import weblogic.wsee.security.unt.ClientUNTCredentialProvider;
import weblogic.xml.crypto.wss.provider.CredentialProvider;

/**
 * This advice class will handle the addition of the security header into a request for calls into Web Services.
 * <p/>
 * It implements Spring's AfterReturningAdvice interface which means that it will be called following the returning of the result of the target call. 
 * <p/>
 * The proxy created by Spring will call this advice using its afterReturning method passing the arguments shown below. The result object passed into the advice is the client stub instantiated by the target object in the target method call.
 * <p/>
 * The logic is:
 * <ul><li>Cast the result object to a Stub instance</li><li>Retrieve the ClientId and Password from the handler config</li><li>Using WebLogic's method _setProperty on Stub add the security credentials into the request</li></ul>
 * 
 */
public class SecurityHeaderAdvice implements AfterReturningAdvice {
    // Keys used to locate the Client Id and Password used that are injected from the Spring configuration
    public static final String KEY_CLIENT_ID = "CLIENT_ID";
    public static final String KEY_PASSWORD = "PASSWORD";
    
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());    
    protected HandlerInfo handlerInfo;
    
    
    /**
     * The Spring container will inject the handlerInfo into the Spring bean at construction time
     * This is later used by the {@link #afterReturning(Object, Method, Object[], Object)} method to retrieve the Client Id and Password
     * that are added to the security header.
     * 
     */
    public void setHandlerInfo(HandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.aop.AfterReturningAdvice#afterReturning(java.lang.Object, java.lang.reflect.Method, java.lang.Object[], java.lang.Object)
     */
    public void afterReturning(Object result, Method method, Object args[], Object target)
            throws Throwable {

        // This assumes result and target are non-null; a null result throws NullPointerException
        // here when debug is on, and again at the Stub check below.
        if (logger.isDebugEnabled()) {
            logger.debug("SECURITY HEADER ADVICE afterReturnng(Object, Method, Object[], Object)");
            logger.debug("result type = " + result.getClass().getName());
            logger.debug("method = " + method.getName());
            logger.debug("target type = " + target.getClass().getName());              
        }
        
        if(Stub.class.isAssignableFrom(result.getClass())) {
            Stub stub = (Stub)result;

            String clientId =  (String) handlerInfo.getHandlerConfig().get(KEY_CLIENT_ID);
            logger.debug("clientId: " + clientId);
            
            String password =  (String) handlerInfo.getHandlerConfig().get(KEY_PASSWORD);
            // Only whether a password exists is logged, never its value.
            logger.debug("password: " + (password != null ? "****" : null));
            
            
            // When either credential is missing, no credential list is set, and the stub keeps
            // whatever provider list it already had.
            if ((clientId != null) && (password != null)) {
                List<CredentialProvider> credProviders = new ArrayList<CredentialProvider>();
                // Credentials are encoded with the platform default charset, so non-ASCII values
                // depend on the JVM encoding.
                credProviders.add(new ClientUNTCredentialProvider(clientId.getBytes(), password.getBytes()));
                // This property key is read by the WebLogic web services stack to build the
                // username token security header.
                stub._setProperty("weblogic.wsee.security.wss.CredentialProviderList", credProviders);
            }
        } else {
            // Just log a message stating that no security header will be added
            logger.error("Security Header Advice result was not assignable to javax.xml.rpc.Stub. Target type was; " + target.getClass().getName());
        }

    }
    
}
