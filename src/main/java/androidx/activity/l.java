package androidx.activity;

import androidx.lifecycle.b1;

public final class l {
    /**
     * Null until assigned.
     */
    public b1 a;
}
