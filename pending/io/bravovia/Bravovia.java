/*
 * PLACEHOLDER, not project code: stands for io.bravovia.Bravovia (src/main/java/io/bravovia/) only until that file builds
 * (the Bravovia SDK's work). It holds just the members that the built files reference, so that the rest of the app
 * builds and runs meanwhile. Whoever brings io.bravovia.Bravovia (src/main/java/io/bravovia/) into the build deletes this file
 * (the build copies src/main/java after pending/, so the real file wins anyway).
 */
package io.bravovia;

import android.app.Activity;

public final class Bravovia {
    public static void initialize(Activity activity, String assetKey, boolean consent) {
    }
}
