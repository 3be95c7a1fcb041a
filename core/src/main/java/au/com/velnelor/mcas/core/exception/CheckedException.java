package au.com.velnelor.mcas.core.exception;

/**
 * All checked exception of Velnelor-Core must extends this class.
 * 
 *
 */
public abstract class CheckedException extends Exception {

	/** Generated serial UID */
	private static final long serialVersionUID = -5686256922493360509L;
	
	/**
	 * Uninitialized 'Service exception Info'.
	 */
	private ServiceExceptionInfo exceptionInfo = 
		CoreServiceExceptionInfo.CO10000;

	/**
	 * @see java.lang.Exception#Exception()
	 */
	public CheckedException() {
		super();
	}

	/**
	 * @see java.lang.Exception#Exception(String)
	 */
	public CheckedException(String s) {
		super(s);
	}

	/**
	 * @see java.lang.Exception#Exception(Throwable)
	 */
	public CheckedException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * @see java.lang.Exception#Exception(String, Throwable)
	 */
	public CheckedException(String s, Throwable throwable) {
		super(s, throwable);
	}

	/**
	 * @param exceptionInfo
	 */
	public CheckedException(ServiceExceptionInfo exceptionInfo)
	{
		// The info-only constructor leaves the message and cause null.
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param cause
	 */
	public CheckedException(ServiceExceptionInfo exceptionInfo, Throwable cause)
	{
		super(cause);
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param message
	 */
	public CheckedException(ServiceExceptionInfo exceptionInfo, String message)
	{
		super(message);
		this.exceptionInfo = exceptionInfo;
	}

	/**
	 * @param exceptionInfo
	 * @param message
	 * @param cause
	 */
	public CheckedException(ServiceExceptionInfo exceptionInfo, String message, Throwable cause)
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
