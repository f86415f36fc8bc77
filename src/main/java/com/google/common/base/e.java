package com.google.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import androidx.lifecycle.Lifecycle;

import android.content.Intent;

import com.evrivan.app.activities.ActivityRedirect;
import com.evrivan.app.activities.ActivitySplash;
import com.evrivan.app.activities.AdsConfigHandler;
import com.evrivan.app.callbacks.CallbackConfig;
import com.evrivan.app.callbacks.CallbackPaywallConfig;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.databases.dao.AppDatabase_Impl;
import com.evrivan.app.databases.dao.ChannelActionFunction;
import com.evrivan.app.databases.dao.ChannelDao;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.databases.dao.ChannelEntityInsertAdapter;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not Guava: app classes merged under one name, the role fixed by the constructor and kept in a.
 * Settings (new e(Context)): b_3 the app's SharedPreferences, c_2 their editor.
 * Navigation (new e(kind)): b_3 the MainActivity, c_2 the menu item checked last.
 * Favourites DAO (new e(AppDatabase_Impl)): b_3 the database, c_2 its ChannelEntityInsertAdapter.
 * Config callback (new e(ActivitySplash, 1, apiUrl)): b_3 the splash, c_2 the API base URL.
 * Paywall config callback (new e(ActivitySplash, 5, apiUrl)): the same.
 */
public final class e implements ChannelDao, Callback {
    public final int a;
    public Object b_3;
    public Object c_2;

    public e(Context context) {
        this.a = 2;
        SharedPreferences preferences = context.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE);
        this.b_3 = preferences;
        this.c_2 = preferences.edit();
    }

    public e(int kind) {
        this.a = kind;
    }

    public e(ActivitySplash activity, int kind, String apiUrl) {
        this.a = kind;
        this.b_3 = activity;
        this.c_2 = apiUrl;
    }

    public e(AppDatabase_Impl database) {
        this.a = 3;
        this.b_3 = database;
        this.c_2 = new ChannelEntityInsertAdapter();
    }

    /** The API base URL (api_url) that every API call is made under. */
    public String getApiUrl() {
        return ((SharedPreferences) b_3).getString("api_url", "http://10.0.2.2/the_stream");
    }

    /** The dark theme is on. */
    public boolean isDarkTheme() {
        return ((SharedPreferences) b_3).getBoolean("theme", false);
    }

    /** Channel list layout: 0 list (home sections on a phone), 1 grid, 2 grid with one column more. */
    public int getChannelListLayout() {
        return ((SharedPreferences) b_3).getInt("video_list", 0);
    }

    /** Category list layout: 0 list, 1 grid, 2 grid with one column more. */
    public Integer getCategoryListLayout() {
        return ((SharedPreferences) b_3).getInt("category_list", 0);
    }

    /** Player mode: 1 plays in landscape full screen. */
    public Integer getPlayerMode() {
        return ((SharedPreferences) b_3).getInt("player_mode", 0);
    }

    public void setConnected(boolean connected) {
        ((SharedPreferences.Editor) c_2).putBoolean("connected", connected).apply();
    }

    /** All favourites, newest first. */
    @Override
    public List<ChannelEntity> getFavorites() {
        return (List<ChannelEntity>) DBUtil.performBlocking((RoomDatabase) b_3, true, false, new androidx.room.e(3));
    }

    /** Saves a favourite, replacing one with the same channel_id. */
    @Override
    public void saveFavorite(ChannelEntity entity) {
        DBUtil.performBlocking((RoomDatabase) b_3, false, true, new ChannelActionFunction(this, 0, entity));
    }

    /** The favourite with this channel_id, or null. */
    @Override
    public ChannelEntity getFavorite(String channelId) {
        for (ChannelEntity entity : getFavorites()) {
            if (entity.channel_id.equals(channelId)) return entity;
        }
        return null;
    }

    @Override
    public void deleteFavorite(String channelId) {
        DBUtil.performBlocking((RoomDatabase) b_3, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM channel WHERE channel_id = ?");
            try {
                statement.bindText(1, channelId);
                return statement.step();
            } finally {
                statement.close();
            }
        });
    }

    /**
     * The app's config (kind 1): kept on the splash, and stored where its readers read it (the
     * settings and the version check in the app settings, the ads config in the ads settings). An
     * app that has moved (status "0") opens ActivityRedirect and goes no further; otherwise the
     * paywall config is asked for (kind 5), which stores the paywall settings that the splash and
     * MainActivity read, and the splash goes on from its resume step.
     */
    @Override
    public void onResponse(Call call, Response response) {
        ActivitySplash activity = (ActivitySplash) b_3;
        if (a == 5) {
            onPaywallConfig(activity, (Response<CallbackPaywallConfig>) response);
            return;
        }
        CallbackConfig config = (CallbackConfig) response.body();
        if (config == null || !"ok".equals(config.status) || config.app == null) {
            activity.showConnectionErrorDialog(response.code());
            return;
        }
        activity.app = config.app;
        activity.settings = config.settings;
        activity.license = config.license;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.appPrefs.c_2;
        if (config.settings != null) {
            editor.putString("providers", config.settings.providers);
            editor.putString("privacy_policy", config.settings.privacy_policy);
            editor.putString("more_apps_url", config.settings.more_apps_url);
            editor.putString("youtube_api_key", config.settings.youtube_api_key);
            // the "firebase" provider's push messages come to the config's topic
            if ("firebase".equals(config.settings.providers) && config.settings.fcm_notification_topic != null
                    && !config.settings.fcm_notification_topic.isEmpty()) {
                FirebaseMessaging.getInstance().subscribeToTopic(config.settings.fcm_notification_topic);
            }
        }
        editor.putBoolean("version_check_passed", config.app.allowed_versions != null && config.app.allowed_versions.contains("9.3"));
        editor.apply();
        if (config.ads != null) {
            com.evrivan.app.models.Ads ads = config.ads;
            activity.adPolicy.saveAdsConfig(ads.ads_status, ads.ad_type, ads.backup_ads, ads.admob_publisher_id,
                    ads.admob_app_id, ads.admob_banner_unit_id, ads.admob_interstitial_unit_id, ads.admob_native_unit_id,
                    ads.admob_app_open_ad_unit_id, ads.ad_manager_banner_unit_id, ads.ad_manager_interstitial_unit_id,
                    ads.ad_manager_native_unit_id, ads.ad_manager_app_open_ad_unit_id, ads.fan_banner_unit_id,
                    ads.fan_interstitial_unit_id, ads.fan_native_unit_id, ads.startapp_app_id, ads.unity_game_id,
                    ads.unity_banner_placement_id, ads.unity_interstitial_placement_id, ads.applovin_banner_ad_unit_id,
                    ads.applovin_interstitial_ad_unit_id, ads.applovin_native_ad_manual_unit_id,
                    ads.applovin_app_open_ad_unit_id, ads.applovin_banner_zone_id, ads.applovin_banner_mrec_zone_id,
                    ads.applovin_interstitial_zone_id, ads.ironsource_app_key, ads.ironsource_banner_id,
                    ads.ironsource_interstitial_id, ads.wortise_app_id, ads.wortise_banner_id, ads.wortise_interstitial_id,
                    ads.wortise_native_id, ads.wortise_app_open_id, ads.interstitial_ad_interval, ads.native_ad_interval,
                    ads.native_ad_index, ads.date_time);
        }
        if ("0".equals(config.app.status)) {
            Intent intent = new Intent(activity, ActivityRedirect.class);
            intent.putExtra("redirect_url", config.app.redirect_url);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        activity.initialized = true;
        ApiClient2.createApi((String) c_2).getPaywallConfig("com.evrivan.app").enqueue(new e(activity, 5, (String) c_2));
    }

    private static void onPaywallConfig(ActivitySplash activity, Response<CallbackPaywallConfig> response) {
        CallbackPaywallConfig paywall = response.body();
        if (paywall == null || !"ok".equals(paywall.status)) {
            activity.showConnectionErrorDialog(response.code());
            return;
        }
        ((SharedPreferences.Editor) activity.appPrefs.c_2)
                .putString("paywall_mode", paywall.mode)
                .putInt("paywall_soft_frequency", paywall.soft_frequency)
                .putString("paywall_title", paywall.title)
                .putString("paywall_message", paywall.message)
                .putString("paywall_button_text", paywall.button_text)
                .putString("paywall_url", paywall.url)
                .putString("paywall_contact_email", paywall.contact_email)
                .apply();
        activity.paywallPending = true;
        // The resume step takes it from here; a splash already resumed takes it now.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            activity.onResume();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ((ActivitySplash) b_3).showConnectionErrorDialog(0);
    }
}
