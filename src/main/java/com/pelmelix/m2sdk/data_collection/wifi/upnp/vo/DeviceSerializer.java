/*
 * Maps a device element to a Device with 21 optional fields: nine description strings, a nested
 * deviceList at index 9 handled by DeviceListSerializer, a presentationURL, and ten strings whose
 * names refer to MAC or physical addresses. The static descriptor fixes each field's index (0 to
 * 20) and attaches a lower-case name annotation to it. childSerializers, deserialize and serialize
 * all follow that same index order. deserialize collects the values plus a bit mask, seen1, that
 * records which indexes were read, and passes both to the Device constructor. serialize writes the
 * fields back by index, skipping null ones unless compositeEncoder.k(serialDescriptor) returns
 * true. RootSerializer and DeviceSerializerHolder both use the shared INSTANCE.
 */
package com.pelmelix.m2sdk.data_collection.wifi.upnp.vo;

import kotlinx.serialization.internal.a0;
import kotlinx.serialization.internal.e1;
import kotlinx.serialization.internal.r0;
import kotlinx.serialization.internal.t0;

public final class DeviceSerializer implements a0 {
    /**
     * INSTANCE is declared before the static block, so Java initialises it first and the block can
     * pass it to the descriptor; moving it below the block would pass null.
     */
    public static final DeviceSerializer INSTANCE = new DeviceSerializer();
    /**
     * Shared by childSerializers, deserialize, serialize and getDescriptor, so all four see the
     * same element order and annotations.
     */
    public static final t0 descriptor;

    static {
        // 21 is the element count. It equals the number of j calls below, and bit n of seen1
        // stands for the n-th of them.
        t0 serialDescriptor = new t0("com.pelmelix.m2sdk.data_collection.wifi.upnp.vo.Device", INSTANCE, 21);
        // Every element is registered with true, then given an XmlElementAnnotation and a name
        // annotation holding the field name in lower case: friendlyName becomes friendlyname, and
        // UDN becomes udn.
        serialDescriptor.j("deviceType", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("devicetype"));
        serialDescriptor.j("friendlyName", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("friendlyname"));
        serialDescriptor.j("manufacturer", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("manufacturer"));
        serialDescriptor.j("modelDescription", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("modeldescription"));
        serialDescriptor.j("modelName", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("modelname"));
        serialDescriptor.j("modelNumber", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("modelnumber"));
        serialDescriptor.j("serialNumber", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("serialnumber"));
        serialDescriptor.j("UDN", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("udn"));
        serialDescriptor.j("UPC", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("upc"));
        // deviceList, index 9, is the only element that is not a plain string. Its value is a
        // DeviceList, whose own devices are read within the same decode call.
        serialDescriptor.j("deviceList", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("devicelist"));
        serialDescriptor.j("presentationURL", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("presentationurl"));
        // Indexes 11 to 20 are ten separately named address tags, from mac through PhysAddress.
        // Each one lands in its own field, and nothing in this serializer merges them.
        serialDescriptor.j("mac", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("mac"));
        serialDescriptor.j("MACAddress", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("macaddress"));
        serialDescriptor.j("lanMac", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("lanmac"));
        serialDescriptor.j("wlanMac", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("wlanmac"));
        serialDescriptor.j("wifiMac", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("wifimac"));
        serialDescriptor.j("wiredMac", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("wiredmac"));
        serialDescriptor.j("dlanMacAddress", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("dlanmacaddress"));
        serialDescriptor.j("deviceMAC", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("devicemac"));
        serialDescriptor.j("clientMAC", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("clientmac"));
        serialDescriptor.j("PhysAddress", true);
        serialDescriptor.k(new XmlElementAnnotation());
        serialDescriptor.k(new XmlNameAnnotation("physaddress"));
        // This l call comes once, after all 21 elements, and receives device, the same name that
        // DeviceListSerializer and RootSerializer register for their element 0.
        serialDescriptor.l(new XmlNameAnnotation("device"));
        descriptor = serialDescriptor;
    }

    /**
     * Builds a new array on each call with one entry per index, in descriptor order, each wrapped
     * by org.slf4j.helpers.f.z. Entry 9 wraps DeviceListSerializer.INSTANCE, and every other entry
     * wraps e1.a, which deserialize also uses for the string fields.
     */
    @Override
    public final kotlinx.serialization.b[] childSerializers() {
        e1 stringSerializer = e1.a;
        return new kotlinx.serialization.b[]{
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(DeviceListSerializer.INSTANCE),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer),
                org.slf4j.helpers.f.z(stringSerializer)
        };
    }

    @Override
    public final Object deserialize(kotlinx.serialization.encoding.c decoder) {
        // getClass throws NullPointerException for a null decoder before any decoding starts.
        decoder.getClass();
        t0 serialDescriptor = descriptor;
        // compositeDecoder is opened with the shared descriptor, which is closed with b only after
        // both paths below finish.
        kotlinx.serialization.encoding.a compositeDecoder = decoder.a(serialDescriptor);
        // When decodeSequentially is true, all 21 indexes are read in order. Otherwise indexes are
        // taken from compositeDecoder.x until it returns -1.
        boolean decodeSequentially = compositeDecoder.y();
        // seen1 holds one bit per index, set once element n has been read. With only friendlyName
        // (1) and UDN (7) present, it ends as 2 | 128 = 130.
        int seen1 = 0;
        String deviceType = null;
        String friendlyName = null;
        String manufacturer = null;
        String modelDescription = null;
        String modelName = null;
        String modelNumber = null;
        String serialNumber = null;
        String udn = null;
        String upc = null;
        DeviceList deviceList = null;
        String presentationUrl = null;
        String mac = null;
        String macAddress = null;
        String lanMac = null;
        String wlanMac = null;
        String wifiMac = null;
        String wiredMac = null;
        String dlanMacAddress = null;
        String deviceMac = null;
        String clientMac = null;
        String physAddress = null;

        if (decodeSequentially) {
            e1 stringSerializer = e1.a;
            // Sequential reads pass null as the previous value, whereas the loop below passes each
            // field's current value.
            deviceType = (String) compositeDecoder.s(serialDescriptor, 0, stringSerializer, null);
            friendlyName = (String) compositeDecoder.s(serialDescriptor, 1, stringSerializer, null);
            manufacturer = (String) compositeDecoder.s(serialDescriptor, 2, stringSerializer, null);
            modelDescription = (String) compositeDecoder.s(serialDescriptor, 3, stringSerializer, null);
            modelName = (String) compositeDecoder.s(serialDescriptor, 4, stringSerializer, null);
            modelNumber = (String) compositeDecoder.s(serialDescriptor, 5, stringSerializer, null);
            serialNumber = (String) compositeDecoder.s(serialDescriptor, 6, stringSerializer, null);
            udn = (String) compositeDecoder.s(serialDescriptor, 7, stringSerializer, null);
            upc = (String) compositeDecoder.s(serialDescriptor, 8, stringSerializer, null);
            // Index 9 is decoded through DeviceListSerializer.INSTANCE, so a nested deviceList is
            // read inside this same call before index 10.
            deviceList = (DeviceList) compositeDecoder.s(serialDescriptor, 9, DeviceListSerializer.INSTANCE, null);
            presentationUrl = (String) compositeDecoder.s(serialDescriptor, 10, stringSerializer, null);
            mac = (String) compositeDecoder.s(serialDescriptor, 11, stringSerializer, null);
            macAddress = (String) compositeDecoder.s(serialDescriptor, 12, stringSerializer, null);
            lanMac = (String) compositeDecoder.s(serialDescriptor, 13, stringSerializer, null);
            wlanMac = (String) compositeDecoder.s(serialDescriptor, 14, stringSerializer, null);
            wifiMac = (String) compositeDecoder.s(serialDescriptor, 15, stringSerializer, null);
            wiredMac = (String) compositeDecoder.s(serialDescriptor, 16, stringSerializer, null);
            dlanMacAddress = (String) compositeDecoder.s(serialDescriptor, 17, stringSerializer, null);
            deviceMac = (String) compositeDecoder.s(serialDescriptor, 18, stringSerializer, null);
            clientMac = (String) compositeDecoder.s(serialDescriptor, 19, stringSerializer, null);
            physAddress = (String) compositeDecoder.s(serialDescriptor, 20, stringSerializer, null);
            // 2097151 is 2^21 - 1, with all 21 bits set. This path marks every index as seen, even
            // when the value read is null.
            seen1 = 2097151;
        } else {
            boolean decodeDone = true;
            // The loop continues while decodeDone is true and stops only on index -1. So elements
            // may arrive in any order, and some may never arrive, leaving their fields null and
            // their bits clear.
            while (decodeDone) {
                int index = compositeDecoder.x(serialDescriptor);
                switch (index) {
                    case -1:
                        decodeDone = false;
                        break;
                    case 0:
                        // Each case passes the field's current value back in and ORs in 1 <<
                        // index; case 5, for example, adds 32. A repeated index replaces the field
                        // with the newer read and leaves seen1 unchanged.
                        deviceType = (String) compositeDecoder.s(serialDescriptor, 0, e1.a, deviceType);
                        seen1 |= 1;
                        break;
                    case 1:
                        friendlyName = (String) compositeDecoder.s(serialDescriptor, 1, e1.a, friendlyName);
                        seen1 |= 2;
                        break;
                    case 2:
                        manufacturer = (String) compositeDecoder.s(serialDescriptor, 2, e1.a, manufacturer);
                        seen1 |= 4;
                        break;
                    case 3:
                        modelDescription = (String) compositeDecoder.s(serialDescriptor, 3, e1.a, modelDescription);
                        seen1 |= 8;
                        break;
                    case 4:
                        modelName = (String) compositeDecoder.s(serialDescriptor, 4, e1.a, modelName);
                        seen1 |= 16;
                        break;
                    case 5:
                        modelNumber = (String) compositeDecoder.s(serialDescriptor, 5, e1.a, modelNumber);
                        seen1 |= 32;
                        break;
                    case 6:
                        serialNumber = (String) compositeDecoder.s(serialDescriptor, 6, e1.a, serialNumber);
                        seen1 |= 64;
                        break;
                    case 7:
                        udn = (String) compositeDecoder.s(serialDescriptor, 7, e1.a, udn);
                        seen1 |= 128;
                        break;
                    case 8:
                        upc = (String) compositeDecoder.s(serialDescriptor, 8, e1.a, upc);
                        seen1 |= 256;
                        break;
                    case 9:
                        // A second deviceList for the same device hands the first DeviceList back
                        // as the previous value, and the result of that read replaces it.
                        deviceList = (DeviceList) compositeDecoder.s(serialDescriptor, 9, DeviceListSerializer.INSTANCE, deviceList);
                        seen1 |= 512;
                        break;
                    case 10:
                        presentationUrl = (String) compositeDecoder.s(serialDescriptor, 10, e1.a, presentationUrl);
                        seen1 |= 1024;
                        break;
                    case 11:
                        mac = (String) compositeDecoder.s(serialDescriptor, 11, e1.a, mac);
                        seen1 |= 2048;
                        break;
                    case 12:
                        macAddress = (String) compositeDecoder.s(serialDescriptor, 12, e1.a, macAddress);
                        seen1 |= 4096;
                        break;
                    case 13:
                        lanMac = (String) compositeDecoder.s(serialDescriptor, 13, e1.a, lanMac);
                        seen1 |= 8192;
                        break;
                    case 14:
                        wlanMac = (String) compositeDecoder.s(serialDescriptor, 14, e1.a, wlanMac);
                        seen1 |= 16384;
                        break;
                    case 15:
                        wifiMac = (String) compositeDecoder.s(serialDescriptor, 15, e1.a, wifiMac);
                        seen1 |= 32768;
                        break;
                    case 16:
                        wiredMac = (String) compositeDecoder.s(serialDescriptor, 16, e1.a, wiredMac);
                        seen1 |= 65536;
                        break;
                    case 17:
                        dlanMacAddress = (String) compositeDecoder.s(serialDescriptor, 17, e1.a, dlanMacAddress);
                        seen1 |= 131072;
                        break;
                    case 18:
                        deviceMac = (String) compositeDecoder.s(serialDescriptor, 18, e1.a, deviceMac);
                        seen1 |= 262144;
                        break;
                    case 19:
                        clientMac = (String) compositeDecoder.s(serialDescriptor, 19, e1.a, clientMac);
                        seen1 |= 524288;
                        break;
                    case 20:
                        physAddress = (String) compositeDecoder.s(serialDescriptor, 20, e1.a, physAddress);
                        // 1048576 is 1 << 20, the highest bit. Since the mask only ORs bits 0 to
                        // 20, seen1 never exceeds 2097151.
                        seen1 |= 1048576;
                        break;
                    default:
                        // Indexes outside -1 to 20 throw, carrying the unexpected index.
                        throw new kotlinx.serialization.c(index);
                }
            }
        }

        // b is called on both paths before the Device is built. It is not reached if a read or the
        // default case throws.
        compositeDecoder.b(serialDescriptor);
        // seen1 comes first, followed by the 21 values in index order; this argument order must
        // match the descriptor's order.
        return new Device(
                seen1,
                deviceType,
                friendlyName,
                manufacturer,
                modelDescription,
                modelName,
                modelNumber,
                serialNumber,
                udn,
                upc,
                deviceList,
                presentationUrl,
                mac,
                macAddress,
                lanMac,
                wlanMac,
                wifiMac,
                wiredMac,
                dlanMacAddress,
                deviceMac,
                clientMac,
                physAddress
        );
    }

    @Override
    public final kotlinx.serialization.descriptors.e getDescriptor() {
        // Returns the static descriptor itself, so every caller gets the same instance.
        return descriptor;
    }

    @Override
    public final void serialize(kotlinx.serialization.encoding.d encoder, Object value) {
        // The cast throws ClassCastException for anything but a Device, and the getClass calls
        // below throw NullPointerException for a null encoder or value.
        Device self = (Device) value;
        encoder.getClass();
        self.getClass();
        t0 serialDescriptor = descriptor;
        // Every write below goes through this one compositeEncoder, which b closes at the end.
        kotlinx.serialization.encoding.b compositeEncoder = encoder.a(serialDescriptor);

        // Every field gets the same test: it is written when compositeEncoder.k(serialDescriptor)
        // is true or the field is non-null, and skipped otherwise. With k false and only udn set,
        // only index 7 is written.
        if (compositeEncoder.k(serialDescriptor) || self.deviceType != null) {
            compositeEncoder.f(serialDescriptor, 0, e1.a, self.deviceType);
        }
        if (compositeEncoder.k(serialDescriptor) || self.friendlyName != null) {
            compositeEncoder.f(serialDescriptor, 1, e1.a, self.friendlyName);
        }
        if (compositeEncoder.k(serialDescriptor) || self.manufacturer != null) {
            compositeEncoder.f(serialDescriptor, 2, e1.a, self.manufacturer);
        }
        if (compositeEncoder.k(serialDescriptor) || self.modelDescription != null) {
            compositeEncoder.f(serialDescriptor, 3, e1.a, self.modelDescription);
        }
        if (compositeEncoder.k(serialDescriptor) || self.modelName != null) {
            compositeEncoder.f(serialDescriptor, 4, e1.a, self.modelName);
        }
        if (compositeEncoder.k(serialDescriptor) || self.modelNumber != null) {
            compositeEncoder.f(serialDescriptor, 5, e1.a, self.modelNumber);
        }
        if (compositeEncoder.k(serialDescriptor) || self.serialNumber != null) {
            compositeEncoder.f(serialDescriptor, 6, e1.a, self.serialNumber);
        }
        if (compositeEncoder.k(serialDescriptor) || self.udn != null) {
            compositeEncoder.f(serialDescriptor, 7, e1.a, self.udn);
        }
        if (compositeEncoder.k(serialDescriptor) || self.upc != null) {
            compositeEncoder.f(serialDescriptor, 8, e1.a, self.upc);
        }
        // deviceList is written through DeviceListSerializer.INSTANCE, so its nested devices are
        // encoded inside this element before index 10.
        if (compositeEncoder.k(serialDescriptor) || self.deviceList != null) {
            compositeEncoder.f(serialDescriptor, 9, DeviceListSerializer.INSTANCE, self.deviceList);
        }
        if (compositeEncoder.k(serialDescriptor) || self.presentationUrl != null) {
            compositeEncoder.f(serialDescriptor, 10, e1.a, self.presentationUrl);
        }
        // The ten address fields follow in index order, each tested on its own, so a device with
        // three of them set writes all three.
        if (compositeEncoder.k(serialDescriptor) || self.mac != null) {
            compositeEncoder.f(serialDescriptor, 11, e1.a, self.mac);
        }
        if (compositeEncoder.k(serialDescriptor) || self.macAddress != null) {
            compositeEncoder.f(serialDescriptor, 12, e1.a, self.macAddress);
        }
        if (compositeEncoder.k(serialDescriptor) || self.lanMac != null) {
            compositeEncoder.f(serialDescriptor, 13, e1.a, self.lanMac);
        }
        if (compositeEncoder.k(serialDescriptor) || self.wlanMac != null) {
            compositeEncoder.f(serialDescriptor, 14, e1.a, self.wlanMac);
        }
        if (compositeEncoder.k(serialDescriptor) || self.wifiMac != null) {
            compositeEncoder.f(serialDescriptor, 15, e1.a, self.wifiMac);
        }
        if (compositeEncoder.k(serialDescriptor) || self.wiredMac != null) {
            compositeEncoder.f(serialDescriptor, 16, e1.a, self.wiredMac);
        }
        if (compositeEncoder.k(serialDescriptor) || self.dlanMacAddress != null) {
            compositeEncoder.f(serialDescriptor, 17, e1.a, self.dlanMacAddress);
        }
        if (compositeEncoder.k(serialDescriptor) || self.deviceMac != null) {
            compositeEncoder.f(serialDescriptor, 18, e1.a, self.deviceMac);
        }
        if (compositeEncoder.k(serialDescriptor) || self.clientMac != null) {
            compositeEncoder.f(serialDescriptor, 19, e1.a, self.clientMac);
        }
        // k is the left operand of every test, so it is called once per field, 21 times per
        // Device, rather than once.
        if (compositeEncoder.k(serialDescriptor) || self.physAddress != null) {
            compositeEncoder.f(serialDescriptor, 20, e1.a, self.physAddress);
        }
        // b runs only after all 21 tests. An exception from any write leaves it uncalled.
        compositeEncoder.b(serialDescriptor);
    }

    @Override
    public final kotlinx.serialization.b[] typeParametersSerializers() {
        // Returns r0.b on each call, the same value that DeviceListSerializer and RootSerializer
        // return.
        return r0.b;
    }
}
