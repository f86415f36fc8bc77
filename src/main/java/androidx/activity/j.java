/*
 * Bundles thirty small deferred jobs behind one Runnable. The int chosen at construction picks a
 * case in run(), and the Object is cast to the type that case expects and acted on. Most cases act
 * once and return. Two do not: the scrolling case reposts itself to the next animation frame while
 * scrolling continues, and the reference-queue case blocks until its thread is interrupted.
 */
package androidx.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.s0;
import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.t1;
import androidx.core.view.y0;
import androidx.viewpager.widget.ViewPager;

import com.obrazo.sdk.utils.ForegroundObserver;
import com.obrazo.sdk.workers.SendShortFormVideoMetricsWorker;
import com.obrazo.sdk.workers.TrackingManager;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.ads.internal.client.l2;
import com.google.android.gms.ads.internal.client.n2;
import com.google.android.gms.ads.internal.client.o2;
import com.google.android.gms.ads.internal.util.i0;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.j1;
import com.google.android.gms.common.api.internal.k0;
import com.google.android.gms.common.api.internal.t0;
import com.google.android.gms.internal.ads.au;
import com.google.android.gms.internal.ads.no;
import com.google.android.gms.internal.ads.ug;
import com.google.android.gms.internal.ads.wk;
import com.google.android.gms.measurement.internal.d3;
import com.google.android.gms.measurement.internal.e3;
import com.google.android.gms.measurement.internal.i1;
import com.google.android.gms.measurement.internal.u0;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.WeakHashMap;

import retrofit2.Call;

/**
 * Runs one of several tasks on its target object; {@code a} selects the task.
 */
public final class j implements Runnable {
    /**
     * Task selector fixed at construction; values 0 to 28 pick their own case, and any other value
     * falls through to the default case.
     */
    public final int a;
    /**
     * Target of the task; run() casts it to the type the selected case expects, so pairing an id
     * with an object of another type throws ClassCastException when run.
     */
    public final Object b;

    public j(int id, Object object) {
        this.a = id;
        this.b = object;
    }

    /**
     * The boolean is not stored; this constructor always selects case 28, which calls N() on the
     * target's a field.
     */
    public j(u0 o, boolean flag) {
        this.a = 28;
        this.b = o;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                // Only two failures are absorbed, each matched by its exact message: an
                // IllegalStateException raised after state was saved, and a NullPointerException
                // from a missing host handler. Any other exception, or either type with another
                // message, is rethrown.
                try {
                    n.i((n) b);
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                    return;
                }
            case 1:
                s0 actionBar = (s0) b;
                Window.Callback callback = actionBar.f;
                Menu menu = actionBar.S();
                // The cast is optional: when the menu is not an o, w() and v() are skipped and the
                // menu is still rebuilt.
                androidx.appcompat.view.menu.o menuBuilder = menu instanceof androidx.appcompat.view.menu.o ? (androidx.appcompat.view.menu.o) menu : null;
                if (menuBuilder != null) {
                    menuBuilder.w();
                }
                // The menu is cleared, then refilled through the window callback; if either
                // onCreatePanelMenu or onPreparePanel returns false it is cleared again, so a
                // half-built menu is not left behind. The finally block pairs v() with the w()
                // above even when a callback throws.
                try {
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.v();
                    }
                }
            case 2:
                androidx.appcompat.graphics.drawable.e drawable = (androidx.appcompat.graphics.drawable.e) b;
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            case 3:
                t1 listView = (t1) b;
                listView.l = null;
                listView.drawableStateChanged();
                return;
            case 4:
                SearchView$SearchAutoComplete autoComplete = (SearchView$SearchAutoComplete) b;
                // f acts as a one-shot request: the keyboard is shown and the flag cleared, so a
                // second run does nothing until f is set again.
                if (autoComplete.f) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    autoComplete.f = false;
                    return;
                }
                return;
            case 5:
                ((Toolbar) b).v();
                return;
            case 6:
                androidx.core.widget.g autoScroller = (androidx.core.widget.g) b;
                t1 scrollTarget = autoScroller.c;
                androidx.core.widget.a scroller = autoScroller.a;
                // Nothing happens unless o is set; the block below either clears o to stop or
                // reposts this runnable to keep scrolling frame by frame.
                if (autoScroller.o) {
                    // On the first frame after m is set, the scroller's timestamps are reset to
                    // now, g_2 to -1 and h to 0.5.
                    if (autoScroller.m) {
                        autoScroller.m = false;
                        scroller.e = AnimationUtils.currentAnimationTimeMillis();
                        scroller.g_2 = -1L;
                        scroller.f = scroller.e;
                        scroller.h = 0.5f;
                    }
                    // Scrolling stops when g_2 is positive and the current time is past g_2 plus
                    // i, or otherwise when i() returns false. It continues only when g_2 is not
                    // positive or that time has not passed, and i() is true.
                    if (scroller.g_2 <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.g_2 + scroller.i ? !autoScroller.i() : true) {
                        autoScroller.o = false;
                        return;
                    }
                    // n is cleared first, so this block runs once per scroll session and the
                    // target sees a single cancel event.
                    if (autoScroller.n) {
                        autoScroller.n = false;
                        // Cancel any touch the target view is still tracking
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        scrollTarget.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // f is zero only if the timestamps were never set; the error is reported
                    // through j and the runnable returns without reposting.
                    if (scroller.f == 0) {
                        androidx.core.view.accessibility.f.j("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    float value = scroller.a(now);
                    long elapsed = now - scroller.f;
                    scroller.f = now;
                    // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5. For
                    // example, 16 ms elapsed with v = 0.25 gives 16 × 0.75 = 12, which is then
                    // scaled by d and truncated to int. f was set to now just above, so the next
                    // frame measures only its own interval.
                    autoScroller.q.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.d));
                    WeakHashMap viewProperties = y0.a;
                    // Reposting on the animation timeline repeats this case every frame until one
                    // of the stop conditions above returns early.
                    scrollTarget.postOnAnimation(this);
                    return;
                }
                return;
            case 7:
                ((androidx.customview.widget.f) b).n(0);
                return;
            case 8:
                ViewPager viewPager = (ViewPager) b;
                viewPager.setScrollState(0);
                viewPager.r();
                return;
            case 9:
                com.bumptech.glide.o requestManager = (com.bumptech.glide.o) b;
                requestManager.c.m(requestManager);
                return;
            case 10:
                androidx.appcompat.view.e resources = (androidx.appcompat.view.e) b;
                // This case returns only when interrupted; it blocks on remove() and passes each
                // dequeued reference to g().
                while (true) {
                    try {
                        resources.g((com.bumptech.glide.load.engine.b) ((ReferenceQueue) resources.d_2).remove());
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that the InterruptedException cleared, so
                        // the owning thread can still see it after this case returns.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 11:
                TrackingManager.startTracking(((ForegroundObserver) b).a);
                return;
            case 12:
                SendShortFormVideoMetricsWorker worker = (SendShortFormVideoMetricsWorker) b;
                Call call = worker.l;
                // Only a call that exists and is not already cancelled is cancelled; otherwise
                // nothing happens.
                if (call == null || call.isCanceled()) {
                    return;
                }
                worker.l.cancel();
                return;
            case 13:
                MediaView mediaView = (MediaView) b;
                // Replaces the media view's API in order. The children and old component API are
                // dropped, and a new API is created from a loader built on the stored context.
                // That API is attached and only then initialized with the stored constructor
                // parameters.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 14:
                // Cases 14 to 16 notify an optional listener held by the target. A null listener
                // is skipped, and a RemoteException is logged rather than rethrown, so a remote
                // failure does not escape run().
                com.google.android.gms.ads.internal.client.y listener = ((l2) b).a.a;
                if (listener != null) {
                    try {
                        listener.t(1);
                        return;
                    } catch (RemoteException e) {
                        com.google.android.gms.ads.internal.util.client.i.i("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 15:
                com.google.android.gms.ads.internal.client.y clientListener = ((n2) b).a;
                if (clientListener != null) {
                    try {
                        clientListener.t(1);
                        return;
                    } catch (RemoteException e) {
                        com.google.android.gms.ads.internal.util.client.i.i("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 16:
                no completeCallback = ((o2) b).a;
                if (completeCallback != null) {
                    try {
                        completeCallback.F1(Collections.EMPTY_LIST);
                        return;
                    } catch (RemoteException e) {
                        com.google.android.gms.ads.internal.util.client.i.i("Could not notify onComplete event.", e);
                        return;
                    }
                }
                return;
            case 17:
                au remoteListener = (au) b;
                // Here the target itself is the listener, so b is null-checked directly.
                if (remoteListener != null) {
                    try {
                        remoteListener.d(1);
                        return;
                    } catch (RemoteException e) {
                        com.google.android.gms.ads.internal.util.client.i.k("#007 Could not call remote method.", e);
                        return;
                    }
                }
                return;
            case 18:
                com.google.android.gms.ads.internal.overlay.b overlay = (com.google.android.gms.ads.internal.overlay.b) b;
                // Finishes c only while h is set.
                if (overlay.h) {
                    overlay.c.finish();
                    return;
                }
                return;
            case 19:
                ((com.google.android.gms.ads.internal.overlay.j) b).T3();
                return;
            case 20:
                com.google.android.gms.ads.internal.util.p task = (com.google.android.gms.ads.internal.util.p) b;
                // The running thread is stored in b_3 before a() starts, so it is already recorded
                // for the whole of a().
                task.b_3 = Thread.currentThread();
                task.a();
                return;
            case 21:
                i0 helper = (i0) b;
                // Proceeds only when b is set, at least one of p() and q() returns false, and the
                // flag read from wk.b is true; otherwise nothing runs.
                if (helper.b && ((!helper.p() || !helper.q()) && ((Boolean) wk.b.t()).booleanValue())) {
                    // Under the lock on helper.a, provided a main looper exists, e is created at
                    // most once and then a() is called on it.
                    synchronized (helper.a) {
                        if (Looper.getMainLooper() != null) {
                            if (helper.e == null) {
                                helper.e = new ug();
                            }
                            helper.e.a();
                            com.google.android.gms.ads.internal.util.client.i.g("start fetching content...");
                        }
                    }
                    return;
                }
                return;
            case 22:
                // The warning is logged only when c() returns true for the timeout exception.
                if (((com.google.android.gms.tasks.l) b).c(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 23:
                k0 availabilityTask = (k0) b;
                com.google.android.gms.common.d availability = availabilityTask.d;
                Context context = availabilityTask.c;
                // Dereferences availability, so a null one throws NullPointerException before any
                // work.
                availability.getClass();
                // getAndSet(true) lets only the first run in the process proceed; every later run
                // sees true and returns at once.
                if (com.google.android.gms.common.f.a.getAndSet(true)) {
                    return;
                }
                try {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                    // A missing notification service skips the cancel; a SecurityException is
                    // logged and swallowed instead.
                    if (notificationManager != null) {
                        notificationManager.cancel(10436);
                        return;
                    }
                    return;
                } catch (SecurityException e) {
                    Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                    return;
                }
            case 24:
                ((t0) b).e();
                return;
            case 25:
                com.google.android.gms.ads.nonagon.signalgeneration.k signalSource = (com.google.android.gms.ads.nonagon.signalgeneration.k) b;
                com.google.android.gms.common.api.g client = ((t0) signalSource.b_3).b;
                // The disconnect reason is the client's class name followed by the signed-out
                // message.
                String name = client.getClass().getName();
                client.disconnect(name.concat(" disconnecting because it was signed out."));
                return;
            case 26:
                ((j1) b).g.b(new ConnectionResult(4));
                return;
            case 27:
                // Clears the stored app set ID once it has gone unused for too long
                com.google.android.gms.internal.appset.e appSetClient = (com.google.android.gms.internal.appset.e) b;
                Context appContext = (Context) appSetClient.b_3;
                // -1 marks a missing timestamp and keeps expiry at -1, so nothing is cleared.
                long lastUsed = com.google.android.gms.internal.appset.e.D(appContext).getLong("app_set_id_last_used_time", -1L);
                // For example, a last-used time of 1,000,000 gives an expiry of 33,697,000,000;
                // the ID is cleared only once the wall clock passes that.
                long expiry = lastUsed != -1 ? lastUsed + 33696000000L : -1L;
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    // The ID and its timestamp are removed from separate stores with separate
                    // commits; a failed first commit is logged and does not stop the second.
                    if (!com.google.android.gms.internal.appset.e.D(appContext).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!appContext.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName2 = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                    }
                    return;
                }
                return;
            case 28:
                ((u0) b).a.N();
                return;
            default:
                // Every id outside 0 to 28 lands here and needs a d3 target.
                d3 connection = (d3) b;
                e3 service = connection.c;
                // K0 receives a ComponentName built from the a_3 value of the service's a_3 field
                // and the measurement service class name.
                service.K0(new ComponentName(((i1) service.a_3).a_3, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
        }
    }
}
