/*
 * Logs each SOAP request, response and fault passing through a JAX-RPC handler chain by handing
 * the message context to the base class, which turns the envelope into text only when trace
 * logging is on. Call init first: it stores the handler info that getHeaders reads and applies the
 * optional pretty-print setting. Every handle method returns true, so the chain always continues
 * after logging.
 */
package au.com.velnelor.mcas.core.ws.jws.handler;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JaxRpcSoapMessageLoggingHandler extends AbstractSoapMessageLoggingHandler implements
    Handler
{
    /** Initialisation param for pretty printing - <b><tt>{@value}</tt></b>. */
    private static final String PRETTY_PRINT_OUTPUT_INIT_PARAM = "PRETTY_PRINT_OUTPUT";

    private static final Logger LOG =
        LoggerFactory.getLogger(JaxRpcSoapMessageLoggingHandler.class);

    private HandlerInfo mHandlerInfo;

    @Override
    public void init(final HandlerInfo theHandlerInfo)
    {
        mHandlerInfo = theHandlerInfo;

        String prettyPrintOutputInitParam = (String) theHandlerInfo.getHandlerConfig().get(
                PRETTY_PRINT_OUTPUT_INIT_PARAM);
        // A blank or missing value leaves pretty-printing as it was, false unless set earlier;
        // BooleanUtils turns values such as "true", "yes" or "on" into true and anything else into
        // false.
        if (StringUtils.isNotBlank(prettyPrintOutputInitParam))
        {
            setPrettyPrint(BooleanUtils.toBoolean(prettyPrintOutputInitParam));
        }

        LOG.info("SoapMessageLoggingHandler initialised. Pretty-printing is {}.",
            isPrettyPrint() ? "enabled"
                    : "disabled");
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public QName[] getHeaders()
    {
        // Fails if init has not yet stored the handler info.
        return mHandlerInfo.getHeaders();
    }

    @Override
    public boolean handleRequest(final MessageContext theContext)
    {
        logRequest(theContext);

        return true;
    }

    @Override
    public boolean handleResponse(final MessageContext theContext)
    {
        logResponse(theContext);

        return true;
    }

    /**
     * Delegate the fault handling as per the abstract class.
     * 
     * @param theContext
     *            message context
     * @return whether further processing required
     */
    public boolean handleFault(final MessageContext theContext)
    {
        logFault(theContext);
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     * @see au.com.velnelor.mcas.core.ws.jws.handler.AbstractSoapMessageLoggingHandler#extractMessageSource(java.lang.Object)
     */
    @Override
    public Source extractMessageSource(final Object theContext) throws SOAPException
    {
        // The base class calls this only while trace logging is on; the cast expects a SOAP
        // message context, and the SOAP part's content is the whole envelope as a Source.
        SOAPMessageContext messageContext = (SOAPMessageContext) theContext;
        SOAPMessage soapMessage = messageContext.getMessage();
        return soapMessage.getSOAPPart().getContent();
    }
}
