/*
 * Client-side binder proxy: c0 sends one synchronous transaction through the wrapped IBinder and
 * returns the reply parcel, which the caller then owns and must recycle.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class b implements IInterface {

    public final IBinder a;

    public b(IBinder iBinder) {
        this.a = iBinder;
    }

    // Sends a transaction and returns the reply; the request parcel is always recycled.
    public final Parcel c0(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.a.transact(i, parcel, parcelObtain, 0);
            // readException rethrows any failure the remote side wrote; a RuntimeException then
            // recycles the reply here, because the caller never receives it.
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.a;
    }
}
