package io.bravovia

import android.content.Context
import android.content.SharedPreferences
import com.evrivan.app.R

/**
 * The SDK's settings, in the preferences file "io.bravovia": the asset key that the app passed and
 * the base URL of the SDK's API (default the string bravovia_api_url).
 */
object Settings {
    private const val KEY_ASSET_KEY = "assetKey"
    private const val KEY_API_URL = "apiUrl"

    internal fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("io.bravovia", Context.MODE_PRIVATE)

    @JvmStatic
    fun getApiUrl(context: Context): String =
        preferences(context).getString(KEY_API_URL, null) ?: context.getString(R.string.bravovia_api_url)

    @JvmStatic
    fun setApiUrl(context: Context, url: String) {
        preferences(context).edit().putString(KEY_API_URL, url).apply()
    }

    internal fun getAssetKey(context: Context): String? = preferences(context).getString(KEY_ASSET_KEY, null)

    internal fun setAssetKey(context: Context, assetKey: String) {
        preferences(context).edit().putString(KEY_ASSET_KEY, assetKey).apply()
    }

    /** Throws IllegalArgumentException when no asset key is known. */
    fun requireAssetKey(context: Context): String =
        requireNotNull(AssetKey.from(context).value) { "Asset key is not available" }
}
