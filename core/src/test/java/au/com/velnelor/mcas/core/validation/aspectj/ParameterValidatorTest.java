/*
 * Checks the ParameterValidator aspect set up in validation-context.xml. A @ValidParameter
 * argument to OrderFacade.place is checked against the bean constraints on its fields. All
 * violations come back together in one InvalidParameterException that lists each property, value
 * and message. The second test shows that only some beans of the facade type are advised, chosen
 * by bean name in that file.
 */
package au.com.velnelor.mcas.core.validation.aspectj;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import au.com.velnelor.mcas.core.exception.InvalidParameterException;
import au.com.velnelor.mcas.core.exception.InvalidParameterException.PropertyError;
import au.com.velnelor.mcas.test.application.facade.spring.OrderFacade;
import au.com.velnelor.mcas.test.application.facade.spring.OrderFacade.Order;

public class ParameterValidatorTest {

	/**
	 * Each test instance loads its own context.
	 */
	private final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("validation-context.xml");

	@Test
	public void invalidParameterStopsTheFacadeCall() {
		OrderFacade facade = context.getBean("orderFacade", OrderFacade.class);
		assertEquals("placed A1", facade.place(new Order("A1", 2)));
		try {
			// A null id breaks @NotNull and quantity 0 breaks @Min(1), so two errors are expected.
			facade.place(new Order(null, 0));
			fail();
		} catch (InvalidParameterException e) {
			assertEquals(2, e.getErrors().size());
			for (PropertyError error : e.getErrors()) {
				if (error.getProperty().equals("id")) {
					assertNull(error.getValue());
					assertEquals("may not be null", error.getMessage());
				} else {
					assertEquals("quantity", error.getProperty());
					assertEquals(0, error.getValue());
				}
			}
			// toString renders each error as Property 'name' with value 'v' followed by its
			// message.
			assertTrue(e.toString(), e.toString().contains("[Property 'quantity' with value '0' must be greater than or equal to 1]"));
		}
		try {
			// A null argument gives one error whose value is null rather than a
			// NullPointerException from place.
			facade.place(null);
			fail();
		} catch (InvalidParameterException e) {
			assertNull(e.getErrors().get(0).getValue());
		}
	}

	@Test
	public void onlyBeansPassingTheNamePatternsAreAdvised() {
		// These beans run unchecked, so place returns "placed null" for an invalid order.
		assertEquals("placed null", context.getBean("uncheckedOrderFacade", OrderFacade.class).place(new Order(null, 0)));
		assertEquals("placed null", context.getBean("orderFacadeCopy", OrderFacade.class).place(new Order(null, 0)));
		try {
			context.getBean("orderChecker", OrderFacade.class).place(new Order(null, 0));
			fail();
		} catch (InvalidParameterException expected) {
		}
	}
}
