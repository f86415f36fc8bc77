/*
 * Named logger that forwards every logging and check call to the logger that m() picks. That is
 * the delegate in b_3 once it is set, otherwise the shared no-op b when g is true, or else a
 * lazily built org.slf4j.event.a tied to this logger's name and queue f. Equality and hash code
 * depend only on the name. n() looks up a log method on the delegate's class by reflection and
 * caches the answer in c.
 */
package org.slf4j.helpers;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class d implements org.slf4j.b {

    public final boolean g;
    /**
     * Volatile, so a delegate set on another thread is seen by the next m() call without locking.
     */
    public volatile org.slf4j.b b_3;
    public Boolean c;
    public Method d = null;
    public org.slf4j.event.a e = null;

    public final String a;

    public final Queue f;

    public d(String str, LinkedBlockingQueue linkedBlockingQueue, boolean z) {
        this.a = str;
        this.f = linkedBlockingQueue;
        this.g = z;
    }

    public final org.slf4j.b m() {
        org.slf4j.b current = this.b_3;
        if (current != null) {
            return current;
        }
        // Checked after the delegate, so a set delegate wins even when g is true.
        if (this.g) {
            return b.a_3;
        }
        // Built only once and then reused; it is handed this logger, the name and the same queue
        // f.
        if (this.e == null) {
            String str = this.a;
            org.slf4j.event.a buffer = new org.slf4j.event.a();
            buffer.b = this;
            buffer.a_3 = str;
            buffer.c = this.f;
            this.e = buffer;
        }
        return this.e;
    }

    @Override // org.slf4j.b
    public final boolean a() {
        return m().a();
    }

    @Override // org.slf4j.b
    public final boolean b() {
        return m().b();
    }

    @Override // org.slf4j.b
    public final void c(String str) {
        m().c(str);
    }

    @Override // org.slf4j.b
    public final void d(String str, org.java_websocket.exceptions.c error) {
        m().d(str, error);
    }

    @Override // org.slf4j.b
    public final boolean e() {
        return m().e();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another d with an equal name counts as equal, which keeps equals consistent with
        // hashCode below.
        if (obj == null || obj.getClass() != d.class) {
            return false;
        }
        return this.a.equals(((d) obj).a);
    }

    @Override // org.slf4j.b
    public final boolean f() {
        return m().f();
    }

    @Override // org.slf4j.b
    public final void g(String str, Integer num, Object obj) {
        m().g(str, num, obj);
    }

    @Override // org.slf4j.b
    public final String getName() {
        return this.a;
    }

    @Override // org.slf4j.b
    public final void h(String str, Exception exc) {
        m().h(str, exc);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override // org.slf4j.b
    public final void i(Object obj, String str) {
        m().i(obj, str);
    }

    @Override // org.slf4j.b
    public final boolean j() {
        return m().j();
    }

    @Override // org.slf4j.b
    public final void k(String str) {
        m().k(str);
    }

    @Override // org.slf4j.b
    public final boolean l(int i) {
        return m().l(i);
    }

    public final boolean n() {
        // Once c is cached, the reflective lookup never runs again. Before that, b_3 must be set,
        // or getClass throws a NullPointerException.
        Boolean cached = this.c;
        if (cached != null) {
            return cached.booleanValue();
        }
        try {
            this.d = this.b_3.getClass().getMethod("log", org.slf4j.event.b.class);
            this.c = Boolean.TRUE;
        } catch (NoSuchMethodException ex) {
            // d stays null here, and the cached FALSE keeps later calls from trying the lookup
            // again.
            this.c = Boolean.FALSE;
        }
        return this.c.booleanValue();
    }
}
