/*
 * Class load sets ZERO to 0 and builds two l objects from LazyInitializers.
 */
package de.pellatec.truth;

import kotlin.l;

public abstract class ProviderDefaults {

  public static final int ZERO;

  static {
    ZERO = 0;
    new l(LazyInitializers.INTERVAL);
    new l(LazyInitializers.SMALLEST_DISPLACEMENT);
  }
}
