/*
 * Builds a SOAP 1.1 fault whose detail carries a structured service fault description, and throws
 * it as a JAX-WS SOAPFaultException. Extending SpringBeanAutowiringSupport lets subclass endpoints
 * created by the web service runtime be autowired from the current Spring web application context.
 * handleException never returns normally: it throws either the fault or, if the fault cannot be
 * built, a RuntimeException.
 */
package au.com.velnelor.mcas.core.ws.jax;

import au.com.velnelor.mcas.core.exception.ExceptionCategory;
import au.com.velnelor.mcas.core.exception.ExceptionType;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.support.SpringBeanAutowiringSupport;

public abstract class BaseJaxWsService extends SpringBeanAutowiringSupport {
    
    private static final String faultExceptionNamespace = "soapfault.velnelor.com.au";
    
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * @param faultCode  - client or server
     * @param reasonMessage - raw exception message
     * @param exceptionType - application or system
     * @param errorCode - the fault code related to the exception
     * @param errorMessage - fault message of the exception
     * @param location - the place where the exeption occured
     * @param source - mcas/jilan
     * @param serviceName 
     * @param operationName
     */
    protected void handleException(ExceptionCategory faultCode, String reasonMessage,
            ExceptionType exceptionType, String errorCode, String errorMessage,String location,
            String source, String serviceName, String operationName) {
        SOAPFault sf;
        SOAPElement systemSoapElement;
        try {
            // The fault code is a QName in the SOAP 1.1 envelope namespace whose local part is
            // faultCode.toString().
            sf = SOAPFactory.newInstance().createFault(reasonMessage,
                    new QName("http://schemas.xmlsoap.org/soap/envelope/", faultCode.toString()));
            sf.addDetail();
            // The detail holds a serviceFaultDetail element with prefix sf1 in the fault
            // namespace, which contains one element named after exceptionType.toString(). The
            // code, message, source, serviceName, operationName and details children are all added
            // beneath that element.
            systemSoapElement = sf.getDetail()
                    .addChildElement("serviceFaultDetail", "sf1", faultExceptionNamespace)
                    .addChildElement(
                            new QName(faultExceptionNamespace, exceptionType.toString()));

            systemSoapElement.addChildElement(new QName(faultExceptionNamespace, "code"))
                    .addTextNode(errorCode);
            systemSoapElement.addChildElement(new QName(faultExceptionNamespace, "message"))
                    .addTextNode(errorMessage);
            systemSoapElement.addChildElement(new QName(faultExceptionNamespace, "source")).
                    addTextNode(source);
            systemSoapElement.addChildElement(new QName(faultExceptionNamespace, "serviceName")).
                    addTextNode(serviceName);
            systemSoapElement.addChildElement(new QName(faultExceptionNamespace, "operationName")).
                    addTextNode(operationName);
            // location is the only value nested one level deeper, inside a details element.
            systemSoapElement.addChildElement(new QName(faultExceptionNamespace, "details"))
                            .addChildElement(new QName(faultExceptionNamespace, "location"))
                            .addTextNode(location);
            sf.setFaultString(reasonMessage);
            throw new SOAPFaultException(sf);
        } catch (SOAPException e) {
            logger.error("Cannot create soap fault", e);
            // SOAPException is checked, so it is logged and wrapped to keep the method signature
            // free of a throws clause.
            throw new RuntimeException(e);
        }
    }

}
