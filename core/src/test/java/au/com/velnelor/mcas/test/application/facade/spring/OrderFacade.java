package au.com.velnelor.mcas.test.application.facade.spring;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import au.com.velnelor.mcas.core.annotation.ValidParameter;

/**
 * A caller's facade, in a package that the ParameterValidator aspect applies to.
 */
public class OrderFacade {

	public static class Order {
		@NotNull
		private final String id;
		@Min(1)
		private final int quantity;

		public Order(String id, int quantity) {
			this.id = id;
			this.quantity = quantity;
		}
	}

	public String place(@ValidParameter Order order) {
		return "placed " + order.id;
	}
}
