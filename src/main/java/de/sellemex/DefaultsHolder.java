package de.sellemex;

public interface DefaultsHolder {
    /**
     * One shared instance, created when the interface initializes and inherited by implementers.
     */
    DefaultValues DEFAULTS = new DefaultValues();
}
