/*
 * JAX-RPC handler that tags log output with a process identifier taken from each incoming SOAP
 * body. init reads from the handler configuration the element name to search for and the MDC key
 * to store it under, keeping the defaults processId and ProcessId when a key is absent.
 * handleRequest copies the element's text into the SLF4J MDC, and handleResponse, handleFault and
 * destroy clear the MDC again. init must run first, since getHeaders reads the HandlerInfo it
 * stores.
 */
package au.com.velnelor.mcas.core.ws.jws;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JwsLogHandler puts the process identifier of incoming JWS SOAP requests into the MDC
 * and clears the MDC again on response, fault and destroy.
 * 
 * 
 */

public class JwsLogHandler extends GenericHandler {

    /**
     * Handler configuration keys whose values override processIdElement and mdcProcessIdKey
     * respectively.
     */
    public static final String PROCESS_IDENTIFIER_NAME_IN_REQUEST = "PROCESS_IDENTIFIER_NAME_IN_REQUEST";
    public static final String PROCESS_IDENTIFIER_NAME_FOR_MDC = "PROCESS_IDENTIFIER_NAME_FOR_MDC";
    /** Holds value of property processId. */
    private String processIdElement = "processId";
    private String mdcProcessIdKey = "ProcessId";

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private HandlerInfo handlerInfo;

    /*
     * (non-Javadoc)
     * 
     * @see javax.xml.rpc.handler.Handler#getHeaders()
     */
    public QName[] getHeaders() {
        return handlerInfo.getHeaders();
    }

    /**
     * Copy the Handler Configurations from the handlerInfo object
     */
    public void init(HandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
        // For example, setting PROCESS_IDENTIFIER_NAME_IN_REQUEST to orderId makes handleRequest
        // look for orderId elements instead of processId.
        String processIdNameInRequest = (String) handlerInfo.getHandlerConfig().get(
                PROCESS_IDENTIFIER_NAME_IN_REQUEST);
        if (null != processIdNameInRequest) {
            processIdElement = processIdNameInRequest;
        }
        String processIdNameForMDC = (String) handlerInfo.getHandlerConfig().get(
                PROCESS_IDENTIFIER_NAME_FOR_MDC);
        if (null != processIdNameForMDC) {
            mdcProcessIdKey = processIdNameForMDC;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("JwsLogHandler Initialized ");
            logger.debug("PROCESS_ID_ELEMENT:" + processIdElement);
            logger.debug("MDC_PROCESS_ID_KEY:" + mdcProcessIdKey);
        }
    }

    public boolean handleRequest(MessageContext context) {
        if (logger.isDebugEnabled()) logger.debug("JwsLogHandler handleRequest ");
        String contextId = null;
        // Extract the context Id from the SOAP request and Add a elemtent in the MDC
        SOAPMessageContext messageContext = (SOAPMessageContext) context;
        SOAPMessage soapMessage = messageContext.getMessage();
        SOAPPart sp;
        try {
            sp = soapMessage.getSOAPPart();
            SOAPEnvelope env = sp.getEnvelope();
            SOAPBody soapBody = env.getBody();
            // getElementsByTagName searches all descendants of the body in document order and
            // compares the full tag name, so a prefixed ns:processId does not match processId.
            NodeList processIdNodeList = soapBody.getElementsByTagName(processIdElement);
            // Each match overwrites contextId, so the last element wins: a body holding processId
            // A then B puts B in the MDC. An element whose first child is an element yields a null
            // value and discards an earlier match.
            for (int ctr = 0; ctr < processIdNodeList.getLength(); ctr++) {
                Node node = processIdNodeList.item(ctr);
                Node firstChild = node.getFirstChild();
                if (firstChild != null) {
                    contextId = firstChild.getNodeValue();
                }
            }

            // A missing or empty identifier leaves the MDC untouched for this request.
            if (null != contextId && contextId.length() > 0) {
                MDC.put(mdcProcessIdKey, contextId);
                if (logger.isDebugEnabled()) {
                    logger.debug("Incoming Context Identifier:" + contextId);
                }
            }
        } catch (SOAPException e) {
            // Failing to read the body only logs a warning; the request still proceeds.
            logger
                    .warn("Unable to retrieve SOAP Body from the incoming request. No Process identifier received.");
        }
        // Returning true lets the handler chain and the service call continue.
        return true;
    }

    /**
     * Just clear the MDC context before the result is pushed back to the calling system
     */
    public boolean handleResponse(MessageContext context) {
        if (logger.isDebugEnabled()) {
            logger.debug("Clearing MDC Context");
        }
        // MDC.clear removes every key for the current thread, not only the process id, so other
        // MDC values set during the call are dropped too.
        MDC.clear();
        return true;
    }

    public boolean handleFault(MessageContext context) {
        if (logger.isDebugEnabled()) {
            logger.debug("Fault Raised.Clearing MDC Context");
        }
        MDC.clear();
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.xml.rpc.handler.Handler#destroy()
     */
    public void destroy() {
        if (logger.isDebugEnabled()) {
            logger.debug("Handler Destroyed.Clearing MDC Context");
        }
        MDC.clear();
    }

}
