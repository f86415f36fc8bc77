package com.evrivan.app.activities;

import android.app.Application;

import com.solodroidx.ads.appopen.AppOpenAd;

/**
 * The application: holds the app-open ad that the splash shows before the main screen.
 */
public class MyApplication extends Application {
    public AppOpenAd appOpenAd;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenAd = new AppOpenAd();
    }
}
