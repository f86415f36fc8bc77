/*
 * Handles the redirect screen's two buttons according to kind. Kind 0 closes the screen. Any other
 * kind opens redirectUrl with ACTION_VIEW and closes the screen, or shows an error snackbar when
 * the URL is empty. Every path that finishes the activity also sets AppOpenAd.isAppOpenAdLoaded to
 * false.
 */
package com.evrivan.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.evrivan.app.R;
import com.solodroidx.ads.appopen.AppOpenAd;

/**
 * Click listener for the redirect screen's buttons.
 */
public final class RedirectClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityRedirect redirectActivity;

    public RedirectClickListener(ActivityRedirect redirectActivity, int kind) {
        this.kind = kind;
        this.redirectActivity = redirectActivity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {

            case 0: { // just dismiss the redirect screen
                redirectActivity.finish();
                AppOpenAd.isAppOpenAdLoaded = false;
                break;
            }

            default: { // launch the target URL in a browser
                // redirectUrl must be non-null for this check; when it is empty the activity stays
                // open and the ad flag is left unchanged.
                if (redirectActivity.redirectUrl.equals("")) {
                    Snackbar.make(redirectActivity.findViewById(android.R.id.content),
                            redirectActivity.getString(R.string.redirect_error), Snackbar.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectActivity.redirectUrl));
                    redirectActivity.startActivity(intent);
                    redirectActivity.finish();
                    AppOpenAd.isAppOpenAdLoaded = false;
                }
                break;
            }
        }
    }
}
