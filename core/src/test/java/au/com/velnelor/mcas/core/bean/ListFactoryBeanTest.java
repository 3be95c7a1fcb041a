/*
 * Loads list-context.xml and expects the annotatedClasses bean to be the configured list of class
 * names in their given order, and noClasses to be an empty list rather than null.
 */
package au.com.velnelor.mcas.core.bean;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ListFactoryBeanTest {

	@Test
	public void exposesTheConfiguredList() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("list-context.xml");
		assertEquals(Arrays.asList("au.com.velnelor.mcas.domain.Order", "au.com.velnelor.mcas.domain.Customer"),
				context.getBean("annotatedClasses"));
		assertEquals(Collections.emptyList(), context.getBean("noClasses"));
		context.close();
	}
}
