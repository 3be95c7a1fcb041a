package au.com.velnelor.mcas.core.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * UncheckedException for "Client error"/"Invalid parameter" exception
 * 
 *
 */
public class InvalidParameterException extends UncheckedException {

	/** Serial */
	private static final long serialVersionUID = 1L;

	/** private list of errors */
	private final List<PropertyError> errors = new ArrayList<PropertyError>();
	
	public InvalidParameterException() {
		super();
	}

	public InvalidParameterException(String errorMessage) {
		super(errorMessage);
	}
	
	/**
	 * Always returns CO10002
	 * @see au.com.velnelor.mcas.core.exception.UncheckedException#getExceptionInfo()
	 */
	@Override
	public ServiceExceptionInfo getExceptionInfo() {
		// Ignores any stored info, so every instance reports CO10002.
		return CoreServiceExceptionInfo.CO10002;
	}

	/** @return the list of errors */
	public List<PropertyError> getErrors() {
		return errors;
	}

	/** @return String representation of this object */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		// The message may be null and then appears as the text null; each error is appended in
		// insertion order.
		text.append(getMessage());
		text.append(" {");
		for (PropertyError error : getErrors()) {
			text.append("[Property '" + error.getProperty() + "' with value '" + error.getValue() + "' " + error.getMessage()  + "] ");
		}
		text.append("}");
		return text.toString();
	}

	/**
	 * A single property error.
	 */
	public static class PropertyError {
		private final String property;
		private final Object value;
		private final String message;
		/**
		 * @param aProperty
		 * @param aValue
		 * @param aMessage
		 */
		public PropertyError(String aProperty, Object aValue, String aMessage) {
			property = aProperty;
			value = aValue;
			message = aMessage;
		}
		/** @return Value property */
		public String getProperty() {
			return property;
		}
		/** @return Value value */
		public Object getValue() {
			return value;
		}
		/** @return Value message */
		public String getMessage() {
			return message;
		}
	}
}
