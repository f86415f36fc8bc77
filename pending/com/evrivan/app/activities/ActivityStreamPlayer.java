/*
 * PLACEHOLDER, not project code: stands for src/main/java/com/evrivan/app/activities/ActivityStreamPlayer.java only until that file builds
 * (issue 8). It holds just the members that the built files reference, so that the rest of the app
 * builds and runs meanwhile. Whoever brings src/main/java/com/evrivan/app/activities/ActivityStreamPlayer.java into the build deletes this file
 * (the build copies src/main/java after pending/, so the real file wins anyway).
 */
package com.evrivan.app.activities;

import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityStreamPlayer extends AppCompatActivity {
    public ProgressBar channelLoading;
    public String channelId = "";
    public boolean overlayVisible;
    public int focusColumn = 1;
    public int highlightedCategory;
    public int highlightedChannel;
    public boolean channelFocused;
    public ArrayList overlayCategories;
    public List overlayChannels;
    public final HashMap categoryChannelCache = new HashMap();

    public static ArrayList filterPlayable(List list) {
        return new ArrayList(list);
    }

    public static int indexOfChannel(String id, List list) {
        return -1;
    }

    public final int selectedCategoryId() {
        return -1;
    }

    public final void setupChannelList() {
    }

    public final void selectCategory(int position, boolean focusChannels) {
    }

    public final void playOverlayChannel(int position) {
    }
}
