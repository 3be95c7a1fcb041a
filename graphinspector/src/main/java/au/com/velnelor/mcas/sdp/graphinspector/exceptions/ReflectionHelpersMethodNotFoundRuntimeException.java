package au.com.velnelor.mcas.sdp.graphinspector.exceptions;

/**
 * Unchecked exception with the four standard RuntimeException constructors; nothing in this
 * library throws it.
 */
public class ReflectionHelpersMethodNotFoundRuntimeException extends RuntimeException {

	public ReflectionHelpersMethodNotFoundRuntimeException() {
		super();
	}

	public ReflectionHelpersMethodNotFoundRuntimeException(String message) {
		super(message);
	}

	public ReflectionHelpersMethodNotFoundRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReflectionHelpersMethodNotFoundRuntimeException(Throwable cause) {
		super(cause);
	}

}
