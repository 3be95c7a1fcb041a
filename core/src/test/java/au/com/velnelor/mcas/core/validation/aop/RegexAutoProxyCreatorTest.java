/*
 * Loads proxy-context.xml and checks that the regex auto proxy creator wraps orderService and
 * orderServiceImpl in AOP proxies but leaves orderDao unwrapped, selecting beans by name.
 */
package au.com.velnelor.mcas.core.validation.aop;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RegexAutoProxyCreatorTest {

	@Test
	public void proxiesTheBeansWhoseNamesThePatternFinds() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("proxy-context.xml");
		assertTrue(AopUtils.isAopProxy(context.getBean("orderService")));
		assertTrue(AopUtils.isAopProxy(context.getBean("orderServiceImpl")));
		assertFalse(AopUtils.isAopProxy(context.getBean("orderDao")));
		// Closing the context releases its singletons.
		context.close();
	}
}
