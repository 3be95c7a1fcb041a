package au.com.velnelor.mcas.core.ws.jws;

import static org.junit.Assert.*;

import java.util.Collections;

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
		new SpringHandler().init(info);
		assertSame(context, JwsSpringContext.getApplicationContext());
	}
}
