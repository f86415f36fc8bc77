/*
 * Stand-in for the ads SDK com.solodroidx.ads (not served by any registry): the members the app
 * calls, plain. It shows no ad; each listener is completed at once, as when no ad is there to show.
 */
package com.solodroidx.ads.appopen;

import android.app.Activity;

import com.solodroidx.ads.listener.OnShowAdCompleteListener;

public class AppOpenAd {
    /** Set by the SDK when an app-open ad has loaded; this stand-in loads none. */
    public static boolean isAppOpenAdLoaded = false;

    public void show(OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }

    public void destroyOpenAd() {
        isAppOpenAdLoaded = false;
    }
}
