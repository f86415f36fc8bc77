package com.evrivan.app.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells that the app has moved to redirectUrl. It holds what RedirectClickListener uses.
 */
public class ActivityRedirect extends AppCompatActivity {
    public String redirectUrl = "";
}
