/*
 * Spring-WS exception resolver that enriches each mapped SOAP fault. customizeFault, called after
 * the fault is created, turns the thrown exception into a CoreFault carrying a ServiceFault.
 * addServiceFaultDetail then marshals that ServiceFault with JAXB into a string and copies it into
 * the fault's detail through an identity Transformer. The exception type chooses the code and
 * fault string placed in the detail, with fixed core codes for exceptions that carry none.
 */
package au.com.velnelor.mcas.core.ws.jws;

import au.com.velnelor.mcas.core.exception.BusinessException;
import au.com.velnelor.mcas.core.exception.CoreFault;
import au.com.velnelor.mcas.core.exception.CoreServiceExceptionInfo;
import au.com.velnelor.mcas.core.exception.InvalidParameterException;
import au.com.velnelor.mcas.core.exception.ServiceFault;
import au.com.velnelor.mcas.core.exception.ServiceFaultDetailsType;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;


import org.springframework.ws.server.endpoint.MethodEndpoint;
import org.springframework.ws.soap.SoapFault;
import org.springframework.ws.soap.SoapFaultDetail;
import org.springframework.ws.soap.server.endpoint.SoapFaultMappingExceptionResolver;
import org.springframework.xml.transform.StringSource;

public class DetailSoapFaultMappingExceptionResolver extends
        SoapFaultMappingExceptionResolver {

	private enum ExceptionCategory{client, server}
	private enum ExceptionType{application, system}
	
    protected void customizeFault(Object endpoint, Exception ex, SoapFault fault) {
        logger.warn("An exception Occured : ",ex);     
        // The cast expects the endpoint to be a MethodEndpoint; any other endpoint kind fails with
        // ClassCastException.
        MethodEndpoint methodEndpoint = (MethodEndpoint) endpoint;
        // serviceName is whatever the endpoint bean's toString() returns, and operationName is the
        // Java method name.
        String serviceName = methodEndpoint.getBean().toString();
        String operationName = methodEndpoint.getMethod().getName();
        String source = "mcas";
        CoreFault coreFault = null;
         // The first matching branch wins, so the specific types must stay above the
         // RuntimeException branch. A CoreFault is passed through unchanged with its own fault
         // info.
         if (ex instanceof CoreFault) {
             coreFault = (CoreFault) ex;
        } else if (ex instanceof BusinessException){
            BusinessException be = (BusinessException) ex;
            // The code and fault string come from the exception's own ServiceExceptionInfo, and
            // the detail message is the exception message.
            coreFault = createFaultMessage(be,ExceptionCategory.client,ExceptionType.application,be.getExceptionInfo().getFaultString(),
                    be.getExceptionInfo().getFaultCode(),be.getMessage(),source,serviceName,operationName);
        }else if (ex instanceof InvalidParameterException){
            InvalidParameterException ve = (InvalidParameterException) ex;
            coreFault = createFaultMessage(ve,ExceptionCategory.server,ExceptionType.application,ve.getExceptionInfo().getFaultString(),
                    ve.getExceptionInfo().getFaultCode(),ve.getMessage(),source,serviceName,operationName);
        }else if (ex instanceof RuntimeException){
            // A RuntimeException with no exception info gets CO10001, and any other checked
            // exception falls to CO10000 below.
            coreFault = createFaultMessage(ex,ExceptionCategory.server,ExceptionType.application,CoreServiceExceptionInfo.CO10001.getFaultString(),
                    CoreServiceExceptionInfo.CO10001.getFaultCode(),ex.getMessage(),source,serviceName,operationName);
        } else {
        	coreFault = createFaultMessage(ex,ExceptionCategory.server,ExceptionType.application,CoreServiceExceptionInfo.CO10000.getFaultString(),
                    CoreServiceExceptionInfo.CO10000.getFaultCode(),ex.getMessage(),source,serviceName,operationName);
        }
        addServiceFaultDetail(coreFault, fault);
    }
    
    /**
     * @param exception
     * @param category - client or server
     * @param reasonMessage - raw exception message
     * @param exceptionType - application or system
     * @param code - the fault code related to the exception
     * @param message - fault message of the exception
     * @param source - mcas/jilan
     * @param serviceName 
     * @param operationName
     */
    private CoreFault createFaultMessage(Exception exception,ExceptionCategory category,
            ExceptionType exceptionType,String reasonMessage, String code, String message, String source,
            String serviceName, String operationName) {
        ServiceFaultDetailsType serviceFaultDetailsType = new ServiceFaultDetailsType();
        serviceFaultDetailsType.setCode(code);
        serviceFaultDetailsType.setMessage(message);
        serviceFaultDetailsType.setSource(source);
        serviceFaultDetailsType.setServiceName(serviceName);
        serviceFaultDetailsType.setOperationName(operationName);
        ServiceFault faultInfo = new ServiceFault();
        // exceptionType decides which list of the ServiceFault receives the details entry:
        // application faults or system faults.
        if (exceptionType == ExceptionType.application) {
            faultInfo.getApplicationFaults().add(serviceFaultDetailsType);
        }else{
            faultInfo.getSystemFaults().add(serviceFaultDetailsType);
        }
        // The CoreFault's message is the exception message and its cause is the original
        // exception.
        return new CoreFault(exception.getMessage(),  faultInfo, exception);
    }

    private void addServiceFaultDetail(CoreFault coreFault, SoapFault fault) throws TransformerFactoryConfigurationError {
        try {
            Transformer trn = TransformerFactory.newInstance().newTransformer();
            // The detail element is added before marshalling, so the fault keeps an empty detail
            // even when faultInfo is null or marshalling fails.
            SoapFaultDetail faultDetail = fault.addFaultDetail();
            Result result = faultDetail.getResult();
            ServiceFault doc = coreFault.getFaultInfo();
            if (doc == null) {
                logger.error("OrderFault thrown with no ServiceFault!");
            } else {
	            StringWriter sw = new StringWriter();
	            // A JAXBContext and a Transformer are created for every fault; the argument-less
	            // newTransformer() copies the marshalled XML into the detail result unchanged.
	            JAXBContext serviceFaultContext = JAXBContext.newInstance(ServiceFault.class);
	            Marshaller serviceFaultMarshaller = serviceFaultContext.createMarshaller();
	            serviceFaultMarshaller.marshal(doc, sw);
	            trn.transform(new StringSource(sw.toString()), result);
            }
        } catch (TransformerException e) {
            // Transform and JAXB failures are logged and swallowed, so the fault is still sent
            // with whatever detail content was written.
            logger.error("problem with XML transform: ", e);
        } catch (JAXBException e) {
            logger.error("problem with XML transform: ", e);
        }
    }
}
