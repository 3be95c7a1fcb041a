/*
 * Unchecked business exception that holds a ServiceExceptionInfo and uses that info's fault string
 * as both its message and its string form. An instance can be built from an existing info, from a
 * raw code and message, or through newInstance, which builds the message first.
 */
package au.com.velnelor.mcas.core.exception;

/**
 * unchecked exception
 */

public class BusinessException extends UncheckedException {

	private static final long serialVersionUID = 1L;

	private ServiceExceptionInfo exceptionInfo;

	public BusinessException(ServiceExceptionInfo exceptionInfo) {
		super();
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param cause
	 */
	public BusinessException(ServiceExceptionInfo exceptionInfo, Throwable cause) {
		super(cause);
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param message
	 */
	public BusinessException(ServiceExceptionInfo exceptionInfo, String message) {
		super(message);
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param message
	 * @param cause
	 */
	public BusinessException(ServiceExceptionInfo exceptionInfo, String message, Throwable cause) {
		super(message, cause);
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @return the exceptionInfo
	 */
	public ServiceExceptionInfo getExceptionInfo() {
		return exceptionInfo;
	}

	/**
	 * Wraps the code and message in an anonymous info that returns them unchanged.
	 */
	public BusinessException(final String errorCode, final String errorMessage) {
		this(new ServiceExceptionInfo() {
			public String getFaultCode() {
				return errorCode;
			}

			public String getFaultString() {
				return errorMessage;
			}
		});
	}

	@Override
	public String toString() {
		return exceptionInfo.getFaultString();
	}

	/**
	 * Any message passed to a constructor is ignored here; the held info's fault string is
	 * returned instead.
	 */
	@Override
	public String getMessage() {
		return exceptionInfo.getFaultString();
	}

	/**
	 * 
	 * @param type
	 * @param formattable
	 *            是否要格式化
	 * @param params
	 * @return
	 */
	public static final BusinessException newInstance(ServiceExceptionInfo type, boolean formattable, Object... params) {
		// When formattable is true, params fill the info's fault string as a format template, so
		// "Order %s" with "42" gives "Order 42". Otherwise params[0] alone becomes the message, so
		// at least one param is required.
		String msg = formattable ? String.format(type.getFaultString(), params) : params[0].toString();
		return new BusinessException(type.getFaultCode(), msg);
	}


}
