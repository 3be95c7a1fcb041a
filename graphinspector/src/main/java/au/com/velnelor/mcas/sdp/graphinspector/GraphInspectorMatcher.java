/*
 * Decides which visited objects are handed to the inspection callback.
 */
package au.com.velnelor.mcas.sdp.graphinspector;

public interface GraphInspectorMatcher {
	public boolean isInterested(Object object);
}
