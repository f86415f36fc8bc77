/*
 * Holds two mutable strings and prints them as "(first | second)", showing "null" for either one
 * when it is null.
 */
package de.sellemex;

public final class StringPair
{
  public String first;
  public String second;

  @Override
  public String toString()
  {
    return new StringBuilder(100)
      .append('(')
      .append((Object) first)
      .append(" | ")
      .append(second == null ? "null" : second)
      .append(')')
      .toString()
    ;
  }
}
