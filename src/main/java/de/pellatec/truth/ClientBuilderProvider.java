package de.pellatec.truth;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

/**
 * Makes the DE API client's OkHttp builder when it is first needed.
 */
public final class ClientBuilderProvider implements Function0<OkHttpClient.Builder> {
    public final DeApiClient client;

    public ClientBuilderProvider(DeApiClient client) {
        this.client = client;
    }

    @Override
    public OkHttpClient.Builder invoke() {
        return new OkHttpClient.Builder();
    }
}
