/*
 * Declares the server's HTTP endpoints for Retrofit; each method returns a Call that runs only
 * when the caller executes or enqueues it. Most are GETs on api.php, selected by a bare query
 * word, with the parameters appended as further query fields. updateView and registerInstall
 * instead post form-encoded fields. Responses are parsed into callback or model types by the
 * converter set up where the interface is instantiated.
 */
package com.evrivan.app.rests;

import com.evrivan.app.callbacks.CallbackCategories;
import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.callbacks.CallbackChannelDetail;
import com.evrivan.app.callbacks.CallbackConfig;
import com.evrivan.app.callbacks.CallbackDetailCategory;
import com.evrivan.app.callbacks.CallbackInstallToken;
import com.evrivan.app.callbacks.CallbackNonce;
import com.evrivan.app.callbacks.CallbackPaywallConfig;
import com.evrivan.app.callbacks.CallbackUser;
import com.evrivan.app.models.Resp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sent on each GET marked with it; max-age=0 tells HTTP caches not to answer with a stored
     * response without revalidating it.
     */
    String CACHE = "Cache-Control: max-age=0";

    /**
     * Parameters are appended to the existing query, e.g. page 1 and count 20 give
     * api.php?get_posts&page=1&count=20&api_key=k.
     */
    @GET("api.php?get_posts")
    @Headers(CACHE)
    Call<CallbackChannel> getRecentChannel(
            @Query("page") int page,
            @Query("count") int count,
            @Query("api_key") String api_key
    );

    /**
     * Same endpoint and parameters as getChannelByCategory below; only the type the JSON is parsed
     * into differs.
     */
    @GET("api.php?get_category_posts")
    @Headers(CACHE)
    Call<CallbackChannel> getChannelsByCategorySimple(
            @Query("id") int catId,
            @Query("page") int page,
            @Query("count") int count,
            @Query("api_key") String apiKey
    );

    /**
     * Same request as getChannelsByCategorySimple, parsed into CallbackDetailCategory instead.
     */
    @GET("api.php?get_category_posts")
    @Headers(CACHE)
    Call<CallbackDetailCategory> getChannelByCategory(
            @Query("id") int catId,
            @Query("page") int page,
            @Query("count") int count,
            @Query("api_key") String apiKey
    );

    /**
     * Takes the post id as a string and sends no api_key, unlike the listing endpoints.
     */
    @GET("api.php?get_post_detail")
    @Headers(CACHE)
    Call<CallbackChannelDetail> getChannelDetail(
            @Query("id") String post_id
    );

    @GET("api.php?get_search_results")
    @Headers(CACHE)
    Call<CallbackChannel> getSearchChannel(
            @Query("search") String query,
            @Query("count") int count,
            @Query("api_key") String apiKey
    );

    /**
     * Same parameters as getSearchChannel, but queries the separate get_search_results_rtl
     * endpoint.
     */
    @GET("api.php?get_search_results_rtl")
    @Headers(CACHE)
    Call<CallbackChannel> getSearchChannelRTL(
            @Query("search") String query,
            @Query("count") int count,
            @Query("api_key") String apiKey
    );

    @GET("api.php?get_category_index")
    @Headers(CACHE)
    Call<CallbackCategories> getAllCategories(
            @Query("api_key") String apiKey
    );

    /**
     * Plain path with no api.php query, resolved as user.json under the base URL.
     */
    @GET("user.json")
    @Headers(CACHE)
    Call<CallbackUser> getUsers();

    /**
     * Form-encoded POST: the id travels in the request body, not the URL, and the reply parses
     * into Resp.
     */
    @FormUrlEncoded
    @POST("api.php?update_view")
    Call<Resp> updateView(
            @Field("id") String id
    );

    @GET("api.php?get_config")
    @Headers(CACHE)
    Call<CallbackConfig> getConfig(
            @Query("package_name") String packageName,
            @Query("api_key") String apiKey
    );

    @GET("api.php?get_nonce")
    @Headers(CACHE)
    Call<CallbackNonce> getNonce();

    /**
     * All seven values travel as form fields in the body; the URL carries only the
     * register_install word.
     */
    @FormUrlEncoded
    @POST("api.php?register_install")
    Call<CallbackInstallToken> registerInstall(
            @Field("android_id") String androidId,
            @Field("api_key") String apiKey,
            @Field("nonce") String nonce,
            @Field("cert_chain") String certChain,
            @Field("device_model") String deviceModel,
            @Field("device_android") String deviceAndroid,
            @Field("app_version") String appVersion
    );

    /**
     * The packageName argument is sent under the query name v, not package_name as in getConfig.
     */
    @GET("api.php?get_paywall_config")
    @Headers(CACHE)
    Call<CallbackPaywallConfig> getPaywallConfig(
            @Query("v") String packageName
    );
}
