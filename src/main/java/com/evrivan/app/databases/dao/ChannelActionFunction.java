/*
 * Function1 that, given a SQLiteConnection, inserts the stored ChannelEntity through the
 * ChannelEntityInsertAdapter held in the owner's c_2 field and returns null. Every kind value runs
 * this same insert.
 */
package com.evrivan.app.databases.dao;

import androidx.sqlite.SQLiteConnection;

import com.google.common.base.e;

import kotlin.jvm.functions.Function1;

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
            // Case 0 and default share one body, so any kind inserts. The argument must be a
            // SQLiteConnection, the owner an e and the receiver a ChannelEntity; otherwise the
            // casts throw ClassCastException.
            case 0:
            default:
                SQLiteConnection connection = (SQLiteConnection) argument;
                ((ChannelEntityInsertAdapter) ((e) this.owner).c_2).insert(connection, (ChannelEntity) this.receiver);
                return null;
        }
    }
}
