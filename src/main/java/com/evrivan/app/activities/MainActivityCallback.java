/*
 * A single callback class serves MainActivity for many listener interfaces. Only onComplete reads
 * the action code. Code 0 shows the app open ad, code 5 updates consent and starts the ad SDKs,
 * and any other code reloads favourites while that tab is selected. The channel tap and action
 * handlers build a playable list, as the category screen does, and derive the source from
 * selectedCategoryId: -1 recent, -2 favourite, anything else a category. The remaining methods
 * handle window insets and the in-app update check and its result.
 */
package com.evrivan.app.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.evrivan.app.R;
import com.evrivan.app.adapters.ChannelActionListener;
import com.evrivan.app.adapters.ChannelItemClickListener;
import com.evrivan.app.listener.CompleteListener;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;
import com.solodroidx.ads.appopen.AppOpenAd;
import com.solodroidx.ads.gdpr.GDPR;
import com.solodroidx.ads.initialization.InitializeAd;

import java.util.ArrayList;

public final class MainActivityCallback implements CompleteListener, OnApplyWindowInsetsListener, ChannelItemClickListener, ChannelActionListener, ActivityResultCallback, OnSuccessListener {
    public final MainActivity activity;
    public final int action;

    public MainActivityCallback(MainActivity activity, int i) {
        this.activity = activity;
        this.action = i;
    }

    @Override
    public void onComplete() {
        switch(action) {
            case 0:
                // The static flag gates showing, so no show is attempted before an ad has loaded.
                // MainActivityClickListener clears the flag on exit.
                if (AppOpenAd.isAppOpenAdLoaded) {
                    com.google.android.gms.internal.consent_sdk.c manager = activity.adManager;
                    ((AppOpenAd) manager.c_2).show(new com.google.gson.internal.c(15));
                    Log.d("AppOpenAd", "lifecycleObserver Show App Open Ad");
                }
                break;
            case 5: {
                com.google.android.gms.internal.consent_sdk.c manager = activity.adManager;
                ((GDPR) manager.i_2).updateGDPRConsentStatus(((AdsConfigHandler) manager.h).getAdType(), false, false);
                // This is the same device gate as on the category screen: no leanback feature, and
                // either not a TV or box ads enabled.
                if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) &&
                    (!AppTools.isTelevision(activity) || activity.deviceInfo.isBoxAdsEnabled())) {
                    com.google.android.gms.internal.consent_sdk.c adManager = activity.adManager;
                    AdsConfigHandler adsPref = (AdsConfigHandler) adManager.h;
                    boolean adEnabled = adsPref.isAdsEnabled();
                    SharedPreferences preferences = (SharedPreferences) adsPref.getSource();
                    // The SDK builder runs only when ads are enabled. The e, f and g calls below
                    // run whenever the device gate passes.
                    if (adEnabled) {
                        ((InitializeAd) adManager.b).setAdStatus("1").setAdNetwork(adsPref.getAdType())
                                .setBackupAdNetwork(adsPref.getBackupAds())
                                .setAppLovinSdkKey(((Activity) adManager.a_3).getResources()
                                .getString(R.string.applovin_sdk_key))
                                .setStartappAppId(preferences.getString("startapp_app_id", "0"))
                                .setUnityGameId(preferences.getString("unity_game_id", "0"))
                                .setIronSourceAppKey(preferences.getString("ironsource_app_key", "0"))
                                .setApplicationId("com.evrivan.app").setDebug(false).build();
                    }
                    activity.adManager.e(false, new com.google.gson.internal.c(15));
                    activity.adManager.f();
                    activity.adManager.g(activity.deviceInfo.getInterstitialAdInterval());
                }
                break;
            }
            default:
                // -2 marks the favourites tab. Reloading it there lets changes made elsewhere show
                // up in the list.
                if (activity.selectedCategoryId == -2) {
                    activity.loadFavoriteChannels();
                }
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Type mask 1 is WindowInsetsCompat.Type.statusBars(), so the bar sits below the status
        // bar plus 8dp.
        int topInset = insets.getInsets(1).top;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.topActionBar.getLayoutParams();
        // Example: density 2.75 gives 22 px, and a 66 px top inset makes the margin 88 px.
        params.topMargin = topInset + (int) (activity.getResources().getDisplayMetrics().density * 8.0F);
        activity.topActionBar.setLayoutParams(params);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public void onChannelClick(View view, Channel obj) {
        ArrayList<Channel> playableList = new ArrayList<>();
        int index = -1;
        for (Channel ch : (ArrayList<Channel>) activity.channelAdapter.items) {
            // Unlike the category screen, entries with a null channel_id stay in the list. Only
            // non-null ids can match the tapped channel, so the index stays -1 when the tapped
            // channel has no id.
            if (ch == null || ch.channel_name == null || ch.channel_name.isEmpty()) continue;
            String type = ch.channel_type;
            if ("YOUTUBE".equals(type) || "EMBED".equals(type)) {
                continue;
            }
            if (ch.channel_id != null && ch.channel_id.equals(obj.channel_id))
                index = playableList.size();
            playableList.add(ch);
        }
        Bundle extras = new Bundle();
        extras.putInt("channel_total", activity.lastListSize);
        extras.putInt("channel_page", activity.pageNumber);
        // A category id is added only for real categories. The recent (-1) and favourite (-2)
        // sources carry none.
        if (activity.selectedCategoryId == -1) {
            extras.putString("channel_source", "recent");
        } else if (activity.selectedCategoryId == -2) {
            extras.putString("channel_source", "favorite");
        } else {
            extras.putString("channel_source", "category");
            extras.putInt("channel_category_id", activity.selectedCategoryId);
        }
        // The sheet is anchored on root_view when the layout has one, and otherwise on the tapped
        // view.
        View root = activity.findViewById(R.id.root_view);
        AppTools appTools = new AppTools(activity);
        // Action 6 reaches onComplete's default branch, which reloads favourites only while the
        // favourites tab (-2) is selected.
        appTools.showChannelSheet(
            activity, root != null ? root : view, obj,
            false, false, new MainActivityCallback(activity, 6),
            playableList.isEmpty() ? null : playableList, index, extras);
    }

    @Override
    public void onActivityResult(Object activityResult) {
        ActivityResult result = (ActivityResult) activityResult;
        // Each outcome of the update flow gets its own snackbar. Any code other than OK or
        // CANCELED is logged as a failure.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.showSnackbar(activity.getString(R.string.msg_success_update));
        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
            activity.showSnackbar(activity.getString(R.string.msg_cancel_update));
            Log.d("MainActivity", "Update flow cancelled by user.");
        } else {
            activity.showSnackbar(activity.getString(R.string.msg_failed_update));
            Log.e("MainActivity", "Update flow failed with result code: " + result.getResultCode());
        }
    }

    @Override
    public void onChannelAction(View view, Channel obj) {
        ArrayList<Channel> playableList = new ArrayList<>();
        int index = -1;
        for (Channel ch : (ArrayList<Channel>) activity.channelAdapter.items) {
            if (ch == null || ch.channel_name == null || ch.channel_name.isEmpty()) continue;
            String type = ch.channel_type;
            if ("YOUTUBE".equals(type) || "EMBED".equals(type)) {
                continue;
            }
            if (ch.channel_id != null && ch.channel_id.equals(obj.channel_id))
                index = playableList.size();
            playableList.add(ch);
        }
        Bundle extras = new Bundle();
        extras.putInt("channel_total", activity.lastListSize);
        extras.putInt("channel_page", activity.pageNumber);
        if (activity.selectedCategoryId == -1) {
            extras.putString("channel_source", "recent");
        } else if (activity.selectedCategoryId == -2) {
            extras.putString("channel_source", "favorite");
        } else {
            extras.putString("channel_source", "category");
            extras.putInt("channel_category_id", activity.selectedCategoryId);
        }
        // The same list and extras are built as in onChannelClick, but the channel plays directly
        // and no sheet is shown.
        AppTools.playChannel(activity, view, obj,
            playableList.isEmpty() ? null : playableList,
            index, extras);
    }

    @Override
    public void onSuccess(Object appUpdateInfo) {
        com.google.android.play.core.appupdate.AppUpdateInfo info = (com.google.android.play.core.appupdate.AppUpdateInfo) appUpdateInfo;
        // 2: update available, 3: developer-triggered update in progress
        if (info.updateAvailability() == 2) {
            // The flow starts only when the update type is allowed for these options. Otherwise
            // nothing starts.
            if (info.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(1))) {
                activity.startUpdateFlow(info);
                return;
            }
        }
        // Resuming an update that is already in progress skips the allowed-type check above.
        if (info.updateAvailability() == 3) {
            activity.startUpdateFlow(info);
        }
    }
}
