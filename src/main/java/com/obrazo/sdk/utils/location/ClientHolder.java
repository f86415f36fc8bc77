/*
 * Routes many unrelated callback interfaces through one class: every callback method casts the
 * untyped delegate to the type it needs and forwards the event, stores state on it or reads from
 * it. The kind field matters only in get and toString, and kind 18 marks an instance whose
 * delegate is an EnumMap of consent statuses, which setConsentFromCode, putConsentStatus and
 * toString then share. An instance works only for the callbacks whose cast matches its delegate;
 * any other call fails with a ClassCastException. Several connection callbacks change the
 * delegate's state only while holding that delegate's Lock.
 */
package com.obrazo.sdk.utils.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.accessibility.s;
import androidx.core.view.g2;
import androidx.core.view.u;
import androidx.core.view.y0;

import com.obrazo.sdk.networking.beans.request.VideoServingInfo;
import com.obrazo.sdk.ping.IPTools;
import com.obrazo.sdk.workers.CollectVideoMetricsWorker;
import com.obrazo.sdk.youtube.player.listeners.OnVideoServingUrlInterceptedListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.internal.overlay.n;
import com.google.android.gms.ads.internal.overlay.p;
import com.google.android.gms.ads.internal.util.client.i;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nonagon.signalgeneration.k;
import com.google.android.gms.ads.v;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.o;
import com.google.android.gms.common.api.internal.q;
import com.google.android.gms.common.api.internal.t;
import com.google.android.gms.common.api.internal.z;
import com.google.android.gms.common.api.internal.z0;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.c0;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.ea;
import com.google.android.gms.internal.ads.f01;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.lt0;
import com.google.android.gms.internal.ads.nq;
import com.google.android.gms.internal.ads.qv;
import com.google.android.gms.internal.ads.v51;
import com.google.android.gms.internal.ads.yf;
import com.google.android.gms.internal.ads.zj;
import com.google.android.gms.measurement.internal.a4;
import com.google.android.gms.measurement.internal.c1;
import com.google.android.gms.measurement.internal.i1;
import com.google.android.gms.measurement.internal.o0;
import com.google.android.gms.measurement.internal.s1;
import com.google.android.gms.measurement.internal.x3;
import com.google.android.gms.tasks.g;
import com.google.android.gms.tasks.h;
import com.google.android.gms.tasks.l;
import com.google.android.gms.tasks.r;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.internal.m;
import com.google.android.material.navigationrail.NavigationRailView;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

import org.greenrobot.eventbus.f;

public final class ClientHolder implements LocationCallback, OnVideoServingUrlInterceptedListener, MediaViewListener, com.google.android.datatransport.runtime.dagger.internal.b, da, lt0, v51, com.google.android.gms.tasks.e, z0, t, com.google.android.gms.common.internal.c, com.google.android.gms.tasks.c, a4, g, h, s, com.google.android.material.button.a, m, u {
    public final int kind;
    /**
     * Untyped on purpose so one class can serve many callbacks; it stays null with the (int,
     * boolean) constructor until assigned.
     */
    public Object delegate;

    public ClientHolder(int kind, boolean cardViewP) {
        this.kind = kind;
    }

    public ClientHolder(int kind, Object delgate) {
        this.kind = kind;
        this.delegate = delgate;
    }

    /**
     * The entries are copied into a new EnumMap, so later puts on this holder do not touch the
     * caller's map; kind 18 selects the consent branch of toString.
     */
    public ClientHolder(EnumMap<s1, com.google.android.gms.measurement.internal.f> map) {
        this.kind = 18;
        EnumMap<s1, com.google.android.gms.measurement.internal.f> enumMap = new EnumMap<>(s1.class);
        this.delegate = enumMap;
        enumMap.putAll(map);
    }

    /**
     * Kind 18 starts with an empty consent map; any other kind gets a set backed by a WeakHashMap,
     * whose entries can drop out once their elements are no longer strongly reachable.
     */
    public ClientHolder(int i) {
        this.kind = i;
        switch (i) {
            case 18:
                this.delegate = new EnumMap(s1.class);
                return;
            default:
                this.delegate = Collections.newSetFromMap(new WeakHashMap());
                return;
        }
    }

    /**
     * The three factories differ in what the holder is bound to: a Looper, an Executor, or
     * neither; each passes its arguments and a message to a check before building.
     */
    public static o createLooperListenerHolder(Looper looper, Object listener, String listenerType) {
        c0.k(listener, "Listener must not be null");
        c0.k(looper, "Looper must not be null");
        c0.k(listenerType, "Listener type must not be null");
        return new o(looper, listener, listenerType);
    }

    public static o createExecutorListenerHolder(Object listener, String listenerType, Executor executor) {
        c0.k(listener, "Listener must not be null");
        c0.k(executor, "Executor must not be null");
        return new o(listener, listenerType, executor);
    }

    public static com.google.android.gms.common.api.internal.m createListenerHolder(Object listener, String listenerType) {
        c0.k(listener, "Listener must not be null");
        c0.h(listenerType, "Listener type must not be empty");
        return new com.google.android.gms.common.api.internal.m(listener, listenerType);
    }

    @Override
    public final boolean a(View view) {
        boolean rtl = false;
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.delegate;
        if (behavior.x(view)) {
            WeakHashMap weakHashMap = y0.a;
            // 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.getLayoutDirection() == 1) {
                rtl = true;
            }
            int swipeDirection = behavior.e_2;
            // The direction flips with layout: swipeDirection 0 in RTL or 1 in LTR moves the view
            // left by its width (width 300 gives offset -300); every other combination moves it
            // right.
            if (swipeDirection == 0 && rtl || swipeDirection == 1 && !rtl) {
                view.offsetLeftAndRight(-view.getWidth());
            } else {
                view.offsetLeftAndRight(view.getWidth());
            }
            view.setAlpha(0.0f);
            k listener = behavior.b;
            if (listener != null) {
                listener.v(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void accept(Object clientInstance, Object taskSource) {
        try {
            com.google.android.gms.common.internal.g client = (com.google.android.gms.common.internal.service.c) clientInstance;
            l completionSource = (l) taskSource;
            yf service = (com.google.android.gms.common.internal.service.a) client.getService();
            Parcelable telemetryData = (TelemetryData) this.delegate;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.c);
            int baseFlag = com.google.android.gms.internal.base.b.a_3;
            // A leading 0 or 1 tells the receiver whether a TelemetryData follows, so a null
            // delegate is still a valid message.
            if (telemetryData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                telemetryData.writeToParcel(parcel, 0);
            }
            try {
                // one-way binder call, no reply parcel
                service.b.transact(1, parcel, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                parcel.recycle();
            }
            // The task is completed with a null result only after transact returns; a thrown
            // exception skips this and propagates.
            completionSource.b(null);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void b(int code, long startTime) {
        ((com.google.android.gms.ads.internal.e) this.delegate).h.b(code, System.currentTimeMillis() - startTime);
    }

    @Override
    public final g2 c(View view, g2 insets, n padding) {
        // 7: status, navigation and caption bars
        androidx.core.graphics.c systemBars = insets.a.f(7);
        NavigationRailView navigationRailView = (NavigationRailView) this.delegate;
        Boolean fitTop = navigationRailView.h;
        // A null override falls back to getFitsSystemWindows(); for example h null with
        // fitsSystemWindows true adds the top inset, h false skips it whatever the window flag
        // says.
        boolean applyTop = fitTop != null ? fitTop.booleanValue() : navigationRailView.getFitsSystemWindows();
        int insetTop = systemBars.b_3;
        int insetBottom = systemBars.d;
        if (applyTop) {
            padding.b += insetTop;
        }
        Boolean fitBottom = navigationRailView.i;
        if (fitBottom != null ? fitBottom.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            padding.d += insetBottom;
        }
        Boolean fitStart = navigationRailView.j;
        boolean applyStart = fitStart != null ? fitStart.booleanValue() : navigationRailView.getFitsSystemWindows();
        int insetLeft = systemBars.a_3;
        int insetRight = systemBars.c;
        if (applyStart) {
            // The start padding takes the right inset when k.g(view) returns true and the left
            // inset otherwise.
            padding.a += com.google.android.material.internal.k.g(view) ? insetRight : insetLeft;
        }
        int start = padding.a;
        int top = padding.b;
        int end = padding.c;
        int bottom = padding.d;
        WeakHashMap weakHashMap = y0.a;
        view.setPaddingRelative(start, top, end, bottom);
        // The insets are returned as received, so views further down still see them.
        return insets;
    }

    @Override
    public final void d(Object result) {
        ((h) this.delegate).onCanceled();
    }

    @Override
    public final void e(Bundle bundle) {
        z apiClient = (z) this.delegate;
        Lock lock = apiClient.l;
        lock.lock();
        try {
            Bundle pending = apiClient.h;
            if (pending == null) {
                apiClient.h = bundle;
            } else if (bundle != null) {
                pending.putAll(bundle);
            }
            apiClient.i = ConnectionResult.RESULT_SUCCESS;
            z.k(apiClient);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onVideoServingUrlIntercepted(long arrivalTime, String url) {
        String ip = IPTools.resolveIp((String) url);
        VideoServingInfo servingInfo = new VideoServingInfo();
        servingInfo.timestamp(arrivalTime);
        servingInfo.url((String) url);
        servingInfo.ip(ip);

        synchronized(((CollectVideoMetricsWorker) this.delegate).videoServingInfos) {
            ((CollectVideoMetricsWorker) this.delegate).videoServingInfos.add(servingInfo);
        }
    }

    @Override
    public final void g(ea payload) {
        ((qv) this.delegate).b(payload);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 3:
                Object context = ((f)this.delegate).a;
                com.bumptech.glide.util.pool.a firstPool = new com.bumptech.glide.util.pool.a(5);
                com.bumptech.glide.util.pool.a secondPool = new com.bumptech.glide.util.pool.a(4);
                return new com.google.android.gms.internal.appset.e((Context) context, firstPool, secondPool, 26);
            default:
                String packageName = ((Context) ((javax.inject.a) this.delegate).get()).getPackageName();
                if (packageName == null) {
                    retrofit2.b.a("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
        }
    }

    @Override
    public final g2 i(View view, g2 insets) {
        com.google.android.material.snackbar.f bar = (com.google.android.material.snackbar.f) this.delegate;
        bar.m = insets.a();
        bar.n = insets.b();
        bar.o = insets.c();
        bar.f();
        return insets;
    }

    @Override
    public final void j(int code, String message, long startTime) {
        ((com.google.android.gms.ads.internal.e) this.delegate).h.e(code, System.currentTimeMillis() - startTime, null, null, message);
    }

    /**
     * Does nothing when the ad view has no media content; a RemoteException from b2(null) is
     * logged and not propagated.
     */
    public void releaseMediaContent() {
        km mediaContent = ((NativeAdView)this.delegate).b_3;
        if (mediaContent == null) {
            return;
        }
        try {
            mediaContent.b2(null);
        } catch (RemoteException ex) {
            i.f("Unable to call setMediaContent on delegate", ex);
        }
    }

    /**
     * Picks a log channel from the one-based logType and the two flags, then a formatter by
     * argument count; the list must not be null.
     */
    public void logEventToLog(int logType, String msg, List list, boolean isConsumed, boolean preferPrimary) {
        nq target;
        c1 logger = (c1) this.delegate;
        // logType is one-based
        int level = logType - 1;
        if (level == 0) {
            o0 log = ((i1) logger.a_3).f_2;
            i1.h(log);
            target = log.m;
        } else if (level == 1) {
            if (isConsumed) {
                o0 log = ((i1) logger.a_3).f_2;
                i1.h(log);
                target = log.g;
            } else if (!preferPrimary) {
                o0 log = ((i1) logger.a_3).f_2;
                i1.h(log);
                target = log.h;
            } else {
                o0 log = ((i1) logger.a_3).f_2;
                i1.h(log);
                target = log.f;
            }
        } else if (level != 3) {
            if (level != 4) {
                o0 log = ((i1) logger.a_3).f_2;
                i1.h(log);
                target = log.l;
            } else {
                if (isConsumed) {
                    o0 log = ((i1) logger.a_3).f_2;
                    i1.h(log);
                    target = log.j;
                } else if (!preferPrimary) {
                    o0 log = ((i1) logger.a_3).f_2;
                    i1.h(log);
                    target = log.k;
                } else {
                    o0 log = ((i1) logger.a_3).f_2;
                    i1.h(log);
                    target = log.i;
                }
            }
        } else {
            o0 log = ((i1) logger.a_3).f_2;
            i1.h(log);
            target = log.n;
        }
        // One to three arguments go to matching overloads; an empty list or more than three logs
        // only msg and drops the arguments.
        int size = list.size();
        if (size == 1) {
            target.f(list.get(0), msg);
            return;
        }
        if (size == 2) {
            target.g(list.get(0), list.get(1), msg);
            return;
        }
        if (size != 3) {
            target.e(msg);
            return;
        }
        target.h(msg, list.get(0), list.get(1), list.get(2));
    }

    /**
     * Non-empty event text is kept unless flag ck.Jc reads true; then the code picks an event:
     * 8152 opened, 8153 clicked, 8155 close, 8157 clears the overlay's stored state, 8160 to 8162
     * report a failure with the code under "error", and others do nothing more.
     */
    public void handleOverlayEvent(f01 overlayEvent) {
        p overlay = (p) this.delegate;
        overlay.getClass();
        String eventText = overlayEvent.b;
        int eventCode = overlayEvent.a_3;
        if (!TextUtils.isEmpty(eventText)) {
            zj flag = ck.Jc;
            com.google.android.gms.ads.internal.client.s clientSettings = com.google.android.gms.ads.internal.client.s.e;
            if (!((Boolean) clientSettings.c.a(flag)).booleanValue()) {
                overlay.b = eventText;
            }
        }
        if (eventCode != 8152) {
            if (eventCode != 8153) {
                if (eventCode != 8155) {
                    if (eventCode != 8157) {
                        if (eventCode != 8160 && eventCode != 8161 && eventCode != 8162) {
                            return;
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("error", String.valueOf(eventCode));
                        overlay.d(hashMap, "onLMDOverlayFailedToOpen");
                        return;
                    }
                    overlay.b = null;
                    overlay.c = null;
                    overlay.a = false;
                    return;
                }
                overlay.d(new HashMap(), "onLMDOverlayClose");
                return;
            }
            overlay.d(new HashMap(), "onLMDOverlayClicked");
            return;
        }
        overlay.d(new HashMap(), "onLMDOverlayOpened");
    }

    @Override
    public final void onCanceled() {
        ((l)this.delegate).a.p();
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        com.google.android.gms.ads.mediation.t callback = ((com.google.ads.mediation.facebook.rtb.e) this.delegate).t;
        if (callback != null) {
            callback.c();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ((q) this.delegate).onConnectionFailed(connectionResult);
    }

    /**
     * The remaining MediaView events are ignored.
     */
    @Override
    public final void onEnterFullscreen(MediaView mediaView) {}

    @Override
    public final void onExitFullscreen(MediaView mediaView) {}

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {}

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {}

    @Override
    public final void onPause(MediaView mediaView) {}

    @Override
    public final void onPlay(MediaView mediaView) {}

    @Override
    public final void onVolumeChange(MediaView mediaView, float volume) {}

    @Override
    public final void p(int cause, boolean connectionFlag) {
        z apiClient = (z) this.delegate;
        Lock lock = apiClient.l;
        lock.lock();
        try {
            if (!apiClient.k) {
                ConnectionResult result = apiClient.j;
                if (result != null && result.isSuccess()) {
                    apiClient.k = true;
                    apiClient.d.onConnectionSuspended(cause);
                    return;
                }
            }
            apiClient.k = false;
            z.j(apiClient, cause, connectionFlag);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Both -20 and 0 map to API and any unlisted code maps to UNSET, so code 30 stores
     * INITIALIZATION and code 7 stores UNSET; the delegate must be the kind 18 EnumMap.
     */
    public final void setConsentFromCode(s1 cons, int code) {
        com.google.android.gms.measurement.internal.f consentStatus;
        switch (code) {
            case -30:
                consentStatus = com.google.android.gms.measurement.internal.f.TCF;
                break;
            case -20:
                consentStatus = com.google.android.gms.measurement.internal.f.API;
                break;
            case -10:
                consentStatus = com.google.android.gms.measurement.internal.f.MANIFEST;
                break;
            case 30:
                consentStatus = com.google.android.gms.measurement.internal.f.INITIALIZATION;
                break;
            case 0:
                consentStatus = com.google.android.gms.measurement.internal.f.API;
                break;
            default:
                consentStatus = com.google.android.gms.measurement.internal.f.UNSET;
        }
        this.putConsentStatus(cons, consentStatus);
    }

    @Override
    public final void r(ConnectionResult connectionResult) {
        z apiClient = (z) this.delegate;
        Lock lock = apiClient.l;
        lock.lock();
        try {
            apiClient.i = connectionResult;
            z.k(apiClient);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Overwrites any earlier status for the type; EnumMap rejects a null key with
     * NullPointerException.
     */
    public final void putConsentStatus(s1 consentType, com.google.android.gms.measurement.internal.f consentStatus) {
        ((EnumMap<s1, com.google.android.gms.measurement.internal.f>)this.delegate).put(consentType, consentStatus);
    }

    @Override
    public final Object then(com.google.android.gms.tasks.k task) {
        com.google.android.gms.internal.appset.h dispatcher = (com.google.android.gms.internal.appset.h)this.delegate;
        if (!task.l() && !((r) task).d) {
            Exception exception = task.i();
            if (exception instanceof com.google.android.gms.common.api.j) {
                int statusCode = ((j)exception).a_3.getStatusCode();
                if (statusCode != 15) {
                    switch (statusCode) {
                        case 43000:
                            return v.l(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        case 43001:
                        case 43002:
                        case 43003:
                        case 17:
                            task = ((com.google.android.gms.internal.appset.e)dispatcher.c).f();
                            break;
                    }
                } else {
                    return v.l(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }
        return task;
    }

    @Override
    public final String toString() {
        EnumMap<s1, com.google.android.gms.measurement.internal.f> enumMap;
        switch(this.kind) {
            case 18:
                enumMap = (EnumMap<s1, com.google.android.gms.measurement.internal.f>) this.delegate;
                StringBuilder sb = new StringBuilder("1");
                s1[] values = s1.values();
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    s1 consentType = values[i];
                    com.google.android.gms.measurement.internal.f status = enumMap.get(consentType);
                    if (status == null) {
                        status = com.google.android.gms.measurement.internal.f.UNSET;
                    }
                    sb.append(status.a);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void zza(String appId, String eventName, Bundle bundle) {
        if (TextUtils.isEmpty(appId)) {
            x3 measurement = (x3)this.delegate;
            i1 instance = measurement.l;
            if (instance != null) {
                o0 log = instance.f_2;
                i1.h(log);
                log.f.f(eventName, "AppId not known when logging event");
            }
            return;
        }
        ((x3)this.delegate).m().I0(new androidx.appcompat.view.menu.f(this, (String) appId, (Object) eventName, (Object) bundle, 17));
    }

    /**
     * Releases a waiter on the latch once the task finishes, whatever the outcome.
     */
    public final void onComplete(com.google.android.gms.tasks.k task) {
        ((CountDownLatch)this.delegate).countDown();
    }

    @Override
    public final com.google.common.util.concurrent.t zza_4() {
        com.google.android.gms.ads.nonagon.signalgeneration.i generator = (com.google.android.gms.ads.nonagon.signalgeneration.i) this.delegate;
        return (com.google.common.util.concurrent.t) generator.X3(generator.c, null, "BANNER", null, null, 0, null, new Bundle(), null).b.zzb();
    }

    // Rethrows a checked throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime; the throwable propagates with
        // its own type, and the RuntimeException return type only lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
