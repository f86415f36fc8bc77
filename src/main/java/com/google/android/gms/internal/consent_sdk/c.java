package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.activities.AdsConfigHandler;
import com.solodroidx.ads.appopen.AppOpenAd;
import com.solodroidx.ads.gdpr.GDPR;
import com.solodroidx.ads.initialization.InitializeAd;
import com.solodroidx.ads.listener.OnShowAdCompleteListener;
import com.solodroidx.ads.nativead.NativeAdViewHolder;

/**
 * Not the consent SDK: the app's ads manager over the ads SDK (com.solodroidx.ads), kept under the
 * name its callers use. a_3 the activity, b the SDK initializer, c_2 the app-open ad, h the ads
 * preferences (AdsConfigHandler), i_2 the consent (GDPR) helper. The SDK's stand-in has no banner,
 * interstitial or native ad to load or show, so those steps have nothing to do.
 */
public final class c {
    public final Object a_3;
    public final Object b;
    public final Object c_2;
    public final Object h;
    public final Object i_2;

    public c(Context context) {
        Activity activity = (Activity) context;
        this.a_3 = activity;
        this.b = new InitializeAd(activity);
        this.c_2 = new AppOpenAd();
        this.h = new AdsConfigHandler(activity);
        this.i_2 = new GDPR(activity);
    }

    /** The holder of a native ad slot in a list. */
    public RecyclerView.ViewHolder c(Context context, ViewGroup parent) {
        return new NativeAdViewHolder(LayoutInflater.from(context)
                .inflate(com.solodroidx.ads.R.layout.view_native_ad_medium, parent, false));
    }

    /** Releases the banner and native ads of the screen. */
    public void d() {
    }

    /**
     * Asks for consent under the main ad network, then, with showAppOpenAd and ads on, shows the
     * app-open ad; the listener hears when that is done.
     */
    public void e(boolean showAppOpenAd, OnShowAdCompleteListener listener) {
        AdsConfigHandler adsPref = (AdsConfigHandler) h;
        ((GDPR) i_2).updateGDPRConsentStatus(adsPref.getAdType(), false, false);
        if (showAppOpenAd && adsPref.isAdsEnabled()) {
            ((AppOpenAd) c_2).show(listener);
        } else {
            listener.onShowAdComplete();
        }
    }

    /** Loads the banner ad. */
    public void f() {
    }

    /** Loads the interstitial ad shown every interval-th time. */
    public void g(int interval) {
    }

    /** Loads the native ad of the given style. */
    public void h(String style) {
    }

    /** Resumes the banner ad. */
    public void j() {
    }

    /** Shows the interstitial ad when one has loaded. */
    public void k() {
    }
}
