package au.com.velnelor.mcas.core.util;

/**
 * Number utility class.
 * Provides most of its conversions for wrapper numeric types.
 */
public class NumberUtil {
	/**
	 * To short type.
	 *
	 * @param integer the integer
	 * @return the short
	 */
	public static Short toShort(Integer integer) {
		if (integer == null) {
			return null;
		}
		// Values outside the short range wrap rather than fail; for example, 40000 becomes -25536.
		return integer.shortValue();
	}
}
