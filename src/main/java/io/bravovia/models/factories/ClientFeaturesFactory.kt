/*
 * Collects capability checks into a ClientFeatures model: one app-id availability check plus four
 * queries on a ClientFeatureManager.
 */
package io.bravovia.models.factories

import android.content.Context
import io.bravovia.managers.ClientFeatureManager
import io.bravovia.models.ClientFeatures
import io.bravovia.utils.AppIdUtils

object ClientFeaturesFactory {
  suspend fun create(context: Context): ClientFeatures {
    // A new manager is made on each call, so nothing is cached between create calls.
    val manager = ClientFeatureManager(context)
    return ClientFeatures(
      AppIdUtils.isAppIdAvailable(),
      manager.canAccessSsaid(),
      manager.hasPermissions(),
      manager.isDeviceDirectCapable(),
      manager.isExternalAdsIdAvailable()
    )
  }
}
