/*
 * Base for measurements that hold child nodes: the mutable entries list starts empty and
 * getChildren returns that same list, not a copy.
 */
package de.dalnevia.data.impl;

import de.sellemex.DataReader;
import de.sellemex.Node;

import java.util.ArrayList;
import java.util.List;

public abstract class ListMeasurement extends BaseMeasurement {

	public final ArrayList<Node> entries = new ArrayList<Node>();
	@Override public final boolean hasChildren() { return true; }

  public ListMeasurement(final DataReader r) {
	  super(r);
  }
  @Override
  public final List<Node> getChildren() { return entries; }

}
