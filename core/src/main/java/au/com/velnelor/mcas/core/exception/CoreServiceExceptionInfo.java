/*
 * Fixed set of core fault infos in which each constant's name is its fault code and its
 * constructor argument is its fault string, so CO10001 reports the code "CO10001".
 */
package au.com.velnelor.mcas.core.exception;

public enum CoreServiceExceptionInfo implements ServiceExceptionInfo {

	CO10000("An unknown error occurred"),
	CO10001("An unknown error occurred"),
	CO10002("An unknown error occurred");
	
	private final String faultString;

	CoreServiceExceptionInfo(String faultString)
	{
		this.faultString = faultString;
	}

	/**
	 * @see au.com.velnelor.mcas.core.exception.ServiceExceptionInfo#getFaultCode()
	 */
	public String getFaultCode()
	{
		return this.name();
	}

	/**
	 * @see au.com.velnelor.mcas.core.exception.ServiceExceptionInfo#getFaultString()
	 */
	public String getFaultString()
	{
		return this.faultString;
	}
}
