/*
 * Base for JAX-RPC service endpoints. The container calls init with a ServletEndpointContext, from
 * which the Spring web application context is looked up and kept for subclasses. The
 * raiseSOAPFaultException overloads turn an exception into its ServiceExceptionInfo and hand it to
 * internalRaiseSOAPFaultException. That method logs the exception and always ends by throwing,
 * normally a JAX-RPC SOAPFaultException.
 */
package au.com.velnelor.mcas.core.ws.jws;

import au.com.velnelor.mcas.core.exception.CheckedException;
import au.com.velnelor.mcas.core.exception.CoreServiceExceptionInfo;
import au.com.velnelor.mcas.core.exception.ServiceExceptionInfo;
import au.com.velnelor.mcas.core.exception.UncheckedException;

import javax.jws.WebService;
import javax.servlet.ServletContext;
import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Detail;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Base implementation class for jax-rpc web services.
 *
 */
public abstract class AbstractService implements ServiceLifecycle {
    public static final String UNKNOWN_FAULT_ACTOR = "Unknown fault actor";

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected ApplicationContext applicationContext;

    protected ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void init(Object context) throws ServiceException {
        if (logger.isDebugEnabled()) logger.debug("ServletEndpointContext inited...");
        // The cast expects the JAX-RPC servlet container to pass a ServletEndpointContext; any
        // other context object fails here with ClassCastException.
        ServletEndpointContext wsctx = (ServletEndpointContext) context;
        ServletContext servletContext = wsctx.getServletContext();
        // getRequiredWebApplicationContext throws IllegalStateException when no root Spring
        // context is registered in the servlet context, so a deployment without one fails at
        // endpoint initialisation.
        this.applicationContext = WebApplicationContextUtils
                .getRequiredWebApplicationContext(servletContext);
    }

    public void destroy() {
        logger.info("ServletEndpointContext destroyed...");
    }

    public void raiseSOAPFaultException(RuntimeException runtimeEx) throws SOAPFaultException {
        ServiceExceptionInfo exceptionInfo = null;
        if (runtimeEx instanceof UncheckedException) {
            exceptionInfo = ((UncheckedException) runtimeEx).getExceptionInfo();
        } else {
            // Any RuntimeException that is not an UncheckedException carries no exception info, so
            // it is reported with the generic CO10001 code and fault string.
            exceptionInfo = CoreServiceExceptionInfo.CO10001;
        }
        internalRaiseSOAPFaultException(exceptionInfo, runtimeEx);
    }

    public void raiseSOAPFaultException(CheckedException checkedEx) throws SOAPFaultException {
        internalRaiseSOAPFaultException(checkedEx.getExceptionInfo(), checkedEx);
    }

    private void internalRaiseSOAPFaultException(ServiceExceptionInfo exInfo, Throwable throwable) {
        String faultActor = UNKNOWN_FAULT_ACTOR;
        // The fault actor is the serviceName of a WebService annotation on the concrete subclass;
        // without the annotation it stays UNKNOWN_FAULT_ACTOR.
        WebService webService = getClass().getAnnotation(WebService.class);
        if (webService != null) {
            faultActor = webService.serviceName();
        }

        QName faultCode = new QName("http://schemas.xmlsoap.org/soap/envelope/", exInfo
                .getFaultCode());

        if (logger.isDebugEnabled()) {
            logger.debug("Raising SOAPFaultException:\n\tfaultCode: " + faultCode
                    + "\n\tfaultString: " + exInfo.getFaultString() + "\n\tfaultActor: "
                    + faultActor + "\n\texception: " + throwable.toString());
        }
        // Every raised fault is logged at error level with its stack trace, whatever the debug
        // setting.
        logger.error("unexpected exception", throwable);
        Detail detail = null;
        try {
            detail = SOAPFactory.newInstance().createDetail();
            // The detail holds one entry, string in namespace java.io with prefix java, whose text
            // is the exception message.
            detail.addDetailEntry(new QName("java.io", "string", "java")).addTextNode(
                    throwable.getMessage());
        } catch (SOAPException e) {
            if (logger.isWarnEnabled()) {
                logger.warn("unable to create fault detail", e);
            }
            // If even the detail cannot be built, the caller gets an UncheckedException wrapping
            // the original throwable instead of a SOAP fault.
            throw new UncheckedException("unable to create fault detail", throwable);
        }

        throw new SOAPFaultException(faultCode, exInfo.getFaultString(), faultActor, detail);
    }

}
