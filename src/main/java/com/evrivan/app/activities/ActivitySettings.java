package com.evrivan.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
        prefs = new com.google.common.base.e(this);
    }
}
