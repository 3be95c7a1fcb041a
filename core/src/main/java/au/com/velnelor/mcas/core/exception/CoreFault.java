package au.com.velnelor.mcas.core.exception;

import javax.xml.ws.WebFault;

/**
 * Web fault carrying a ServiceFault with the fault details.
 * 
 *
 */
@WebFault(name = "serviceFault", targetNamespace = "http://dto.service.core.mcas.velnelor.com.au/")
public class CoreFault extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private ServiceFault faultInfo;

	/**
	 * @param s
	 * @param serviceFault 
	 */
	public CoreFault(String s, ServiceFault serviceFault) {
		// The fault info is kept so the web fault can carry the ServiceFault details.
		super(s);
		faultInfo = serviceFault;
	}

	
	
	/**
	 * @param message
	 * @param serviceFault
	 * @param cause
	 */
	public CoreFault(String message, ServiceFault serviceFault, Throwable cause) {
		super(message, cause);
		faultInfo = serviceFault;
	}



	/** @return a servicefault object with all the fault details inside */
	public ServiceFault getFaultInfo() {
		return faultInfo;
	}
	

	
}
