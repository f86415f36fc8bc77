/*
 * Holds one shared l instance, created at class load from LazyInitializers.DEFAULT.
 */
package de.pellatec.truth;

import kotlin.l;

public abstract class DefaultHolder {

    public static final l DEFAULT = new l(LazyInitializers.DEFAULT);
}
