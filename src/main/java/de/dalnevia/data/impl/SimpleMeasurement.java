package de.dalnevia.data.impl;

import de.sellemex.DataReader;
import de.sellemex.Node;

import java.util.List;

/**
 * Fixes hasChildren to false and the child list to null for all subclasses.
 */
public abstract class SimpleMeasurement extends BaseMeasurement
{
  @Override public final boolean hasChildren() { return false; }
  @Override public final List<Node> getChildren() { return null; }
  public SimpleMeasurement(final DataReader r) { super(r); }
}
