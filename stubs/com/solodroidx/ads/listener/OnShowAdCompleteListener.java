/*
 * Stand-in for the ads SDK com.solodroidx.ads (not served by any registry): the members the app
 * calls, plain. It shows no ad; each listener is completed at once, as when no ad is there to show.
 */
package com.solodroidx.ads.listener;

public interface OnShowAdCompleteListener {
    void onShowAdComplete();
}
