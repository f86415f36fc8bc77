package com.google.android.gms.awareness.fence;

import android.app.PendingIntent;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in (see Awareness): the fences to register, by key, with the intent each reports to. */
public final class FenceUpdateRequest {
    public final Map<String, AwarenessFence> fences;
    public final Map<String, PendingIntent> intents;

    private FenceUpdateRequest(Builder builder) {
        fences = builder.fences;
        intents = builder.intents;
    }

    public static final class Builder {
        private final Map<String, AwarenessFence> fences = new LinkedHashMap<>();
        private final Map<String, PendingIntent> intents = new LinkedHashMap<>();

        public Builder addFence(String key, AwarenessFence fence, PendingIntent intent) {
            fences.put(key, fence);
            intents.put(key, intent);
            return this;
        }

        public FenceUpdateRequest build() {
            return new FenceUpdateRequest(this);
        }
    }
}
