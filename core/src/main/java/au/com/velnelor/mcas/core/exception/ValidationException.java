/*
 * Unchecked exception carrying the Spring Errors and the target of a failed validation. The
 * constructor builds the fault string once from the errors. An inner ServiceExceptionInfo reads
 * the outer fields, so setFaultCode changes the reported code at any time, while the fault string
 * stays as it was built.
 */
package au.com.velnelor.mcas.core.exception;

import java.util.Iterator;

import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * Unchecked exception that carries the validation errors of the target
 * for better client side checking.
 * 
 * 
 */
public class ValidationException extends UncheckedException {

	private static final long serialVersionUID = -4970238506936420272L;
	private Errors errors = null;
	private Object target = null;
	private String faultCode = null;
	private String faultString = null;
	private ValidationServiceExceptionInfo serviceExceptionInfo = new ValidationServiceExceptionInfo();

	/**
	 * @param target
	 * @param errors
	 */
	public ValidationException(Object target, Errors errors) {
		// The superclass message names only the target's class, or "(none specified)" when the
		// target is null.
		super("failed to validate target = " + (target == null ? "(none specified)" : target.getClass()));
		this.errors = errors;
		this.target = target;
		// This call must come after errors is assigned, because the fault string is built from it.
		createFaultString();
	}

	private void createFaultString() {
		if (errors != null) {
			StringBuffer sb = new StringBuffer("Validation error(s) occured (");
			// For two errors the header reads "Validation error(s) occured (2 errors):", and each
			// error then follows on its own newline-led line.
			sb.append(errors.getErrorCount()).append(" errors):");
			Iterator<?> it = errors.getAllErrors().iterator();
			while (it.hasNext()) {
				sb.append("\n").append(getErrorInfo(it.next()));
			}
			faultString = sb.toString();
		} else {
			// When there is no Errors object, the fault string falls back to the CO10002 text.
			faultString = CoreServiceExceptionInfo.CO10002.getFaultString();
		}
	}

	private String getErrorInfo(Object errorObject) {
		// FieldError is tested first because it is a subclass of ObjectError; if the order were
		// reversed, field names and rejected values would never be reported.
		if (errorObject instanceof FieldError) {
			FieldError fieldError = (FieldError) errorObject;
			return "Field error in object '" + fieldError.getObjectName() + "' on field '"
					+ fieldError.getField() + "': rejected value [" + fieldError.getRejectedValue()
					+ "]";
		} else if (errorObject instanceof ObjectError) {
			return "Error in object '" + ((ObjectError) errorObject).getObjectName() + "'";
		} else {
			return "Could not decode error object '" + errorObject + "'";
		}
	}

	/**
	 * @return the errors
	 */
	public Errors getErrors() {
		return errors;
	}

	/**
	 * @return the target
	 */
	public Object getTarget() {
		return target;
	}

	/**
	 * @see au.com.velnelor.mcas.core.exception.UncheckedException#getExceptionInfo()
	 */
	@Override
	public ServiceExceptionInfo getExceptionInfo() {
		return serviceExceptionInfo;
	}

	/**
	 * Sets the fault code.
	 * 
	 * @param faultCode
	 *            the fault code to set
	 */
	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}

	/**
	 * Gets the fault code and fault string for the 'Validation exception'.
	 */
	private class ValidationServiceExceptionInfo implements ServiceExceptionInfo {

		/**
		 * @see au.com.velnelor.mcas.core.exception.ServiceExceptionInfo#getFaultCode()
		 */
		@Override
		public String getFaultCode() {
			// The code is read on each call, so it reflects the latest setFaultCode value, with
			// CO10002 as the default when none has been set.
			return (faultCode == null ? CoreServiceExceptionInfo.CO10002.getFaultCode()
					: faultCode);
		}

		/**
		 * @see au.com.velnelor.mcas.core.exception.ServiceExceptionInfo#getFaultString()
		 */
		@Override
		public String getFaultString() {
			return faultString;
		}
	}
}
