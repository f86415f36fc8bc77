/*
 * Click handler for paywall buttons that opens the given URL in whatever app handles a VIEW intent
 * and then may close the paywall, depending on the mode and the finishActivity flag. Modes 0 and 1
 * run the same steps and finish the activity when finishActivity is true.
 */
package com.evrivan.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class PaywallClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityPaywall paywall;
    public final String url;
    public final boolean finishActivity;

    public PaywallClickListener(ActivityPaywall paywall, String url, boolean finishActivity, int mode) {
        this.mode = mode;
        this.paywall = paywall;
        this.url = url;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int unused = ActivityPaywall.TAG;
                // A null or empty URL skips the launch, but the finish check below still runs.
                if (this.url != null && !this.url.isEmpty()) {
                    // Any exception from the launch, such as no app being able to handle the URI,
                    // is swallowed, and the click goes on to the finish check.
                    try {
                        this.paywall.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                    } catch (Exception ignored) {
                    }
                }
                if (this.finishActivity) {
                    this.paywall.finish();
                    return;
                }
                return;
            case 1:
                int unused2 = ActivityPaywall.TAG;
                if (this.url != null && !this.url.isEmpty()) {
                    try {
                        this.paywall.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                    } catch (Exception ignored) {
                    }
                }
                if (this.finishActivity) {
                    this.paywall.finish();
                    return;
                }
                return;
            default:
                int unused3 = ActivityPaywall.TAG;
                // The link opens with the same null, empty and exception handling as in the other
                // modes.
                if (this.url != null && !this.url.isEmpty()) {
                    try {
                        this.paywall.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                    } catch (Exception ignored) {
                    }
                }
                if (!this.finishActivity) {
                    this.paywall.finish();
                    return;
                }
                return;
        }
    }
}
