package de.sellemex;

public enum PacketSection implements Sized {
    HEADER(8),
    VERSION,
    HAS_ACNT,
    ID(20),
    DATA(100),
    EVENTS;

    /**
     * value returned by {@link #size()}; 0 where no size was given
     */
    public final int sizeBytes;

    PacketSection() {
        this.sizeBytes = 0;
    }

    @Override
    public int size() {
        return sizeBytes;
    }

    /**
     * Ordinals follow declaration order, so reordering constants changes ordinal() values.
     */
    PacketSection(int sizeBytes) {
        this.sizeBytes = sizeBytes;
    }
}
