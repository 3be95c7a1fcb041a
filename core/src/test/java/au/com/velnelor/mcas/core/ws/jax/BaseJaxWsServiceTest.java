/*
 * Checks that BaseJaxWsService.handleException throws a SOAPFaultException. Its fault code is the
 * category and its fault string the given text. The detail holds a serviceFaultDetail element with
 * one child named after the exception type. That child carries code, message, source, serviceName
 * and operationName elements in the soapfault namespace, with the location inside a nested details
 * element.
 */
package au.com.velnelor.mcas.core.ws.jax;

import static org.junit.Assert.*;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.Test;

import au.com.velnelor.mcas.core.exception.ExceptionCategory;
import au.com.velnelor.mcas.core.exception.ExceptionType;

public class BaseJaxWsServiceTest {

	/**
	 * Namespace of the fault detail's leaf elements; text() looks them up in it.
	 */
	private static final String NS = "soapfault.velnelor.com.au";

	private String text(SOAPElement parent, String name) {
		// Takes the first matching element; each name is expected exactly once under the given
		// parent.
		return parent.getElementsByTagNameNS(NS, name).item(0).getTextContent();
	}

	@Test
	public void throwsASoapFaultWithAStructuredDetail() {
		try {
			// An empty anonymous subclass is enough to reach handleException.
			new BaseJaxWsService() {
			}.handleException(ExceptionCategory.client, "Order refused", ExceptionType.system, "BE001", "No stock", "OrderDao",
					"mcas", "OrderService", "placeOrder");
			fail();
		} catch (SOAPFaultException e) {
			SOAPFault fault = e.getFault();
			assertEquals("client", fault.getFaultCodeAsQName().getLocalPart());
			assertEquals("Order refused", fault.getFaultString());
			SOAPElement detail = (SOAPElement) fault.getDetail().getChildElements().next();
			assertEquals("serviceFaultDetail", detail.getLocalName());
			SOAPElement system = (SOAPElement) detail.getChildElements().next();
			assertEquals("system", system.getLocalName());
			assertEquals("BE001", text(system, "code"));
			assertEquals("No stock", text(system, "message"));
			assertEquals("mcas", text(system, "source"));
			assertEquals("OrderService", text(system, "serviceName"));
			assertEquals("placeOrder", text(system, "operationName"));
			assertEquals("OrderDao", text((SOAPElement) system.getElementsByTagNameNS(NS, "details").item(0), "location"));
		}
	}
}
