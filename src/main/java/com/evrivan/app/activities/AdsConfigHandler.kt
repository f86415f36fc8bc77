/*
 * Routes Retrofit responses to one of several screens and also reads and writes ad settings, with
 * the behaviour chosen by the integer kind fixed at construction. Each constructor sets kind and
 * fills the two untyped slots source and target, which later code casts back to the types that
 * kind implies: an app id string and the splash activity for kind 0, a Category and the stream
 * player for kind 1, and a MainActivity and a ChannelCache in the other branch. The Context
 * constructor puts a SharedPreferences in source and its editor in target, which the property
 * getters and saveAdsConfig use. Callers must use the matching constructor, because every cast
 * throws at runtime otherwise.
 */
package com.evrivan.app.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View

import com.evrivan.app.callbacks.CallbackChannel
import com.evrivan.app.callbacks.CallbackDetailCategory
import com.evrivan.app.callbacks.CallbackNonce
import com.evrivan.app.models.Category
import com.evrivan.app.utils.ChannelCache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * T is left open because each branch casts response.body() to its own callback type; a body of
 * another type throws ClassCastException.
 */
class AdsConfigHandler<T> : Callback<T> {

    /**
     * Only 0 and 1 have their own branches in onResponse and onFailure; every other value,
     * including those set by the other constructors, falls into the else branch.
     */
    val kind: Int
    /**
     * Read only through casts, so its real type is whatever the chosen constructor stored.
     */
    val source: Any?
    var target: Any?

    constructor(source: Any?, target: Any?, kind: Int, flag: Boolean) {
        // The flag argument is accepted but not stored, so it has no effect on later behaviour.
        this.kind = kind
        this.source = source
        this.target = target
    }

    /**
     * Settings mode: source holds the preferences used by the getters and target holds the editor
     * used by saveAdsConfig.
     */
    constructor(context: Context) {
        kind = 2
        val prefs = context.getSharedPreferences(
            "com.evrivan.app_ads_preferences",
            Context.MODE_PRIVATE
        )
        source = prefs
        // The editor is created once and kept, so every saveAdsConfig call on this instance goes
        // through the same editor.
        target = prefs.edit()
    }

    constructor(target: Any?, kind: Int, source: Any?) {
        this.kind = kind
        this.target = target
        this.source = source
    }


    /**
     * Keeps the given value and the thread that ran the constructor.
     */
    constructor(value: Any?) {
        kind = 12
        source = value
        target = Thread.currentThread()
    }

    /**
     * Pairs the given function with an empty ConcurrentHashMap, which can be shared across
     * threads.
     */
    constructor(compute: Function1<*, *>) {
        kind = 6
        source = compute
        target = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Holds a two-thread pool and a Handler bound to the main looper.
     */
    constructor() {
        kind = 4
        source = Executors.newFixedThreadPool(2)
        target = Handler(Looper.getMainLooper())
    }

    override fun onResponse(
        call: Call<T>,
        response: Response<T>
    ) {
        when (kind) {
            0 -> {
                val activity = target as ActivitySplash
                // A null body, a status other than "ok", or a null or empty nonce all take the
                // fallback path below.
                val nonceResponse = response.body() as CallbackNonce?
                if (nonceResponse == null || "ok" != nonceResponse.status
                    || nonceResponse.nonce.isNullOrEmpty()
                ) {
                    Log.w(
                        "ActivitySplash",
                        "Nonce fetch failed — proceeding without token"
                    )
                    // Marks the failure on the activity and still loads the config, so startup
                    // continues without the nonce.
                    activity.registrationSource = "NONCE FAIL"
                    activity.fetchConfig(source as String)
                    return
                }
                val appId = source as String
                val nonce = nonceResponse.nonce
                val secureAndroidId = Settings.Secure.getString(
                    activity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // The secure id can be null or empty, and "unknown" is sent in both cases.
                val androidId =
                    if (secureAndroidId.isNullOrEmpty()) "unknown" else secureAndroidId
                val manufacturer = Build.MANUFACTURER
                // Uppercases only the first character, e.g. "samsung" becomes "Samsung"; this
                // needs a non-empty manufacturer string.
                val manufacturerCap = manufacturer[0].uppercaseChar() +
                        manufacturer.substring(1)

                val deviceName = manufacturerCap + " " + Build.MODEL
                // For example, release 13 on SDK 33 gives "Android 13 (API 33)".
                val osInfo =
                    "Android " + Build.VERSION.RELEASE +
                            " (API " + Build.VERSION.SDK_INT + ")"
                // The nonce is passed in two argument positions, followed by the app id, device
                // id, device name, OS text and 0.
                val activation = RegisterInstallTask(
                    activity, nonce, appId, androidId, nonce,
                    deviceName,
                    osInfo,
                    0
                )

                // Runs the task on its own thread, so this callback returns at once.
                Thread(activation).start()
            }
            1 -> {
                val category = source as Category
                val activity = target as ActivityStreamPlayer
                // The spinner is hidden before the body is checked, so it also disappears on a
                // non-ok status.
                activity.channelLoading.visibility = View.GONE
                val detail = response.body() as CallbackDetailCategory?
                if (detail != null && "ok" == detail.status) {
                    val posts = detail.posts
                    if (posts != null) {
                        val channels = ActivityStreamPlayer.filterPlayable(posts)
                        // The filtered list is cached under the category id even when the overlay
                        // is hidden, so a later open can reuse it.
                        activity.categoryChannelCache.put(category.cid, channels)
                        if (activity.overlayVisible) {
                            // Matches when the category is the one currently playing.
                            val isCurrentCategory = activity.selectedCategoryId() == category.cid
                            val categories = activity.overlayCategories
                            // Matches when focus is on the category column (0) and the highlighted
                            // index is in range and points at this category.
                            val isSelectedCategory = activity.focusColumn == 0 && categories != null
                                    && activity.highlightedCategory < categories.size
                                    && (categories[activity.highlightedCategory] as Category).cid == category.cid
                            if (isCurrentCategory || isSelectedCategory) {
                                activity.overlayChannels = channels
                                if (!activity.channelFocused) {
                                    // Focus is kept if the user is already in the channel list.
                                    // Otherwise the playing channel is highlighted in its own
                                    // category, and any negative index becomes 0, e.g. -1 gives 0.
                                    // In another category the first channel is highlighted.
                                    activity.highlightedChannel = if (isCurrentCategory) {
                                        Math.max(
                                            0,
                                            ActivityStreamPlayer.indexOfChannel(activity.channelId, channels)
                                        )
                                    } else {
                                        0
                                    }
                                }
                                // Rebuilds the list only when the loaded category is the current
                                // or the highlighted one.
                                activity.setupChannelList()
                            }
                        }
                    }
                }
            }
            else -> {
                // Refreshes the cache only when the status is "ok" and posts are present;
                // otherwise the old contents stay as they are.
                val cache = target as ChannelCache
                val result = response.body() as CallbackChannel?
                if (result != null && "ok" == result.status) {
                    val posts = result.posts
                    if (posts != null) {
                        cache.populate(posts)
                        val activity = source as MainActivity
                        // Works on the cache after populate has run, with the activity and 5 as
                        // further arguments, on a separate thread.
                        Thread(com.google.android.exoplayer2.video.d(cache, 5, activity)).start()
                    }
                }
            }
        }
    }

    override fun onFailure(
        call: Call<T>,
        t: Throwable
    ) {
        // Mirrors onResponse so that each kind recovers from a failed call the same way it handles
        // a bad body.
        when (kind) {
            0 -> {
                Log.w(
                    "ActivitySplash",
                    "Nonce call failed: " + t.message + " — proceeding without token"
                )
                val activity = target as ActivitySplash
                activity.registrationSource = "NONCE FAIL"
                // Same fallback as an invalid nonce body: the failure is marked and config loading
                // continues.
                activity.fetchConfig(source as String)
            }
            // Only the spinner is hidden; the cache and the overlay are left unchanged.
            1 -> (target as ActivityStreamPlayer).channelLoading.visibility = View.GONE
            else -> Log.w("ChannelCache", "Refresh failed: " + t.message)
        }
    }

    // Ads Status Methods
    val isAdsEnabled: Boolean
        get() = (source as SharedPreferences).getBoolean("ads_status", true)

    // General Settings Methods

    val adType: String?
        get() = (source as SharedPreferences).getString("ad_type", "0")

    // Save ads configuration
    fun saveAdsConfig(
        adsStatus: Boolean,
        adType: String?,
        backupAds: String?,
        admobPublisherId: String?,
        admobAppId: String?,
        admobBannerUnitId: String?,
        admobInterstitialUnitId: String?,
        admobNativeUnitId: String?,
        admobAppOpenAdUnitId: String?,
        adManagerBannerUnitId: String?,
        adManagerInterstitialUnitId: String?,
        adManagerNativeUnitId: String?,
        adManagerAppOpenAdUnitId: String?,
        fanBannerUnitId: String?,
        fanInterstitialUnitId: String?,
        fanNativeUnitId: String?,
        startappAppId: String?,

        unityGameId: String?,
        unityBannerPlacementId: String?,
        unityInterstitialPlacementId: String?,

        applovinBannerAdUnitId: String?,
        applovinInterstitialAdUnitId: String?,
        applovinNativeAdManualUnitId: String?,
        applovinAppOpenAdUnitId: String?,
        applovinBannerZoneId: String?,
        applovinBannermMrecZoneId: String?,
        applovinInterstitialZoneId: String?,

        ironsourceAppKey: String?,
        ironsourceBannerId: String?,
        ironsourceInterstitialId: String?,

        wortiseAppId: String?,
        wortiseBannerId: String?,
        wortiseInterstitialId: String?,
        wortiseNativeId: String?,
        wortiseAppOpenId: String?,

        interstitialAdInterval: Int,
        nativeAdInterval: Int,
        nativeAdIndex: Int,
        dateTime: String?

    ) {
        // Valid only for an instance built with the Context constructor, where target is the
        // editor.
        val editor = target as SharedPreferences.Editor
        editor.putBoolean("ads_status", adsStatus)
        editor.putString("ad_type", adType)
        editor.putString("backup_ads", backupAds)

        editor.putString("admob_publisher_id", admobPublisherId)
        editor.putString("admob_app_id", admobAppId)
        editor.putString("admob_banner_unit_id", admobBannerUnitId)
        editor.putString("admob_interstitial_unit_id", admobInterstitialUnitId)
        editor.putString("admob_native_unit_id", admobNativeUnitId)
        editor.putString("admob_app_open_ad_unit_id", admobAppOpenAdUnitId)

        editor.putString("ad_manager_banner_unit_id", adManagerBannerUnitId)
        editor.putString("ad_manager_interstitial_unit_id", adManagerInterstitialUnitId)
        editor.putString("ad_manager_native_unit_id", adManagerNativeUnitId)
        editor.putString("ad_manager_app_open_ad_unit_id", adManagerAppOpenAdUnitId)

        editor.putString("fan_banner_unit_id", fanBannerUnitId)
        editor.putString("fan_interstitial_unit_id", fanInterstitialUnitId)
        editor.putString("fan_native_unit_id", fanNativeUnitId)

        editor.putString("startapp_app_id", startappAppId)

        editor.putString("unity_game_id", unityGameId)
        editor.putString("unity_banner_placement_id", unityBannerPlacementId)
        editor.putString("unity_interstitial_placement_id", unityInterstitialPlacementId)

        editor.putString("applovin_banner_ad_unit_id", applovinBannerAdUnitId)
        editor.putString("applovin_interstitial_ad_unit_id", applovinInterstitialAdUnitId)
        editor.putString("applovin_native_ad_manual_unit_id", applovinNativeAdManualUnitId)
        editor.putString("applovin_app_open_ad_unit_id", applovinAppOpenAdUnitId)
        editor.putString("applovin_banner_zone_id", applovinBannerZoneId)
        editor.putString("applovin_banner_mrec_zone_id", applovinBannermMrecZoneId)
        editor.putString("applovin_interstitial_zone_id", applovinInterstitialZoneId)

        editor.putString("ironsource_app_key", ironsourceAppKey)
        editor.putString("ironsource_banner_id", ironsourceBannerId)
        editor.putString("ironsource_interstitial_id", ironsourceInterstitialId)

        editor.putString("wortise_app_id", wortiseAppId)
        editor.putString("wortise_banner_id", wortiseBannerId)
        editor.putString("wortise_interstitial_id", wortiseInterstitialId)
        editor.putString("wortise_native_id", wortiseNativeId)
        editor.putString("wortise_app_open_id", wortiseAppOpenId)

        // The three integers and the date are stored alongside the ad ids, while box_ads_enabled
        // is never written here.
        editor.putInt("interstitial_ad_interval", interstitialAdInterval)
        editor.putInt("native_ad_interval", nativeAdInterval)
        editor.putInt("native_ad_index", nativeAdIndex)
        editor.putString("date_time", dateTime)

        // apply() writes to disk in the background, and the getters on this instance see the new
        // values immediately.
        editor.apply()
    }

    /**
     * Returns "none" until a save has stored backup ads.
     */
    val backupAds: String?
        get() = (source as SharedPreferences).getString("backup_ads", "none")

    /**
     * Defaults to 3 until a save stores an interval.
     */
    val interstitialAdInterval: Int
        get() = (source as SharedPreferences).getInt("interstitial_ad_interval", 3)

    // Box Ads Settings Methods
    val isBoxAdsEnabled: Boolean
        get() = (source as SharedPreferences).getBoolean("box_ads_enabled", true)

}
