/*
 * Returns a BRAVOVIA identifier built from the "uuid" entry of the app's private "io.bravovia"
 * shared preferences. The entry is read on the IO dispatcher, with a random UUID given to
 * getStringOrPut as the fallback.
 */
package io.bravovia.identifier.impl

import android.content.Context
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import io.bravovia.internal.extensions.getStringOrPut
import io.bravovia.utils.UuidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BravoviaIdentifier : IdentifierProvider {

    override suspend fun fetchIdentifier(context: Context): Identifier {
        return withContext(Dispatchers.IO) {
            val sharedPreferences = context.getSharedPreferences("io.bravovia", Context.MODE_PRIVATE)
            val id = sharedPreferences.getStringOrPut("uuid") { UuidUtils.randomUUID }

            // No tracking flag is read for this ID, so false is passed.
            Identifier(id, false, IdentifierType.BRAVOVIA)
        }
    }
}
