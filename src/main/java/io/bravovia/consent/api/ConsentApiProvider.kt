/*
 * Obtains the ConsentApi from ApiServiceLocator once, on first access.
 */
package io.bravovia.consent.api

import io.bravovia.api.ApiServiceLocator

internal object ConsentApiProvider {
    private val lazyApi = lazy { ApiServiceLocator.get(ConsentApi::class) }

    val api: ConsentApi by lazyApi
}
