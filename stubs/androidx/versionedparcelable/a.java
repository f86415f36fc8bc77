/*
 * Stand-in for GeoTruth's config decoder (GeoTruthConfigs turns R.string.gt_config into its
 * CompositeKey with it). That config is hidden: this build neither decodes it nor holds its value,
 * so the stand-in decodes nothing and refuses every blob; GeoTruth then runs on its error source.
 */
package androidx.versionedparcelable;

import de.pellatec.truth.CompositeKey;

public final class a {
    private a() {
    }

    public static CompositeKey a(String blob) {
        throw new UnsupportedOperationException("the gt_config decoder is not part of this build");
    }
}
