package io.bravovia.api

import android.content.Context
import io.bravovia.Settings
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hands out the SDK's API services. Each call goes to the base URL that the settings name at that
 * time, so a changed setting takes effect without new services.
 */
internal object ApiServiceLocator {
    private lateinit var context: Context
    private var retrofit: Retrofit? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = Settings.getApiUrl(context).toHttpUrl()
        return retrofit?.takeIf { it.baseUrl() == baseUrl }
            ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(service: KClass<T>): T =
        Proxy.newProxyInstance(service.java.classLoader, arrayOf(service.java)) { _, method, args ->
            try {
                method.invoke(retrofit().create(service.java), *args.orEmpty())
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } as T
}
