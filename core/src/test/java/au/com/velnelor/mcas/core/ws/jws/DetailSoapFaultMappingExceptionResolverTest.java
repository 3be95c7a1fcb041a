/*
 * Checks DetailSoapFaultMappingExceptionResolver given a Spring-WS message context and a method
 * endpoint. It writes a SOAP fault whose first detail entry is a serviceFault element.
 * serviceFault() runs the resolver once with a SERVER default fault and returns that element as
 * DOM, and assertEntry checks one fault list by its child elements. Business, invalid-parameter,
 * runtime and checked exceptions each become one applicationFaults entry with their own code. A
 * CoreFault carries its own ServiceFault through unchanged.
 */
package au.com.velnelor.mcas.core.ws.jws;

import static org.junit.Assert.*;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.transform.dom.DOMSource;

import org.junit.Test;
import org.springframework.ws.context.DefaultMessageContext;
import org.springframework.ws.context.MessageContext;
import org.springframework.ws.server.endpoint.MethodEndpoint;
import org.springframework.ws.soap.SoapFaultDetailElement;
import org.springframework.ws.soap.SoapMessage;
import org.springframework.ws.soap.saaj.SaajSoapMessageFactory;
import org.springframework.ws.soap.server.endpoint.SoapFaultDefinition;
import org.w3c.dom.Element;

import au.com.velnelor.mcas.core.exception.BusinessException;
import au.com.velnelor.mcas.core.exception.CoreFault;
import au.com.velnelor.mcas.core.exception.InvalidParameterException;
import au.com.velnelor.mcas.core.exception.ServiceFault;
import au.com.velnelor.mcas.core.exception.ServiceFaultDetailsType;

public class DetailSoapFaultMappingExceptionResolverTest {

	public static class OrderEndpoint {
		public void placeOrder() {
		}

		/**
		 * Returns the class's simple name, which the fault's serviceName is expected to equal.
		 */
		@Override
		public String toString() {
			return "OrderEndpoint";
		}
	}

	private Element serviceFault(Exception ex) throws Exception {
		DetailSoapFaultMappingExceptionResolver resolver = new DetailSoapFaultMappingExceptionResolver();
		SoapFaultDefinition definition = new SoapFaultDefinition();
		// The default fault definition gives the resolver a SERVER fault for exceptions with no
		// mapping of their own.
		definition.setFaultCode(SoapFaultDefinition.SERVER);
		resolver.setDefaultFault(definition);
		// A SAAJ message factory gives a real SOAP response whose fault can be read back.
		MessageContext context = new DefaultMessageContext(new SaajSoapMessageFactory(MessageFactory.newInstance()));
		// resolveException returns true only when it handled the exception, so false would fail
		// the test here.
		assertTrue(resolver.resolveException(context,
				new MethodEndpoint(new OrderEndpoint(), OrderEndpoint.class.getMethod("placeOrder")), ex));
		SoapFaultDetailElement entry = (SoapFaultDetailElement) ((SoapMessage) context.getResponse()).getSoapBody().getFault()
				.getFaultDetail().getDetailEntries().next();
		assertEquals(new QName("http://dto.service.core.mcas.velnelor.com.au/", "serviceFault"), entry.getName());
		// The detail entry's source is a DOMSource, so its node can be searched as a DOM element.
		return (Element) ((DOMSource) entry.getSource()).getNode();
	}

	private void assertEntry(Element serviceFault, String list, String... values) {
		// Exactly one list element of that name is expected.
		assertEquals(1, serviceFault.getElementsByTagName(list).getLength());
		Element entry = (Element) serviceFault.getElementsByTagName(list).item(0);
		// Values are matched to these names by position, so fewer values check fewer fields: SYS1
		// alone checks only code.
		String[] names = { "code", "message", "source", "serviceName", "operationName" };
		for (int i = 0; i < values.length; i++) {
			assertEquals(names[i], values[i], entry.getElementsByTagName(names[i]).item(0).getTextContent());
		}
	}

	@Test
	public void everyExceptionBecomesAServiceFault() throws Exception {
		// Each row holds an exception, its expected code and its expected message; an
		// IllegalStateException, for example, maps to CO10001.
		Object[][] cases = { { new BusinessException("BE001", "Order refused"), "BE001", "Order refused" },
				{ new InvalidParameterException("bad parameter"), "CO10002", "bad parameter" },
				{ new IllegalStateException("boom"), "CO10001", "boom" }, { new Exception("checked"), "CO10000", "checked" } };
		for (Object[] c : cases) {
			Element serviceFault = serviceFault((Exception) c[0]);
			assertEntry(serviceFault, "applicationFaults", (String) c[1], (String) c[2], "mcas", "OrderEndpoint", "placeOrder");
			// None of these cases may add a systemFaults element.
			assertEquals(0, serviceFault.getElementsByTagName("systemFaults").getLength());
		}
	}

	@Test
	public void coreFaultKeepsItsOwnServiceFault() throws Exception {
		ServiceFault own = new ServiceFault();
		ServiceFaultDetailsType details = new ServiceFaultDetailsType();
		details.setCode("SYS1");
		// Only a system fault is set, so the resolver must not add an applicationFaults entry of
		// its own.
		own.getSystemFaults().add(details);
		Element serviceFault = serviceFault(new CoreFault("down", own));
		assertEntry(serviceFault, "systemFaults", "SYS1");
		assertEquals(0, serviceFault.getElementsByTagName("applicationFaults").getLength());
	}
}
