package au.com.velnelor.mcas.core.util;

/**
 * The Class MsisdnUtil.
 */
public final class MsisdnUtil {
	
	/**
	 * Instantiates a new msisdn util.
	 */
	private MsisdnUtil() {
		// Hide the constructor
	}
	
	/**
	 * To msisdn.
	 * 
	 * @param mobileNumber
	 *            the mobile number
	 * @return the string
	 */
	public static String toMsisdn(final String mobileNumber) {
		// Eight digits follow the prefix. For example, "0412345678" becomes "61412345678",
		// and input already starting with 614 is returned unchanged. Null input throws
		// NullPointerException.
		boolean matchFound = mobileNumber.matches("^04\\d{8}$");
		if (!matchFound) {
			matchFound = mobileNumber.matches("^614\\d{8}$");
			if (matchFound) {
				return mobileNumber;
			}
			throw new IllegalArgumentException("Invalid mobile Number ="
					+ mobileNumber);
		}
		return mobileNumber.replaceFirst("^04", "614");
		
	}
	
	/**
	 * Strip country code to a mobile number.
	 *
	 * @param mobileNumber the mobile number
	 * @return the string
	 */
	public static String stripCountryCode(final String mobileNumber) {
		// This is the reverse of toMsisdn: "61412345678" becomes "0412345678", and input already
		// starting with 04 is returned unchanged.
		boolean matchFound = mobileNumber.matches("^614\\d{8}$");
		if (!matchFound) {
			matchFound = mobileNumber.matches("^04\\d{8}$");
			if (matchFound) {
				return mobileNumber;
			}
			throw new IllegalArgumentException("Invalid mobile Number ="
					+ mobileNumber);
		}
		return mobileNumber.replaceFirst("^614", "04");
		
	}
}
