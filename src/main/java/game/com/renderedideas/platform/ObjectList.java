/*
 * Wraps a Vector in insertion order: add appends, get indexes from 0, and size counts the
 * elements.
 */
package game.com.renderedideas.platform;

import java.util.Vector;

/** A list of objects. */
public class ObjectList {

	private final Vector items = new Vector();

	public void add(Object o) {
		items.addElement(o);
	}

	public Object get(int i) {
		return items.elementAt(i);
	}

	public int size() {
		return items.size();
	}
}
