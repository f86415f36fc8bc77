package com.google.android.gms.internal.consent_sdk;

/**
 * Not the consent SDK: GeoTruth's DE API settings, kept under the name DeApiClient uses: a the
 * host (with a port where it is not 443), b the RSA public key (Base64 X.509) that wraps each
 * request's key, c the API key.
 */
public final class v {
    public final String a;
    public final String b;
    public final String c;

    public v(String host, String publicKey, String apiKey) {
        a = host;
        b = publicKey;
        c = apiKey;
    }
}
