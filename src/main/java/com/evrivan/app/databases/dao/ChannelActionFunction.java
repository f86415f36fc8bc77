package com.evrivan.app.databases.dao;

import androidx.sqlite.SQLiteConnection;

import com.google.android.gms.measurement.internal.e2;
import com.google.common.base.e;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.sync.g;

import okhttp3.internal.cache.DiskLruCache;

/**
 * Each kind expects particular owner, receiver and argument types, and a mismatch fails with
 * ClassCastException inside invoke. Kind 0 inserts the receiver entity on the given connection and
 * returns null rather than Unit.
 */
public final class ChannelActionFunction implements Function1 {
    // selects which action invoke performs
    public final int kind;
    public final Object owner;

    public final Object receiver;

    public ChannelActionFunction(Object owner, int kind, Object receiver) {
        this.kind = kind;
        this.owner = owner;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) argument;
                ((ChannelEntityInsertAdapter) ((e) this.owner).c_2).insert(connection, (ChannelEntity) this.receiver);
                return null;
            case 1:
                ((kotlinx.coroutines.android.d) this.owner).c.removeCallbacks((e2) this.receiver);
                return Unit.INSTANCE;
            case 2:
                ((g) this.owner).unlock(((kotlinx.coroutines.sync.c) this.receiver).b);
                return Unit.INSTANCE;
            default:
                return DiskLruCache.Editor.a((DiskLruCache) this.owner, (DiskLruCache.Editor) this.receiver, (IOException) argument);
        }
    }
}
