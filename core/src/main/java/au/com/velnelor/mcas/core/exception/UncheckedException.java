package au.com.velnelor.mcas.core.exception;

/**
 * Core unchecked exception
 * All the unchecker exception of velnelor core should
 * extends this class. 
 * 
 *
 */
public class UncheckedException extends RuntimeException {

	private static final long serialVersionUID = -8644129766555005116L;

	/**
	 * Uninitialized 'Service exception Info'.
	 */
	private ServiceExceptionInfo exceptionInfo = 
		CoreServiceExceptionInfo.CO10001;

	/**
	 * @see java.lang.RuntimeException#RuntimeException()
	 */
	public UncheckedException() {
		super();
	}

	/**
	 * @see java.lang.RuntimeException#RuntimeException(String)
	 */
	public UncheckedException(String s) {
		super(s);
	}

	
	
	/**
	 * @see java.lang.RuntimeException#RuntimeException(Throwable)
	 */
	public UncheckedException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * @see java.lang.RuntimeException#RuntimeException(String, Throwable)
	 */
	public UncheckedException(String s, Throwable throwable) {
		super(s, throwable);
	}

	/**
	 * @param exceptionInfo
	 */
	public UncheckedException(ServiceExceptionInfo exceptionInfo)
	{
		// The info-only constructor leaves the message and cause null.
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param cause
	 */
	public UncheckedException(ServiceExceptionInfo exceptionInfo, Throwable cause)
	{
		super(cause);
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param message
	 */
	public UncheckedException(ServiceExceptionInfo exceptionInfo, String message)
	{
		super(message);
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param message
	 * @param cause
	 */
	public UncheckedException(ServiceExceptionInfo exceptionInfo, String message, Throwable cause)
	{
		super(message, cause);
		this.exceptionInfo = exceptionInfo;
	}

	
	/**
	 * @return the exceptionInfo
	 */
	public ServiceExceptionInfo getExceptionInfo()
	{
		return this.exceptionInfo;
	}
}
