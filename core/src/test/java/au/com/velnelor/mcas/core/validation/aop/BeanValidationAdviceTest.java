/*
 * Checks BeanValidationAdvice applied around every method of a proxied ArrayList. Only arguments
 * whose class carries @Validatable are checked. The stub validator rejects an empty name field, so
 * an invalid Customer makes the advice throw ValidationException before the list method runs.
 * Valid customers, unmarked objects and null all pass through.
 */
package au.com.velnelor.mcas.core.validation.aop;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;
import org.springmodules.validation.bean.conf.loader.annotation.Validatable;

import au.com.velnelor.mcas.core.exception.ValidationException;

public class BeanValidationAdviceTest {

	@Validatable
	public static class Customer {
		private final String name;

		Customer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static class Unmarked {
		public String getName() {
			return null;
		}
	}

	/**
	 * Initialised per test instance, so each test gets its own freshly proxied, empty list.
	 */
	@SuppressWarnings("unchecked")
	private final List<Object> list = (List<Object>) adviseList();

	private Object adviseList() {
		ProxyFactory factory = new ProxyFactory(new ArrayList<Object>());
		factory.addAdvice(new BeanValidationAdvice(new Validator() {
			public boolean supports(Class<?> type) {
				return true;
			}

			public void validate(Object target, Errors errors) {
				// rejectIfEmpty reads name through the getter and rejects an empty or null value
				// with the code required.
				ValidationUtils.rejectIfEmpty(errors, "name", "required");
			}
		}));
		return factory.getProxy();
	}

	@Test
	public void invalidValidatableArgumentStopsTheCall() {
		try {
			list.add(new Customer(""));
			fail();
		} catch (ValidationException e) {
			// The fault string gives the error count and each field error with its object, field
			// and rejected value.
			assertEquals("Validation error(s) occured (1 errors):\nField error in object '" + Customer.class.getName()
					+ "' on field 'name': rejected value []", e.getExceptionInfo().getFaultString());
			// CO10002 is the default fault code; setFaultCode replaces it in the exception info.
			assertEquals("CO10002", e.getExceptionInfo().getFaultCode());
			e.setFaultCode("VAL01");
			assertEquals("VAL01", e.getExceptionInfo().getFaultCode());
		}
		// The list stays empty, showing that add was never reached.
		assertTrue(list.isEmpty());
	}

	@Test
	public void otherArgumentsAreNotValidated() {
		assertTrue(list.add(new Customer("Ann")));
		// Unmarked has a null name that the validator would reject, so this passing shows unmarked
		// classes are not validated.
		assertTrue(list.add(new Unmarked()));
		assertTrue(list.add(null));
		assertEquals(3, list.size());
	}
}
