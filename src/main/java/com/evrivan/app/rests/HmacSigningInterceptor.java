package com.evrivan.app.rests;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

/**
 * Sends the API version with every request and, once the install is registered, signs it with
 * the install token: X-Install-Token, and X-Signature, the hex HMAC-SHA256 keyed by the token of
 * "METHOD PATH?QUERY" as sent.
 */
public final class HmacSigningInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder signed = request.newBuilder().header("X-Api-Version", ApiSettings.apiVersion);
        String token = ApiSettings.installToken;
        if (token != null && !token.isEmpty()) {
            HttpUrl url = request.url();
            String target = url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
            signed.header("X-Install-Token", token)
                    .header("X-Signature", ByteString.encodeUtf8(request.method() + " " + target)
                            .hmacSha256(ByteString.encodeUtf8(token)).hex());
        }
        return chain.proceed(signed.build());
    }
}
