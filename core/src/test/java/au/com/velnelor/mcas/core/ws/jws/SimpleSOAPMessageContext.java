/*
 * Builds a SAAJ message by wrapping the given body XML in a SOAP 1.1 envelope, and keeps handler
 * properties in a plain map, so tests can call JAX-RPC handlers directly. The message is parsed
 * once in the constructor, and setMessage replaces it for later calls.
 */
package au.com.velnelor.mcas.core.ws.jws;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

/**
 * The JAX-RPC message context a handler chain hands to its handlers, over a real SAAJ message.
 */
public class SimpleSOAPMessageContext implements SOAPMessageContext {

	/**
	 * Property store, separate for each context instance.
	 */
	private final Map<String, Object> properties = new HashMap<String, Object>();

	private SOAPMessage message;

	public SimpleSOAPMessageContext(String body) throws Exception {
		MimeHeaders headers = new MimeHeaders();
		// text/xml is the SOAP 1.1 content type that SAAJ expects when parsing.
		headers.addHeader("Content-Type", "text/xml");
		// The body is inserted without escaping, so it must be well-formed XML; the text is
		// encoded as UTF-8 bytes.
		message = MessageFactory.newInstance().createMessage(headers, new ByteArrayInputStream(
				("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
						+ "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8")));
	}

	public SOAPMessage getMessage() {
		return message;
	}

	public void setMessage(SOAPMessage message) {
		this.message = message;
	}

	public String[] getRoles() {
		// No roles: an empty array, not null.
		return new String[0];
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void removeProperty(String name) {
		properties.remove(name);
	}

	public boolean containsProperty(String name) {
		return properties.containsKey(name);
	}

	public Iterator getPropertyNames() {
		return properties.keySet().iterator();
	}
}
