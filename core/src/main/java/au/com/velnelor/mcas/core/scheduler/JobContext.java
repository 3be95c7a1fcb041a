package au.com.velnelor.mcas.core.scheduler;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.springframework.core.io.InputStreamResource;

/**
 * The Class JobContext.
 * This helps to set a result reference to the Quartz Job.
 */
public class JobContext {
    
	private boolean success;
	private boolean notificationRequired;
	private InputStreamResource inputStreamResource;
	
	/**
	 * Checks if is success.
	 *
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}
	/**
	 * Sets the success.
	 *
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}
	/**
	 * Checks if is notification required.
	 *
	 * @return the notificationRequired
	 */
	public boolean isNotificationRequired() {
		return notificationRequired;
	}
	/**
	 * Sets the notification required.
	 *
	 * @param notificationRequired the notificationRequired to set
	 */
	public void setNotificationRequired(boolean notificationRequired) {
		this.notificationRequired = notificationRequired;
	}
	/**
	 * Gets the input stream resource.
	 *
	 * @return the inputStreamResource
	 */
	public InputStreamResource getInputStreamResource() {
		return inputStreamResource;
	}
	/**
	 * Sets the input stream resource.
	 *
	 * @param inputStreamResource the inputStreamResource to set
	 */
	public void setInputStreamResource(InputStreamResource inputStreamResource) {
		this.inputStreamResource = inputStreamResource;
	}
	
	@Override
	public int hashCode() {
		// Both numbers must be odd and distinct for HashCodeBuilder. They must stay in step with
		// equals, which compares the same three fields.
		return new HashCodeBuilder(1794670939, 1351222847).
				append(notificationRequired).
				append(inputStreamResource).
				append(success).
				toHashCode();
	}
	
	@Override
	public boolean equals(final Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof JobContext)) {
			return false;
		}
		JobContext rhs = (JobContext) object;
		// The input stream resource is compared with its own equals, so two contexts match only if
		// that resource compares equal too.
		return new EqualsBuilder().
				append(notificationRequired, rhs.notificationRequired).
				append(inputStreamResource, rhs.inputStreamResource).
				append(success, rhs.success).
				isEquals();
	}
}
