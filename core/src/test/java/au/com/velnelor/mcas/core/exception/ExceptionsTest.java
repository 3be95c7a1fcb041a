/*
 * Checks the fault code, fault string and message that the exception types carry, and which
 * CoreServiceExceptionInfo each one falls back to when the constructor is given none.
 */
package au.com.velnelor.mcas.core.exception;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExceptionsTest {

	@Test
	public void businessExceptionCarriesItsFaultCodeAndString() {
		BusinessException e = new BusinessException("BE001", "Order refused");
		assertEquals("BE001", e.getExceptionInfo().getFaultCode());
		assertEquals("Order refused", e.getExceptionInfo().getFaultString());
		assertEquals("Order refused", e.getMessage());
	}

	@Test
	public void newInstanceFormatsOrTakesTheFirstParameter() {
		// With true the parameters fill the fault string as a format, so "Order %s of %d refused"
		// with "A1" and 3 becomes "Order A1 of 3 refused"; with false the first parameter is taken
		// as the message unchanged.
		BusinessException formatted = BusinessException.newInstance(new BusinessException("BE002", "Order %s of %d refused")
				.getExceptionInfo(), true, "A1", 3);
		assertEquals("BE002", formatted.getExceptionInfo().getFaultCode());
		assertEquals("Order A1 of 3 refused", formatted.getMessage());
		BusinessException plain = BusinessException.newInstance(CoreServiceExceptionInfo.CO10000, false, "as given");
		assertEquals("CO10000", plain.getExceptionInfo().getFaultCode());
		assertEquals("as given", plain.getMessage());
	}

	@Test
	public void defaultInfosUnlessOneIsGiven() {
		// UncheckedException defaults to CO10001 and CheckedException to CO10000, while an info
		// passed in is kept as the very same instance.
		assertEquals("CO10001", new UncheckedException("x").getExceptionInfo().getFaultCode());
		assertEquals("CO10000", new CheckedException("x") {
		}.getExceptionInfo().getFaultCode());
		assertSame(CoreServiceExceptionInfo.CO10002, new UncheckedException(CoreServiceExceptionInfo.CO10002, "x")
				.getExceptionInfo());
		assertSame(CoreServiceExceptionInfo.CO10002, new CheckedException(CoreServiceExceptionInfo.CO10002) {
		}.getExceptionInfo());
	}
}
