package com.evrivan.app.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The paywall (extras mode, title, message, button_text, url, contact_email), opened by the splash
 * in hard mode and by MainActivity in soft mode. It holds what the Paywall* listeners use.
 */
public class ActivityPaywall extends AppCompatActivity {
    public static int TAG;
}
