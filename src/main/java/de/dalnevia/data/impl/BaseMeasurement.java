/*
 * Base for leaf measurement nodes built from a DataReader: it reports no children and a null child
 * list, which subclasses may override.
 */
package de.dalnevia.data.impl;

import de.sellemex.DataReader;
import de.sellemex.Node;

import java.util.List;

public abstract class BaseMeasurement extends Node {
	@Override public boolean hasChildren() { return false; }
	@Override public List<Node> getChildren() { return null; }
	public BaseMeasurement(final DataReader r) {
		super(r);
	}
}
