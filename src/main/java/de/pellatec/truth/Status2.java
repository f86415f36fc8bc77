/*
 * Five distinct constant instances that declare no fields of their own, so they differ only as
 * separate objects.
 */
package de.pellatec.truth;

public final class Status2 extends org.slf4j.helpers.f {
    public static final Status2 PRIMARY = new Status2();

    public static final Status2 SECONDARY = new Status2();

    public static final Status2 TERTIARY = new Status2();

    public static final Status2 QUATERNARY = new Status2();

    public static final Status2 QUINARY = new Status2();
}
