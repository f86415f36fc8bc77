/*
 * Stand-in for the ads SDK com.solodroidx.ads (not served by any registry): the members the app
 * calls, plain. The builder keeps the settings; build() starts no ad network.
 */
package com.solodroidx.ads.initialization;

import android.app.Activity;

public class InitializeAd {
    public String adStatus = "0";
    public String adNetwork = "none";
    public String backupAdNetwork = "none";

    public InitializeAd(Activity activity) {
    }

    public InitializeAd setAdStatus(String adStatus) {
        this.adStatus = adStatus;
        return this;
    }

    public InitializeAd setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
        return this;
    }

    public InitializeAd setBackupAdNetwork(String backupAdNetwork) {
        this.backupAdNetwork = backupAdNetwork;
        return this;
    }

    public InitializeAd setAppLovinSdkKey(String key) {
        return this;
    }

    public InitializeAd setStartappAppId(String id) {
        return this;
    }

    public InitializeAd setUnityGameId(String id) {
        return this;
    }

    public InitializeAd setIronSourceAppKey(String key) {
        return this;
    }

    public InitializeAd setApplicationId(String id) {
        return this;
    }

    public InitializeAd setDebug(boolean debug) {
        return this;
    }

    public void build() {
    }
}
