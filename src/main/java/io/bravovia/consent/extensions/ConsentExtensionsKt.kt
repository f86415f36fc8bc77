/*
 * Adds ConsentManager helpers that turn missing stored consent or missing collection consent into
 * exceptions with overridable messages.
 */
package io.bravovia.consent.extensions

import android.content.Context
import io.bravovia.consent.ConsentManager
import io.bravovia.consent.models.ConsentData

fun ConsentManager.getConsentOrThrow(
    context: Context,
    lazyMessage: () -> String = { "Consent data was required." }
): ConsentData =
    requireNotNull(get(context), lazyMessage)

/**
 * Throws IllegalArgumentException, as getConsentOrThrow does when no consent is stored.
 */
fun ConsentManager.requireCollectionConsent(
    context: Context,
    lazyMessage: () -> String = { "Data collection consent was required." }
): Unit =
    require(canCollectPersonalData(context), lazyMessage)
