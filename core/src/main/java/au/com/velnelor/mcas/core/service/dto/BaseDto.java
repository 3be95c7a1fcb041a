package au.com.velnelor.mcas.core.service.dto;

import java.io.Serializable;

/**
 * BaseDto consisting of common elements for Dto classes.
 *
 */
public class BaseDto implements Serializable {
	/**
	 * Keep this value unchanged unless the serialized form is meant to become incompatible with
	 * existing streams.
	 */
	private static final long serialVersionUID = -8064543122851454857L;
	private String processId;
	private String signOnIdentity;
	private String clientId;
	/**
	 * The password is held as a plain String and is serialized along with the rest of the object.
	 */
	private String clientPassword;
	private String callerIdentity;
	
	/**
	 * Gets the sign on identity.
	 *
	 * @return the signOnIdentity
	 */
	public String getSignOnIdentity() {
		return signOnIdentity;
	}
	/**
	 * Sets the sign on identity.
	 *
	 * @param signOnIdentity the signOnIdentity to set
	 */
	public void setSignOnIdentity(String signOnIdentity) {
		this.signOnIdentity = signOnIdentity;
	}
	/**
	 * Gets the process id.
	 *
	 * @return the processId
	 */
	public String getProcessId() {
		return processId;
	}
	/**
	 * Sets the process id.
	 *
	 * @param processId the processId to set
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	/**
	 * Gets the client id.
	 *
	 * @return the clientId
	 */
	public String getClientId() {
		return clientId;
	}
	/**
	 * Sets the client id.
	 *
	 * @param clientId the clientId to set
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	/**
	 * Gets the caller identity.
	 *
	 * @return the callerIdentity
	 */
	public String getCallerIdentity() {
		return callerIdentity;
	}
	/**
	 * Sets the caller identity.
	 *
	 * @param callerIdentity the callerIdentity to set
	 */
	public void setCallerIdentity(String callerIdentity) {
		this.callerIdentity = callerIdentity;
	}

	/**
	 * Gets the client password.
	 *
	 * @return the clientPassword
	 */
	public String getClientPassword() {
		return clientPassword;
	}
	/**
	 * Sets the client password.
	 *
	 * @param clientPassword the clientPassword to set
	 */
	public void setClientPassword(String clientPassword) {
		this.clientPassword = clientPassword;
	}
}
