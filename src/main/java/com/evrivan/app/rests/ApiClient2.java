/*
 * Builds Retrofit clients for the API under a given server URL, converting JSON with Gson and
 * sharing one OkHttp client across all of them.
 */
package com.evrivan.app.rests;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient2 {

    /**
     * Created on the first createApi call and reused afterwards, so its timeouts and interceptor
     * apply to every API built here.
     */
    public static OkHttpClient httpClient;

    public static ApiInterface createApi(String baseUrl) {
        // Appending "/api/" gives the trailing slash Retrofit requires of a base URL, so relative
        // endpoint paths resolve beneath it.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl + "/api/")
                .addConverterFactory(GsonConverterFactory.create());
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new HmacSigningInterceptor())
                    .build();
        }
        Retrofit retrofit = builder.client(httpClient).build();
        return retrofit.create(ApiInterface.class);
    }
}
