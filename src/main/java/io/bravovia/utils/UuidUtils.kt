package io.bravovia.utils

import java.util.UUID

object UuidUtils {
    private val ZERO = UUID(0L, 0L)

    val randomUUID: String
        get() = UUID.randomUUID().toString()

    /**
     * An id that is no UUID, or the zeroed one that a device reports when the user limits ad
     * tracking, identifies no device.
     */
    fun isNotWhitelisted(id: String): Boolean =
        runCatching { UUID.fromString(id) }.getOrNull().let { it == null || it == ZERO }
}
