package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.sellemex.SysStateMonitor;

/**
 * Netcheck broadcast receivers: kind 11 reads the airplane mode anew when it changes.
 */
public final class d0 extends BroadcastReceiver {
    public final int a;
    public final Object b;

    public d0(int kind, Object target) {
        a = kind;
        b = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (a) {
            case 11:
                ((SysStateMonitor) b).readAirplaneMode(context);
                break;
        }
    }
}
