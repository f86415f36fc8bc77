package com.evrivan.app.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrivan.app.R;
import com.evrivan.app.fragments.ContactClickListener;
import com.evrivan.app.utils.AppTools;

/**
 * The paywall (extras mode, title, message, button_text, url, contact_email), opened by the splash
 * in hard mode and by MainActivity in soft mode. Its button opens url, mail goes to contact_email,
 * and the device ID (the first 8 characters of the Android ID, as the About dialog shows it) is
 * copied for the buyer to send. Hard mode has no way on: back leaves the app. Soft mode closes
 * only through its close button, or after the url is opened.
 */
public class ActivityPaywall extends AppCompatActivity {
    public static int TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_paywall);
        boolean hard = "hard".equals(getIntent().getStringExtra("mode"));
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        String buttonText = getIntent().getStringExtra("button_text");
        String email = getIntent().getStringExtra("contact_email");

        ((TextView) findViewById(R.id.paywall_title)).setText(title == null || title.isEmpty() ? getString(R.string.paywall_default_title) : title);
        ((TextView) findViewById(R.id.paywall_message)).setText(message);
        Button action = findViewById(R.id.paywall_button);
        action.setText(buttonText == null || buttonText.isEmpty() ? getString(R.string.paywall_default_button) : buttonText);
        action.setOnClickListener(new PaywallClickListener(this, getIntent().getStringExtra("url"), !hard, 0));

        View contact = findViewById(R.id.paywall_contact);
        if (email == null || email.isEmpty()) {
            contact.setVisibility(View.GONE);
        } else {
            contact.setOnClickListener(new ActionClickListener(this, 0, email));
        }

        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        String deviceId = androidId != null && androidId.length() >= 8 ? androidId.substring(0, 8).toUpperCase() : "--------";
        ((TextView) findViewById(R.id.paywall_device_id)).setText(deviceId);
        Button copy = findViewById(R.id.paywall_copy);
        copy.setOnClickListener(new ContactClickListener(2, this, copy, deviceId));

        View close = findViewById(R.id.paywall_close);
        if (hard) {
            close.setVisibility(View.GONE);
            getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 0));
        } else {
            close.setOnClickListener(new PaywallCloseListener(this, 0));
            getOnBackPressedDispatcher().addCallback(this, new NoOpBackCallback(true));
        }
    }
}
