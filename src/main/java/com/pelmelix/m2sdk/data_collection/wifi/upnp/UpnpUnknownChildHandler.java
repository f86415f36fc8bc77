/*
 * Supplies the recovery handler for XML children that no serializer expects. It null-checks four
 * of its five arguments and then returns u.a_3 instead of throwing.
 */
package com.pelmelix.m2sdk.data_collection.wifi.upnp;

import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

import kotlin.collections.u;

import nl.adaptivity.xmlutil.p0;
import nl.adaptivity.xmlutil.serialization.j;
import nl.adaptivity.xmlutil.serialization.q;
import nl.adaptivity.xmlutil.serialization.structure.k;

public final class UpnpUnknownChildHandler implements q {
    // Unknown XML children are skipped by returning no parsed data.
    @Override
    public final List handleUnknownChildRecovering(p0 input, j inputKind, k descriptor, QName name, Collection candidates) {
        // Each getClass call throws NullPointerException on a null argument; name is the only
        // argument not checked, so a null name gets through.
        input.getClass();
        inputKind.getClass();
        descriptor.getClass();
        candidates.getClass();
        return u.a_3;
    }
}
