/*
 * Awaits the Google Play services app set ID task and returns the ID as a GOOGLE_APP_SET
 * identifier whose tracking flag is always false.
 */
package io.bravovia.identifier.impl

import android.content.Context
import com.google.android.gms.appset.AppSet
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import io.bravovia.utils.UuidUtils
import kotlinx.coroutines.tasks.await

object GoogleAppSetIdentifier : IdentifierProvider {

    override suspend fun fetchIdentifier(context: Context): Identifier? {
        val info = AppSet.getClient(context).appSetIdInfo.await()

        val id = info.id
        // An empty ID, or one that UuidUtils.isNotWhitelisted rejects, throws
        // IllegalArgumentException instead of returning null.
        require(id.isNotEmpty())

        require(!UuidUtils.isNotWhitelisted(id))

        return Identifier(id, false, IdentifierType.GOOGLE_APP_SET)
    }
}
