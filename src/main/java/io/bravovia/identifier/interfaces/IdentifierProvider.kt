/*
 * Declares an internal contract for a suspending lookup that takes a Context and may yield no
 * Identifier.
 */
package io.bravovia.identifier.interfaces

import android.content.Context
import io.bravovia.identifier.Identifier

internal interface IdentifierProvider {

    suspend fun fetchIdentifier(context: Context): Identifier?
}
