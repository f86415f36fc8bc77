package io.bravovia

import android.content.Context
import android.content.pm.PackageManager
import io.bravovia.internal.extensions.getStringCompat

/**
 * The app's asset key and where it came from: the key passed to initialize, else the manifest's
 * meta-data "io.bravovia.ASSET_KEY".
 */
class AssetKey(val value: String?, val source: Source) {

    enum class Source { INITIALIZE, MANIFEST, NONE }

    companion object {
        private const val META_DATA_ASSET_KEY = "io.bravovia.ASSET_KEY"

        fun from(context: Context): AssetKey {
            Settings.getAssetKey(context)?.let { return AssetKey(it, Source.INITIALIZE) }
            val metaData = runCatching {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            }.getOrNull()
            metaData?.getStringCompat(META_DATA_ASSET_KEY)?.let { return AssetKey(it, Source.MANIFEST) }
            return AssetKey(null, Source.NONE)
        }
    }
}
