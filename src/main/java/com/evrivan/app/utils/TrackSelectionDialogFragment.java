/*
 * Dialog that lets the user choose video, audio and text tracks for an ExoPlayer Player. create
 * reads the player's current tracks and selection parameters, builds one TrackTabFragment for each
 * track type that has groups, and wires up the OK path. onCreateView shows those tabs in a
 * ViewPager through TrackPagerAdapter. Each tab keeps its own disabled flag and overrides as the
 * user edits them. On OK, TrackDialogButtonListener and TrackDialogCompleteListener run
 * confirmListener, whose applyTrackOverrides rebuilds the parameters from the tabs and sets them
 * on the player.
 */
package com.evrivan.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import androidx.core.content.ContextCompat;
import com.evrivan.app.R;
import com.evrivan.app.activities.StreamPlayerDismissListener;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TrackSelectionDialogFragment extends androidx.fragment.app.DialogFragment {
    // video, audio, text
    public static final ImmutableList TRACK_TYPES = ImmutableList.of(2, 1, 3);

    public int titleResId;
    /**
     * Set by create; TrackDialogCompleteListener calls it when OK is pressed.
     */
    public DialogChoiceClickListener confirmListener;
    public StreamPlayerDismissListener playerCallback;

    /**
     * Maps a track type to its TrackTabFragment; only types with at least one group get an entry.
     */
    public final SparseArray tabsByType = new SparseArray<>();

    /**
     * Track types that have a tab, in TRACK_TYPES order; a pager position indexes into this list.
     */
    public final ArrayList trackTypes = new ArrayList<>();

    public TrackSelectionDialogFragment() {
        // Keeps this instance and its fields across configuration changes, since the tabs,
        // listener and player holder live only in fields and are never saved to the Bundle.
        setRetainInstance(true);
    }

    /**
     * An instance made with the bare constructor has no tabs and a null confirmListener; only this
     * method fills them in.
     */
    public static TrackSelectionDialogFragment create(Player player,
                                                      StreamPlayerDismissListener playerCallback) {
        Tracks currentTracks = player.getCurrentTracks();
        // This is a snapshot taken now, and applyTrackOverrides later builds on this object, not
        // on the player's parameters at the moment OK is pressed.
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        androidx.core.view.inputmethod.c playerHolder = new androidx.core.view.inputmethod.c(19, player);
        TrackSelectionDialogFragment dialog = new TrackSelectionDialogFragment();
        DialogChoiceClickListener listener = new DialogChoiceClickListener(parameters,
                dialog, playerHolder, 0);
        dialog.titleResId = R.string.track_selection_title;
        dialog.confirmListener = listener;
        dialog.playerCallback = playerCallback;
        // Example: one video group and two audio groups with no text give trackTypes [2, 1], a
        // video tab holding one group and an audio tab holding two.
        for (int i = 0; i < TRACK_TYPES.size(); i++) {
            int trackType = (Integer) TRACK_TYPES.get(i);
            ArrayList trackGroups = new ArrayList<>();
            Iterator groupIterator = currentTracks.getGroups().listIterator(0);
            while (groupIterator.hasNext()) {
                Tracks.Group trackGroup = (Tracks.Group) groupIterator.next();
                if (trackGroup.getType() == trackType) {
                    trackGroups.add(trackGroup);
                }
            }
            // A type with no groups gets no tab, so a stream with no text tracks shows no text
            // tab.
            if (!trackGroups.isEmpty()) {
                TrackTabFragment tabFragment = new TrackTabFragment();
                boolean isDisabled = parameters.disabledTrackTypes.contains(trackType);
                ImmutableMap overrides = parameters.overrides;
                tabFragment.trackGroups = trackGroups;
                tabFragment.trackDisabled = isDisabled;
                tabFragment.allowAdaptiveSelection = true;
                // Only the overrides for this tab's groups are kept, copied into a new HashMap
                // that the tab's listener later replaces.
                tabFragment.overrides = new HashMap<>(TrackSelectionView.filterOverrides(overrides, trackGroups, false));
                dialog.tabsByType.put(trackType, tabFragment);
                dialog.trackTypes.add(trackType);
            }
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_track_selection, container, false);
        CardView card = dialogView.findViewById(R.id.lyt_dialog);
        // A missing "theme" key counts as false, which gives the white card below.
        SharedPreferences pref = requireContext().getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE);
        pref.edit();
        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        titleView.setText(titleResId);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(
                R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);
        viewPager.setAdapter(new TrackPagerAdapter(this, getChildFragmentManager(), 0));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is shown only when two or more track types have tabs.
        tabLayout.setVisibility(tabsByType.size() > 1 ? View.VISIBLE : View.GONE);
        // Cancel gets action 0, which only dismisses, and OK gets action 1, which applies and then
        // dismisses.
        cancelButton.setOnClickListener(new TrackDialogButtonListener(this, 0));
        okButton.setOnClickListener(new TrackDialogButtonListener(this, 1));
        boolean theme = pref.getBoolean("theme", false);
        if (theme) {
            card.setCardBackgroundColor(ContextCompat.getColor(
                    requireContext(), R.color.color_dialog_background_dark));
            titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white));
            int[] color = new int[] {ContextCompat.getColor(requireContext(), R.color.color_dark_accent), Color.WHITE};
            tabLayout.setSelectedTabIndicatorColor(color[0]);
            // ColorStateList uses the first state set that matches: a selected tab gets the accent
            // colour, and the empty set matches every other tab, giving white.
            int[][] states = new int[][] {
                    new int[] {android.R.attr.state_selected},
                    new int[] {}
            };
            tabLayout.setTabTextColors(new ColorStateList(states, color));
        } else {
            card.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        }
        return dialogView;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AppCompatDialog(requireContext(), R.style.TrackSelectionDialogThemeOverlay);
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        dialog.setCancelable(false);
        // The transparent window background leaves only the card colour set in onCreateView
        // visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * Holds one tab's state: the groups of a single track type plus the disabled flag and
     * overrides. The TrackSelectionView updates that state through onTrackSelectionChanged, and
     * applyTrackOverrides reads it.
     */
    public static final class TrackTabFragment extends Fragment implements
            TrackSelectionView.TrackSelectionListener {

        public ArrayList trackGroups;
        public boolean allowAdaptiveSelection;
        public boolean trackDisabled;
        public Map overrides;

        public TrackTabFragment() {
            // Retained like the dialog, so the edits held in its fields survive configuration
            // changes.
            setRetainInstance(true);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
            SharedPreferences pref = requireContext().getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE);
            pref.edit();
            boolean theme = pref.getBoolean("theme", false);
            LayoutInflater fixInflater = inflater;
            if (theme) {
                // In the dark theme the library layout is inflated with
                // TrackSelectionViewWhiteTheme, so the selection view takes that style.
                fixInflater = inflater.cloneInContext(
                        new ContextThemeWrapper(requireContext(), R.style.TrackSelectionViewWhiteTheme));
            }
            View rootView = fixInflater.inflate(com.google.android.exoplayer2.ui.R.layout.exo_track_selection_dialog,
                    container, false);
            TrackSelectionView selectionView = rootView.findViewById(R.id.exo_track_selection_view);
            selectionView.setShowDisableOption(true);
            // With multiple overrides off, at most one track group in a tab can carry an override.
            selectionView.setAllowMultipleOverrides(false);
            selectionView.setAllowAdaptiveSelections(allowAdaptiveSelection);
            // The view starts from the fields, so a recreated page shows the latest edits; null
            // passes no track comparator, and this fragment acts as the listener.
            selectionView.init(trackGroups, trackDisabled, overrides, null, this);
            return rootView;
        }

        @Override
        public final void onTrackSelectionChanged(boolean trackDisabled,
                                                  Map overrides) {
            // Each change replaces both fields; nothing reaches the player until OK runs
            // applyTrackOverrides.
            this.trackDisabled = trackDisabled;
            this.overrides = overrides;
        }
    }

    /**
     * Rebuilds the parameters from the create-time snapshot. For each of the three types it sets
     * the disabled flag, clears that type's overrides and adds the tab's overrides. It then gives
     * the result to the player.
     */
    public static void applyTrackOverrides(TrackSelectionParameters parameters,
                                           TrackSelectionDialogFragment fragment,
                                           androidx.core.view.inputmethod.c playerHolder) {
        SparseArray tabs = fragment.tabsByType;
        TrackSelectionParameters.Builder builder = parameters.buildUpon();
        for (int i = 0; i < TRACK_TYPES.size(); i++) {
            int trackType = (Integer) TRACK_TYPES.get(i);
            TrackTabFragment tabFragment = (TrackTabFragment) tabs.get(trackType);
            // A type without a tab is set to enabled; for example, text that was disabled in the
            // snapshot comes back enabled if the stream has no text groups.
            boolean isDisabled = tabFragment != null && tabFragment.trackDisabled;
            builder.setTrackTypeDisabled(trackType, isDisabled);
            // Clearing first means the tab's overrides replace, rather than add to, the overrides
            // already present for the type.
            builder.clearOverridesOfType(trackType);
            TrackTabFragment fragmentReference = (TrackTabFragment) tabs.get(trackType);
            // A type without a tab gets an empty map, so it ends up with no overrides.
            Map overrides = fragmentReference == null ? Collections.emptyMap()
                    : fragmentReference.overrides;
            Iterator iterator = overrides.values().iterator();
            while (iterator.hasNext()) {
                TrackSelectionOverride override = (TrackSelectionOverride) iterator.next();
                builder.addOverride(override);
            }
        }
        TrackSelectionParameters selectionParameters = builder.build();
        // The Player is taken from playerHolder's b field and receives the rebuilt parameters in a
        // single call.
        Player player = (Player) playerHolder.b;
        player.setTrackSelectionParameters(selectionParameters);
    }
}
