/*
 * A list of jsoup elements whose clone is a deep copy, made by cloning each element into a new
 * list.
 */
package org.selvador;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class Elements extends ArrayList<Element> {

	@Override
	public Object clone() {
		return copy();
	}

	public Elements() {
	}

	public Elements(int initialCapacity) {
		super(initialCapacity);
	}

	public Elements(List<Element> elements) {
		super(elements);
	}

	/**
	 * Create a deep copy of this Elements list by copying each element.
	 * 
	 * @return the cloned list.
	 */
	public Elements copy() {
		Elements clone = new Elements(size());
		for (Element e : this)
			clone.add(e.clone());
		return clone;
	}

	public String text() {
		StringBuilder sb = new StringBuilder();

		for (Element e : this) {
			// A newline is added only after some text has been written, so there is no leading
			// separator, and elements with empty text before any text add none.
			if (sb.length() != 0)
				sb.append("\n");
			sb.append(e.text());
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return text();
	}

	public Element first() {
		// Returns null instead of throwing when the list is empty.
		return isEmpty() ? null : get(0);
	}
}
