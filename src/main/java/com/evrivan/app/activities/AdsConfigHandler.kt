package com.evrivan.app.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View

import com.google.android.gms.internal.ads.g5
import com.evrivan.app.callbacks.CallbackChannel
import com.evrivan.app.callbacks.CallbackDetailCategory
import com.evrivan.app.callbacks.CallbackNonce
import com.evrivan.app.models.Category
import com.evrivan.app.utils.ChannelCache

import de.sellemex.c3
import de.sellemex.c4
import de.sellemex.v2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One type plays many unrelated roles, chosen by the constructor used. Each constructor sets kind
 * and decides what source and target hold. Every method casts them to the types its own
 * constructor stored, so calling a method on an instance built by another constructor fails with
 * ClassCastException.
 */
class AdsConfigHandler : Callback<Any>, com.google.android.gms.tasks.g<Void>,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.e<Any, Any>,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.a {

    /**
     * Selects the role. In onResponse and onFailure, 0 is the splash nonce call and 1 is a
     * category load in ActivityStreamPlayer. Any other value is treated as a channel refresh that
     * expects a ChannelCache target and a MainActivity source.
     */
    val kind: Int
    val source: Any?
    var target: Any?

    constructor(options: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.d) {
        // Type-parameter erasure role: source lazily holds a shared error type, and target is a
        // memoized function used by typeParameterType.
        kind = 13
        val storageManager =
            kotlin.reflect.jvm.internal.impl.storage.l("Type parameter upper bound erasure results")
        source = lazy(kotlin.reflect.jvm.internal.impl.types.g0(1, this))
        target = storageManager.b(androidx.datastore.core.f0(28, this))
    }

    /**
     * Argument order is source, target, kind; the constructor taking (target, kind, source) below
     * orders them differently.
     */
    constructor(source: Any?, target: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.source = source
        this.target = target
    }

    /**
     * Ads-preferences role. The editor is created once here and reused by saveAdsConfig, and every
     * preference getter below reads source as SharedPreferences.
     */
    constructor(context: Context) {
        kind = 2
        val prefs = context.getSharedPreferences(
            "com.evrivan.app_ads_preferences",
            Context.MODE_PRIVATE
        )
        source = prefs
        target = prefs.edit()
    }

    constructor(target: Any?, kind: Int, source: Any?) {
        this.kind = kind
        this.target = target
        this.source = source
    }

    /**
     * Records the thread that created the instance.
     */
    constructor(value: Any?) {
        kind = 12
        source = value
        target = Thread.currentThread()
    }

    /**
     * The compute function and a concurrent map are stored side by side for use by other code.
     */
    constructor(compute: Function1<*, *>) {
        kind = 6
        source = compute
        target = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Two worker threads plus a handler bound to the main looper, so work can run in the
     * background and post results to the UI thread.
     */
    constructor() {
        kind = 4
        source = Executors.newFixedThreadPool(2)
        target = Handler(Looper.getMainLooper())
    }

    constructor(
        descriptor: kotlin.reflect.jvm.internal.impl.descriptors.y,
        classResolver: androidx.appcompat.view.e,
        protocol: kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a
    ) {
        kind = 11
        source = protocol
        target = com.google.common.base.e(descriptor, classResolver)
    }

    /**
     * Primes the first extension entry so target always holds the next unwritten entry, or null
     * once the iterator is exhausted. writeUntil depends on this look-ahead.
     */
    constructor(message: kotlin.reflect.jvm.internal.impl.protobuf.k) {
        kind = 10
        val extensions = message.a
        val iterator = extensions.a.entries.iterator()
        source = iterator
        target = if (iterator.hasNext()) iterator.next() else null
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        when (kind) {
            0 -> {
                val activity = target as ActivitySplash
                val nonceResponse = response.body() as CallbackNonce?
                if (nonceResponse == null || "ok" != nonceResponse.status
                    || nonceResponse.nonce.isNullOrEmpty()
                ) {
                    Log.w(
                        "ActivitySplash",
                        "Nonce fetch failed — proceeding without token"
                    )
                    activity.registrationSource = "NONCE FAIL"
                    activity.fetchConfig(source as String)
                    // Returning here stops a registration from starting without a nonce.
                    return
                }
                val appId = source as String
                val nonce = nonceResponse.nonce
                val secureAndroidId = Settings.Secure.getString(
                    activity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // ANDROID_ID can be null or empty, so a fixed placeholder is sent instead.
                val androidId =
                    if (secureAndroidId.isNullOrEmpty()) "unknown" else secureAndroidId
                val manufacturer = Build.MANUFACTURER
                // Capitalizes only the first character, e.g. "xyz" becomes "Xyz". Indexing [0]
                // requires MANUFACTURER to be non-empty.
                val manufacturerCap = manufacturer[0].uppercaseChar() +
                        manufacturer.substring(1)

                val deviceName = manufacturerCap + " " + Build.MODEL
                // For example "Android 13 (API 33)".
                val osInfo =
                    "Android " + Build.VERSION.RELEASE +
                            " (API " + Build.VERSION.SDK_INT + ")"
                val activation = RegisterInstallTask(
                    activity, nonce, appId, androidId, nonce,
                    deviceName,
                    osInfo,
                    0
                )

                // Registration runs on its own thread so the network work stays off the callback
                // thread.
                Thread(activation).start()
            }
            1 -> {
                val category = source as Category
                val activity = target as ActivityStreamPlayer
                // The loading view is hidden whatever the outcome, including an empty or failed
                // body.
                activity.loadingView.visibility = View.GONE
                val detail = response.body() as CallbackDetailCategory?
                if (detail != null && "ok" == detail.status) {
                    val posts = detail.posts
                    if (posts != null) {
                        val channels = ActivityStreamPlayer.toChannelList(posts)
                        // Channels are cached even if the user has moved to another category, so a
                        // later selection can use them without another request.
                        activity.channelCache.put(category.cid, channels)
                        if (activity.isChannelListShown) {
                            // A response updates the visible list only if it belongs to the
                            // current category, or, in list mode 0, to the category at
                            // categoryIndex. Other late responses only fill the cache. The size
                            // check keeps categoryIndex from going out of range.
                            val isCurrentCategory = activity.getCurrentCategoryId() == category.cid
                            val categories = activity.categories
                            val isSelectedCategory = activity.listMode == 0 && categories != null
                                    && activity.categoryIndex < categories.size
                                    && categories[activity.categoryIndex].cid == category.cid
                            if (isCurrentCategory || isSelectedCategory) {
                                activity.shownChannels = channels
                                // When the index is locked, the user's chosen position is kept
                                // even though the list changed.
                                if (!activity.channelIndexLocked) {
                                    activity.channelIndex = if (isCurrentCategory) {
                                        // A negative result is clamped to 0 so the selection stays
                                        // inside the new list.
                                        Math.max(
                                            0,
                                            ActivityStreamPlayer.indexOfChannel(activity.currentChannel, channels)
                                        )
                                    } else {
                                        0
                                    }
                                }
                                activity.showChannelList()
                            }
                        }
                    }
                }
            }
            else -> {
                val cache = target as ChannelCache
                val result = response.body() as CallbackChannel?
                if (result != null && "ok" == result.status) {
                    val posts = result.posts
                    if (posts != null) {
                        // Posts are saved before the follow-up thread starts, so that thread sees
                        // the refreshed cache.
                        cache.populate(posts)
                        val activity = source as MainActivity
                        Thread(com.google.android.exoplayer2.video.d(cache, 5, activity)).start()
                    }
                }
            }
        }
    }

    override fun onFailure(
        call: Call<Any>,
        t: Throwable
    ) {
        when (kind) {
            0 -> {
                // A network failure takes the same no-token fallback as an invalid nonce response,
                // so startup still continues.
                Log.w(
                    "ActivitySplash",
                    "Nonce call failed: " + t.message + " — proceeding without token"
                )
                val activity = target as ActivitySplash
                activity.registrationSource = "NONCE FAIL"
                activity.fetchConfig(source as String)
            }
            // Only the loading view is reset. The cache and the shown list keep their previous
            // content.
            1 -> (target as ActivityStreamPlayer).loadingView.visibility = View.GONE
            else -> Log.w("ChannelCache", "Refresh failed: " + t.message)
        }
    }

    override fun d(result: Void?) {
        c4.c("addGeofence() - Geofence added!", "GeofenceHelper")
        val helper = target as v2
        val geofence = source as c3
        // The list is created on first use. At most 100 geofences are recorded, and later ones are
        // logged as added but not stored.
        if (helper.b == null) {
            helper.b = ArrayList()
        }
        if (helper.b.size < 100) {
            helper.b.add(geofence)
        }
    }

    override fun C(
        classId: kotlin.reflect.jvm.internal.impl.name.b
    ): kotlin.reflect.jvm.internal.impl.serialization.deserialization.d? {
        val classFinder = source as de.pellatec.truth.q
        val deserializer = target as kotlin.reflect.jvm.internal.impl.load.kotlin.f
        val kotlinClass = com.google.android.play.core.appupdate.b.g(
            classFinder,
            classId,
            kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.f.g
        ) ?: return null
        kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.c.a(kotlinClass.a) == classId
        return deserializer.g(kotlinClass)
    }

    override fun a(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        proto: kotlin.reflect.jvm.internal.impl.protobuf.a,
        kind: Int
    ): List<Any>? {
        // Only protos of type y or g0 are accepted. A g0 proto is accepted only when the converted
        // kind is 1, 2 or 3, otherwise this throws. Other message types are reported and give
        // null. Accepted protos always produce an empty list.
        if (proto !is kotlin.reflect.jvm.internal.impl.metadata.y) {
            if (proto !is kotlin.reflect.jvm.internal.impl.metadata.g0) {
                io.bravovia.api.f.t(proto, "Unknown message: ")
                return null
            }
            // The comparison uses the converted value, while the error message names the raw kind.
            val ordinal = androidx.constraintlayout.core.g.e(kind)
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                val kindName = when (kind) {
                    1 -> "FUNCTION"
                    2 -> "PROPERTY"
                    3 -> "PROPERTY_GETTER"
                    4 -> "PROPERTY_SETTER"
                    else -> "null"
                }
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: $kindName"
                )
            }
        }
        return emptyList<kotlin.reflect.jvm.internal.impl.metadata.g>().map {
            (target as com.google.common.base.e).H0(it, container.a)
        }
    }

    override fun b(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.s
    ): List<Any> {
        // A missing extension is treated the same as no annotations, giving an empty list rather
        // than null.
        val annotations = container.d.j(
            (source as kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a).c
        ) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        return (annotations ?: emptyList()).map {
            (target as com.google.common.base.e).H0(it, container.a)
        }
    }

    override fun c(
        proto: kotlin.reflect.jvm.internal.impl.metadata.q0,
        nameResolver: kotlin.reflect.jvm.internal.impl.metadata.deserialization.f
    ): List<Any> {
        val annotations = proto.j(
            (source as kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a).k
        ) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        return (annotations ?: emptyList()).map {
            (target as com.google.common.base.e).H0(it, nameResolver)
        }
    }

    override fun e(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        proto: kotlin.reflect.jvm.internal.impl.metadata.t
    ): List<Any> {
        val annotations = proto.j(
            (source as kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a).h
        ) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        return (annotations ?: emptyList()).map {
            (target as com.google.common.base.e).H0(it, container.a)
        }
    }

    override fun f(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        proto: kotlin.reflect.jvm.internal.impl.protobuf.a,
        kind: Int
    ): List<Any>? {
        // The extension read depends on the proto type. l uses b and y uses d. g0 uses e, f or g
        // for converted kinds 1, 2 or 3. Any other kind is reported and returns null.
        val protocol = source as kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a
        val annotations: List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        if (proto is kotlin.reflect.jvm.internal.impl.metadata.l) {
            annotations = proto.j(protocol.b) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        } else if (proto !is kotlin.reflect.jvm.internal.impl.metadata.y) {
            if (proto !is kotlin.reflect.jvm.internal.impl.metadata.g0) {
                io.bravovia.api.f.t(proto, "Unknown message: ")
                return null
            }
            val ordinal = androidx.constraintlayout.core.g.e(kind)
            annotations = when (ordinal) {
                1 -> proto.j(protocol.e) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
                2 -> proto.j(protocol.f) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
                3 -> proto.j(protocol.g) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
                else -> {
                    androidx.work.impl.utils.a.m("Unsupported callable kind with property proto")
                    return null
                }
            }
        } else {
            annotations = proto.j(protocol.d) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        }
        return (annotations ?: emptyList()).map {
            (target as com.google.common.base.e).H0(it, container.a)
        }
    }

    override fun g(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        proto: kotlin.reflect.jvm.internal.impl.metadata.g0,
        expectedType: kotlin.reflect.jvm.internal.impl.types.x
    ): Any? {
        // Always null; no value is read for this case.
        return null
    }

    override fun h(
        proto: kotlin.reflect.jvm.internal.impl.metadata.v0,
        nameResolver: kotlin.reflect.jvm.internal.impl.metadata.deserialization.f
    ): List<Any> {
        val annotations = proto.j(
            (source as kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a).l
        ) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        return (annotations ?: emptyList()).map {
            (target as com.google.common.base.e).H0(it, nameResolver)
        }
    }

    override fun i(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        callableProto: kotlin.reflect.jvm.internal.impl.protobuf.a,
        kind: Int,
        parameterIndex: Int,
        proto: kotlin.reflect.jvm.internal.impl.metadata.y0
    ): List<Any> {
        val annotations = proto.j(
            (source as kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a).j
        ) as List<kotlin.reflect.jvm.internal.impl.metadata.g>?
        return (annotations ?: emptyList()).map {
            (target as com.google.common.base.e).H0(it, container.a)
        }
    }

    override fun j(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        proto: kotlin.reflect.jvm.internal.impl.metadata.g0,
        expectedType: kotlin.reflect.jvm.internal.impl.types.x
    ): Any? {
        // When the proto has no value for this extension, null is returned before any conversion.
        val value = org.slf4j.helpers.f.r(
            proto,
            (source as kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a).i
        ) as kotlin.reflect.jvm.internal.impl.metadata.d? ?: return null
        return (target as com.google.common.base.e).T0(expectedType, value, container.a)
    }

    override fun k(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        proto: kotlin.reflect.jvm.internal.impl.metadata.g0
    ): List<Any> {
        // Always an empty list regardless of proto.
        return emptyList<kotlin.reflect.jvm.internal.impl.metadata.g>().map {
            (target as com.google.common.base.e).H0(it, container.a)
        }
    }

    override fun l(
        container: kotlin.reflect.jvm.internal.impl.serialization.deserialization.u,
        proto: kotlin.reflect.jvm.internal.impl.metadata.g0
    ): List<Any> {
        // Always an empty list regardless of proto.
        return emptyList<kotlin.reflect.jvm.internal.impl.metadata.g>().map {
            (target as com.google.common.base.e).H0(it, container.a)
        }
    }

    // Builds the JVM signature "Class.name(params)return" and registers its type qualifiers
    fun addFunction(
        name: String,
        block: (kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.n) -> Unit
    ) {
        // Signatures are keyed by the full string, so registering the same function twice replaces
        // the earlier qualifiers.
        val signatures = (target as de.pellatec.truth.q).b as MutableMap<String, Any>
        val builder = kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.n(this, name)
        block(builder)
        val className = source as String
        val parameters = builder.a
        val parameterTypes = parameters.map { it.first as String }
        val returnType = builder.b.first as String
        // For example, class "java/lang/String", name "length", no parameters and return type "I"
        // give "java/lang/String.length()I". A return type longer than one character is treated as
        // a class name and wrapped, so "java/lang/Object" becomes "Ljava/lang/Object;".
        val signature = className + "." + StringBuilder().append(name).append('(')
            .append(
                parameterTypes.joinToString(
                    "",
                    transform = kotlin.reflect.jvm.internal.impl.load.kotlin.r.i
                )
            )
            .append(')').append(if (returnType.length > 1) "L$returnType;" else returnType)
            .toString()
        val returnQualifiers =
            builder.b.second as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.p
        val parameterQualifiers = parameters.map {
            it.second as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.p
        }
        signatures.put(
            signature,
            kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.l(returnQualifiers, parameterQualifiers)
        )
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
        // All values go into one editor and are written together. Per SharedPreferences, putString
        // with null removes that key, so a null field clears any earlier value.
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

        editor.putInt("interstitial_ad_interval", interstitialAdInterval)
        editor.putInt("native_ad_interval", nativeAdInterval)
        editor.putInt("native_ad_index", nativeAdIndex)
        editor.putString("date_time", dateTime)

        // apply writes asynchronously, so this never blocks the caller on disk I/O.
        editor.apply()
    }

    /**
     * Defaults to "none" when no config has been saved yet.
     */
    val backupAds: String?
        get() = (source as SharedPreferences).getString("backup_ads", "none")

    /**
     * Defaults to 3 when no config has been saved yet.
     */
    val interstitialAdInterval: Int
        get() = (source as SharedPreferences).getInt("interstitial_ad_interval", 3)

    // Box Ads Settings Methods
    val isBoxAdsEnabled: Boolean
        get() = (source as SharedPreferences).getBoolean("box_ads_enabled", true)

    /**
     * Goes through the memoized function built in the erasure constructor, so equal parameter and
     * attribute pairs are computed once.
     */
    fun typeParameterType(
        typeParameter: kotlin.reflect.jvm.internal.impl.descriptors.n0,
        attributes: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a
    ): kotlin.reflect.jvm.internal.impl.types.x =
        (target as kotlin.reflect.jvm.internal.impl.storage.e).invoke(
            kotlin.reflect.jvm.internal.impl.types.p0(typeParameter, attributes)
        ) as kotlin.reflect.jvm.internal.impl.types.x

    /**
     * Without a default type in the attributes, the shared lazily created error type from the
     * constructor is used.
     */
    fun eraseTypeParameterBound(
        typeParameterDescriptor: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a
    ): kotlin.reflect.jvm.internal.impl.types.a1 =
        typeParameterDescriptor.f?.let { org.chromium.support_lib_boundary.util.a.z(it) }
            ?: (source as Lazy<*>).value as kotlin.reflect.jvm.internal.impl.types.error.i

    /**
     * Only the first bound in the list is examined. A class bound keeps its type arguments except
     * where an argument is missing, belongs to a parameter already being visited, or has no
     * substitution; those become projections built from the parameter.
     */
    fun eraseUpperBounds(
        substitutor: kotlin.reflect.jvm.internal.impl.types.v0,
        bounds: List<*>,
        attributes: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a
    ): Set<kotlin.reflect.jvm.internal.impl.types.x> {
        val substitution = substitutor.a
        return buildSet {
            val iterator = bounds.iterator()
            if (iterator.hasNext()) {
                val bound = iterator.next() as kotlin.reflect.jvm.internal.impl.types.x
                val descriptor = bound.K().b()
                if (descriptor is kotlin.reflect.jvm.internal.impl.descriptors.impl.c0) {
                    val visited = attributes.e
                    val unwrapped = bound.Y()
                    val erased: kotlin.reflect.jvm.internal.impl.types.a1 = when (unwrapped) {
                        is kotlin.reflect.jvm.internal.impl.types.r -> {
                            // Flexible types erase their lower and upper bounds separately and are
                            // then recombined.
                            var lower = unwrapped.b
                            if (lower.K().parameters.isNotEmpty() && lower.K().b() != null) {
                                val arguments = lower.K().parameters.map { parameter ->
                                    var projection = bound.E().getOrNull(parameter.index)
                                            as kotlin.reflect.jvm.internal.impl.types.q0?
                                    val isVisited = visited != null && visited.contains(parameter)
                                    if (projection == null || isVisited
                                        || substitution.d(projection.b()) == null
                                    ) {
                                        projection = kotlin.reflect.jvm.internal.impl.types.h0(parameter)
                                    }
                                    projection
                                }
                                lower = kotlin.reflect.jvm.internal.impl.types.c.o(lower, arguments, null, 2)
                            }
                            var upper = unwrapped.c
                            if (upper.K().parameters.isNotEmpty() && upper.K().b() != null) {
                                val arguments = upper.K().parameters.map { parameter ->
                                    var projection = bound.E().getOrNull(parameter.index)
                                            as kotlin.reflect.jvm.internal.impl.types.q0?
                                    val isVisited = visited != null && visited.contains(parameter)
                                    if (projection == null || isVisited
                                        || substitution.d(projection.b()) == null
                                    ) {
                                        projection = kotlin.reflect.jvm.internal.impl.types.h0(parameter)
                                    }
                                    projection
                                }
                                upper = kotlin.reflect.jvm.internal.impl.types.c.o(upper, arguments, null, 2)
                            }
                            kotlin.reflect.jvm.internal.impl.types.c.d(lower, upper)
                        }
                        is kotlin.reflect.jvm.internal.impl.types.b0 -> {
                            if (unwrapped.K().parameters.isNotEmpty() && unwrapped.K().b() != null) {
                                val arguments = unwrapped.K().parameters.map { parameter ->
                                    var projection = bound.E().getOrNull(parameter.index)
                                            as kotlin.reflect.jvm.internal.impl.types.q0?
                                    val isVisited = visited != null && visited.contains(parameter)
                                    if (projection == null || isVisited
                                        || substitution.d(projection.b()) == null
                                    ) {
                                        projection = kotlin.reflect.jvm.internal.impl.types.h0(parameter)
                                    }
                                    projection
                                }
                                kotlin.reflect.jvm.internal.impl.types.c.o(unwrapped, arguments, null, 2)
                            } else {
                                unwrapped
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The erased type keeps the attributes of the unwrapped bound and is
                    // substituted with out variance.
                    add(
                        substitutor.f(
                            kotlin.reflect.jvm.internal.impl.types.c.g(erased, unwrapped),
                            kotlin.reflect.jvm.internal.impl.types.b1.OUT_VARIANCE
                        )
                    )
                } else if (descriptor is kotlin.reflect.jvm.internal.impl.descriptors.n0) {
                    val visited = attributes.e
                    // A type parameter already being visited falls back to the default erasure.
                    // This stops endless recursion on cyclic bounds such as T : U with U : T.
                    if (visited != null && visited.contains(descriptor)) {
                        add(eraseTypeParameterBound(attributes))
                    } else {
                        addAll(eraseUpperBounds(substitutor, descriptor.upperBounds, attributes))
                    }
                }
            }
        }
    }

    // Writes all pending extension fields whose number is below the given field number
    fun writeUntil(end: Int, output: g5) {
        // The iterator and the pending entry in target persist across calls, so successive calls
        // with rising end values each continue where the previous one stopped.
        val iterator = source as Iterator<*>
        while (true) {
            val next = target as Map.Entry<*, *>?
            if (next == null || (next.key as kotlin.reflect.jvm.internal.impl.protobuf.l).a >= end) {
                return
            }
            val descriptor = (target as Map.Entry<*, *>).key as kotlin.reflect.jvm.internal.impl.protobuf.l
            val value = (target as Map.Entry<*, *>).value
            val fieldType = descriptor.b
            val number = descriptor.a
            // Repeated values are written one tag per element, not packed.
            if (descriptor.c) {
                for (element in value as List<*>) {
                    if (fieldType == kotlin.reflect.jvm.internal.impl.protobuf.j0.GROUP) {
                        val message = element as kotlin.reflect.jvm.internal.impl.protobuf.a
                        // Groups are framed by a start tag (wire type 3) and an end tag (wire type
                        // 4) with the same field number.
                        output.x(number, 3)
                        message.e(output)
                        output.x(number, 4)
                        continue
                    }
                    output.x(number, fieldType.b)
                    kotlin.reflect.jvm.internal.impl.protobuf.h.k(output, fieldType, element)
                }
            } else if (fieldType == kotlin.reflect.jvm.internal.impl.protobuf.j0.GROUP) {
                val message = value as kotlin.reflect.jvm.internal.impl.protobuf.a
                output.x(number, 3)
                message.e(output)
                output.x(number, 4)
            } else {
                output.x(number, fieldType.b)
                kotlin.reflect.jvm.internal.impl.protobuf.h.k(output, fieldType, value)
            }
            // The entry is advanced only after it has been fully written, keeping the look-ahead
            // in step.
            target = if (iterator.hasNext()) iterator.next() else null
        }
    }
}
