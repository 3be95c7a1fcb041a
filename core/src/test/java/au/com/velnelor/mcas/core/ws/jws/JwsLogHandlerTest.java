/*
 * Checks that JwsLogHandler copies a process id from the SOAP body into the SLF4J MDC when a
 * request arrives, and removes it on response or fault. With an empty configuration it reads the
 * processId element and uses the MDC key ProcessId. PROCESS_IDENTIFIER_NAME_IN_REQUEST and
 * PROCESS_IDENTIFIER_NAME_FOR_MDC rename the element and the key.
 */
package au.com.velnelor.mcas.core.ws.jws;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.handler.HandlerInfo;

import org.junit.Test;
import org.slf4j.MDC;

public class JwsLogHandlerTest {

	private JwsLogHandler handler(Map<String, String> config) {
		JwsLogHandler handler = new JwsLogHandler();
		// init reads the configured names, so it must run before any message is handled.
		handler.init(new HandlerInfo(JwsLogHandler.class, config, null));
		return handler;
	}

	@Test
	public void processIdIsInTheMdcFromRequestToResponse() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(JwsLogHandler.PROCESS_IDENTIFIER_NAME_IN_REQUEST, "txId");
		config.put(JwsLogHandler.PROCESS_IDENTIFIER_NAME_FOR_MDC, "TxId");
		JwsLogHandler configured = handler(config);
		JwsLogHandler handler = handler(new HashMap<String, String>());
		SimpleSOAPMessageContext request = new SimpleSOAPMessageContext("<order><processId>P-1</processId></order>");

		assertTrue(handler.handleRequest(request));
		assertEquals("P-1", MDC.get("ProcessId"));
		assertTrue(handler.handleResponse(request));
		assertNull(MDC.get("ProcessId"));

		assertTrue(configured.handleRequest(new SimpleSOAPMessageContext("<order><txId>T-9</txId></order>")));
		assertEquals("T-9", MDC.get("TxId"));
		// The fault is handled with a message that has no txId, so clearing the key does not
		// depend on the message content.
		assertTrue(configured.handleFault(request));
		assertNull(MDC.get("TxId"));
	}

	@Test
	public void requestWithoutProcessIdLeavesTheMdcAlone() throws Exception {
		JwsLogHandler handler = handler(new HashMap<String, String>());
		MDC.put("ProcessId", "earlier");
		// An empty element gives no id, so the earlier MDC value is kept.
		handler.handleRequest(new SimpleSOAPMessageContext("<order><processId/></order>"));
		assertEquals("earlier", MDC.get("ProcessId"));
		// destroy also removes the key from the MDC.
		handler.destroy();
		assertNull(MDC.get("ProcessId"));
	}
}
