/*
 * Checks AbstractService, a base class for JAX-RPC endpoints. init takes the root Spring web
 * application context from the servlet context exposed by the endpoint context.
 * raiseSOAPFaultException turns an exception into a SOAPFaultException. A business exception keeps
 * its own code and message, while a runtime exception gets CO10001 and a checked one CO10000, both
 * with a generic fault string. The actor is the @WebService serviceName, or UNKNOWN_FAULT_ACTOR
 * without one, and the detail holds the exception message.
 */
package au.com.velnelor.mcas.core.ws.jws;

import static org.junit.Assert.*;

import java.security.Principal;

import javax.jws.WebService;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServletEndpointContext;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Node;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

import au.com.velnelor.mcas.core.exception.BusinessException;
import au.com.velnelor.mcas.core.exception.CheckedException;

public class AbstractServiceTest {

	/**
	 * serviceName is used as the fault actor.
	 */
	@WebService(serviceName = "OrderService")
	static class OrderService extends AbstractService {
	}

	static class PlainService extends AbstractService {
	}

	@Test
	public void initTakesTheRootWebApplicationContext() throws Exception {
		final MockServletContext servletContext = new MockServletContext();
		GenericWebApplicationContext root = new GenericWebApplicationContext(servletContext);
		// The context is refreshed so it is active before init looks it up.
		root.refresh();
		// init finds the root context under this standard attribute of the servlet context.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, root);
		OrderService service = new OrderService();
		// Only getServletContext is used by init here; the other methods return null or false.
		service.init(new ServletEndpointContext() {
			public MessageContext getMessageContext() {
				return null;
			}

			public Principal getUserPrincipal() {
				return null;
			}

			public HttpSession getHttpSession() {
				return null;
			}

			public ServletContext getServletContext() {
				return servletContext;
			}

			public boolean isUserInRole(String role) {
				return false;
			}
		});
		assertSame(root, service.getApplicationContext());
	}

	private void assertFault(SOAPFaultException fault, String code, String string, String actor, String detail) {
		assertEquals(code, fault.getFaultCode().getLocalPart());
		assertEquals(string, fault.getFaultString());
		assertEquals(actor, fault.getFaultActor());
		// The text value of the first detail entry holds the exception message.
		assertEquals(detail, ((Node) fault.getDetail().getDetailEntries().next()).getValue());
	}

	@Test
	public void raisesSoapFaultsFromExceptions() {
		try {
			new OrderService().raiseSOAPFaultException(new BusinessException("BE001", "Order refused"));
			fail();
		} catch (SOAPFaultException fault) {
			assertFault(fault, "BE001", "Order refused", "OrderService", "Order refused");
		}
		try {
			new OrderService().raiseSOAPFaultException(new IllegalStateException("boom"));
			fail();
		} catch (SOAPFaultException fault) {
			assertFault(fault, "CO10001", "An unknown error occurred", "OrderService", "boom");
		}
		try {
			// An anonymous CheckedException subclass takes the checked-exception path, giving
			// CO10000.
			new PlainService().raiseSOAPFaultException(new CheckedException("checked") {
			});
			fail();
		} catch (SOAPFaultException fault) {
			assertFault(fault, "CO10000", "An unknown error occurred", AbstractService.UNKNOWN_FAULT_ACTOR, "checked");
		}
	}
}
