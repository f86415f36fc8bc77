/*
 * Reads and writes a deviceList element that has one element, devices at index 0, cast to
 * List<Device> and handled by DeviceList.serializers[0]. DeviceSerializer uses this INSTANCE for
 * its element 9, so one Device's nested devices are decoded and encoded through here.
 * DeviceListSerializerHolder returns the same INSTANCE. The index order set in the static
 * descriptor is what deserialize and serialize rely on.
 */
package com.pelmelix.m2sdk.data_collection.wifi.upnp.vo;

import com.google.android.gms.internal.ads.lg0;

import java.util.List;

import kotlinx.serialization.internal.a0;
import kotlinx.serialization.internal.r0;
import kotlinx.serialization.internal.t0;

public final class DeviceListSerializer implements a0 {
    public static final DeviceListSerializer INSTANCE = new DeviceListSerializer();
    public static final t0 descriptor;

    static {
        // The descriptor is built once and shared by every call; the count 1 matches the single
        // name, device, registered next. INSTANCE is declared above this block, so it is already
        // set when it is passed in here.
        t0 serialDescriptor = new t0("com.pelmelix.m2sdk.data_collection.wifi.upnp.vo.DeviceList", INSTANCE, 1);
        serialDescriptor.j("device", false);
        serialDescriptor.l(new XmlNameAnnotation("deviceList"));
        descriptor = serialDescriptor;
    }

    @Override
    public final kotlinx.serialization.b[] childSerializers() {
        return new kotlinx.serialization.b[]{DeviceList.serializers[0]};
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.c decoder) {
        decoder.getClass();
        t0 serialDescriptor = descriptor;
        kotlinx.serialization.encoding.a compositeDecoder = decoder.a(serialDescriptor);
        kotlinx.serialization.b[] typeParametersSerializers = DeviceList.serializers;
        boolean decodeSequentially = compositeDecoder.y();
        int seen1 = 0;
        List<Device> devices = null;

        if (decodeSequentially) {
            // The sequential path reads the one element directly and sets seen1 to 1 without
            // taking an index from the decoder.
            devices = (List<Device>) compositeDecoder.f0(serialDescriptor, 0, typeParametersSerializers[0], null);
            seen1 = 1;
        } else {
            boolean decodeDone = true;
            while (decodeDone) {
                int index = compositeDecoder.x(serialDescriptor);
                switch (index) {
                    case -1:
                        decodeDone = false;
                        break;
                    case 0:
                        // The current devices value is passed back as the last argument, so a
                        // repeated index 0 hands the earlier result to the second read.
                        devices = (List<Device>) compositeDecoder.f0(serialDescriptor, 0, typeParametersSerializers[0], devices);
                        seen1 |= 1;
                        break;
                    default:
                        // Any index other than -1 or 0 aborts decoding with an exception that
                        // carries that index.
                        throw new kotlinx.serialization.c(index);
                }
            }
        }

        compositeDecoder.b(serialDescriptor);
        // seen1 is 1 when devices was read, and 0 with devices still null when the element never
        // came up.
        return new DeviceList(seen1, devices);
    }

    @Override
    public final kotlinx.serialization.descriptors.e getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.d encoder, Object value) {
        DeviceList self = (DeviceList) value;
        encoder.getClass();
        self.getClass();
        t0 serialDescriptor = descriptor;
        kotlinx.serialization.encoding.b compositeEncoder = encoder.a(serialDescriptor);
        lg0 elementEncoder = (lg0) compositeEncoder;
        // devices is written unconditionally, even when null, unlike the null-skipping writes in
        // DeviceSerializer.
        elementEncoder.x(serialDescriptor, 0, DeviceList.serializers[0], self.devices);
        elementEncoder.b(serialDescriptor);
    }

    @Override
    public final kotlinx.serialization.b[] typeParametersSerializers() {
        return r0.b;
    }
}
