/*
 * Wraps a Hashtable for keyed put and get, and copies all values into an array.
 */
package game.com.renderedideas.platform;

import java.util.Enumeration;
import java.util.Hashtable;

/** A map of keys to values. */
public class PropertyMap {

	public final Hashtable entries = new Hashtable();

	public void put(Object key, Object value) {
		entries.put(key, value);
	}

	public Object get(Object key) {
		return entries.get(key);
	}

	/**
	 * Array order follows the Hashtable's enumeration, not insertion order.
	 */
	public Object[] values() {
		Object[] values = new Object[entries.size()];
		int i = 0;
		for (Enumeration e = entries.elements(); e.hasMoreElements();) {
			values[i++] = e.nextElement();
		}
		return values;
	}
}
