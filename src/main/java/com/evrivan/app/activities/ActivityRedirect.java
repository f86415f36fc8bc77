package com.evrivan.app.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrivan.app.R;
import com.evrivan.app.utils.AppTools;

/**
 * Tells that the app has moved (the config's app status "0") to redirectUrl (extra redirect_url):
 * one button opens it, the other closes the screen; the app goes no further.
 */
public class ActivityRedirect extends AppCompatActivity {
    public String redirectUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_redirect);
        String url = getIntent().getStringExtra("redirect_url");
        redirectUrl = url == null ? "" : url;
        ((TextView) findViewById(R.id.redirect_url)).setText(redirectUrl);
        findViewById(R.id.redirect_open).setOnClickListener(new RedirectClickListener(this, 1));
        findViewById(R.id.redirect_close).setOnClickListener(new RedirectClickListener(this, 0));
    }
}
