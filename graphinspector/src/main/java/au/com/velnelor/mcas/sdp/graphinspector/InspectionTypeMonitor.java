/*
 * Decides whether the inspector may explore an object, rejecting null objects, objects whose class
 * reports no package, and objects in java packages or in any excluded package prefix.
 */
package au.com.velnelor.mcas.sdp.graphinspector;

import java.util.LinkedList;
import java.util.List;

public class InspectionTypeMonitor {

	public static final String JAVA_PACKAGE = "java.";

	private List<String> doNotInspectPackages = null;

	public boolean allowInspection(Object object) {

		if (object == null) {
			return false;
		}

		if (object.getClass().getPackage() == null) {
			return false;
		}

		// The prefix includes the dot, so java.util is excluded but javax is not.
		if (object.getClass().getPackage().getName().startsWith(JAVA_PACKAGE)) {
			return false;
		}

		if (this.doNotInspectPackages != null) {
			for (String doNotInspectPackage : this.doNotInspectPackages) {
				// A plain prefix test, so excluding "com.a" also excludes "com.ab".
				if (object.getClass().getPackage().getName().startsWith(doNotInspectPackage)) {
					return false;
				}
			}
		}

		return true;
	}

	public void addToDoNotInspectList(String packageName) {

		// The list is created on first use; until then only the java check applies.
		if (this.doNotInspectPackages == null) {
			this.doNotInspectPackages = new LinkedList<>();
		}

		this.doNotInspectPackages.add(packageName);

	}

}
