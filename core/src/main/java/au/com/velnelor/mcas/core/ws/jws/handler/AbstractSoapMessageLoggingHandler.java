package au.com.velnelor.mcas.core.ws.jws.handler;

import au.com.velnelor.mcas.core.util.StringBuilderWriter;

import javax.xml.soap.SOAPException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for SOAP handlers that write each request, response and fault to one trace category.
 * Subclasses only supply the message source; this class owns formatting and error handling.
 */
public abstract class AbstractSoapMessageLoggingHandler
{
    /** Message tracing logger category (Eg: {@value}). */
    public static final String MESSAGE_TRACING_LOG_CATEGORY =
        "au.com.velnelor.mcas.core.ws.jws.SoapMessageLoggingHandler";

    /** Pattern used to log that a request has been received at the transport layer. */
    public static final String LOG_REQUEST_PATTERN = "Received request [{}]";

    /** Pattern used to log that a response has been dispatched by the transport layer. */
    public static final String LOG_RESPONSE_PATTERN = "Sent response [{}]";

    /** Pattern used to log that a fault has occurred in server processing. */
    public static final String LOG_FAULT_PATTERN = "Sent Fault [{}]";

    /**
     * These formats are shared by every instance and every thread; once this static block has run
     * they are only read, never changed.
     */
    private static final OutputFormat PRETTY_PRINT = OutputFormat.createPrettyPrint();

    private static final OutputFormat COMPACT_PRINT = OutputFormat.createCompactFormat();

    /**
     * Both formats drop the XML declaration so each logged message shows only the envelope.
     */
    static
    {
        COMPACT_PRINT.setSuppressDeclaration(true);
        PRETTY_PRINT.setSuppressDeclaration(true);
    }

    private static final Logger LOG = LoggerFactory.getLogger(MESSAGE_TRACING_LOG_CATEGORY);

    /**
     * Defaults to false, so output is compact unless a subclass or its configuration turns
     * pretty-printing on.
     */
    private boolean mPrettyPrint;

    /**
     * @return true if pretty-printing is enabled, otherwise false.
     */
    public boolean isPrettyPrint()
    {
        return mPrettyPrint;
    }

    /**
     * @param theIsPrettyPrint true to enable pretty-printing, false to disable it.
     */
    public void setPrettyPrint(final boolean theIsPrettyPrint)
    {
        mPrettyPrint = theIsPrettyPrint;
    }

    /**
     * Records the soap request to the logger defined as
     * "au.com.velnelor.mcas.core.ws.jws.SoapMessageLoggingHandler" with trace logging enabled.
     * 
     * @param theContext
     *            the message context passed to the handler
     */
    public void logRequest(final Object theContext)
    {
        // Checking the level first skips extraction and transformation entirely when trace is off,
        // which is where the cost lies.
        if (LOG.isTraceEnabled())
        {
            String auditableString;

            // Logging failures are reported and swallowed so they never interrupt processing of
            // the message itself.
            try
            {
                Source source = extractMessageSource(theContext);
                auditableString = getAuditableString(source);
                logRequest(auditableString);
            }
            catch (SOAPException ex)
            {
                LOG.error("An error has occurred extracting the SOAP message source: " +
                    ex.getMessage(), ex);
            }
            catch (TransformerException ex)
            {
                LOG.error("An error has occurred while logging SOAP request/responses: " +
                    ex.getMessage(), ex);
            }
        }
    }

    /**
     * Records the string data as the soap request pattern to the logger defined as
     * "au.com.velnelor.mcas.core.ws.jws.SoapMessageLoggingHandler" with trace logging enabled. This
     * must be a string representation of the actual request.
     * 
     * @param theLoggableString
     *            the string to use for the body text in the request log
     */
    public void logRequest(final String theLoggableString)
    {
        LOG.trace(LOG_REQUEST_PATTERN, theLoggableString);
    }

    /**
     * Records the soap response to the logger defined as
     * "au.com.velnelor.mcas.core.ws.jws.SoapMessageLoggingHandler" with trace logging enabled.
     * 
     * @param theContext
     *            the message context passed to the handler
     */
    public void logResponse(final Object theContext)
    {
        // As for requests, nothing is extracted or transformed unless trace logging is enabled.
        if (LOG.isTraceEnabled())
        {
            String auditableString;

            try
            {
                Source source = extractMessageSource(theContext);
                auditableString = getAuditableString(source);
                logResponse(auditableString);
            }
            catch (SOAPException ex)
            {
                LOG.error("An error has occurred extracting the SOAP message source: " +
                    ex.getMessage(), ex);
            }
            catch (TransformerException ex)
            {
                LOG.error("An error has occurred while logging SOAP request/responses: " +
                    ex.getMessage(), ex);
            }
        }
    }

    /**
     * Records the string data as the soap response pattern to the logger defined as
     * "au.com.velnelor.mcas.core.ws.jws.SoapMessageLoggingHandler" with trace logging enabled. This
     * must be a string representation of the actual response.
     * 
     * @param theLoggableString
     *            the string to use for the body text in the response log
     */
    public void logResponse(final String theLoggableString)
    {
        LOG.trace(LOG_RESPONSE_PATTERN, theLoggableString);
    }

    /**
     * Records the internal fault details to the logger defined as
     * "au.com.velnelor.mcas.core.ws.jws.SoapMessageLoggingHandler" with trace logging enabled.
     * 
     * @param theContext
     *            the message context passed to the handler
     */
    public void logFault(final Object theContext)
    {
        // The message text here differs from LOG_FAULT_PATTERN, so faults read from a context log
        // as "Received Fault" rather than "Sent Fault".
        if (LOG.isTraceEnabled())
        {
            try
            {
                Source source = extractMessageSource(theContext);
                String auditableString = getAuditableString(source);
                LOG.trace("Received Fault [{}]", auditableString);
            }
            catch (SOAPException ex)
            {
                LOG.error("An error has occurred extracting the SOAP message source: " +
                    ex.getMessage(), ex);
            }
            catch (TransformerException ex)
            {
                LOG.error("An error has occurred while logging SOAP request/responses: " +
                    ex.getMessage(), ex);
            }
        }
    }

    /**
     * Logs a fault that has occurred while processing the request.
     * 
     * @param theExceptionDetail
     *            The cause of the generated fault.
     */
    public void logFault(final String theExceptionDetail)
    {
        // This overload does no level check of its own; the slf4j call discards the text when
        // trace is off.
        LOG.trace(LOG_FAULT_PATTERN, theExceptionDetail);
    }

    /**
     * Extracts the request or response envelope and returns its source.
     * 
     * @param theContext
     *            to extract message source from.
     * @return the source of the request or response envelope.
     * @throws SOAPException
     *             if an error occurs while extracting the source.
     */
    protected abstract Source extractMessageSource(final Object theContext) throws SOAPException;

    /**
     * Transforms the source of the SOAP message to a formatted or compact printed string.
     * 
     * @param theSource
     *            The source of the SOAP message.
     * @return a string representation of the SOAP message.
     * @throws TransformerException
     *             if an error occurs while transforming the SOAP message into a string.
     */
    protected String getAuditableString(final Source theSource) throws TransformerException
    {
        // A new factory and transformer are built on each call because a Transformer is not
        // thread-safe, while one handler may serve many messages at once.
        TransformerFactory factory = TransformerFactory.newInstance();
        // A transformer with no stylesheet copies the source as is; the layout comes only from the
        // dom4j OutputFormat.
        Transformer transformer = factory.newTransformer();
        StringBuilderWriter buffer = new StringBuilderWriter();
        // The output format is chosen per call, so a change to pretty-printing applies to the next
        // message logged.
        Result result = new XMLResult(buffer, mPrettyPrint ? PRETTY_PRINT : COMPACT_PRINT);
        transformer.transform(theSource, result);

        return buffer.toString();
    }
}
