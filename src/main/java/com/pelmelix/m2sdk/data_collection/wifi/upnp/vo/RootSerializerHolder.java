package com.pelmelix.m2sdk.data_collection.wifi.upnp.vo;

/**
 * Returns the single shared RootSerializer.INSTANCE; callers never get a new one.
 */
public final class RootSerializerHolder {
    public final kotlinx.serialization.b serializer() {
        return RootSerializer.INSTANCE;
    }
}
