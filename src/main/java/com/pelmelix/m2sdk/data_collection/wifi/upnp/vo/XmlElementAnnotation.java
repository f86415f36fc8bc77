/*
 * Builds an instance of the v0 annotation in code, with value always true. DeviceSerializer
 * attaches a new one to each of its 21 elements.
 */
package com.pelmelix.m2sdk.data_collection.wifi.upnp.vo;

import java.lang.annotation.Annotation;

import nl.adaptivity.xmlutil.serialization.v0;

public final class XmlElementAnnotation implements v0 {
    @Override
    public final Class<? extends Annotation> annotationType() {
        return v0.class;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof v0)) return false;
        // Equal to any v0 whose value is true, not only to instances of this class; hashCode
        // returns a fixed number.
        return true == ((v0) other).value();
    }

    @Override
    public final int hashCode() {
        return 1335632832;
    }

    @Override
    public final String toString() {
        return "@nl.adaptivity.xmlutil.serialization.XmlElement(value=true)";
    }

    @Override
    public final boolean value() {
        return true;
    }
}
