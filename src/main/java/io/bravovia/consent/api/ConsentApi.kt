/*
 * Declares the Retrofit suspend endpoints for consent: posting a consent update and fetching
 * consent settings for an asset key and locale.
 */
package io.bravovia.consent.api

import io.bravovia.api.models.ApiResponse
import io.bravovia.consent.models.ConsentRequest
import io.bravovia.consent.models.ConsentSettings
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ConsentApi {
    /**
     * The body is typed as Any, so callers get no typed payload back.
     */
    @POST("consent/update")
    suspend fun updateConsent(
        @Body request: ConsentRequest
    ): ApiResponse<Any>

    @GET("consent/settings")
    suspend fun fetchSettings(
        @Query("asset") assetKey: String,
        @Query("locale") locale: String
    ): ApiResponse<ConsentSettings>
}
