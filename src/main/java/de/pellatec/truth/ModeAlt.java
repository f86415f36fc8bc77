package de.pellatec.truth;

/**
 * Holds the single shared instance for mode value 1.
 */
public final class ModeAlt extends ModeBase {
    public static final ModeAlt modeOne = new ModeAlt(1);

    public ModeAlt(int value) {
        super(value);
    }
}
