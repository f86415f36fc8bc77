package com.belrario.crowd.internal;

import com.pelmelix.m2sdk.data_collection.wifi.ErrorLog;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class AddressMasker {

    private static final boolean DEBUG_ENABLED = false;

    private static final String TAG = "I1";

    /**
     * Mask IP address
     *
     * @param ipAddress
     *            IP address to mask
     * @param prefixLengthIPV4
     *            number of trailing bytes to zero in an IPV4 address
     * @param prefixLengthIPV6
     *            number of trailing bytes to zero in an IPV6 address
     * @return IP address as masked version
     */
    public static String maskAddress(String ipAddress, int prefixLengthIPV4, int prefixLengthIPV6) {

        // If the name cannot be resolved, address stays null and neither branch below runs, so the
        // method returns null.
        InetAddress address = null;
        try {
            // A host name rather than a literal address may cause a DNS lookup here.
            address = InetAddress.getByName(ipAddress);
        } catch (UnknownHostException e) {
            // do nothing
        }

        InetAddress mask = null;
        // Each family takes its own byte count, because IPv4 has 4 bytes and IPv6 has 16.
        if (address instanceof Inet4Address) {

            mask = maskIpv4((Inet4Address) address, prefixLengthIPV4);
        } else if (address instanceof Inet6Address) {

            mask = maskIpv6((Inet6Address) address, prefixLengthIPV6);
        }

        if (mask != null) {
            return mask.getHostAddress();
        }

        return null;
    }

    /**
     * Mask IPV4 address
     *
     * @param address
     *            IPV4 address to mask
     * @param len
     *            number of trailing bytes to zero
     * @return masked IPV4 address
     */
    public static Inet4Address maskIpv4(Inet4Address address, int len) {

        try {

            byte[] addr = address.getAddress();
            // len must lie between 0 and 4; a larger value makes zeroLowBytes index below zero and
            // throw.
            zeroLowBytes(addr, len);

            // getByAddress with a 4-byte array yields an Inet4Address, so this cast holds.
            return (Inet4Address) InetAddress.getByAddress(addr);
        } catch (UnknownHostException e) {

            ErrorLog.log(e);
        }

        return null;
    }

    /**
     * Mask IPV6 address
     *
     * @param address
     *            IPV6 address to mask
     * @param len
     *            number of trailing bytes to zero
     * @return masked IPV6 address
     */
    public static Inet6Address maskIpv6(Inet6Address address, int len) {
        byte[] arr = address.getAddress();
        // len must lie between 0 and 16 for IPv6; a negative len leaves the address unchanged.
        zeroLowBytes(arr, len);
        try {
            return (Inet6Address) InetAddress.getByAddress(arr);
        } catch (UnknownHostException e) {
            ErrorLog.log(e);
            return null;
        }
    }

    private static void zeroLowBytes(byte[] arr, int days) {

        // This zeroes the last count bytes, for example 3 on a 4-byte array clears indexes 1, 2
        // and 3.
        int len = arr.length;
        while (days > 0) {
            arr[len - days--] = 0;
        }
    }

}
