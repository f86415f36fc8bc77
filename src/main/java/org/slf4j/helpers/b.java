/*
 * Logger that discards everything: each logging method has an empty body, and the boolean checks
 * a, b, e, f and j return false. l is the only exception, as it asks
 * okhttp3.internal.connection.a.a. getName reports NOP, and one shared instance lives in a_3.
 */
package org.slf4j.helpers;

import java.io.Serializable;

public final class b implements org.slf4j.b, Serializable {
    /**
     * Shared instance, which d.m() returns when that logger's flag g is set.
     */
    public static final b a_3 = new b();

    @Override // org.slf4j.b
    public final boolean a() {
        return false;
    }

    @Override // org.slf4j.b
    public final boolean b() {
        return false;
    }

    @Override // org.slf4j.b
    public final void c(String str) {
    }

    @Override // org.slf4j.b
    public final void d(String str, org.java_websocket.exceptions.c error) {
    }

    @Override // org.slf4j.b
    public final boolean e() {
        return false;
    }

    @Override // org.slf4j.b
    public final boolean f() {
        return false;
    }

    @Override // org.slf4j.b
    public final void g(String str, Integer num, Object obj) {
    }

    @Override // org.slf4j.b
    public final String getName() {
        return "NOP";
    }

    @Override // org.slf4j.b
    public final void h(String str, Exception exc) {
    }

    @Override // org.slf4j.b
    public final void i(Object obj, String str) {
    }

    @Override // org.slf4j.b
    public final boolean j() {
        return false;
    }

    @Override // org.slf4j.b
    public final void k(String str) {
    }

    @Override // org.slf4j.b
    public final boolean l(int i) {
        // The result depends entirely on that helper, which receives this logger and the int
        // argument.
        return okhttp3.internal.connection.a.a(this, i);
    }
}
