package au.com.velnelor.mcas.core.service.dto;

/**
 * The Class BaseUnRecoverableException.
 * This is the base checked exception class for all un recoverable errors.
 */
public class BaseUnRecoverableException extends Exception {
	private String errorCode;
	/**
	 * This shadows Throwable's message, because super() is called without arguments. getMessage
	 * returns this field, and it is null after the no-argument constructor.
	 */
	private String message;
	/**
	 * Gets the error code.
	 *
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMessage() {
		return message;
	}
	
	/**
	 * Instantiates a new base un recoverable exception.
	 */
	public BaseUnRecoverableException() {
		super();
	}
	/**
	 * Instantiates a new base un recoverable exception.
	 *
	 * @param errorCode the error code
	 * @param message the message
	 */
	public BaseUnRecoverableException(String errorCode, String message) {
		super();
		this.errorCode = errorCode;
		this.message = message;
	}
}
