/*
 * Close handler for the paywall: the mode 0 branch and every other mode both just finish the
 * ActivityPaywall, so the mode value does not change what a click does.
 */
package com.evrivan.app.activities;

import android.view.View;

public final class PaywallCloseListener implements View.OnClickListener {
    public final int mode;
    public final ActivityPaywall paywall;

    public PaywallCloseListener(ActivityPaywall paywall, int mode) {
        this.mode = mode;
        this.paywall = paywall;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int unused = ActivityPaywall.TAG;
                this.paywall.finish();
                return;
            default:
                int unused2 = ActivityPaywall.TAG;
                this.paywall.finish();
                return;
        }
    }
}
