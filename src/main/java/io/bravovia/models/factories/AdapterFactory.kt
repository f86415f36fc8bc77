/*
 * Builds an Adapter model from a partner adapter's extras for the context, its id and its version.
 */
package io.bravovia.models.factories

import android.content.Context
import io.bravovia.models.Adapter
import io.bravovia.partners.PartnerAdapter

object AdapterFactory {
  suspend fun create(context: Context, partner: PartnerAdapter) = Adapter(
    partner.getExtras(context),
    partner.id,
    partner.version
  )
}
