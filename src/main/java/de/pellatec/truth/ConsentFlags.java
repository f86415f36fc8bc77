package de.pellatec.truth;

/**
 * Immutable triple of booleans compared by value.
 */
public final class ConsentFlags {
    public final boolean first;
    public final boolean second;
    public final boolean third;

    public ConsentFlags(boolean first, boolean second, boolean third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsentFlags)) {
            return false;
        }
        ConsentFlags that = (ConsentFlags) obj;
        if (this.first != that.first) {
            return false;
        }
        if (this.second != that.second) {
            return false;
        }
        return this.third == that.third;
    }

    @Override
    public final int hashCode() {
        // Uses the Boolean.hashCode constants (1231 true, 1237 false) folded with 31; all false
        // gives (1237*31+1237)*31+1237 = 1228341.
        int result = (this.first ? 1231 : 1237) * 31;
        int combined = (result + (this.second ? 1231 : 1237)) * 31;
        return combined + (this.third ? 1231 : 1237);
    }
}
