/*
 * PLACEHOLDER, not project code: stands for src/main/java/com/evrivan/app/utils/TrackSelectionDialogFragment.java only until that file builds
 * (issue 8). It holds just the members that the built files reference, so that the rest of the app
 * builds and runs meanwhile. Whoever brings src/main/java/com/evrivan/app/utils/TrackSelectionDialogFragment.java into the build deletes this file
 * (the build copies src/main/java after pending/, so the real file wins anyway).
 */
package com.evrivan.app.utils;

import android.util.SparseArray;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public final class TrackSelectionDialogFragment extends DialogFragment {
    public final SparseArray tabsByType = new SparseArray();
    public final ArrayList trackTypes = new ArrayList();
}
