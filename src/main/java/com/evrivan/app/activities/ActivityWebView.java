package com.evrivan.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrivan.app.R;
import com.evrivan.app.utils.AppTools;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obrazo.sdk.youtube.player.DispatchingWebViewClient;

/**
 * A page in the app (extras title, url). It holds what WebViewChromeClient and
 * DispatchingWebViewClient kinds 3 and 6 use.
 */
public class ActivityWebView extends AppCompatActivity {
    public View loadingIndicator;
    public View contentView;
    public ViewGroup fullscreenContainer;
    public LinearProgressIndicator progressIndicator;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_webview);
        AppTools.setupToolbar(this, findViewById(R.id.toolbar), getIntent().getStringExtra("title"), true);
        loadingIndicator = findViewById(R.id.progress_bar);
        contentView = findViewById(R.id.content_view);
        fullscreenContainer = findViewById(R.id.fullscreenContainer);
        progressIndicator = findViewById(R.id.progress_indicator);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new DispatchingWebViewClient(3, this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setOnKeyListener(new KeyEventListener(0));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens a mailto:, sms: or tel: link with the given action. */
    public void handleSchemeIntent(String prefix, String action, String url) {
        if (url.startsWith(prefix)) {
            open(new Intent(action, Uri.parse(url)));
        }
    }

    /** Opens a link of the given prefix in its app (package pkg) when that is installed. */
    public void openInExternalApp(String url, String prefix, String pkg) {
        if (!url.startsWith(prefix)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (pkg != null) {
            try {
                getPackageManager().getPackageInfo(pkg, 0);
                intent.setPackage(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: whatever else handles the link opens it
            }
        }
        open(intent);
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Whoops! cannot handle this url.", Toast.LENGTH_SHORT).show();
        }
    }
}
