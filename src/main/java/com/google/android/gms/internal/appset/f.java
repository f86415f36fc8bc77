/*
 * Binder callback that completes a Task with an AppSetIdInfo. Transaction 1 carries an optional
 * Status and an optional zzc payload. The payload's zzb and zza values become an AppSetIdInfo, and
 * TaskUtil sets either that result or an API exception on the TaskCompletionSource given at
 * construction.
 */
package com.google.android.gms.internal.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class f extends Binder implements IInterface {

    public final TaskCompletionSource a_3;

    public f(TaskCompletionSource source) {
        this.a_3 = source;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215, the last user transaction code, go to Binder first; if Binder does
        // not handle them, they fall through to the code check and return false.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Status> statusCreator = Status.CREATOR;
        // Each parcelable is preceded by an int flag; 0 means null and nothing more is read for
        // it.
        Status status = data.readInt() == 0 ? null : statusCreator.createFromParcel(data);
        Parcelable.Creator<zzc> infoCreator = zzc.CREATOR;
        zzc info = data.readInt() == 0 ? null : infoCreator.createFromParcel(data);
        TaskUtil.setResultOrApiException(status, info != null ? new AppSetIdInfo(info.zzb(), info.zza()) : null, this.a_3);
        return true;
    }
}
