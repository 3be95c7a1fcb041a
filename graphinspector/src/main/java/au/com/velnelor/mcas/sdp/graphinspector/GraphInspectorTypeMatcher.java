/*
 * Matches an object that is an instance of any registered class, including subclasses and
 * implementers. Both withClasses overloads append to one list, so repeated classes are kept, and
 * with no classes registered nothing matches.
 */
package au.com.velnelor.mcas.sdp.graphinspector;

import java.util.ArrayList;
import java.util.List;

public class GraphInspectorTypeMatcher implements GraphInspectorMatcher {

	private List<Class> registeredClasses = new ArrayList<>();

	public GraphInspectorTypeMatcher withClasses(Class... classes) {
		for (Class aClass : classes) {
			registeredClasses.add(aClass);
		}
		return this;
	}

	public GraphInspectorTypeMatcher withClasses(List<Class> classes) {
		for (Class aClass : classes) {
			registeredClasses.add(aClass);
		}
		return this;
	}

	@Override
	public boolean isInterested(Object object) {
		for (Class registeredClass : this.registeredClasses) {
			// A match on the first registered class ends the search.
			if (registeredClass.isInstance(object)) {
				return true;
			}
		}
		return false;
	}

}
