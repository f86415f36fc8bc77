/*
 * Reads and writes the UPnP description root element, whose one element, device at index 0, goes
 * through DeviceSerializer.INSTANCE. It follows the same pattern as DeviceListSerializer: either a
 * sequential read or an index loop, a seen1 of 0 or 1 passed to the Root constructor, and an
 * unconditional write of device. RootSerializerHolder returns the same INSTANCE.
 */
package com.pelmelix.m2sdk.data_collection.wifi.upnp.vo;

import com.google.android.gms.internal.ads.lg0;

import kotlinx.serialization.internal.a0;
import kotlinx.serialization.internal.r0;
import kotlinx.serialization.internal.t0;

public final class RootSerializer implements a0 {
    public static final RootSerializer INSTANCE = new RootSerializer();
    public static final t0 descriptor;

    static {
        t0 serialDescriptor = new t0("com.pelmelix.m2sdk.data_collection.wifi.upnp.vo.Root", INSTANCE, 1);
        serialDescriptor.j("device", false);
        // The root name carries urn:schemas-upnp-org:device-1-0, the namespace that UPnP device
        // descriptions declare on their root element. The middle argument is an empty string.
        serialDescriptor.l(new XmlNameAnnotation("urn:schemas-upnp-org:device-1-0", "", "root"));
        descriptor = serialDescriptor;
    }

    @Override
    public final kotlinx.serialization.b[] childSerializers() {
        return new kotlinx.serialization.b[]{DeviceSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.c decoder) {
        decoder.getClass();
        t0 serialDescriptor = descriptor;
        kotlinx.serialization.encoding.a compositeDecoder = decoder.a(serialDescriptor);
        boolean decodeSequentially = compositeDecoder.y();
        int seen1 = 0;
        Device device = null;

        if (decodeSequentially) {
            // The sequential path reads the device directly and sets seen1 to 1.
            device = (Device) compositeDecoder.f0(serialDescriptor, 0, DeviceSerializer.INSTANCE, null);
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
                        // The current device is passed back in, so a second device element
                        // receives the first one as its previous value.
                        device = (Device) compositeDecoder.f0(serialDescriptor, 0, DeviceSerializer.INSTANCE, device);
                        seen1 |= 1;
                        break;
                    default:
                        // Any index other than -1 or 0 throws, carrying that index.
                        throw new kotlinx.serialization.c(index);
                }
            }
        }

        compositeDecoder.b(serialDescriptor);
        // seen1 is 0 and device is null when no device element was read.
        return new Root(seen1, device);
    }

    @Override
    public final kotlinx.serialization.descriptors.e getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.d encoder, Object value) {
        Root self = (Root) value;
        encoder.getClass();
        self.getClass();
        t0 serialDescriptor = descriptor;
        kotlinx.serialization.encoding.b compositeEncoder = encoder.a(serialDescriptor);
        lg0 elementEncoder = (lg0) compositeEncoder;
        // device is written even when null; there is no null test like the ones in
        // DeviceSerializer.
        elementEncoder.x(serialDescriptor, 0, DeviceSerializer.INSTANCE, self.device);
        elementEncoder.b(serialDescriptor);
    }

    @Override
    public final kotlinx.serialization.b[] typeParametersSerializers() {
        return r0.b;
    }
}
