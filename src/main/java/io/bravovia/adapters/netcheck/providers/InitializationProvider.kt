/*
 * Prepares the Netcheck SDK when the provider is created, before Application.onCreate, using the
 * prefix saved by an earlier onInitialize; every data operation is a no-op returning 0 or null.
 */
package io.bravovia.adapters.netcheck.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import io.bravovia.adapters.netcheck.NetcheckManager
import io.bravovia.adapters.netcheck.NetcheckSettings

class InitializationProvider : ContentProvider() {
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(
        uri: Uri,
        values: ContentValues?
    ): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        this.context?.let { context ->
            prepare(context)
        }

        // Returns true whatever preparation did, so a missing prefix or SDK failure never fails
        // provider creation.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    @Suppress("TooGenericExceptionCaught")
    private fun prepare(context: Context): Boolean {
        // On a first install no prefix is stored, requireAppPrefix throws, and the catch returns
        // false; SDK init errors are swallowed the same way.
        return try {
            val appPrefix = NetcheckSettings.requireAppPrefix(context)

            NetcheckManager.prepare(context, appPrefix)

            true
        } catch (exception: Throwable) {
            // Do nothing.

            false
        }
    }
}
