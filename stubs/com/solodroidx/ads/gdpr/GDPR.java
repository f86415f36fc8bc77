/*
 * Stand-in for the ads SDK com.solodroidx.ads (not served by any registry): the members the app
 * calls, plain. There is no consent form to show; the consent status is left as it is.
 */
package com.solodroidx.ads.gdpr;

import android.app.Activity;

public class GDPR {
    public GDPR(Activity activity) {
    }

    public void updateGDPRConsentStatus(String adNetwork, boolean debug, boolean childDirected) {
    }
}
