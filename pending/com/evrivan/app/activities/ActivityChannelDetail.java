/*
 * PLACEHOLDER, not project code: stands for src/main/java/com/evrivan/app/activities/ActivityChannelDetail.java only until that file builds
 * (issue 7). It holds just the members that the built files reference, so that the rest of the app
 * builds and runs meanwhile. Whoever brings src/main/java/com/evrivan/app/activities/ActivityChannelDetail.java into the build deletes this file
 * (the build copies src/main/java after pending/, so the real file wins anyway).
 */
package com.evrivan.app.activities;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityChannelDetail extends AppCompatActivity {
    public void toggleFavorite() {
    }
}
