package au.com.velnelor.mcas.core.exception;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The details of one system or application fault inside a {@link ServiceFault}.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceFaultDetailsType", propOrder = { "code", "message", "source", "serviceName", "operationName" })
public class ServiceFaultDetailsType {

	// With FIELD access, JAXB reads and writes these fields directly and writes them in propOrder
	// order. No element names are given, so renaming a field renames its XML element.
	protected String code;
	protected String message;
	protected String source;
	protected String serviceName;
	protected String operationName;

	/**
	 * @param code the fault code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @param message the fault message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param source the source system to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @param serviceName the service name to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @param operationName the operation name to set
	 */
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
}
