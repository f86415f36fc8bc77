/*
 * Holds one mutable ViewModelStore reference, null until something assigns it.
 */
package androidx.activity;

import androidx.lifecycle.ViewModelStore;

public final class l {
    public ViewModelStore a;
}
