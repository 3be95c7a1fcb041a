package au.com.velnelor.mcas.core.assembler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;

/**
 * A HashMap that can also be looked up from a value back to its key.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class BidirectionalHashMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	/**
	 * Finds the key that maps to the given value.
	 *
	 * @param value the value
	 * @return the key mapped to the value, or null if no key maps to it
	 */
	public K getKey(V value) {
		// This is a linear scan over all entries. If several keys share the value, the one
		// returned depends on hash iteration order. A null value finds a key mapped to null.
		for (Map.Entry<K, V> entry : entrySet()) {
			if (ObjectUtils.equals(value, entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}
}
