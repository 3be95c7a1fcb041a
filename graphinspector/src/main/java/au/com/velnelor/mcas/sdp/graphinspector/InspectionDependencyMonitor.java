package au.com.velnelor.mcas.sdp.graphinspector;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class InspectionDependencyMonitor {

	private boolean cyclicDependencyTrackingEnabled = false;

	private Set<Object> instancesChecked;

	public boolean isCyclicDependencyTrackingEnabled() {
		return cyclicDependencyTrackingEnabled;
	}

	/**
	 * Each enable starts a fresh visited set, discarding earlier state.
	 */
	public void enableCyclicDependencyChecking() {
		this.instancesChecked = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		this.cyclicDependencyTrackingEnabled = true;
	}

	public void disableCyclicDependencyChecking() {
		this.cyclicDependencyTrackingEnabled = false;
	}

	public boolean allowInspection(Object object) {
		if (this.cyclicDependencyTrackingEnabled) {
			// Visited objects are compared by identity, so distinct objects are never confused.
			// Enum constants are shared singletons and are always allowed, so they can be reached
			// many times.
			if (object.getClass().isEnum()) {
				return true;
			}
			if (this.instancesChecked.contains(object)) {
				return false;
			}
			this.instancesChecked.add(object);
		}
		return true;
	}

}
