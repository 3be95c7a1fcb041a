/*
 * Checks that SpringHandler.init builds an application context from the comma-separated locations
 * in its SPRING_APP_CTX_LOCATION setting and publishes it through JwsSpringContext. A later init,
 * or two inits running at the same time, reuse the one context already published rather than
 * building a second.
 */
package au.com.velnelor.mcas.core.ws.jws;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.concurrent.CyclicBarrier;

import javax.xml.rpc.handler.HandlerInfo;

import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class SpringHandlerTest {

	@Test
	public void createsTheNamedContextOnceAndMakesItCurrent() {
		HandlerInfo info = new HandlerInfo(SpringHandler.class, Collections.singletonMap(
				SpringHandler.SPRING_APP_CTX_LOCATION, "list-context.xml,\n  proxy-context.xml"), null);
		new SpringHandler().init(info);
		ApplicationContext context = JwsSpringContext.getApplicationContext();
		assertTrue(context.containsBean("annotatedClasses"));
		assertTrue(context.containsBean("orderService"));
		// A second init must leave the published context in place.
		new SpringHandler().init(info);
		assertSame(context, JwsSpringContext.getApplicationContext());
	}

	@Test
	public void handlersStartingTogetherShareOneContext() throws Exception {
		final HandlerInfo info = new HandlerInfo(SpringHandler.class, Collections.singletonMap(
				SpringHandler.SPRING_APP_CTX_LOCATION, "validation-context.xml"), null);
		// The barrier releases both threads at once, so their inits race.
		final CyclicBarrier together = new CyclicBarrier(2);
		// Each thread writes only its own slot; join makes the writes visible to the test thread.
		final ApplicationContext[] seen = new ApplicationContext[2];
		Thread[] threads = new Thread[2];
		for (int i = 0; i < threads.length; i++) {
			final int index = i;
			threads[i] = new Thread() {
				@Override
				public void run() {
					try {
						together.await();
					} catch (Exception e) {
						// run cannot throw checked exceptions, so failures from await are wrapped.
						throw new IllegalStateException(e);
					}
					new SpringHandler().init(info);
					seen[index] = JwsSpringContext.getApplicationContext();
				}
			};
			threads[i].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertNotNull(seen[0]);
		assertSame(seen[0], seen[1]);
	}
}
