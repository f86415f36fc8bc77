/*
 * Screens Android Location fixes and picks the newest acceptable one. bestLocationFrom gathers
 * candidates from a LocationResult and from the location extras of an intent. Each candidate must
 * pass isUsable, which rejects the 0,0 point, mock fixes, fixes without good enough accuracy and
 * fixes that are too old. The accuracy and age limits come from GeoTruthManager.instance when it
 * is set; otherwise fixed defaults apply.
 */
package de.pellatec.truth;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.ov1;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationFilter {

    /** Picks the most recent usable location among all locations carried by the intent. */
    public static final Location bestLocationFrom(Intent intent) {
        ArrayList list = new ArrayList<>();
        if (LocationResult.hasResult(intent)) {
            // extractUsable already drops nulls and unusable fixes; these candidates are checked
            // again below together with the others.
            list.addAll(extractUsable(LocationResult.extractResult(intent)));
        }
        int sdk = Build.VERSION.SDK_INT;
        // The "locations" array extra is read only on API 31 and up. On 33 and up the typed getter
        // is used, because the untyped one is deprecated there.
        if (sdk >= 31 && intent.hasExtra("locations")) {
            Parcelable[] locations;
            if (sdk >= 33) {
                locations = intent.getParcelableArrayExtra("locations", Location.class);
            } else {
                locations = intent.getParcelableArrayExtra("locations");
            }
            // A missing array counts as empty, so addAll never receives null.
            kotlin.collections.CollectionsKt.addAll(list, locations == null ? new Location[0] : locations);
        }
        if (intent.hasExtra("location")) {
            Location location = sdk >= 33
                    ? intent.getParcelableExtra("location", Location.class)
                    : intent.getParcelableExtra("location");
            list.addAll(kotlin.collections.CollectionsKt.listOfNotNull(location));
        }
        Location best = null;
        for (Location location : (List<Location>) filterUsable(kotlin.collections.CollectionsKt.toList(list))) {
            // The comparison is strict, so on equal getTime values the earlier candidate is kept.
            // With no usable candidates, best stays null.
            if (best == null || best.getTime() < location.getTime()) {
                best = location;
            }
        }
        return best;
    }

    public static final ArrayList<Location> filterUsable(List list) {
        ArrayList usable = new ArrayList<>();
        for (Location location : (List<Location>) list) {
            if (isUsable(location)) {
                usable.add(location);
            }
        }
        return usable;
    }

    public static final List extractUsable(LocationResult result) {
        // A null result gives an empty list instead of throwing.
        if (result == null) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        List<Location> locations = result.getLocations();
        ArrayList nonNull = new ArrayList<>();
        for (Location location : locations) {
            if (location != null) {
                nonNull.add(location);
            }
        }
        return filterUsable(nonNull);
    }

    /** Returns the location if it is usable and younger than the given age, else null. */
    public static final Location takeIfFresh(long maxAgeMs, Location location) {
        // Both age limits apply. With a 180000 ms setting and maxAgeMs of 60000, a fix 90 s old
        // passes isUsable, but 90000 < 60000 fails, so null is returned.
        if (isUsable(location) && System.currentTimeMillis() - location.getTime() < maxAgeMs) {
            return location;
        }
        return null;
    }

    public static final boolean isUsable(Location location) {
        // Only when both coordinates are exactly 0.0 is the fix rejected; a latitude of 0.0 alone
        // still passes.
        boolean invalidZeroIsland = location.getLatitude() == 0.0 && location.getLongitude() == 0.0;
        if (invalidZeroIsland) {
            return false;
        }
        // isMock replaces isFromMockProvider from API 31 on.
        boolean fromMockProvider = Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
        if (fromMockProvider) {
            return false;
        }

        float accuracyLimit;
        try {
            LocationSource instance = GeoTruthManager.instance;
            if (instance == null) {
                // Throwing here sends a missing instance to the same fallback as a failure while
                // reading the settings.
                throw new ov1();
            }
            accuracyLimit = instance.getClientSettings().accuracyThresholdM;
        } catch (Throwable e) {
            // The fallback is 1000 m. Because the check is <=, an accuracy of exactly 1000.0
            // passes, and a fix with no accuracy never passes.
            accuracyLimit = 1000.0F;
        }
        boolean accurate = location.hasAccuracy() && location.getAccuracy() <= accuracyLimit;
        if (!accurate) {
            return false;
        }

        long freshFor;
        try {
            LocationSource instance = GeoTruthManager.instance;
            if (instance == null) {
                throw new ov1();
            }
            freshFor = instance.getClientSettings().maxLocationAgeMs;
        } catch (Throwable e) {
            // The fallback is 180000 ms, which is three minutes.
            freshFor = 180000L;
        }
        // The comparison is strict, so a fix exactly 180000 ms old fails under the fallback. A
        // timestamp in the future gives a negative age and passes.
        return System.currentTimeMillis() - location.getTime() < freshFor;
    }
}
