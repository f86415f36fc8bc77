/*
 * Saves a switch's new state to shared preferences, with the index fixed at construction choosing
 * the setting. Index 0 stores the dialog_player_option flag. Index 1 stores the theme flag, then
 * schedules OpenMainListener(settings, 0) after a 200 delay. Any other index ignores the change.
 */
package com.evrivan.app.activities;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.evrivan.app.utils.AppTools;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    /**
     * Cast to ActivitySettings on each change, so for indices 0 and 1 it must be that activity or
     * a ClassCastException is thrown.
     */
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback callback, int i) {
        this.index = i;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i2 = this.index;
        KeyEvent.Callback callback = this.target;
        switch (i2) {
            case 0:
                ActivitySettings activitySettings = (ActivitySettings) callback;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activitySettings.prefs.c_2;
                editor.putBoolean("dialog_player_option", z);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later read in this process already sees the new value.
                editor.apply();
                return;
            case 1:
                ActivitySettings activitySettings2 = (ActivitySettings) callback;
                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) activitySettings2.prefs.c_2;
                editor2.putBoolean("theme", z);
                editor2.apply();
                AppTools.runDelayed(new OpenMainListener(activitySettings2, 0), 200);
                return;
            default:
                return;
        }
    }
}
