package de.pellatec.truth;

/**
 * Shared instances for mode values 0 and 2, stored in ModeBase.
 */
public final class ModeDefault extends ModeBase {
    public static final ModeDefault modeZero = new ModeDefault(0);
    public static final ModeDefault modeTwo = new ModeDefault(2);

    public ModeDefault(int value) {
        super(value);
    }
}
