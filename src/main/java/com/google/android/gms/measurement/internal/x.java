package com.google.android.gms.measurement.internal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not measurement: the Retrofit callbacks of the players' view count (update_view), merged under
 * one name: kind 22 the stream player's, 23 the web player's, 24 the YouTube player's. The count
 * is only reported; the players use no answer.
 */
public final class x implements Callback {
    public final int a;

    public x(int kind) {
        this.a = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
