package au.com.velnelor.mcas.core.exception;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of system and application fault containers.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceFaultType", propOrder = { "systemFaults", "applicationFaults" })
@XmlRootElement(name = "serviceFault", namespace = "http://dto.service.core.mcas.velnelor.com.au/")
public class ServiceFault {

	protected List<ServiceFaultDetailsType> systemFaults;
	protected List<ServiceFaultDetailsType> applicationFaults;

	/**
	 * Gets the value of the systemFaults property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the systemFaults property.
	 * </p>
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSystemFaults().add(newItem);
	 * </pre>
	 * 
	 * </p>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ServiceFaultDetailsType }
	 * 
	 * @return the list
	 */
	public List<ServiceFaultDetailsType> getSystemFaults() {
		// Lazily created so the list is never null, even after unmarshalling a document without
		// this element.
		if (this.systemFaults == null) {
			this.systemFaults = new ArrayList<ServiceFaultDetailsType>();
		}
		return this.systemFaults;
	}

	/**
	 * Gets the value of the applicationFaults property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the applicationFaults property.
	 * </p>
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getApplicationFaults().add(newItem);
	 * </pre>
	 * 
	 * </p>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link ServiceFaultDetailsType }
	 * 
	 * @return the list
	 */
	public List<ServiceFaultDetailsType> getApplicationFaults() {
		// Lazily created so the list is never null, even after unmarshalling a document without
		// this element.
		if (this.applicationFaults == null) {
			this.applicationFaults = new ArrayList<ServiceFaultDetailsType>();
		}
		return this.applicationFaults;
	}

}
