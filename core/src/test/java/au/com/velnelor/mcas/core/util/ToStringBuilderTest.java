/*
 * Checks how ToStringBuilder chooses its style and how it renders recursively. Style comes from
 * the per-class system property <class name>.toStringStyle first, then the global toStringStyle
 * property, then a default of short class name, identity hash and name=value fields. Recursive
 * rendering prints a nested object in full once and a repeated reference as [...]. Each top-level
 * render keeps its own visited set, and a render on another thread does not disturb it.
 */
package au.com.velnelor.mcas.core.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ToStringBuilderTest {

	static class Customer {
		String name = "Ann";
	}

	static class Order {
		String id = "A1";
		Customer customer = new Customer();
		/**
		 * payer is the same instance as customer, so the second reference is already visited and
		 * prints as [...].
		 */
		Customer payer = customer;
	}

	static class Holder {
		Object value;

		Holder(Object value) {
			this.value = value;
		}

		@Override
		public String toString() {
			// A nested Holder's toString starts its own recursive render while the outer render is
			// still running.
			return ToStringBuilder.recursiveToString(this);
		}
	}

	@Test
	public void styleComesFromTheClassPropertyThenTheGlobalOne() {
		Customer customer = new Customer();
		String classProperty = Customer.class.getName() + ".toStringStyle";
		// The default style uses the short name with the enclosing class,
		// ToStringBuilderTest.Customer, then @ and the identity hash in hex.
		assertEquals("ToStringBuilderTest.Customer@" + Integer.toHexString(System.identityHashCode(customer)) + "[name=Ann]",
				new ToStringBuilder(customer).append("name", customer.name).toString());
		// The finally block clears both properties so other tests see the default style.
		try {
			System.setProperty("toStringStyle", "simple");
			assertEquals("Ann", new ToStringBuilder(customer).append("name", customer.name).toString());
			// The class-specific property wins over the global simple style set just before.
			System.setProperty(classProperty, "no_field_names");
			assertEquals(Customer.class.getName() + "@" + Integer.toHexString(System.identityHashCode(customer)) + "[Ann]",
					new ToStringBuilder(customer).append("name", customer.name).toString());
		} finally {
			System.clearProperty("toStringStyle");
			System.clearProperty(classProperty);
		}
	}

	@Test
	public void recursiveToStringShowsANestedObjectOnce() {
		Order order = new Order();
		// The recursive style puts each field on its own line, indented two spaces, using the
		// platform line separator.
		String n = System.getProperty("line.separator");
		assertEquals(Order.class.getName() + "@" + Integer.toHexString(System.identityHashCode(order)) + "[" + n
				+ "  id=A1" + n
				+ "  customer=" + Customer.class.getName() + "@" + Integer.toHexString(System.identityHashCode(order.customer))
				+ "[name=Ann]" + n
				+ "  payer=[...]" + n + "]", ToStringBuilder.recursiveToString(order));
	}

	@Test
	public void eachRecursiveRenderKeepsItsOwnVisitedSet() throws Exception {
		String n = System.getProperty("line.separator");
		Holder inner = new Holder("A1");
		// The innermost Holder is rendered by its own toString in a fresh render, so the text
		// matches inner.toString() rather than [...].
		assertTrue(ToStringBuilder.recursiveToString(new Holder(new Holder(inner))).endsWith("value=" + inner + "]" + n + "]"));

		Order order = new Order();
		// The builder is created before the other thread renders, so its visited state must
		// survive that render.
		ToStringBuilder builder = new ToStringBuilder(order, ToStringBuilder.RECURSIVE_REFLECTION_STYLE);
		Thread other = new Thread() {
			@Override
			public void run() {
				ToStringBuilder.recursiveToString(new Order());
			}
		};
		other.start();
		// join makes the other thread's render finish before the builder appends its two fields.
		other.join();
		assertTrue(builder.append("customer", order.customer).append("payer", order.payer).toString().endsWith("payer=[...]" + n + "]"));
	}
}
