package com.evrivan.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.evrivan.app.R;
import com.evrivan.app.utils.AppTools;

/**
 * The privacy policy that the config stored (privacy_policy), opened from the settings.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_privacy_policy);
        AppTools.setupToolbar(this, findViewById(R.id.toolbar), getString(R.string.title_settings_privacy_policy), true);
        SharedPreferences prefs = (SharedPreferences) new com.google.common.base.e(this).b_3;
        AppTools.setupWebView(this, findViewById(R.id.privacy_policy), prefs.getString("privacy_policy", ""));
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
