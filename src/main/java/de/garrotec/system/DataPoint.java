/*
 * Builds a named, timestamped record and decides once, at construction, whether its name resembles
 * the name of an earlier record. The check runs in stages: exact equality, then equality after
 * removing every match of StringFilter.pattern, then a Levenshtein distance normalized to the
 * longer name that must not exceed 0.25 and must also pass a test on the names' endings. The
 * timestamp is stored in time or fallbackTime depending on the fallback flag, and toString shows
 * whichever of the two is nonzero.
 */
package de.garrotec.system;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.sellemex.FileUtils;
import de.sellemex.StringFilter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DataPoint implements Serializable {

    public final String name;
    /**
     * Fixed at construction; stays false when df is null or either name is blank.
     */
    public final boolean similar;

    public long time;
    public long fallbackTime;
    public boolean active;
    public long count;

    public DataPoint(@Nullable final DataPoint df, final boolean fallback, final String name, final long zeit) {
        this.name = name;

        boolean sim = false;

        if ((df != null) && !FileUtils.isBlank(name) && !FileUtils.isBlank(df.name)) {

            String nameA = name;
            String nameB = df.name;

            if (!(FileUtils.isEmpty(nameA) || FileUtils.isEmpty(nameB))) {

                if (nameA.equals(nameB)) {
                    // identische strings
                    sim = true;
                } else {

                    // string filter
                    final Pattern p = StringFilter.pattern;
                    // Both names are filtered before any further comparison, so names that differ
                    // only in filtered characters count as similar.
                    nameA = p.matcher(nameA).replaceAll("");
                    nameB = p.matcher(nameB).replaceAll("");

                    if (nameA.equals(nameB)) {
                        // identische strings
                        sim = true;
                    } else {

                        // levenstein distanz, normiert auf die Länge des längeren Strings
                        double gesamtDst = 0.0;

                        String langerString;
                        String kurzerString;

                        // Keeps the shorter string as the inner dimension, so the cost rows are
                        // sized by the shorter length.
                        if (nameA.length() < nameB.length()) { // Swap zum sicherstellen, dass langerString immer der längere ist.
                            langerString = nameB;
                            kurzerString = nameA;
                        } else {
                            langerString = nameA;
                            kurzerString = nameB;
                        }

                        char[] langerStringEx = langerString.toCharArray();
                        char[] kurzerStringEx = kurzerString.toCharArray();

                        if (kurzerStringEx.length == 0) {
                            // A filtered name that became empty gives distance 1.0 against any
                            // nonempty name, which exceeds 0.25 and so is never similar.
                            gesamtDst = (langerStringEx.length == 0) ? 0.0 : 1.0;
                        } else {
                            // Two-row Levenshtein matrix: costs holds the previous row, where
                            // costs[j] is the edit distance between the first i-1 chars of the
                            // longer string and the first j chars of the shorter one.
                            double[] costs = new double[kurzerStringEx.length + 1];
                            double[] newCosts = new double[kurzerStringEx.length + 1];
                            for (int i = 0; i < costs.length; i++) {
                                costs[i] = i;
                            }

                            for (int i = 1; i <= langerStringEx.length; i++) {
                                newCosts[0] = i;
                                for (int j = 1; j <= kurzerStringEx.length; j++) {
                                    double match = ((langerStringEx[i - 1] == kurzerStringEx[j - 1]) ? 0.0 : 1.0);
                                    double costReplace = costs[j - 1] + match;
                                    double costInsert = costs[j] + 1;
                                    double costDelete = newCosts[j - 1] + 1;
                                    // Takes the cheapest of substitution (free on equal chars),
                                    // insertion and deletion.
                                    newCosts[j] = Math.min(Math.min(costInsert, costDelete), costReplace);
                                }
                                // Swapping the rows reuses both arrays; after the last pass costs
                                // holds the final row, so its last cell is the full distance.
                                double[] swap = costs;
                                costs = newCosts;
                                newCosts = swap;
                            }
                            // Example: "abcdefgh" vs "abcdefgx" has distance 1, so 1 / 8 = 0.125,
                            // which is below the 0.25 threshold.
                            gesamtDst = costs[kurzerStringEx.length] / langerStringEx.length;
                        }

                        if (gesamtDst > 0.25) {
                            sim = false;
                        } else {
                            // endungstest
                            final int endeLen;
                            {
                                final int aLen = nameA.length();
                                final int bLen = nameB.length();

                                endeLen = Math.min(aLen, bLen);
                            }

                            // If either filtered name has 6 or fewer chars, only the equality
                            // checks above can mark it similar.
                            if (endeLen <= 6) {
                                sim = false;
                            } else {
                                // Compares the last endeLen - 4 chars of each name; for "abcdefgh"
                                // vs "abcdefgx", endeLen is 8, so "efgh" is compared with "efgx"
                                // and the names are not similar.
                                final String ende1 = nameA.substring(nameA.length() - (endeLen - 4));
                                final String ende2 = nameB.substring(nameB.length() - (endeLen - 4));
                                sim = ende1.equals(ende2);
                            }
                        }
                    }
                }
            }
        }

        this.similar = sim;

        // Only one of the two timestamps is set; the other keeps its default of 0.
        if(fallback) {
            this.fallbackTime = zeit;
        } else {
            this.time = zeit;
        }
    }

    @Override
    @NonNull
    public String toString() {
        final long zeit;
        // A time of 0 is treated as unset, so the fallback timestamp is shown instead.
        if (this.time != 0) {
            zeit = this.time;
        } else {
            zeit = this.fallbackTime;
        }

        // The long is formatted as epoch milliseconds in the default time zone, showing only the
        // time of day and no date.
        return "Data [" + new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(zeit) + ',' + this.name + ']';
    }
}
