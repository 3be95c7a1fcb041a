package au.com.velnelor.mcas.sdp.graphinspector;

import java.util.HashSet;
import java.util.Set;

public class InspectionDependencyMonitor {

	private boolean cyclicDependencyTrackingEnabled = false;

	private Set<Integer> instancesChecked;

	public boolean isCyclicDependencyTrackingEnabled() {
		return cyclicDependencyTrackingEnabled;
	}

	/**
	 * Each enable starts a fresh visited set, discarding earlier state.
	 */
	public void enableCyclicDependencyChecking() {
		this.instancesChecked = new HashSet<>();
		this.cyclicDependencyTrackingEnabled = true;
	}

	public void disableCyclicDependencyChecking() {
		this.cyclicDependencyTrackingEnabled = false;
	}

	public boolean allowInspection(Object object) {
		if (this.cyclicDependencyTrackingEnabled) {
			// Identity hash codes are not unique, so two distinct objects may collide and the
			// second would be skipped.
			int hashCode = System.identityHashCode(object);
			// Enum constants are shared singletons and are always allowed, so they can be reached
			// many times.
			if (object.getClass().isEnum()) {
				return true;
			}
			if (this.instancesChecked.contains(hashCode)) {
				return false;
			}
			this.instancesChecked.add(hashCode);
		}
		return true;
	}

}
