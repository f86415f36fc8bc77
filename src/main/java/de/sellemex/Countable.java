/*
 * Declares one method, count, that returns an int.
 */
package de.sellemex;

public interface Countable
{
  int count();
}
