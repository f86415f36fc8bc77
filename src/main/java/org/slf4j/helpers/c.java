/*
 * Holds a mode number a and an org.slf4j.a chosen by that mode, both fixed at construction.
 */
package org.slf4j.helpers;

import com.google.android.gms.internal.ads.c30;

import j$.util.concurrent.ConcurrentHashMap;

public final class c {
    public final int a;
    public final org.slf4j.a b;

    public c(int i) {
        this.a = i;
        // Example: c(1) stores a new c30, while c(0) or c(2) take the default branch and store a d
        // built with 10.
        switch (i) {
            case 1:
                this.b = new c30();
                new ConcurrentHashMap<>();
                new ThreadLocal<>();
                new a();
                break;
            default:
                this.b = new kotlin.reflect.jvm.internal.impl.load.java.lazy.types.d(10);
                new ConcurrentHashMap<>();
                break;
        }
    }
}
