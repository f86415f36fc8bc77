/*
 * Handles clicks on the settings screen, with the index fixed at construction choosing the action.
 * Index 0, 1 and any index outside 0 to 7 open a choice dialog for channel layout, player mode or
 * category layout. Index 2 and 3 flip the dialog-player and theme switches. Index 4 to 7 open the
 * privacy policy, a share sheet, the store page and an about dialog. Each choice dialog is shown
 * and filled through MenuAdapter, a SelectItemRunnable marks the stored choice, and
 * ViewVisibilityListener reveals the list later. OK and cancel go to SettingsDialogClickListener
 * and DialogDismissListener; all these helpers get the same index, and the category dialog passes
 * 2.
 */
package com.evrivan.app.activities;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import com.evrivan.app.adapters.MenuAdapter;
import com.evrivan.app.utils.AppTools;

import java.util.ArrayList;
import java.util.Arrays;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Any value not matched by a case, negative ones included, falls to the default branch and
     * opens the category layout dialog.
     */
    public final int index;
    public final ActivitySettings settings;

    public SettingsClickListener(ActivitySettings activitySettings, int i) {
        this.index = i;
        this.settings = activitySettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.index;
        ActivitySettings activitySettings = this.settings;
        switch (i2) {
            case 0: {
                int flag = ActivitySettings.DEFAULT_FLAG;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activitySettings, 0);
                builder.setView(R.layout.dialog_view_type);
                // Not cancelable, so back or an outside tap cannot close the dialog; only OK or
                // cancel do.
                builder.setCancelable(false);
                // The title and list are looked up on the dialog returned by show(), once its
                // layout is in place.
                AlertDialog dialog = builder.setPositiveButton(R.string.dialog_ok, new SettingsDialogClickListener(activitySettings, 0)).setNegativeButton(R.string.dialog_cancel, new DialogDismissListener(0)).show();
                ((TextView) dialog.findViewById(R.id.dialog_title))
                        .setText(activitySettings.getString(R.string.title_settings_channel_view_type));
                // Row order matters because SelectItemRunnable clicks the row at the stored
                // channel layout position: 0 is the list entry, 1 grid2 and 2 grid3.
                String[] options = {activitySettings.getString(R.string.channel_view_type_list),
                        activitySettings.getString(R.string.channel_view_type_grid2),
                        activitySettings.getString(R.string.channel_view_type_grid3)};
                RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_type);
                recyclerView.setLayoutManager(new LinearLayoutManager(activitySettings));
                // The adapter starts with an empty list. The options then replace its items, and
                // notifyDataSetChanged refreshes it before it is attached.
                MenuAdapter adapter = new MenuAdapter(activitySettings, new ArrayList<>());
                adapter.items = Arrays.asList(options);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                // Selects the stored option once the list has been laid out
                recyclerView.postDelayed(new SelectItemRunnable(activitySettings, recyclerView, 0), 0L);
                // Sets the list visible after a 250 delay through AppTools.runDelayed, later than
                // the zero-delay preselect post queued just before it.
                AppTools.runDelayed(new ViewVisibilityListener(recyclerView, 0), 250);
                return;
            }
            case 1: {
                int flag = ActivitySettings.DEFAULT_FLAG;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activitySettings, 0);
                builder.setView(R.layout.dialog_view_type);
                builder.setCancelable(false);
                AlertDialog dialog = builder.setPositiveButton(R.string.dialog_ok, new SettingsDialogClickListener(activitySettings, 1)).setNegativeButton(R.string.dialog_cancel, new DialogDismissListener(1)).show();
                ((TextView) dialog.findViewById(R.id.dialog_title))
                        .setText(activitySettings.getString(R.string.title_setting_player));
                // Only two rows: position 0 is portrait and 1 is landscape, the same values
                // SettingsDialogClickListener maps to labels.
                String[] options = {activitySettings.getString(R.string.player_portrait),
                        activitySettings.getString(R.string.player_landscape)};
                RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_type);
                recyclerView.setLayoutManager(new LinearLayoutManager(activitySettings));
                MenuAdapter adapter = new MenuAdapter(activitySettings, new ArrayList<>());
                adapter.items = Arrays.asList(options);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                recyclerView.postDelayed(new SelectItemRunnable(activitySettings, recyclerView, 1), 0L);
                AppTools.runDelayed(new ViewVisibilityListener(recyclerView, 1), 250);
                return;
            }
            case 2: {
                // Flips the switch from its current state. If it is checked, false is stored and
                // the switch is unchecked; otherwise true is stored and it is checked. The
                // preference is written before the switch changes.
                boolean checked = activitySettings.dialogPlayerSwitch.isChecked();
                com.google.common.base.e prefs = activitySettings.prefs;
                if (checked) {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.c_2;
                    editor.putBoolean("dialog_player_option", false);
                    editor.apply();
                    activitySettings.dialogPlayerSwitch.setChecked(false);
                } else {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.c_2;
                    editor.putBoolean("dialog_player_option", true);
                    editor.apply();
                    activitySettings.dialogPlayerSwitch.setChecked(true);
                }
                return;
            }
            case 3: {
                // Same flip for the theme switch, followed by OpenMainListener(settings, 1) after
                // a 200 delay whichever way it went.
                boolean checked = activitySettings.themeSwitch.isChecked();
                com.google.common.base.e prefs = activitySettings.prefs;
                if (checked) {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.c_2;
                    editor.putBoolean("theme", false);
                    editor.apply();
                    activitySettings.themeSwitch.setChecked(false);
                } else {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.c_2;
                    editor.putBoolean("theme", true);
                    editor.apply();
                    activitySettings.themeSwitch.setChecked(true);
                }
                AppTools.runDelayed(new OpenMainListener(activitySettings, 1), 200);
                return;
            }
            case 4: {
                int flag = ActivitySettings.DEFAULT_FLAG;
                activitySettings.startActivity(new Intent(activitySettings.getApplicationContext(), ActivityPrivacyPolicy.class));
                return;
            }
            case 5: {
                int flag = ActivitySettings.DEFAULT_FLAG;
                // Html.fromHtml turns the share_content resource into plain text, dropping its
                // markup, before the store address is appended after a blank line.
                String shareContent = Html.fromHtml(activitySettings.getString(R.string.share_content)).toString();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT",
                        shareContent + "\n\nhttps://play.google.com/store/apps/details?id=com.evrivan.app");
                // Sent with ACTION_SEND and no chooser wrapper, so the system picks the receiving
                // app or asks the user.
                intent.setType("text/plain");
                activitySettings.startActivity(intent);
                return;
            }
            case 6: {
                int flag = ActivitySettings.DEFAULT_FLAG;
                activitySettings.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id=com.evrivan.app")));
                return;
            }
            case 7: {
                int flag = ActivitySettings.DEFAULT_FLAG;
                // Inflated with no parent; the builder's setView below places the about layout in
                // the dialog.
                View aboutView = LayoutInflater.from(activitySettings).inflate(R.layout.custom_dialog_about, null);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activitySettings, 0);
                ((TextView) aboutView.findViewById(R.id.txt_app_version))
                        .setText(activitySettings.getString(R.string.sub_about_app_version) + " 9.3");
                TextView deviceCodeView = aboutView.findViewById(R.id.txt_device_code);
                String androidId = Settings.Secure.getString(activitySettings.getContentResolver(), "android_id");
                // Device code is the first 8 characters of the Android ID
                String deviceCode;
                // Needs at least 8 characters: an ID of a1b2c3d4e5 gives A1B2C3D4, while null or a
                // 7-character ID shows eight dashes.
                if (androidId != null && androidId.length() >= 8) {
                    deviceCode = androidId.substring(0, 8).toUpperCase();
                } else {
                    deviceCode = "--------";
                }
                deviceCodeView.setText(deviceCode);
                // The click listener receives the same code that is displayed, including the
                // dashes when no ID was usable.
                deviceCodeView.setOnClickListener(new ActionClickListener(activitySettings, 1, deviceCode));
                builder.setView(aboutView);
                builder.setCancelable(false);
                // OK only dismisses; with setCancelable(false) this button is the only way to
                // close the about dialog.
                builder.setPositiveButton(R.string.option_ok, new DialogDismissListener(3));
                // getButton is called on the shown dialog; the null check skips styling if no
                // positive button view exists.
                Button positiveButton = builder.show().getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    // The button text gets the light primary color, and FocusColorListener is
                    // given the same color value.
                    int color = ContextCompat.getColor(activitySettings, R.color.color_light_primary);
                    positiveButton.setTextColor(color);
                    positiveButton.setOnFocusChangeListener(new FocusColorListener(color, 0));
                    positiveButton.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.j(10, positiveButton));
                }
                return;
            }
            default: {
                int flag = ActivitySettings.DEFAULT_FLAG;
                // Category layout dialog, built the same way as case 0 but with every helper
                // receiving index 2.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activitySettings, 0);
                builder.setView(R.layout.dialog_view_type);
                builder.setCancelable(false);
                AlertDialog dialog = builder.setPositiveButton(R.string.dialog_ok, new SettingsDialogClickListener(activitySettings, 2)).setNegativeButton(R.string.dialog_cancel, new DialogDismissListener(2)).show();
                ((TextView) dialog.findViewById(R.id.dialog_title))
                        .setText(activitySettings.getString(R.string.title_settings_category_view_type));
                // Positions 0, 1 and 2 match the stored category layout value that
                // SelectItemRunnable clicks.
                String[] options = {activitySettings.getString(R.string.category_view_type_list),
                        activitySettings.getString(R.string.category_view_type_grid2),
                        activitySettings.getString(R.string.category_view_type_grid3)};
                RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_type);
                recyclerView.setLayoutManager(new LinearLayoutManager(activitySettings));
                MenuAdapter adapter = new MenuAdapter(activitySettings, new ArrayList<>());
                adapter.items = Arrays.asList(options);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                recyclerView.postDelayed(new SelectItemRunnable(activitySettings, recyclerView, 2), 0L);
                AppTools.runDelayed(new ViewVisibilityListener(recyclerView, 2), 250);
                return;
            }
        }
    }
}
