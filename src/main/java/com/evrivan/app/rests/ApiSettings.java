package com.evrivan.app.rests;

/**
 * Values that HmacSigningInterceptor puts on every API request: the app's API version, and the
 * install token that register_install issued (empty until the install is registered).
 */
public final class ApiSettings {
    public static volatile String apiVersion = "";
    public static volatile String installToken = "";
}
