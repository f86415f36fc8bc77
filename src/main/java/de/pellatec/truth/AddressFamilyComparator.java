/*
 * Sorts InetAddress values so that the chosen family comes first. Addresses inside the same group
 * compare equal, so a stable sort keeps their input order.
 */
package de.pellatec.truth;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

/** Orders addresses by address family: kind 0 by IPv6, any other kind by IPv4. */
public final class AddressFamilyComparator implements Comparator {
    public final int kind;

    public AddressFamilyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                // The arguments are swapped so that the family sorts first: with first IPv6 and
                // second IPv4, this is compare(false, true), which gives -1. An argument that is
                // not an InetAddress throws ClassCastException.
                return Boolean.compare((InetAddress) second instanceof Inet6Address,
                        (InetAddress) first instanceof Inet6Address);
            default:
                return Boolean.compare((InetAddress) second instanceof Inet4Address,
                        (InetAddress) first instanceof Inet4Address);
        }
    }
}
