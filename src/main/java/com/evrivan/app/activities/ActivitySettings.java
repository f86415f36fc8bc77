package com.evrivan.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrivan.app.R;
import com.evrivan.app.utils.AppTools;

/**
 * The settings screen: channel and category view types, player mode, dialog player, theme, privacy
 * policy, share, store page and about. It holds what SettingsClickListener, CheckedChangeListener,
 * SettingsDialogClickListener and SelectItemRunnable use.
 */
public class ActivitySettings extends AppCompatActivity {
    public static int DEFAULT_FLAG;
    public com.google.common.base.e prefs;
    public CompoundButton dialogPlayerSwitch;
    public CompoundButton themeSwitch;
    public TextView playerModeLabel;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_settings);
        prefs = new com.google.common.base.e(this);
        rootView = findViewById(R.id.root_view);
        AppTools.setupToolbar(this, findViewById(R.id.toolbar), getString(R.string.menu_settings), true);

        playerModeLabel = findViewById(R.id.txt_player_mode);
        playerModeLabel.setText(prefs.getPlayerMode() == 1 ? R.string.player_landscape : R.string.player_portrait);
        // The switches show the stored values before their listeners are set, so that showing
        // them stores nothing and reopens nothing.
        dialogPlayerSwitch = findViewById(R.id.switch_dialog_player);
        dialogPlayerSwitch.setChecked(((SharedPreferences) prefs.b_3).getBoolean("dialog_player_option", false));
        dialogPlayerSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        themeSwitch = findViewById(R.id.switch_theme);
        themeSwitch.setChecked(prefs.isDarkTheme());
        themeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        findViewById(R.id.btn_channel_view_type).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.btn_player_mode).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.btn_dialog_player).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(R.id.btn_theme).setOnClickListener(new SettingsClickListener(this, 3));
        findViewById(R.id.btn_privacy_policy).setOnClickListener(new SettingsClickListener(this, 4));
        findViewById(R.id.btn_share).setOnClickListener(new SettingsClickListener(this, 5));
        findViewById(R.id.btn_rate).setOnClickListener(new SettingsClickListener(this, 6));
        findViewById(R.id.btn_about).setOnClickListener(new SettingsClickListener(this, 7));
        findViewById(R.id.btn_category_view_type).setOnClickListener(new SettingsClickListener(this, 8));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
