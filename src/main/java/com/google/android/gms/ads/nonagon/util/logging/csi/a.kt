/*
 * Carries many unrelated behaviours in one class; each constructor sets the kind code a_3, and the
 * slots c_2, b_3 and d_2 hold that kind's state. Location calls such as G, N, W, getLastLocation
 * and removeLocationUpdates convert any LocationRequest2 with b and then go through c, which finds
 * a method by name and parameter types on a lazily loaded class and invokes it on a lazily created
 * instance. The upload callback a branches on a_3 to record success, back-off or failure for a row
 * or batch, then wakes waiters or schedules further work. The methods d, f and g call one another
 * recursively to turn Java reflection types into Kotlin types: g picks a plain, flexible or raw
 * result, d resolves classes and their arguments, and f handles arrays. Smaller paths cover
 * rate-limited telemetry in h, deep copies of events in clone, a named value list in toString, and
 * the factory methods zza and zzb.
 */
package com.google.android.gms.ads.nonagon.util.logging.csi

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.View

import androidx.core.provider.f
import androidx.core.provider.o
import androidx.datastore.core.m0

import com.obrazo.sdk.utils.location.LocationResultCallback
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.v
import com.google.android.gms.common.api.n
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.r
import com.google.android.gms.internal.ads.ys0
import com.google.android.gms.internal.consent_sdk.f6
import com.google.android.gms.internal.consent_sdk.g0
import com.google.android.gms.internal.consent_sdk.i0
import com.google.android.gms.internal.consent_sdk.i7
import com.google.android.gms.internal.consent_sdk.j7
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.measurement.internal.i1
import com.google.android.gms.measurement.internal.k2
import com.google.android.gms.measurement.internal.m2
import com.google.android.gms.measurement.internal.q0
import com.google.android.gms.measurement.internal.q2
import com.google.android.gms.measurement.internal.x3
import com.google.android.gms.measurement.internal.y3
import com.google.android.gms.measurement.internal.z
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzom
import com.google.android.gms.tasks.e
import com.google.android.gms.tasks.k
import com.google.android.play.core.appupdate.internal.c
import com.evrivan.app.activities.AdsConfigHandler

import de.pellatec.truth.ClassFinder
import de.pellatec.truth.ClientClassProvider
import de.pellatec.truth.LocationClient
import de.pellatec.truth.LocationRequest2
import de.pellatec.truth.ReflectiveFailureException

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.p
import kotlin.reflect.jvm.internal.impl.types.a1
import kotlin.reflect.jvm.internal.impl.types.b0
import kotlin.reflect.jvm.internal.impl.types.b1
import kotlin.reflect.jvm.internal.impl.types.h0
import kotlin.reflect.jvm.internal.impl.types.j0
import kotlin.reflect.jvm.internal.impl.types.n0
import kotlin.reflect.jvm.internal.impl.types.w0
import kotlin.reflect.jvm.internal.impl.types.y0

import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher

/**
 * Shared implementation whose behaviour is selected by [a_3]; the three object slots hold
 * whatever state the selected behaviour needs.
 */
class a : e, j7, m2, q0, c, LocationClient {

    /**
     * Kind code fixed at construction; a, clone and toString branch on it, and every other method
     * assumes the slots were filled by the matching constructor, so calling a method meant for
     * another kind fails with a ClassCastException.
     */
    @JvmField
    val a_3: Int

    /**
     * First state slot; its type depends on the kind, for example the context for type
     * translation, the head holder for toString or the service object for zza.
     */
    @JvmField
    var c_2: Any? = null

    /**
     * Second state slot; for example the lazy client instance for c, the app id for uploads, the
     * status reference for kind 6 or the name for toString.
     */
    @JvmField
    var b_3: Any? = null

    /**
     * Third state slot; for example the last-report time for h, the lazy client class for c, or
     * the upload row or service object.
     */
    @JvmField
    var d_2: Any? = null

    /**
     * Builds the telemetry kind 5 used by h: the client in b_3 sends reports and the AtomicLong in
     * d_2 holds the time of the last report.
     */
    constructor(context: Context?, measurement: i1?) {
        a_3 = 5
        // -1 means no report yet, so the first call to h always sends.
        d_2 = AtomicLong(-1L)
        val settings = r("measurement:api")
        val apiSettings = n.c
        val api = com.google.android.gms.common.internal.service.b.a
        b_3 = com.google.android.gms.common.internal.service.b(context, null, api, settings, apiSettings)
        c_2 = measurement
    }

    /**
     * Arguments go through a mapOf, which keeps insertion order, so c builds the parameter-type
     * array and the argument array in matching order; the keys are the arguments, so two equal
     * arguments would merge into one entry.
     */
    override fun G(request: LocationRequest2, intent: PendingIntent): k? {
        val locationRequest = b(request)
        return c(
            "requestLocationUpdates",
            mapOf(locationRequest to LocationRequest::class.java, intent to PendingIntent::class.java)
        )
    }

    /**
     * The boxed priority is paired with the primitive int class so getDeclaredMethod matches a
     * method whose parameter is int; invoke then unboxes it.
     */
    override fun N(priority: Int, token: com.google.android.gms.tasks.n): k? {
        return c(
            "getCurrentLocation",
            mapOf(priority to Int::class.javaPrimitiveType, token to com.google.android.gms.tasks.a::class.java)
        )
    }

    /**
     * Same lookup as G, but with the callback-and-looper overload: three parameter types in the
     * order request, callback, looper.
     */
    override fun W(request: LocationRequest2, callback: LocationResultCallback, looper: Looper): k? {
        val locationRequest = b(request)
        return c(
            "requestLocationUpdates",
            mapOf(
                locationRequest to LocationRequest::class.java,
                callback to com.google.android.gms.location.c::class.java,
                looper to Looper::class.java
            )
        )
    }

    /**
     * Result callback for an upload; the when chooses kind 6, kind 7, or the batch handling used
     * for every other kind.
     */
    override fun a(name: String?, status: Int, error: Throwable?, response: ByteArray?, headers: MutableMap<String?, List<String?>?>?) {
        when (a_3) {
            // Kind 6 takes its scion from c_2, the row from d_2 and a status reference from b_3;
            // the result is sent to the service and then published to any thread waiting on the
            // reference.
            6 -> {
                val scion = c_2 as k2
                scion.z0()
                val row = d_2 as zzom
                val result: q2
                // Only 200, 204 or 304 with no exception counts as success; a 200 that still
                // carries an exception goes to the failure branch.
                if ((status == 200 || status == 204 || status == 304) && error == null) {
                    val log = (scion.a_3 as i1).f_2
                    i1.h(log)
                    log.n.f(row.zza, "[sgtm] Upload succeeded for row_id")
                    result = q2.SUCCESS
                } else {
                    val log = (scion.a_3 as i1).f_2
                    i1.h(log)
                    log.i.h("[sgtm] Upload failed for row_id. response, exception", row.zza, status, error)
                    // The status is matched as text against a comma-separated flag value; if that
                    // value were "429,503", a 503 would give BACKOFF and a 500 FAILURE, and an
                    // entry written with a space such as " 503" would never match.
                    result = if ((z.u.a(null) as String).split(",").contains(status.toString())) {
                        q2.BACKOFF
                    } else {
                        q2.FAILURE
                    }
                }
                val statusRef = b_3 as AtomicReference<Any?>
                val service = (scion.a_3 as i1).l()
                val rowId = row.zza
                // The update record pairs the row id with the result's code and the row's zzf
                // value.
                val update = zzaf(rowId, result.a, row.zzf)
                // z0 and A0 run on the service before P0 and N0, so the update is only queued
                // after those two calls return.
                service.z0()
                service.A0()
                val parcel = service.P0(true)
                service.N0(o(service, parcel, update, 18))
                val log = (scion.a_3 as i1).f_2
                i1.h(log)
                log.n.g(rowId, result, "[sgtm] Updated status for row_id")
                // The set happens inside the monitor so that a waiter woken by notifyAll sees the
                // new result; calling notifyAll without holding the monitor would throw
                // IllegalMonitorStateException.
                synchronized(statusRef) {
                    statusRef.set(result)
                    (statusRef as java.lang.Object).notifyAll()
                }
            }
            // Kind 7 hands the whole response to x3.w, with true as the first argument, the app id
            // from b_3 and the list from c_2.
            7 -> {
                (d_2 as x3).w(true, status, error, response, b_3 as String, c_2 as ArrayList<*>)
            }
            else -> {
                // Any other kind handles one batch: the row id comes from the y3 in c_2, the
                // service from d_2 and the app id from b_3.
                val rowId = (c_2 as y3).a
                val service = d_2 as x3
                val appId = b_3 as String
                // m().z0() and l0() run before any result handling, and outside the try, so the
                // finally block below does not run if they throw.
                service.m().z0()
                service.l0()
                var body = response
                try {
                    // A null body becomes an empty array so the UTF-8 decode on the failure path
                    // cannot fail on null.
                    if (body == null) {
                        body = ByteArray(0)
                    }
                    // Success here is only 200 or 204; unlike kind 6, a 304 counts as a failure
                    // and the row is kept for retry.
                    if ((status == 200 || status == 204) && error == null) {
                        val store = service.c
                        x3.U(store)
                        // On success the row is passed to G0 on the store before any further
                        // upload is chosen.
                        store.G0(rowId)
                        service.k().n.g(appId, status, "Successfully uploaded batch from upload queue. appId, status")
                        val fetcher = service.b
                        x3.U(fetcher)
                        // If the fetcher reports T0 and the queue reports F0 for this app id, q
                        // continues with that app; otherwise N runs. Both returns still pass
                        // through the finally block.
                        if (fetcher.T0()) {
                            val queue = service.c
                            x3.U(queue)
                            if (queue.F0(appId)) {
                                service.q(appId)
                                return
                            }
                        }
                        service.N()
                        return
                    }
                    // On failure the message carries the exception if there is one, or else the
                    // first 32 characters of the decoded body: a 100-character body gives 32
                    // characters, a 10-character body all 10, and an empty body "".
                    val text = String(body, StandardCharsets.UTF_8)
                    val snippet = text.substring(0, Math.min(32, text.length))
                    service.k().k
                        .h("Network upload failed. Will retry later. appId, status, error", appId, status, error ?: snippet)
                    val store = service.c
                    x3.U(store)
                    // The failed row is passed to L0 rather than G0, then N runs, as on the
                    // success path.
                    store.L0(rowId)
                    service.N()
                } finally {
                    // Clearing u before O matters because O runs right after and sees the cleared
                    // flag.
                    service.u = false
                    service.O()
                }
            }
        }
    }

    /**
     * Copies each field of LocationRequest2 onto a new LocationRequest; max wait is always 0, and
     * expiration and update count are only set when non-null, so otherwise the LocationRequest
     * defaults stay in place.
     */
    fun b(u: LocationRequest2): LocationRequest {
        try {
            val request = LocationRequest.create()
            request.setInterval(u.interval)
            request.setSmallestDisplacement(u.smallestDisplacement)
            request.setPriority(u.priority)
            request.setFastestInterval(u.fastestInterval)
            request.setMaxWaitTime(0L)
            val expirationDuration = u.expirationDuration
            if (expirationDuration != null) {
                request.setExpirationDuration(expirationDuration.toLong())
            }
            val numUpdates = u.numUpdates
            if (numUpdates != null) {
                request.setNumUpdates(numUpdates.toInt())
            }
            return request
        } catch (cause: ClassNotFoundException) {
            throw ReflectiveFailureException(cause)
        }
    }

    /** Invokes the named method reflectively on the lazily loaded client; keys are arguments, values their types. */
    fun c(name: String, map: Map<*, *>): k? {
        // b_3 holds the lazy instance and d_2 the lazy Class; both are resolved on first use, so
        // the class is loaded only when the first call arrives.
        val instance = b_3 as Lazy<*>
        val type = d_2 as Lazy<*>
        val returned: Any?
        if (map.isEmpty()) {
            // With no arguments, the no-parameter method of that name is looked up;
            // getDeclaredMethod finds only methods declared on that class, not inherited ones, and
            // a missing method throws NoSuchMethodException to the caller.
            returned = (type.value as Class<*>).getDeclaredMethod(name).invoke(instance.value)
        } else {
            // map.values and map.keys iterate in the same order, so types[i] is always the
            // declared type of args[i].
            val types = (map.values as Collection<Class<*>?>).toTypedArray()
            val args = map.keys.toTypedArray()
            returned = (type.value as Class<*>).getDeclaredMethod(name, *types).invoke(instance.value, *args)
        }
        // A returned object that is not a k becomes null rather than a cast error.
        val outcome = runCatching { returned as? k }
        val failure = outcome.exceptionOrNull()
        return if (failure != null) v.l(Exception(failure)) as k else outcome.getOrNull()
    }

    /**
     * Only kind 3 can be cloned; every other kind throws CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        when (a_3) {
            3 -> {
                // The copy is built through the single-event constructor, which clones again into
                // its own b_3, so the copy shares no event object with this instance.
                val copy = a((c_2 as com.google.android.gms.internal.measurement.b).clone())
                // Each event in this list is cloned into the copy's list in the same order, so
                // changing the copy leaves the original untouched.
                for (event in d_2 as ArrayList<com.google.android.gms.internal.measurement.b>) {
                    (copy.d_2 as ArrayList<Any?>).add(event.clone())
                }
                return copy
            }
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * Resolves a Java class type to a simple Kotlin type using the usage, flexibility and
     * annotation flag from attributes; when previous is given, its attributes are reused and it
     * may be returned directly, which is how g builds a flexible upper bound from the lower bound.
     * Returns null on failure.
     */
    fun d(
        javaType: p,
        attributes: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a,
        previous: b0?
    ): b0? {
        // Three attribute fields drive the decisions below: usage (a), flexibility (b_3) and the
        // annotation flag (d).
        val usage = attributes.a
        val flexibility = attributes.b_3
        val forAnnotation = attributes.d
        val context = c_2 as f
        val components = context.b_3 as kotlin.reflect.jvm.internal.impl.load.java.lazy.a
        val typeAttributes: j0 = previous?.H()
            ?: kotlin.reflect.jvm.internal.impl.types.c.z(
                kotlin.reflect.jvm.internal.impl.load.java.lazy.c(context, javaType, false)
            )
        val classifier = javaType.b
        val reflectType = javaType.a
        if (classifier != null) {
            val outVariance = b1.OUT_VARIANCE
            val supertype = w0.SUPERTYPE
            val lowerBound = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b.FLEXIBLE_LOWER_BOUND
            val typeConstructor: n0?
            if (classifier is kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.n) {
                val fqName = classifier.C()
                var descriptor: kotlin.reflect.jvm.internal.impl.descriptors.impl.c0?
                if (forAnnotation && fqName == kotlin.reflect.jvm.internal.impl.load.java.lazy.types.c.a) {
                    // In annotation context, a reference to the one name in c.a is replaced by a
                    // built-in class named after m.e[0]'s property; if the reflection scope does
                    // not give a c0, reflection.a.p builds one from the class id.
                    val reflection = components.p
                    val property = kotlin.reflect.jvm.internal.impl.builtins.m.e[0]
                    val className = kotlin.reflect.jvm.internal.impl.name.f.e(_COROUTINE.a.f(property.name))
                    val found = ((reflection.b as Lazy<*>).value as kotlin.reflect.jvm.internal.impl.resolve.scopes.n)
                        .b(className, kotlin.reflect.jvm.internal.impl.incremental.components.b.FROM_REFLECTION)
                    descriptor = found as? kotlin.reflect.jvm.internal.impl.descriptors.impl.c0
                    if (descriptor == null) {
                        descriptor = reflection.a.p(
                            kotlin.reflect.jvm.internal.impl.name.b(kotlin.reflect.jvm.internal.impl.builtins.o.i, className),
                            v.s(1)
                        )
                    }
                } else {
                    // Otherwise the name is mapped through d.f to a built-in class id; names that
                    // map to nothing leave the descriptor null, so the resolver below handles
                    // them.
                    val builtIns = components.o.c()
                    val classId = kotlin.reflect.jvm.internal.impl.builtins.jvm.d.f(fqName)
                    descriptor = if (classId != null) builtIns.i(classId.b()) else null
                    if (descriptor != null) {
                        val descriptorName = kotlin.reflect.jvm.internal.impl.resolve.f.g(descriptor)
                        val readOnlyCollections = kotlin.reflect.jvm.internal.impl.builtins.jvm.d.k
                        // Only descriptors whose name is a key of d.k get the extra step below,
                        // which can replace the descriptor with e.a(descriptor).
                        if (readOnlyCollections.containsKey(descriptorName)) {
                            // For a lower bound or a supertype, the replacement happens
                            // unconditionally below; elsewhere it needs a wildcard argument with a
                            // bound.
                            if (flexibility != lowerBound && usage != supertype) {
                                val argument = kotlin.collections.o.A0(javaType.c())
                                    as kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.z?
                                val wildcard = argument as? kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.c0
                                if (wildcard != null && wildcard.c() != null) {
                                    val upperBounds = wildcard.a.upperBounds
                                    // An upper bound of Object here means a super-wildcard or
                                    // unbounded one; for example ? super String reports Object as
                                    // its first upper bound.
                                    if (kotlin.collections.n.l0(upperBounds) == Any::class.java) {
                                        val key = kotlin.reflect.jvm.internal.impl.resolve.f.g(descriptor)
                                        kotlin.reflect.jvm.internal.impl.builtins.jvm.d.a_3
                                        val mutableName = readOnlyCollections[key] as kotlin.reflect.jvm.internal.impl.name.c?
                                        if (mutableName == null) {
                                            // A key in d.k without a mapped name is an error: the
                                            // message is built and null is returned.
                                            androidx.work.impl.utils.a.k(descriptor, " is not a read-only collection", "Given class ")
                                            return null
                                        }
                                        // The replacement happens only if the mapped class's first
                                        // type parameter has a non-null variance other than OUT.
                                        val parameters = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.d.e(descriptor)
                                            .i(mutableName).j().parameters
                                        val parameter = kotlin.collections.o.A0(parameters)
                                            as kotlin.reflect.jvm.internal.impl.descriptors.n0?
                                        if (parameter != null) {
                                            val variance = parameter.p()
                                            if (variance != null && variance != outVariance) {
                                                descriptor = kotlin.reflect.jvm.internal.impl.builtins.jvm.e.a(descriptor)
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Lower-bound or supertype positions always take the e.a
                                // replacement.
                                descriptor = kotlin.reflect.jvm.internal.impl.builtins.jvm.e.a(descriptor)
                            }
                        }
                    }
                }
                // Classes that the built-in lookups did not resolve go to the resolver stored in
                // components.k.
                if (descriptor == null) {
                    val holder = components.k
                    val resolver = holder.b_3 as com.google.android.play.core.appupdate.f?
                    if (resolver == null) {
                        // A missing resolver is reported under the name "resolver" and then ends
                        // with a NullPointerException.
                        kotlin.jvm.internal.j.g("resolver")
                        throw NullPointerException()
                    }
                    descriptor = resolver.m0(classifier)
                }
                typeConstructor = descriptor?.j()
                // A class that resolves to nothing is reported as "Type not found" with the
                // reflection type, and d returns null.
                if (typeConstructor == null) {
                    kotlin.reflect.jvm.internal.impl.name.c.c
                    io.bravovia.api.Errors.failWith(reflectType, "Type not found: ")
                    return null
                }
            } else {
                // Any classifier that is neither an n nor an a0 is reported as an unknown kind,
                // and d returns null.
                if (classifier !is kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a0) {
                    ys0.i(classifier, "Unknown classifier kind: ")
                    return null
                }
                // a0 classifiers are resolved through the resolver passed to the kind-18
                // constructor.
                val resolved = (b_3 as kotlin.reflect.jvm.internal.impl.load.java.lazy.e).a(classifier)
                typeConstructor = resolved?.j()
            }
            if (typeConstructor == null) {
                return null
            }
            // Nullable only when none of these hold: lower bound, annotation context or supertype
            // usage. For example, an upper bound in COMMON usage outside annotations is nullable,
            // while any lower bound is not.
            val nullable = !(flexibility == lowerBound || forAnnotation || usage == supertype)
            // When the upper bound would repeat the previous type's constructor for a non-raw
            // type, the previous type is reused with only its nullability switched on.
            if (previous != null && previous.K() == typeConstructor && !javaType.d() && nullable) {
                return previous.m0_3(true)
            }
            // Arguments are erased for raw types and for generic classes referenced without arguments.
            val eraseArguments = javaType.d() ||
                (javaType.c().isEmpty() && typeConstructor.parameters.isNotEmpty())
            val parameters = typeConstructor.parameters
            val arguments: List<kotlin.reflect.jvm.internal.impl.types.q0>
            // Erased case: each type parameter gets a projection, either the y0.l form when u
            // accepts it or a lazily computed one, so no argument type is worked out until needed.
            if (eraseArguments) {
                val projections = ArrayList<kotlin.reflect.jvm.internal.impl.types.q0>(kotlin.collections.q.b0(parameters, 10))
                arguments = projections
                for (item in parameters) {
                    val parameter = item as kotlin.reflect.jvm.internal.impl.descriptors.n0
                    val projection: kotlin.reflect.jvm.internal.impl.types.q0
                    if (org.chromium.support_lib_boundary.util.a.u(parameter, null, attributes.e)) {
                        projection = y0.l(parameter, attributes)
                    } else {
                        // The lazy value is built by the r closure, which captures this resolver,
                        // the parameter, the attributes, the constructor and the Java type, and is
                        // evaluated through components.a.
                        val lazyType = kotlin.reflect.jvm.internal.impl.types.z(
                            components.a,
                            nl.adaptivity.xmlutil.serialization.structure.r(this, parameter, attributes, typeConstructor, javaType)
                        )
                        // The copied attributes carry the raw flag of the Java type; d_2 supplies
                        // the AdsConfigHandler that was built in the kind-18 constructor.
                        projection = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.d.b(
                            parameter,
                            kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a.a(attributes, null, javaType.d(), null, null, 59),
                            d_2 as AdsConfigHandler,
                            lazyType
                        )
                    }
                    projections.add(projection)
                }
            } else if (parameters.size == javaType.c().size) {
                val indexed = kotlin.collections.o.W0(javaType.c())
                val projections = ArrayList<kotlin.reflect.jvm.internal.impl.types.q0>(kotlin.collections.q.b0(indexed, 10))
                val iterator = indexed.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as kotlin.collections.x
                    val index = entry.a
                    val argument = entry.b as kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.z
                    val parameter = parameters[index] as kotlin.reflect.jvm.internal.impl.descriptors.n0
                    val common = w0.COMMON
                    val commonAttributes = com.bumptech.glide.f.Q(common, false, null, 7)
                    val invariant = b1.INVARIANT
                    val projection: kotlin.reflect.jvm.internal.impl.types.q0
                    if (argument is kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.c0) {
                        val bound = argument.c()
                        val upperBounds = argument.a.upperBounds
                        // A wildcard whose first upper bound is not Object (? extends Number) gets
                        // OUT; otherwise (? super String, or ?) it gets IN.
                        val boundVariance = if (kotlin.collections.n.l0(upperBounds) != Any::class.java) {
                            outVariance
                        } else {
                            b1.IN_VARIANCE
                        }
                        // A bounded wildcard keeps its bound only if the parameter is invariant or
                        // already has the same variance; otherwise it falls back to the y0.l form.
                        if (bound != null && (parameter.p() == invariant || boundVariance == parameter.p())) {
                            if (argument.c() == null) {
                                com.pelmelix.m2sdk.data_collection.wifi.Errors.fail("Nullability annotations on unbounded wildcards aren't supported")
                                return null
                            }
                            // First annotation on the wildcard that is one of the known nullability annotations.
                            var match: Any? = null
                            // Searches the wildcard's own annotations for the first one whose name
                            // is in q.b; the labelled break stops at the first match.
                            val annotationIterator = kotlin.reflect.jvm.internal.impl.load.java.lazy.c(context, argument, false)
                                .iterator()
                            search@ while (annotationIterator.hasNext()) {
                                val candidate = annotationIterator.next()
                                val annotation = candidate as kotlin.reflect.jvm.internal.impl.descriptors.annotations.b
                                for (annotationName in kotlin.reflect.jvm.internal.impl.load.java.q.b) {
                                    if (annotation.b() == annotationName) {
                                        match = candidate
                                        break@search
                                    }
                                }
                            }
                            val nullabilityAnnotation = match as kotlin.reflect.jvm.internal.impl.descriptors.annotations.b?
                            var boundType = g(bound, com.bumptech.glide.f.Q(common, false, null, 7))!!
                            // A matched annotation is appended to the bound type's annotations, so
                            // a nullability mark on the wildcard carries over to the resulting
                            // argument.
                            if (nullabilityAnnotation != null) {
                                val merged = kotlin.collections.o.C0(boundType.annotations, nullabilityAnnotation)
                                boundType = org.chromium.support_lib_boundary.util.a.y(
                                    boundType,
                                    if (merged.isEmpty()) kotlin.reflect.jvm.internal.impl.descriptors.annotations.g.a
                                    else kotlin.reflect.jvm.internal.impl.descriptors.annotations.i(merged, 0)
                                )
                            }
                            projection = org.chromium.support_lib_boundary.util.a.l(boundType, boundVariance, parameter)
                        } else {
                            projection = y0.l(parameter, commonAttributes)
                        }
                    } else {
                        // A non-wildcard argument is translated with COMMON attributes and used as
                        // an invariant projection.
                        val type = g(argument, commonAttributes)
                        projection = h0(type!!, invariant)
                    }
                    projections.add(projection)
                }
                arguments = kotlin.collections.o.Q0(projections)
            } else {
                val projections = ArrayList<kotlin.reflect.jvm.internal.impl.types.q0>(kotlin.collections.q.b0(parameters, 10))
                for (item in parameters) {
                    val parameter = item as kotlin.reflect.jvm.internal.impl.descriptors.n0
                    val parameterName = parameter.name.b()
                    val errorType = kotlin.reflect.jvm.internal.impl.types.error.l.c(
                        kotlin.reflect.jvm.internal.impl.types.error.k.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                        parameterName
                    )
                    projections.add(h0(errorType))
                }
                arguments = kotlin.collections.o.Q0(projections)
            }
            // The final type combines the arguments, the reused or newly built attributes, the
            // constructor and the nullability computed above.
            return kotlin.reflect.jvm.internal.impl.types.c.r(arguments, typeAttributes, typeConstructor, nullable)
        }
        // A type with no classifier at all is reported as "Type not found", and d returns null.
        kotlin.reflect.jvm.internal.impl.name.c.c
        io.bravovia.api.Errors.failWith(reflectType, "Type not found: ")
        return null
    }

    /**
     * Creates the kotlin.text.j view on first call and caches it in d_2; later calls return the
     * same object, which relies on d_2 starting null.
     */
    fun e(): List<*> {
        if (d_2 as kotlin.text.j? == null) {
            d_2 = kotlin.text.j(this)
        }
        return d_2 as kotlin.text.j
    }

    /**
     * Translates a Java array type; covariant only matters in annotation context, where it selects
     * OUT instead of INVARIANT.
     */
    fun f(
        arrayType: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.h,
        attributes: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a,
        covariant: Boolean
    ): a1 {
        val context = c_2 as f
        val components = context.b_3 as kotlin.reflect.jvm.internal.impl.load.java.lazy.a
        val forAnnotation = attributes.d
        val component = arrayType.b
        val primitiveComponent = component as? kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.x
        val primitiveType: kotlin.reflect.jvm.internal.impl.builtins.k?
        if (primitiveComponent != null && primitiveComponent.a != Void.TYPE) {
            // A primitive component other than void is mapped by its name to a primitive kind;
            // void or a non-primitive component leaves it null and takes the object-array path.
            primitiveType = kotlin.reflect.jvm.internal.impl.resolve.jvm.c.b(primitiveComponent.a.name).c()
        } else {
            primitiveType = null
        }
        val annotations = kotlin.reflect.jvm.internal.impl.load.java.lazy.c(context, arrayType, true)
        // Primitive arrays keep the primitive array type plus the array's annotations; outside
        // annotations the result is a flexible pair of that type and its nullable copy.
        if (primitiveType != null) {
            val primitive = components.o.c().q(primitiveType)
            val annotated = org.chromium.support_lib_boundary.util.a.y(
                primitive,
                kotlin.reflect.jvm.internal.impl.descriptors.annotations.i(primitive.annotations, annotations)
            )
            val simple = annotated as b0
            if (forAnnotation) {
                return simple
            }
            return kotlin.reflect.jvm.internal.impl.types.c.d(simple, simple.m0_3(true))
        }
        // Object arrays translate their component through g with COMMON usage, keeping the
        // annotation flag.
        val componentType = g(component, com.bumptech.glide.f.Q(w0.COMMON, forAnnotation, null, 6))
        val invariant = b1.INVARIANT
        val outVariance = b1.OUT_VARIANCE
        // In annotation context a single array type is returned; for example String[] with
        // covariant set gives an OUT array of the translated String type.
        if (forAnnotation) {
            val variance = if (covariant) outVariance else invariant
            return components.o.c().h(variance, componentType!!, annotations)
        }
        // Elsewhere the result is flexible: an invariant, non-null lower bound and an OUT-variance
        // nullable upper bound.
        return kotlin.reflect.jvm.internal.impl.types.c.d(
            components.o.c().h(invariant, componentType!!, annotations),
            components.o.c().h(outVariance, componentType, annotations).m0_3(true)
        )
    }

    /**
     * Entry point of the translation: it dispatches on the runtime kind of the Java type and
     * recurses into d and f; it returns null only for an unsupported kind.
     */
    fun g(
        javaType: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.z?,
        attributes: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a
    ): kotlin.reflect.jvm.internal.impl.types.x? {
        val components = (c_2 as f).b_3 as kotlin.reflect.jvm.internal.impl.load.java.lazy.a
        if (javaType is kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.x) {
            val type = javaType.a
            var primitiveType: kotlin.reflect.jvm.internal.impl.builtins.k? = null
            // void yields no primitive kind, so it falls through to w() below; any other primitive
            // gets s(kind).
            if (type != Void.TYPE) {
                primitiveType = kotlin.reflect.jvm.internal.impl.resolve.jvm.c.b(type.name).c()
            }
            if (primitiveType != null) {
                return components.o.c().s(primitiveType)
            }
            return components.o.c().w()
        }
        if (javaType is p) {
            val reflectType = javaType.a
            // Types outside annotations and supertype positions are flexible and need both bounds.
            val flexible = !attributes.d && attributes.a != w0.SUPERTYPE
            val raw = javaType.d()
            val unresolved = kotlin.reflect.jvm.internal.impl.types.error.k.UNRESOLVED_JAVA_CLASS
            // Neither raw nor flexible: one d call is enough, and failure gives an
            // UNRESOLVED_JAVA_CLASS error type named by the reflection type's string.
            if (!raw && !flexible) {
                val simple = d(javaType, attributes, null)
                if (simple != null) {
                    return simple
                }
                return kotlin.reflect.jvm.internal.impl.types.error.l.c(unresolved, reflectType.toString())
            }
            // The lower bound is computed first with previous null; the upper bound then gets it
            // as previous so d can reuse it when the constructors match.
            val lower = d(
                javaType,
                kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a.a(
                    attributes,
                    kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b.FLEXIBLE_LOWER_BOUND, false, null, null, 61
                ),
                null
            ) ?: return kotlin.reflect.jvm.internal.impl.types.error.l.c(unresolved, reflectType.toString())
            val upper = d(
                javaType,
                kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a.a(
                    attributes,
                    kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b.FLEXIBLE_UPPER_BOUND, false, null, null, 61
                ),
                lower
            ) ?: return kotlin.reflect.jvm.internal.impl.types.error.l.c(unresolved, reflectType.toString())
            // Raw types get a dedicated pair built from both bounds, and d.a.b is called on the
            // two bounds before it is returned.
            if (raw) {
                val rawType = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.g(lower, upper, 0)
                kotlin.reflect.jvm.internal.impl.types.checker.d.a.b(lower, upper)
                return rawType
            }
            return kotlin.reflect.jvm.internal.impl.types.c.d(lower, upper)
        }
        // Arrays go to f with covariant false.
        if (javaType is kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.h) {
            return f(javaType, attributes, false)
        }
        // A wildcard with a bound translates to that bound; an unbounded wildcard, like a null
        // type, gives m().
        if (javaType is kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.c0) {
            val bound = javaType.c()
            if (bound != null) {
                return g(bound, attributes)
            }
            return components.o.c().m()
        }
        if (javaType == null) {
            return components.o.c().m()
        }
        // Any other kind of Java type is reported as unsupported, and g returns null.
        io.bravovia.api.Errors.failWith(javaType, "Unsupported type: ")
        return null
    }

    /**
     * Empty map, so c uses the no-argument lookup.
     */
    override fun getLastLocation(): k? {
        return c("getLastLocation", emptyMap<Any?, Any?>())
    }

    /** Reports a telemetry entry at most once per 30 minutes. */
    @Synchronized
    fun h(resultCode: Int, latencyMillis: Int, startTime: Long, endTime: Long) {
        // Uses elapsedRealtime, which keeps counting during deep sleep, so the 30-minute spacing
        // holds across sleep.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val lastReport = d_2 as AtomicLong
        // 1,800,000 ms is 30 minutes, and the check is strict: with the last report at 1,000,000,
        // a call at 2,800,000 is skipped and one at 2,800,001 sends.
        if (lastReport.get() == -1L || elapsedRealtime - lastReport.get() > 1800000L) {
            val client = b_3 as com.google.android.gms.common.internal.service.b
            // The report is one MethodInvocation carrying the caller's result code, start and end
            // times and latency, wrapped in a TelemetryData.
            val invocations = Arrays.asList(
                MethodInvocation(36301, resultCode, 0, startTime, endTime, null, null, 0, latencyMillis)
            )
            // This method never writes lastReport; the listener attached to the send receives
            // elapsedRealtime. Two calls before that listener runs can both pass the check, even
            // though @Synchronized makes them run one at a time.
            client.c(TelemetryData(0, invocations)).c(androidx.recyclerview.widget.b(this, elapsedRealtime, 9))
        }
    }

    /**
     * c_2 holds the object whose a_3 map tracks pending keys, b_3 the key and d_2 the timeout
     * future.
     */
    override fun onComplete(task: k) {
        val messaging = c_2 as com.google.android.gms.cloudmessaging.c
        val key = b_3 as String
        val timeout = d_2 as ScheduledFuture<*>
        // The key is removed while holding the map's own monitor, so it does not race with other
        // code that locks the same map.
        synchronized(messaging.a_3) {
            messaging.a_3.remove(key)
        }
        // cancel(false) stops a pending timeout without interrupting one that has already started.
        timeout.cancel(false)
    }

    /**
     * singletonMap gives the one-entry map c needs; the explicit PendingIntent class drives the
     * overload lookup.
     */
    override fun removeLocationUpdates(intent: PendingIntent): k? {
        val singletonMap = Collections.singletonMap(intent, PendingIntent::class.java)
        return c("removeLocationUpdates", singletonMap)
    }

    /**
     * Only kind 11 builds a custom string; all other kinds use the default Object text.
     */
    override fun toString(): String {
        when (a_3) {
            11 -> {
                val builder = StringBuilder(32)
                builder.append(b_3 as String)
                builder.append('{')
                // The walk starts after the head holder that c_2 points to, so the head
                // contributes no value; each holder's b_3 is its value and c_2 the next holder.
                var holder = (c_2 as com.google.common.base.e).c_2 as com.google.common.base.e?
                var separator = ""
                while (holder != null) {
                    val value = holder.b_3
                    builder.append(separator)
                    // An array is wrapped in a one-element array before deepToString, and the
                    // outer brackets are then cut off: an int array of 1 and 2 gives "[[1, 2]]",
                    // which is trimmed to "[1, 2]".
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.c_2 as com.google.common.base.e?
                    separator = ", "
                }
                // For the name "Foo" with values 1 and "x", the result is "Foo{1, x}"; with no
                // values it is "Foo{}".
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    override fun zza(): Any {
        // b_3's zza result is only cast and then dropped, so a value of the wrong type throws here
        // before the object is built.
        val manager = (c_2 as c).zza()
        (b_3 as c).zza() as com.google.android.play.core.appupdate.c
        // The context comes from d_2's b_3 field and then that object's b field; the result pairs
        // it with the manager from c_2.
        val context = ((d_2 as com.google.android.gms.ads.nonagon.signalgeneration.k).b_3 as com.bumptech.glide.load.model.e).b
        return com.google.android.play.core.appupdate.e(manager as com.google.android.play.core.appupdate.h, context)
    }

    override fun zzb(): Any {
        (c_2 as i7).zzb() as com.google.android.gms.internal.consent_sdk.a
        // As in zza, c_2's zzb result is only cast to check its type; the application comes from
        // the f6 held in b_3.
        val application = (b_3 as f6).b as Application
        val executor = g0.b
        // i0.c runs on the executor before the b0 is built; the store comes from d_2 and the last
        // flag is always false.
        i0.c(executor)
        val store = (d_2 as i7).zzb() as com.google.android.gms.internal.consent_sdk.a0
        return com.google.android.gms.internal.consent_sdk.b0(application, executor, store, false)
    }

    /**
     * The callback may be null; singletonMap allows a null key, so the reflective call receives a
     * null argument, and the explicit class still selects the overload.
     */
    override fun removeLocationUpdates(callback: com.google.android.gms.location.c?): k? {
        val singletonMap = Collections.singletonMap(callback, com.google.android.gms.location.c::class.java)
        return c("removeLocationUpdates", singletonMap)
    }

    /**
     * Generic constructor; note the order: first goes to c_2, second to b_3 and third to d_2. Kind
     * 6 in a expects a k2, an AtomicReference and a zzom in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        a_3 = kind
        c_2 = first
        b_3 = second
        d_2 = third
    }

    /**
     * Kind 3 with two blank events and an empty list.
     */
    constructor() {
        a_3 = 3
        c_2 = com.google.android.gms.internal.measurement.b("", 0L, null)
        b_3 = com.google.android.gms.internal.measurement.b("", 0L, null)
        d_2 = ArrayList<Any?>()
    }

    /**
     * Kind 0 keeps the context, its package name and the parcel's afmaVersion.
     */
    constructor(context: Context, parcel: VersionInfoParcel) {
        a_3 = 0
        c_2 = context
        b_3 = context.packageName
        d_2 = parcel.afmaVersion
    }

    /**
     * Upload constructor: the app id goes to b_3, the payload to c_2 and the service to d_2, which
     * is what kind 7 and the default branch of a read.
     */
    constructor(service: x3?, appId: String?, payload: Any?, kind: Int) {
        a_3 = kind
        b_3 = appId
        c_2 = payload
        d_2 = service
    }

    /**
     * Kind 3 keeps the event and a clone of it, with an empty list for the further events that
     * clone copies.
     */
    constructor(event: com.google.android.gms.internal.measurement.b) {
        a_3 = 3
        c_2 = event
        b_3 = event.clone()
        d_2 = ArrayList<Any?>()
    }

    /**
     * Kind 17 keeps the resolver and finder with an empty concurrent map.
     */
    constructor(resolver: kotlin.reflect.jvm.internal.impl.load.kotlin.f?, finder: ClassFinder?) {
        a_3 = 17
        c_2 = resolver
        b_3 = finder
        d_2 = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Kind 12 is the reflective location client: neither lazy value is resolved until c is first
     * called.
     */
    constructor(context: Context?) {
        a_3 = 12
        c_2 = context
        // m0(2, this) supplies the instance that c invokes methods on.
        b_3 = lazy(m0(2, this))
        // ClientClassProvider.INSTANCE supplies the Class that c looks methods up on.
        d_2 = lazy(ClientClassProvider.INSTANCE)
    }

    /**
     * Kind 20 keeps the eraser, the scope and the optional parameters.
     */
    constructor(
        eraser: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.d,
        scope: org.koin.core.scope.a,
        parameters: org.koin.core.parameter.a?
    ) {
        a_3 = 20
        c_2 = eraser
        b_3 = scope
        d_2 = parameters
    }

    /**
     * Kind 21 keeps the koin object with an empty concurrent map and an empty hash map.
     */
    constructor(koin: org.koin.core.a?) {
        a_3 = 21
        c_2 = koin
        b_3 = ConcurrentHashMap<Any?, Any?>()
        d_2 = HashMap<Any?, Any?>()
    }

    /**
     * Kind 18 is the type translator used by d, f and g: c_2 is the context, b_3 resolves a0
     * classifiers, and d_2 wraps a fresh eraser.
     */
    constructor(context: f?, resolver: kotlin.reflect.jvm.internal.impl.load.java.lazy.e) {
        a_3 = 18
        c_2 = context
        b_3 = resolver
        val eraser = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.d(0)
        d_2 = AdsConfigHandler(eraser)
    }

    /**
     * Kind 9 keeps the callback and the view alongside a helper chosen by API level.
     */
    constructor(callback: com.google.android.material.motion.b?, view: View?) {
        a_3 = 9
        val sdk = Build.VERSION.SDK_INT
        // SDK 34 and above gets e, exactly 33 gets c, and anything lower gets null, so users of
        // c_2 must handle null on older devices.
        c_2 = if (sdk >= 34) {
            com.google.android.material.motion.e()
        } else if (sdk >= 33) {
            com.google.android.material.motion.c()
        } else {
            null
        }
        b_3 = callback
        d_2 = view
    }

    /**
     * Kind 15 keeps the range, the list array and the method.
     */
    constructor(range: kotlin.ranges.c, lists: Array<List<*>>?, method: Method?) {
        a_3 = 15
        c_2 = range
        b_3 = lists
        d_2 = method
    }

    /**
     * Kind 16 keeps the descriptor, its arguments and an optional outer instance.
     */
    constructor(descriptor: kotlin.reflect.jvm.internal.impl.descriptors.h, arguments: List<*>, outer: a?) {
        a_3 = 16
        c_2 = descriptor
        b_3 = arguments
        d_2 = outer
    }

    /**
     * Kind 11 for toString: c_2 and d_2 start as the same holder, and the name goes in b_3.
     */
    constructor(name: String?) {
        a_3 = 11
        val head = com.google.common.base.e(0)
        c_2 = head
        d_2 = head
        b_3 = name
    }

    /**
     * Kind 19 keeps the matcher and a kotlin.text.k view; d_2 stays null, so e creates its view on
     * first call.
     */
    constructor(matcher: Matcher?, input: CharSequence) {
        a_3 = 19
        c_2 = matcher
        b_3 = kotlin.text.k(this)
    }

    companion object {
        /**
         * A single static slot shared by all instances; it starts null.
         */
        @JvmField
        var e_2: a? = null
    }
}
