package io.bravovia.api

import io.bravovia.api.models.ApiResponse
import io.bravovia.api.models.ForegroundRequest
import io.bravovia.config.models.Config
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface BravoviaApi {
    @POST("foreground")
    suspend fun recordForeground(@Body request: ForegroundRequest): ApiResponse<Any>

    /** The config of the asset, with the partners that it runs. */
    @GET("config")
    suspend fun fetchConfig(@Query("asset") assetKey: String): ApiResponse<Config>
}

internal val apiService: BravoviaApi by lazy { ApiServiceLocator.get(BravoviaApi::class) }
