package de.pellatec.truth;

/**
 * Base for mode types; value is set at construction and never changes.
 */
public abstract class ModeBase {
    public final int value;

    public ModeBase(int value) {
        this.value = value;
    }
}
