/*
 * Checks that the security header advice puts a WebLogic username-token credential provider list
 * on a JAX-RPC stub returned from an advised call. The list is built from the CLIENT_ID and
 * PASSWORD handler settings. createThroughAdvice runs the advice around a Callable that returns a
 * fixed product, so the advice sees that product as the call's result. assertCredentials then
 * reads the provider list back from the stub. The tests cover a full credential pair, a missing
 * password, a result that is not a stub, and the same credentials added directly by the scheduler
 * job.
 */
package au.com.velnelor.mcas.core.security.aop;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.xml.rpc.Stub;
import javax.xml.rpc.handler.HandlerInfo;

import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

import au.com.velnelor.mcas.core.scheduler.SchedulerJob;
import weblogic.wsee.security.unt.ClientUNTCredentialProvider;

public class SecurityHeaderAdviceTest {

	/**
	 * Property name under which the credential provider list is stored on the stub;
	 * assertCredentials reads it back under this key.
	 */
	private static final String CREDENTIALS = "weblogic.wsee.security.wss.CredentialProviderList";

	/** A JAX-RPC client stub that keeps its properties. */
	static class MapStub implements Stub {
		/**
		 * Package-visible so a test can check that the map stayed empty after the advice ran.
		 */
		final Map<String, Object> properties = new HashMap<String, Object>();

		public void _setProperty(String name, Object value) {
			properties.put(name, value);
		}

		public Object _getProperty(String name) {
			return properties.get(name);
		}

		public Iterator _getPropertyNames() {
			return properties.keySet().iterator();
		}
	}

	private HandlerInfo handlerInfo(String clientId, String password) {
		Map<String, String> config = new HashMap<String, String>();
		config.put("CLIENT_ID", clientId);
		config.put("PASSWORD", password);
		// The config map becomes the handler configuration the advice reads CLIENT_ID and PASSWORD
		// from; no header QNames are needed.
		return new HandlerInfo(Stub.class, config, null);
	}

	@SuppressWarnings("unchecked")
	private Object createThroughAdvice(final Object product, HandlerInfo handlerInfo) throws Exception {
		SecurityHeaderAdvice advice = new SecurityHeaderAdvice();
		advice.setHandlerInfo(handlerInfo);
		// The advice wraps call(), so whatever product the Callable returns is the result the
		// advice inspects and hands back.
		ProxyFactory factory = new ProxyFactory(new Callable<Object>() {
			public Object call() {
				return product;
			}
		});
		factory.addAdvice(advice);
		// ProxyFactory exposes the target's interfaces, so the proxy can be cast to Callable, and
		// calling it runs the advice.
		return ((Callable<Object>) factory.getProxy()).call();
	}

	private void assertCredentials(MapStub stub) {
		List<?> providers = (List<?>) stub._getProperty(CREDENTIALS);
		// Exactly one provider is expected, so a second pass of the advice adding another would
		// fail here.
		assertEquals(1, providers.size());
		ClientUNTCredentialProvider provider = (ClientUNTCredentialProvider) providers.get(0);
		assertEquals("client", new String(provider.getUsername()));
		assertEquals("secret", new String(provider.getPassword()));
	}

	@Test
	public void putsTheCredentialsOnTheReturnedStub() throws Exception {
		MapStub stub = new MapStub();
		assertSame(stub, createThroughAdvice(stub, handlerInfo("client", "secret")));
		assertCredentials(stub);
	}

	@Test
	public void leavesTheStubWithoutBothCredentialsAndIgnoresOtherResults() throws Exception {
		MapStub stub = new MapStub();
		// With the password null, no credential property may be set at all, not even with the
		// client id alone.
		createThroughAdvice(stub, handlerInfo("client", null));
		assertTrue(stub.properties.isEmpty());
		// A result that is not a Stub is returned unchanged, with no exception.
		assertEquals("not a stub", createThroughAdvice("not a stub", handlerInfo("client", "secret")));
	}

	@Test
	public void schedulerJobAddsTheSameCredentials() {
		MapStub stub = new MapStub();
		SchedulerJob.addCredentialsToSecurityHeader(stub, handlerInfo("client", "secret"));
		assertCredentials(stub);
	}
}
