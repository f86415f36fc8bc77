/*
 * Runs the blocking Google advertising ID lookup on the IO dispatcher. It returns the ID with the
 * user's limit-ad-tracking setting as a GOOGLE identifier.
 */
package io.bravovia.identifier.impl

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import io.bravovia.utils.UuidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GoogleIdentifier : IdentifierProvider {

    override suspend fun fetchIdentifier(context: Context): Identifier? {
        return withContext(Dispatchers.IO) {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)

            val id = info.id
            // A null or empty ID, or one rejected by UuidUtils.isNotWhitelisted, throws
            // IllegalArgumentException. Null is never returned.
            require(!id.isNullOrEmpty())

            require(!UuidUtils.isNotWhitelisted(id))

            Identifier(id, info.isLimitAdTrackingEnabled, IdentifierType.GOOGLE)
        }
    }
}
