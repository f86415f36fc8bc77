/*
 * Builds a NetworkInfo model from the phone id and connections of the provider that
 * NetworkInfoProviders returns for the context.
 */
package io.bravovia.models.factories

import android.content.Context
import io.bravovia.models.NetworkInfo
import io.bravovia.net.NetworkInfoProviders

object NetworkInfoFactory {
  fun create(context: Context): NetworkInfo {
    val provider = NetworkInfoProviders.get(context)
    return NetworkInfo(
      provider.phoneId,
      provider.connections
    )
  }
}
