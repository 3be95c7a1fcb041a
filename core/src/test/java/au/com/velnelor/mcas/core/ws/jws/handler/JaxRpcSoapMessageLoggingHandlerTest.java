/*
 * Checks that JaxRpcSoapMessageLoggingHandler writes each request, response and fault message to
 * the MESSAGE_TRACING_LOG_CATEGORY log at TRACE. Output is on one line by default, or indented
 * when PRETTY_PRINT_OUTPUT is true, and nothing is written when the level is above TRACE. Each
 * test routes that category to a StringWriter in setup and restores it afterwards. The handler
 * returns true for each call, so a handler chain goes on.
 */
package au.com.velnelor.mcas.core.ws.jws.handler;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.Collections;

import javax.xml.rpc.handler.HandlerInfo;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import au.com.velnelor.mcas.core.ws.jws.SimpleSOAPMessageContext;

public class JaxRpcSoapMessageLoggingHandlerTest {

	/**
	 * Regex for one logged message: the envelope in square brackets followed by a newline, with
	 * the Envelope's attributes matched loosely by [^\n]*.
	 */
	private static final String ENVELOPE = "\\[<soapenv:Envelope [^\n]*><soapenv:Body><order><id>1</id></order></soapenv:Body></soapenv:Envelope>]\n";

	private final Logger category = Logger.getLogger(AbstractSoapMessageLoggingHandler.MESSAGE_TRACING_LOG_CATEGORY);

	private final StringWriter log = new StringWriter();

	@Before
	public void traceTheCategory() {
		// The %m%n layout writes only the message text, so the log can be matched exactly.
		category.addAppender(new WriterAppender(new PatternLayout("%m%n"), log));
		category.setLevel(Level.TRACE);
		// Additivity off keeps messages away from parent appenders during the test.
		category.setAdditivity(false);
	}

	@After
	public void restoreTheCategory() {
		category.removeAllAppenders();
		// A null level makes the category inherit from its parent again.
		category.setLevel(null);
		category.setAdditivity(true);
	}

	private JaxRpcSoapMessageLoggingHandler handler(String prettyPrint) {
		JaxRpcSoapMessageLoggingHandler handler = new JaxRpcSoapMessageLoggingHandler();
		handler.init(new HandlerInfo(JaxRpcSoapMessageLoggingHandler.class,
				Collections.singletonMap("PRETTY_PRINT_OUTPUT", prettyPrint), null));
		return handler;
	}

	@Test
	public void logsRequestResponseAndFaultCompactly() throws Exception {
		// An empty setting gives compact, single-line output.
		JaxRpcSoapMessageLoggingHandler handler = handler("");
		SimpleSOAPMessageContext context = new SimpleSOAPMessageContext("<order><id>1</id></order>");
		assertTrue(handler.handleRequest(context));
		assertTrue(handler.handleResponse(context));
		assertTrue(handler.handleFault(context));
		assertTrue(log.toString(), log.toString().matches("Received request " + ENVELOPE + "Sent response " + ENVELOPE
				+ "Received Fault " + ENVELOPE));
	}

	@Test
	public void prettyPrintsWhenAsked() throws Exception {
		handler("true").handleRequest(new SimpleSOAPMessageContext("<order><id>1</id></order>"));
		// Each nesting level is indented by two spaces.
		assertTrue(log.toString(), log.toString().contains("\n  <soapenv:Body>\n    <order>\n      <id>1</id>"));
	}

	@Test
	public void logsNothingWithTraceOff() throws Exception {
		// DEBUG is above TRACE, so none of the three calls should log.
		category.setLevel(Level.DEBUG);
		JaxRpcSoapMessageLoggingHandler handler = handler("false");
		SimpleSOAPMessageContext context = new SimpleSOAPMessageContext("<order/>");
		assertTrue(handler.handleRequest(context));
		assertTrue(handler.handleResponse(context));
		assertTrue(handler.handleFault(context));
		assertEquals("", log.toString());
	}
}
