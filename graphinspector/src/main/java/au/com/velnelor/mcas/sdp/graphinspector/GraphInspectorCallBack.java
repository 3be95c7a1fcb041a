/*
 * Receives each matched node; returning false stops the entire inspection.
 */
package au.com.velnelor.mcas.sdp.graphinspector;

public interface GraphInspectorCallBack<T> {
	public boolean onCallBack(T node);
}
