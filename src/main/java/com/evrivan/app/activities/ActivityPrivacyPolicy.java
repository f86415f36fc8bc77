package com.evrivan.app.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy that the config stored (privacy_policy), opened from the settings.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {
}
