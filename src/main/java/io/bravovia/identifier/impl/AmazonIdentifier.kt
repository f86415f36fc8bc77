/*
 * Reads the device advertising ID and limit-ad-tracking flag from secure system settings on the IO
 * dispatcher and returns them as an AMAZON identifier. A missing value for either makes
 * fetchIdentifier throw.
 */
package io.bravovia.identifier.impl

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AmazonIdentifier : IdentifierProvider {

    // Returns -1 when the setting is not present
    private fun ContentResolver.readLimitAdTracking(): Int {
        return Settings.Secure.getInt(this, "limit_ad_tracking", -1)
    }

    private fun ContentResolver.readAdvertisingId(): String? {
        return Settings.Secure.getString(this, "advertising_id")
    }

    override suspend fun fetchIdentifier(context: Context): Identifier? {
        return withContext(Dispatchers.IO) {
            val contentResolver = context.contentResolver
            val id = contentResolver.readAdvertisingId()
            val isLAT = contentResolver.readLimitAdTracking()

            // Both checks throw IllegalArgumentException, so a caller gets an exception rather
            // than null.
            require(!id.isNullOrEmpty())
            require(isLAT != -1)

            // Any flag value other than 0, such as 1, marks tracking as limited.
            Identifier(id, isLAT != 0, IdentifierType.AMAZON)
        }
    }
}
