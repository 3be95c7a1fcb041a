package au.com.velnelor.mcas.core.exception;

/**
 * The fault code identifies the error and the fault string is the message text.
 */
public interface ServiceExceptionInfo {

	/**
	 * Returns the fault code.
	 * @return
	 */
	public String getFaultCode();
	
	/**
	 * Returns the fault string.
	 * @return
	 */
	public String getFaultString();
}
