/*
 * Handles OK in the three settings choice dialogs and dismisses the dialog in every branch. Each
 * branch compares the stored preference with a value held in a w3 field and writes only when they
 * differ. Index 0 stores w3.b_3 under video_list and the default branch stores w3.c under
 * category_list; each then schedules OpenMainListener after a 10 delay. Index 1 stores w3.d_2
 * under player_mode, then updates the label and shows a snackbar instead.
 */
package com.evrivan.app.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evrivan.app.R;
import com.evrivan.app.utils.AppTools;

import de.sellemex.w3;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final ActivitySettings settings;

    public SettingsDialogClickListener(ActivitySettings activitySettings, int i) {
        this.index = i;
        this.settings = activitySettings;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.index;
        ActivitySettings activitySettings = this.settings;
        switch (i2) {
            case 0:
                // When the value is unchanged, nothing is written and no restart is scheduled;
                // only the dismiss below runs.
                if (activitySettings.prefs.getChannelListLayout() != w3.b_3) {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) activitySettings.prefs.c_2;
                    editor.putInt("video_list", w3.b_3);
                    editor.apply();
                    AppTools.runDelayed(new OpenMainListener(activitySettings, 3), 10);
                }
                dialogInterface.dismiss();
                return;
            case 1:
                if (activitySettings.prefs.getPlayerMode() != w3.d_2) {
                    SharedPreferences.Editor editor2 = (SharedPreferences.Editor) activitySettings.prefs.c_2;
                    editor2.putInt("player_mode", w3.d_2);
                    editor2.apply();
                    int i3 = w3.d_2;
                    // Example: a stored mode of 0 and a w3.d_2 of 1 writes 1, sets the landscape
                    // label and shows the landscape snackbar. A value other than 0 or 1 is stored
                    // but leaves the label and snackbar untouched.
                    if (i3 == 0) {
                        activitySettings.playerModeLabel.setText(activitySettings.getResources().getString(R.string.player_portrait));
                        com.google.android.material.snackbar.Snackbar.make(activitySettings.rootView, "player mode changed to portrait", com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                    } else if (i3 == 1) {
                        activitySettings.playerModeLabel.setText(activitySettings.getResources().getString(R.string.player_landscape));
                        com.google.android.material.snackbar.Snackbar.make(activitySettings.rootView, "player mode changed to landscape", com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                    }
                }
                dialogInterface.dismiss();
                return;
            default:
                if (activitySettings.prefs.getCategoryListLayout() != w3.c) {
                    SharedPreferences.Editor editor3 = (SharedPreferences.Editor) activitySettings.prefs.c_2;
                    editor3.putInt("category_list", w3.c);
                    editor3.apply();
                    AppTools.runDelayed(new OpenMainListener(activitySettings, 2), 10);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
