/*
 * Assembles a ClientInfo snapshot of the host app: package name, asset key value and source,
 * version data, permissions, feature flags and foreground state. create must suspend because it
 * awaits ClientFeaturesFactory.create.
 */
package io.bravovia.models.factories

import android.content.Context
import io.bravovia.AssetKey
import io.bravovia.extensions.compatVersionCode
import io.bravovia.extensions.getPackageInfo
import io.bravovia.lifecycle.ProcessLifecycle
import io.bravovia.managers.PermissionManager
import io.bravovia.models.ClientInfo

object ClientInfoFactory {
  suspend fun create(context: Context): ClientInfo {
    val assetKey = AssetKey.from(context)
    // Flags 0 requests no extra package fields. A null result leaves both the version code and the
    // version name null.
    val packageInfo = context.getPackageInfo(0)
    val packageName = context.packageName
    val clientFeatures = ClientFeaturesFactory.create(context)
    // Read once here, so the value reflects the moment create runs.
    val foreground = ProcessLifecycle.isForeground
    val key = assetKey.value
    val keySource = assetKey.source
    val versionCode = packageInfo?.compatVersionCode
    val versionName = packageInfo?.versionName
    val grantedPermissions = PermissionManager.granted(context)
    val permissions = PermissionManager.get(context)
    // Arguments are positional and must follow the order of ClientInfo's constructor.
    return ClientInfo(
      packageName,
      clientFeatures,
      foreground,
      key,
      grantedPermissions,
      permissions,
      keySource,
      versionCode,
      versionName
    )
  }
}
