/*
 * Holds two untyped slots, b and c, whose contents depend on the constructor and kind code used,
 * so most methods cast them to their own role's types. The roles include a SQLite query with bind
 * arguments, Glide fetch callbacks and a per-key lock table, Retrofit callbacks for report
 * workers, task handlers, saved-state helpers, a resource-string lookup and color stops. Each
 * method works only on instances built for its role.
 */
package com.google.android.gms.internal.appset;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.i;
import androidx.core.view.g2;
import androidx.core.view.u;

import com.bumptech.glide.load.engine.c0;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.engine.q;
import com.bumptech.glide.load.k;
import com.bumptech.glide.load.model.r;
import com.obrazo.sdk.trafficprofile.TrafficProfileMeasurer;
import com.obrazo.sdk.trafficprofile.models.TrafficProfile;
import com.obrazo.sdk.trafficprofile.models.TrafficProfileErrorType;
import com.obrazo.sdk.trafficprofile.models.TrafficProfileResult;
import com.obrazo.sdk.utils.ThreadPoolProvider;
import com.obrazo.sdk.workers.SendPingDetailsReportWorker;
import com.obrazo.sdk.workers.SendTtiMetricsWorker;
import com.obrazo.sdk.workers.SentDeviceInfoWorker;
import com.google.android.gms.ads.internal.overlay.n;
import com.google.android.gms.ads.internal.util.h0;
import com.google.android.gms.ads.internal.util.l0;
import com.google.android.gms.ads.internal.util.y;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.l;
import com.google.android.gms.tasks.m;
import com.google.android.gms.tasks.p;
import com.google.android.play.core.appupdate.internal.o;
import com.evrivan.app.R;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.reflect.d0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Multi-purpose holder; a_3 selects the role an instance plays and how b and c are read. */
public final class h implements com.google.android.gms.appset.a, androidx.sqlite.db.h, com.bumptech.glide.load.data.c, k, Callback, com.google.android.datatransport.runtime.dagger.internal.b, com.google.android.gms.ads.internal.util.client.c, com.google.android.gms.tasks.c, u, com.google.android.gms.tasks.e {
    public final int a_3;
    /**
     * Primary slot, such as the SQL string for kind 7 or Resources for kind 23; h(int, Object) and
     * the Animator constructor leave it null.
     */
    public Object b;
    /**
     * Secondary slot; m fills it lazily for kind 6.
     */
    public Object c;

    public h(int kind) {
        this.a_3 = kind;
        // Kinds 12, 22 and 26 get their own empty containers. Every other kind gets a HashMap in b
        // and a g(18) object in c, the pair l uses as its lock table.
        switch (kind) {
            case 12:
                this.b = new AtomicReference<>();
                this.c = new androidx.collection.f(0);
                return;
            case 22:
                // Kind 22 uses weakly keyed maps, so an entry disappears once its key is otherwise
                // unreachable.
                this.b = DesugarCollections.synchronizedMap(new WeakHashMap<>());
                this.c = DesugarCollections.synchronizedMap(new WeakHashMap<>());
                return;
            case 26:
                this.b = new Rect();
                this.c = new Rect();
                return;
            default:
                this.b = new HashMap<>();
                this.c = new androidx.appcompat.view.menu.g(18);
                return;
        }
    }

    /**
     * Kind 28 completion: removes the task source c from the collection e of the o in b, holding
     * that object's lock f.
     */
    private final void h(com.google.android.gms.tasks.k task) {
        synchronized (((o) this.b).f) {
            ((o) this.b).e.remove((l) this.c);
        }
    }

    /**
     * Records one failed profile by appending a result with profile field b and the error text to
     * the list in b. If the measurer's f is empty it counts down q; otherwise it calls
     * TrafficProfileMeasurer.a.
     */
    public final void a(TrafficProfileErrorType type) {
        ArrayList results = (ArrayList) this.b;
        TrafficProfileMeasurer measurer = (TrafficProfileMeasurer) this.c;
        TrafficProfile profile = measurer.p;
        HashSet errors = new HashSet<>(measurer.s);
        errors.add(type);
        TrafficProfileResult result = new TrafficProfileResult(0);
        result.a = profile.b;
        result.x = errors.toString();
        results.add(result);
        if (measurer.f.isEmpty()) {
            measurer.q.countDown();
            return;
        }
        TrafficProfileMeasurer.a(measurer);
    }

    /**
     * Files list under a key built from the three classes; locking c keeps concurrent
     * registrations on the kind 12 map from interleaving.
     */
    public final void j(Class firstClass, Class secondClass, Class thirdClass, List list) {
        synchronized (((androidx.collection.f) this.c)) {
            ((androidx.collection.f) this.c).put(new com.bumptech.glide.util.m(firstClass, secondClass, thirdClass), list);
        }
    }

    /**
     * Kind 6 helper. If the registry flag h is false, it passes an error message to
     * androidx.work.impl.utils.a.m and returns. Otherwise it creates the i in c on the first call
     * and adds androidx.lifecycle.j's class name to that object's LinkedHashSet, so repeated calls
     * keep one copy.
     */
    public final void m() {
        if (!((androidx.savedstate.internal.b) this.b).h) {
            androidx.work.impl.utils.a.m("Can not perform this action after onSaveInstanceState");
            return;
        }
        i recreator = (i) this.c;
        if (recreator == null) {
            recreator = new i(this);
        }
        this.c = recreator;
        try {
            // The lookup only checks that a no-argument constructor exists; if none does, an
            // IllegalArgumentException names the class and nothing is added.
            androidx.lifecycle.j.class.getDeclaredConstructor(null);
            i current = (i) this.c;
            if (current != null) {
                ((LinkedHashSet) current.b).add(androidx.lifecycle.j.class.getName());
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + androidx.lifecycle.j.class.getSimpleName() + " must have default constructor in order to be automatically recreated", e);
        }
    }

    /**
     * Returns restored state for key at most once. It needs registry flag g, reads the entry
     * through d0.t, then removes the key, so a second call gets null.
     */
    public final Bundle b(String key) {
        androidx.savedstate.internal.b registry = (androidx.savedstate.internal.b) this.b;
        if (!registry.g) {
            androidx.work.impl.utils.a.m("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
            return null;
        }
        Bundle restored = registry.f;
        if (restored == null) {
            return null;
        }
        Bundle result = restored.containsKey(key) ? d0.t(restored, key) : null;
        restored.remove(key);
        if (restored.isEmpty()) {
            registry.f = null;
        }
        return result;
    }

    /**
     * Glide fetch failure is forwarded to the generator's b only while this load is still its
     * active load f; failures from a replaced load are dropped.
     */
    @Override // com.bumptech.glide.load.data.c
    public final void c(Exception exc) {
        c0 generator = (c0) this.c;
        r loadData = (r) this.b;
        r active = generator.f;
        if (active != null && active == loadData) {
            com.bumptech.glide.load.data.d fetcher = loadData.c;
            generator.b.c(generator.g, exc, fetcher, fetcher.d());
        }
    }

    @Override // com.google.android.gms.ads.internal.util.client.c
    public final com.google.android.gms.ads.internal.util.client.k d(String str) {
        int kind = this.a_3;
        com.google.android.gms.ads.internal.util.client.k success = com.google.android.gms.ads.internal.util.client.k.SUCCESS;
        switch (kind) {
            case 18:
                new com.facebook.ads.internal.dynamicloading.a((com.google.android.gms.ads.internal.util.client.d) this.b, (Context) this.c, str).start();
                return success;
            default:
                h0 util = l0.l;
                l0 adUtil = com.google.android.gms.ads.internal.j.C.c;
                new y((Context) this.b, (String) this.c, str, null).b();
                return success;
        }
    }

    @Override // com.google.android.gms.appset.a
    public final com.google.android.gms.tasks.k f() {
        com.google.android.gms.tasks.k task = ((g) this.b).f();
        com.obrazo.sdk.utils.location.e continuation = new com.obrazo.sdk.utils.location.e(17, this);
        com.google.android.gms.tasks.r rVar = (com.google.android.gms.tasks.r) task;
        rVar.getClass();
        return rVar.h(m.a, continuation);
    }

    @Override // com.bumptech.glide.load.data.c
    public final void g(Object obj) {
        c0 generator = (c0) this.c;
        r loadData = (r) this.b;
        r active = generator.f;
        if (active != null && active == loadData) {
            com.bumptech.glide.load.engine.l strategy = generator.a.p;
            if (obj != null && strategy.a(loadData.c.d())) {
                generator.e = obj;
                j job = generator.b;
                job.F = 2;
                q engineJob = job.p;
                (engineJob.m ? engineJob.i : engineJob.h).execute(job);
                return;
            }
            com.bumptech.glide.load.data.d fetcher = loadData.c;
            generator.b.a(loadData.a, obj, fetcher, fetcher.d(), generator.g);
        }
    }

    @Override // com.google.android.datatransport.runtime.dagger.internal.b
    public final Object get() {
        return new com.google.android.datatransport.runtime.backends.d((Context) ((org.greenrobot.eventbus.f) this.b).a, (e) ((com.obrazo.sdk.utils.location.e) this.c).get());
    }

    @Override // androidx.sqlite.db.h
    public final int getArgCount() {
        Object[] objArr = (Object[]) this.c;
        if (objArr != null) {
            return objArr.length;
        }
        return 0;
    }

    @Override // androidx.sqlite.db.h
    public final String getSql() {
        return (String) this.b;
    }

    /**
     * Kind 23: looks up a string resource by name in package c. getIdentifier returns 0 for an
     * unknown name, which becomes null instead of a Resources.NotFoundException.
     */
    public final String e(String str) {
        String packageName = (String) this.c;
        Resources resources = (Resources) this.b;
        int identifier = resources.getIdentifier(str, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        switch (this.a_3) {
            case 14:
                if (response.isSuccessful()) {
                    int i = SendPingDetailsReportWorker.l;
                    response.body();
                } else {
                    int i = SendPingDetailsReportWorker.l;
                    response.code();
                    // A failed kind 14 response calls k.a() only for large lists: 10 items return
                    // here, while 11 fall through.
                    if (((List) this.b).size() <= 10) {
                        return;
                    }
                }
                ((SendPingDetailsReportWorker) this.c).k.a();
                return;
            case 15:
                try {
                    ((SendTtiMetricsWorker) this.c).n.shutdownNow();
                    ThreadPoolProvider.c.a(new androidx.work.impl.b(this, response, (List) this.b, 7));
                    return;
                } catch (OutOfMemoryError | Exception unused) {
                    return;
                }
            default:
                try {
                    ((SentDeviceInfoWorker) this.c).n.shutdownNow();
                    ThreadPoolProvider.c.a(new androidx.work.impl.b(this, response, (List) this.b, 10));
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }

    @Override // androidx.core.view.u
    public final g2 i(View view, g2 insets) {
        com.google.android.material.internal.m listener = (com.google.android.material.internal.m) this.b;
        n initial = (n) this.c;
        n copy = new n();
        copy.a = initial.a;
        copy.b = initial.b;
        copy.c = initial.c;
        copy.d = initial.d;
        return listener.c(view, insets, copy);
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        switch (this.a_3) {
            case 14:
                int i = SendPingDetailsReportWorker.l;
                Objects.toString(th);
                if (((List) this.b).size() > 10) {
                    ((SendPingDetailsReportWorker) this.c).k.a();
                    return;
                }
                return;
            case 15:
                try {
                    ((SendTtiMetricsWorker) this.c).n.shutdownNow();
                    ThreadPoolProvider.c.a(new com.obrazo.sdk.trafficprofile.a(this, th, (List) this.b, 8));
                    return;
                } catch (OutOfMemoryError | Exception unused) {
                    return;
                }
            default:
                try {
                    ((SentDeviceInfoWorker) this.c).n.shutdownNow();
                    ThreadPoolProvider.c.a(new androidx.work.impl.b(this, th, (List) this.b, 11));
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }

    @Override // androidx.sqlite.db.h
    public final void bindTo(androidx.sqlite.db.g statement) {
        org.greenrobot.eventbus.h.d(statement, (Object[]) this.c);
    }

    /**
     * Releases one hold on safeKey's entry. Under this object's monitor the count b drops by one;
     * at 0 the entry leaves the map and goes to c.u. For example, 2 becomes 1 and the entry stays,
     * while 1 becomes 0 and it is removed. Lock a is unlocked last, outside the monitor.
     */
    public final void l(String safeKey) {
        com.bumptech.glide.load.engine.cache.b lockEntry;
        synchronized (this) {
            lockEntry = (com.bumptech.glide.load.engine.cache.b) ((HashMap) this.b).get(safeKey);
            com.bumptech.glide.util.g.c(lockEntry, "Argument must not be null");
            int held = lockEntry.b;
            if (held < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lockEntry.b);
            }
            int remaining = held - 1;
            lockEntry.b = remaining;
            if (remaining == 0) {
                com.bumptech.glide.load.engine.cache.b removed = (com.bumptech.glide.load.engine.cache.b) ((HashMap) this.b).remove(safeKey);
                if (removed.equals(lockEntry)) {
                    ((androidx.appcompat.view.menu.g) this.c).u(removed);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
            }
        }
        lockEntry.a.unlock();
    }

    /**
     * Registers provider under key str in registry map d, holding lock c. An existing key throws,
     * so each key has at most one provider, and provider.getClass() rejects null first.
     */
    public final void k(String str, androidx.savedstate.c provider) {
        provider.getClass();
        androidx.savedstate.internal.b registry = (androidx.savedstate.internal.b) this.b;
        synchronized (registry.c) {
            if (registry.d.containsKey(str)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.d.put(str, provider);
        }
    }

    @Override // com.google.android.gms.tasks.c
    public final void onComplete(com.google.android.gms.tasks.k task) {
        switch (this.a_3) {
            case 28:
                h(task);
                return;
            default:
                com.google.android.play.core.review.internal.i service = (com.google.android.play.core.review.internal.i) this.b;
                l source = (l) this.c;
                synchronized (service.f) {
                    service.e.remove(source);
                }
                return;
        }
    }

    @Override
    public final boolean q(Object obj, File file, com.bumptech.glide.load.h options) {
        com.bumptech.glide.load.engine.y resource = (com.bumptech.glide.load.engine.y) obj;
        return ((com.bumptech.glide.load.resource.bitmap.b) this.c).q(new com.bumptech.glide.load.resource.bitmap.c(((BitmapDrawable) resource.get()).getBitmap(), (com.bumptech.glide.load.engine.bitmap_recycle.b) this.b), file, options);
    }

    /**
     * Kind 22: fails outstanding work with status. Both maps are copied under their own locks, so
     * the callbacks below run without those locks and are unaffected by concurrent changes.
     * Pending results in b are forced to fail unless ready; task sources in c get a j of status.
     */
    public final void n(Status status, boolean includeAll) {
        HashMap pendingResults;
        HashMap taskSources;
        synchronized (((Map) this.b)) {
            pendingResults = new HashMap((Map) this.b);
        }
        synchronized (((Map) this.c)) {
            taskSources = new HashMap((Map) this.c);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            // Only entries mapped to true are affected unless includeAll is set; with includeAll
            // false, an entry mapped to false is left alone.
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) taskSources.entrySet()) {
            if (includeAll || ((Boolean) entry2.getValue()).booleanValue()) {
                ((l) entry2.getKey()).c(new com.google.android.gms.common.api.j(status));
            }
        }
    }

    @Override // com.bumptech.glide.load.k
    public final int s(com.bumptech.glide.load.h options) {
        return 2;
    }

    @Override // com.google.android.gms.tasks.e
    public final Object then(com.google.android.gms.tasks.k task) {
        com.google.android.gms.cloudmessaging.c rpc = (com.google.android.gms.cloudmessaging.c) this.b;
        Bundle bundle = (Bundle) this.c;
        rpc.getClass();
        if (!task.l()) {
            return task;
        }
        Bundle result = (Bundle) task.j();
        if (result == null || !result.containsKey("google.messenger")) {
            return task;
        }
        com.google.android.gms.tasks.r sendTask = rpc.a(bundle);
        com.google.android.gms.cloudmessaging.h executor = com.google.android.gms.cloudmessaging.h.c;
        com.google.android.gms.cloudmessaging.e continuation = com.google.android.gms.cloudmessaging.e.d;
        sendTask.getClass();
        com.google.android.gms.tasks.r continued = new com.google.android.gms.tasks.r();
        p listener = new p(executor, continuation, continued);
        sendTask.b.b(listener);
        sendTask.s();
        return continued;
    }

    @Override
    public final String toString() {
        switch (this.a_3) {
            case 2: {
                androidx.constraintlayout.core.h variable = (androidx.constraintlayout.core.h) this.b;
                String str = "[ ";
                if (variable != null) {
                    for (int i = 0; i < 9; i++) {
                        str = androidx.constraintlayout.core.g.c(str).append(((androidx.constraintlayout.core.h) this.b).h[i]).append(" ").toString();
                    }
                }
                return androidx.constraintlayout.core.g.d(str, "] ").append((androidx.constraintlayout.core.h) this.b).toString();
            }
            case 4:
                return "Bounds{lower=" + (androidx.core.graphics.c) this.b + " upper=" + (androidx.core.graphics.c) this.c + "}";
            default:
                return super.toString();
        }
    }

    public h(Object primary, int kind, Object secondary) {
        this.a_3 = kind;
        this.b = primary;
        this.c = secondary;
    }

    public h(Object secondary, Object primary, int kind, boolean flag) {
        this.a_3 = kind;
        this.c = secondary;
        this.b = primary;
    }

    public h(int kind, Object secondary) {
        this.a_3 = kind;
        this.c = secondary;
    }

    /**
     * Kind 23 stores Resources in b and, in c, the package owning a known string resource, which e
     * searches by name. Other kinds store a new g client in b and the shared e instance in c.
     */
    public h(Context context, int kind) {
        this.a_3 = kind;
        switch (kind) {
            case 23:
                com.google.android.gms.common.internal.c0.j(context);
                Resources resources = context.getResources();
                this.b = resources;
                this.c = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
                return;
            default:
                com.google.android.gms.common.d availability = com.google.android.gms.common.d.b;
                this.b = new g(context, availability);
                e instance;
                // Locking on e.class creates only one shared instance even across threads, and it
                // keeps the application context, never the caller's possibly shorter-lived one.
                synchronized (e.class) {
                    if (e.e_2 == null) {
                        e.e_2 = new e(context.getApplicationContext());
                    }
                    instance = e.e_2;
                }
                this.c = instance;
                return;
        }
    }

    /**
     * Kind 6 wraps the registry in b; c stays null until m creates it.
     */
    public h(androidx.savedstate.internal.b registry) {
        this.a_3 = 6;
        this.b = registry;
    }

    /**
     * Kind 7: str.getClass() rejects a null SQL string; objArr may be null, which getArgCount
     * counts as zero.
     */
    public h(String str, Object[] objArr) {
        this.a_3 = 7;
        str.getClass();
        this.b = str;
        this.c = objArr;
    }

    /**
     * Kind 5 keeps an Animation in b; the Animator form uses c instead, and each constructor sets
     * the other slot to null.
     */
    public h(Animation animation) {
        this.a_3 = 5;
        this.b = animation;
        this.c = null;
    }

    public h(Animator animator) {
        this.a_3 = 5;
        this.b = null;
        this.c = animator;
    }

    /**
     * Kind 3 color stops: parallel arrays of colors in b and positions in c, both sized by colors,
     * so positions needs at least as many entries. Colors [C1, C2] with positions [0.0, 1.0] give
     * b = {C1, C2} and c = {0.0f, 1.0f}.
     */
    public h(ArrayList colors, ArrayList positions) {
        this.a_3 = 3;
        int size = colors.size();
        int[] colorArray = new int[size];
        this.b = colorArray;
        this.c = new float[size];
        for (int i = 0; i < size; i++) {
            colorArray[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.c)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    public h(int start, int end) {
        this.a_3 = 3;
        this.b = new int[]{start, end};
        this.c = new float[]{0.0f, 1.0f};
    }

    /**
     * Three stops with the center at 0.5, so start, center and end are evenly spaced.
     */
    public h(int start, int center, int end) {
        this.a_3 = 3;
        this.b = new int[]{start, center, end};
        this.c = new float[]{0.0f, 0.5f, 1.0f};
    }
}
