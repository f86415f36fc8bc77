/*
 * Declares an abstract double level that subclasses store and return.
 */
package de.sellemex;

public abstract class DoubleMetric extends org.slf4j.helpers.f {
    public abstract void setLevel(double value);

    public abstract double getLevel();
}
