/*
 * Client for the AppSet.API descriptor, which the static block creates once. f first calls b.c
 * with the context and a fixed version number. Any non-zero result returns the task v.l makes from
 * a j wrapping Status 17, without building a call. Otherwise f builds a read call that declares
 * feature c.a and carries an object wrapping this client, then submits it through doRead.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.ads.v;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.internal.w;
import com.google.android.gms.common.api.internal.x;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.tasks.k;

public final class g extends o implements com.google.android.gms.appset.a {
    public static final i c_2;

    public final Context a;
    public final com.google.android.gms.common.d b;

    static {
        com.google.android.gms.common.api.h key = new com.google.android.gms.common.api.h();
        com.google.android.gms.awareness.d builder = new com.google.android.gms.awareness.d(2);
        c_2 = new i("AppSet.API", builder, key);
    }

    /**
     * Nothing is checked here; availability is tested again on every f call.
     */
    public g(Context context, com.google.android.gms.common.d availability) {
        super(context, null, c_2, com.google.android.gms.common.api.e.l3, n.c);
        this.a = context;
        this.b = availability;
    }

    @Override // com.google.android.gms.appset.a
    public final k f() {
        if (this.b.c(this.a, 212800000) != 0) {
            return v.l(new j(new Status(17)));
        }
        w callBuilder = x.a();
        callBuilder.e = new Feature[]{com.google.android.gms.appset.c.a};
        callBuilder.d = new com.bumptech.glide.util.pool.a(this);
        callBuilder.c = false;
        callBuilder.b = 27601;
        return doRead(callBuilder.a());
    }
}
