package androidx.core.provider

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64

import androidx.appcompat.widget.l3

import com.google.android.gms.internal.ads.ck
import com.google.android.gms.internal.ads.h61
import com.google.android.gms.internal.ads.tp0
import com.google.android.gms.internal.ads.wp0
import com.google.android.gms.internal.ads.yk
import com.google.android.gms.internal.ads.yu
import com.google.android.gms.internal.ads.zzcdh
import com.google.common.util.concurrent.t
import com.pelmelix.m2sdk.data_collection.wifi.UnhandledCases

import de.sellemex.BooleanPreference
import de.sellemex.BooleanSetting
import de.sellemex.CovBoostOption
import de.sellemex.DoubleMetric
import de.sellemex.DoubleSetting
import de.sellemex.IntSetting

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.collections.u

import nl.adaptivity.xmlutil.s
import nl.adaptivity.xmlutil.serialization.c1
import nl.adaptivity.xmlutil.serialization.structure.b0

import org.json.JSONException
import org.json.JSONObject

/**
 * Holder of five slots whose meaning depends on [a], the kind of object it was constructed as.
 */
class f : com.google.android.datatransport.runtime.dagger.internal.b<Any>, h61<Any?>,
    kotlin.reflect.jvm.internal.impl.load.kotlin.m, nl.adaptivity.xmlutil.serialization.structure.e {
    /**
     * Tag set by each constructor that tells which kind this instance is, and so what the five
     * slots hold: 0 font request, 1 provider set, 2 signal callback, 3 settings, 4 lazy resolver,
     * 5 annotation visitor, 6 module maps, 7 mutable module builder, 8 XML descriptor. Each method
     * reads the slots by its own kind's layout, so calling it on another kind fails with a cast
     * error.
     */
    @JvmField
    var a: Int = 0

    @JvmField
    val b_3: Any?

    @JvmField
    val c: Any?

    @JvmField
    val d_2: Any?

    @JvmField
    val e: Any?

    @JvmField
    val f: Any?

    constructor(host: unnamed.SettingsHost) {
        a = 3
        b_3 = BooleanSetting(false)
        c = IntSetting(-115)
        d_2 = IntSetting(50)
        e = IntSetting(30)
        f = IntSetting(720)
        // Each setting gets its default above and a range it is bound within: -115 in -140..-80,
        // 50 in 5..80, 30 in 1..60, 720 in 1..1440.
        BooleanPreference(b_3 as BooleanSetting, CovBoostOption.ENABLED, host.settingsStore).bind()
        DoubleSetting(c as DoubleMetric, CovBoostOption.LIMIT_LTE_RSSI, host.settingsStore, -140.0, -80.0).bind()
        DoubleSetting(d_2 as DoubleMetric, CovBoostOption.LIMIT_BATTERY, host.settingsStore, 5.0, 80.0).bind()
        DoubleSetting(e as DoubleMetric, CovBoostOption.TIME_ACTIVE_MIN, host.settingsStore, 1.0, 60.0).bind()
        DoubleSetting(f as DoubleMetric, CovBoostOption.TIME_BLOCKED_MIN, host.settingsStore, 1.0, 1440.0).bind()
        // Runs once, after all five bindings are registered.
        host.settingsStore.applyBindings()
    }

    constructor(
        generator: com.google.android.gms.ads.nonagon.signalgeneration.i?,
        future: t<*>?,
        request: zzcdh?,
        callback: yu?,
        tracker: tp0?
    ) {
        a = 2
        this.b_3 = future
        c = request
        this.d_2 = callback
        e = tracker
        f = generator
    }

    constructor(
        contextualProviders: Map<*, *>,
        polymorphicSerializers: Map<*, *>,
        defaultSerializerProviders: Map<*, *>,
        polymorphicNames: Map<*, *>,
        defaultDeserializerProviders: Map<*, *>
    ) {
        a = 6
        this.b_3 = contextualProviders
        c = polymorphicSerializers
        this.d_2 = defaultSerializerProviders
        e = polymorphicNames
        f = defaultDeserializerProviders
    }

    constructor(
        executorProvider: javax.inject.Provider<*>?,
        backendProvider: javax.inject.Provider<*>?,
        appSet: com.google.android.gms.internal.appset.e?,
        storeProvider: javax.inject.Provider<*>?,
        guardProvider: javax.inject.Provider<*>?
    ) {
        a = 1
        this.b_3 = executorProvider
        c = backendProvider
        this.d_2 = appSet
        e = storeProvider
        f = guardProvider
    }

    constructor() {
        a = 7
        b_3 = HashMap<Any?, Any?>()
        c = HashMap<Any?, Any?>()
        d_2 = HashMap<Any?, Any?>()
        e = HashMap<Any?, Any?>()
        f = HashMap<Any?, Any?>()
    }

    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
        a = 0
        this.b_3 = providerAuthority
        c = providerPackage
        this.d_2 = query
        f = certificates
        // Derived identifier of the three strings. For example "a", "b" and a null query give
        // "a-b-null".
        e = providerAuthority + "-" + providerPackage + "-" + query
    }

    constructor(
        components: kotlin.reflect.jvm.internal.impl.load.java.lazy.a?,
        resolver: kotlin.reflect.jvm.internal.impl.load.java.lazy.e,
        lazyValue: kotlin.e<*>?
    ) {
        a = 4
        this.b_3 = components
        c = resolver
        this.d_2 = lazyValue
        e = lazyValue
        // Gets this before construction ends, so every other slot is assigned first.
        f = com.google.android.gms.ads.nonagon.util.logging.csi.a(this, resolver)
    }

    constructor(
        visitor: l3?,
        arguments: l3?,
        name: kotlin.reflect.jvm.internal.impl.name.f?,
        annotations: ArrayList<*>?
    ) {
        a = 5
        c = visitor
        this.d_2 = arguments
        e = name
        f = annotations
        // Both b_3 and c hold the visitor. The delegating methods read b_3 and h reads c.
        b_3 = visitor
    }

    /**
     * Same as the full constructor with no config and no serializer.
     */
    constructor(descriptor: b0, format: c1, namespace: s) : this(descriptor, format, namespace, null, null)

    constructor(
        descriptor: b0,
        format: c1,
        namespace: s,
        config: nl.adaptivity.xmlutil.serialization.o?,
        serializer: kotlinx.serialization.b<*>?
    ) {
        a = 8
        this.b_3 = descriptor
        c = format
        this.d_2 = namespace
        e = config
        f = serializer
    }

    override fun J(name: kotlin.reflect.jvm.internal.impl.name.f?): kotlin.reflect.jvm.internal.impl.load.kotlin.n? {
        return (b_3 as l3).J(name)
    }

    override fun a(): nl.adaptivity.xmlutil.serialization.o? {
        return e as nl.adaptivity.xmlutil.serialization.o?
    }

    override fun b(): b0 {
        return b_3 as b0
    }

    override fun c(): kotlinx.serialization.b<*>? {
        return f as kotlinx.serialization.b<*>?
    }

    override fun d(): c1 {
        return c as c1
    }

    override fun e(): Collection<*> {
        return u.a_3
    }

    override fun f(
        format: c1,
        config: nl.adaptivity.xmlutil.serialization.o?,
        serializer: kotlinx.serialization.b<*>?
    ): nl.adaptivity.xmlutil.serialization.structure.e {
        // Copy that keeps the descriptor and namespace and swaps format, config and serializer.
        return androidx.core.provider.f(b_3 as b0, format, d_2 as s, config, serializer)
    }

    // Completes signal generation with the produced query info.
    override fun g(result: Any?) {
        val callback = this.d_2 as yu?
        val tracker = e as tp0?
        val future = this.b_3 as t<*>?
        val generator = f as com.google.android.gms.ads.nonagon.signalgeneration.i
        val generating: AtomicBoolean = generator.C
        val queryInfo = result as com.google.android.gms.ads.nonagon.signalgeneration.s?
        val logger: wp0? = com.google.android.gms.ads.nonagon.signalgeneration.i.b4(future, c as zzcdh?)
        // Set before any check, so it is set on the disabled path as well.
        generating.set(true)
        val enabledFlag = ck.w8
        // When generation is off, the callback is told why and the method returns. A
        // RemoteException from the callback is only logged.
        if (!(com.google.android.gms.ads.internal.client.s.e.c.a(enabledFlag) as Boolean)) {
            if (callback != null) {
                try {
                    callback.m("QueryInfo generation has been disabled.")
                } catch (ex: RemoteException) {
                    com.google.android.gms.ads.internal.util.client.i.e(
                        "QueryInfo generation has been disabled." + ex.toString()
                    )
                }
            }
            // Assumes tracker is non-null whenever logging is on and a logger exists.
            if ((yk.e.t() as Boolean) && logger != null) {
                tracker!!.e("QueryInfo generation has been disabled.")
                tracker.a(false)
                logger.a(tracker)
                logger.h()
            }
            return
        }
        // The finally block hands the tracker to the logger on every path below, early returns
        // included.
        try {
            // A missing result is passed on as three nulls and still counts as success.
            if (queryInfo == null) {
                callback?.d2(null, null, null)
                tracker!!.a(true)
                return
            }
            val requestJson: JSONObject
            try {
                // c is used when non-empty, otherwise b. The same choice is made when calling
                // back, so the string checked here is the one passed on.
                requestJson = if (!TextUtils.isEmpty(queryInfo.c)) JSONObject(queryInfo.c)
                else JSONObject(queryInfo.b)
            } catch (ex: JSONException) {
                com.google.android.gms.ads.internal.util.client.i.h("Failed to create JSON object from the request string.")
                callback?.m("Internal error for request JSON: " + ex.toString())
                tracker!!.f(ex)
                tracker.a(false)
                com.google.android.gms.ads.internal.j.C.h.f("SignalGeneratorImpl.generateSignals.onSuccess", ex)
                return
            }
            // A missing request_id and an empty one both fail, because optString falls back to "".
            if (TextUtils.isEmpty(requestJson.optString("request_id", ""))) {
                com.google.android.gms.ads.internal.util.client.i.h("The request ID is empty in request JSON.")
                callback?.m("Internal error: request ID is empty in request JSON.")
                tracker!!.e("Request ID empty")
                tracker.a(false)
                return
            }
            val extras: Bundle? = queryInfo.f
            val addCount = generator.q
            val versionKey = generator.r_2
            val countKey = generator.s_2
            // -1 marks an absent count, so only an absent value is filled. A stored -1 is replaced
            // too.
            if (addCount && extras != null && extras.getInt(countKey, -1) == -1) {
                extras.putInt(countKey, generator.t.get())
            }
            if (generator.p && extras != null && TextUtils.isEmpty(extras.getString(versionKey))) {
                // Computed once and cached on the generator for later calls.
                if (TextUtils.isEmpty(generator.v)) {
                    generator.v = com.google.android.gms.ads.internal.j.C.c.F(generator.c, generator.u.afmaVersion)
                }
                extras.putString(versionKey, generator.v)
            }
            if (callback != null) {
                if (!TextUtils.isEmpty(queryInfo.c)) {
                    callback.d2(queryInfo.a, extras, queryInfo.c)
                } else {
                    callback.d2(queryInfo.a, extras, queryInfo.b)
                }
            }
            tracker!!.a(true)
        } catch (ex: RemoteException) {
            tracker!!.f(ex)
            tracker.a(false)
            com.google.android.gms.ads.internal.util.client.i.f("", ex)
            com.google.android.gms.ads.internal.j.C.h.f("SignalGeneratorImpl.generateSignals.onSuccess", ex)
        } finally {
            if ((yk.e.t() as Boolean) && logger != null) {
                logger.a(tracker)
                logger.h()
            }
        }
    }

    /**
     * Each call reads every provider again and builds a new instance.
     */
    override fun get(): Any {
        val executor = (b_3 as javax.inject.Provider<*>).get() as Executor
        val backends = (c as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.backends.d
        val appSet = (d_2 as com.google.android.gms.internal.appset.e).get() as com.google.android.gms.internal.appset.e
        val store = (e as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.persistence.h
        val guard = (f as javax.inject.Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.persistence.h
        return com.google.android.datatransport.runtime.scheduling.a(executor, backends, appSet, store, guard)
    }

    /**
     * Always null for this class.
     */
    override val descriptor: nl.adaptivity.xmlutil.serialization.structure.k?
        get() = null

    override val namespace: s
        get() = d_2 as s

    /**
     * c.h() runs first. The collected list f is then turned into a constant and stored under e in
     * the target's map.
     */
    override fun h() {
        (c as l3).h()
        val target = this.d_2 as l3
        val name = e as kotlin.reflect.jvm.internal.impl.name.f?
        val value = kotlin.reflect.jvm.internal.impl.resolve.constants.a(
            kotlin.collections.o.I0(f as ArrayList<*>) as kotlin.reflect.jvm.internal.impl.descriptors.annotations.b
        )
        (target.b as HashMap<Any?, Any?>)[name] = value
    }

    override fun i(
        classId: kotlin.reflect.jvm.internal.impl.name.b,
        name: kotlin.reflect.jvm.internal.impl.name.f?
    ): kotlin.reflect.jvm.internal.impl.load.kotlin.m? {
        return (b_3 as l3).i(classId, name)
    }

    override fun j(
        name: kotlin.reflect.jvm.internal.impl.name.f?,
        enumClassId: kotlin.reflect.jvm.internal.impl.name.b,
        entryName: kotlin.reflect.jvm.internal.impl.name.f
    ) {
        (b_3 as l3).j(name, enumClassId, entryName)
    }

    override fun k(): kotlinx.serialization.descriptors.e {
        return (b_3 as b0).a
    }

    /**
     * Passes the same map objects without copying, so later n or p calls on this builder show
     * through.
     */
    fun l(): f {
        return androidx.core.provider.f(
            b_3 as HashMap<*, *>,
            c as HashMap<*, *>,
            d_2 as HashMap<*, *>,
            e as HashMap<*, *>,
            f as HashMap<*, *>
        )
    }

    // Reports a failed signal generation to the tracker and the callback.
    override fun m(error: Throwable) {
        var message = error.message
        val loggingFlag = ck.C8
        // The flag chooses which of the two reporting calls is made.
        if (com.google.android.gms.ads.internal.client.s.e.c.a(loggingFlag) as Boolean) {
            com.google.android.gms.ads.internal.j.C.h.g("SignalGeneratorImpl.generateSignals", error)
        } else {
            com.google.android.gms.ads.internal.j.C.h.f("SignalGeneratorImpl.generateSignals", error)
        }
        val logger: wp0? = com.google.android.gms.ads.nonagon.signalgeneration.i.b4(b_3 as t<*>?, c as zzcdh?)
        if ((yk.e.t() as Boolean) && logger != null) {
            val tracker = e as tp0
            tracker.f(error)
            tracker.a(false)
            logger.a(tracker)
            logger.h()
        }
        // With no callback, only the tracker reporting above happens.
        val callback = this.d_2 as yu? ?: return
        try {
            // Only this exact message is passed unchanged. For example "timeout" becomes "Internal
            // error. timeout", and a null message becomes "Internal error. null".
            if ("Unknown format is no longer supported." != message) {
                message = "Internal error. " + message
            }
            callback.m(message)
        } catch (ex: RemoteException) {
            com.google.android.gms.ads.internal.util.client.i.f("", ex)
        }
    }

    // Registers a contextual serializer, rejecting a different one for the same class.
    fun n(kClass: kotlin.reflect.d<*>, serializer: kotlinx.serialization.b<*>) {
        val provider = kotlinx.serialization.modules.a(serializer)
        val providers = this.b_3 as HashMap<Any?, Any?>
        val existing = providers[kClass] as kotlinx.serialization.modules.c?
        if (existing != null && existing != provider) {
            throw kotlinx.serialization.i(
                "Contextual serializer or serializer provider for " + kClass + " already registered in this module"
            )
        }
        providers[kClass] = provider
        com.bumptech.glide.d.q(kClass).isInterface
    }

    // Looks up a polymorphic serializer by serial name, falling back to the default provider.
    fun o(serialName: String?, baseClass: kotlin.reflect.d<*>): kotlinx.serialization.a<*>? {
        // e maps base class to serial name to serializer. It is checked first.
        val byName = (e as Map<*, *>)[baseClass] as Map<*, *>?
        val registered = if (byName != null) byName[serialName] as kotlinx.serialization.b<*>? else null
        if (registered != null) {
            return registered
        }
        // Fallback provider. It receives serialName even when that is null. null is returned when
        // neither lookup matches.
        val defaultProvider = (f as Map<*, *>)[baseClass] as? (String?) -> kotlinx.serialization.a<*>?
        if (defaultProvider != null) {
            return defaultProvider(serialName)
        }
        return null
    }

    // Copies every registration of the given module into this one.
    fun p(module: f) {
        for ((keyObj, valueObj) in module.b_3 as Map<*, *>) {
            val kClass = keyObj as kotlin.reflect.d<*>
            val provider = valueObj as kotlinx.serialization.modules.c?
            if (provider is kotlinx.serialization.modules.a) {
                n(kClass, provider.a)
                continue
            }
            if (provider is kotlinx.serialization.modules.b) {
                throw NullPointerException()
            }
            UnhandledCases.report()
            return
        }
        // c (base, then class, then serializer) and e (base, then serial name, then serializer)
        // are kept in step. Both inner maps are created on first use.
        for ((baseObj, classesObj) in module.c as Map<*, *>) {
            val baseClass = baseObj as kotlin.reflect.d<*>
            for ((classObj, serializerObj) in classesObj as Map<*, *>) {
                val concreteClass = classObj as kotlin.reflect.d<*>
                val serializer = serializerObj as kotlinx.serialization.b<*>
                val serialName = serializer.descriptor.h()
                val byBaseClass = c as HashMap<Any?, Any?>
                var classMap = byBaseClass[baseClass]
                if (classMap == null) {
                    classMap = HashMap<Any?, Any?>()
                    byBaseClass[baseClass] = classMap
                }
                val serializers = classMap as MutableMap<Any?, Any?>
                val previous = serializers[concreteClass] as kotlinx.serialization.b<*>?
                val namesByBaseClass = e as HashMap<Any?, Any?>
                var nameMap = namesByBaseClass[baseClass]
                if (nameMap == null) {
                    nameMap = HashMap<Any?, Any?>()
                    namesByBaseClass[baseClass] = nameMap
                }
                val names = nameMap as MutableMap<Any?, Any?>
                // Registering the same serializer again drops its old name first, so that name
                // does not count as a clash below.
                if (previous != null) {
                    if (previous != serializer) {
                        throw kotlinx.serialization.i(
                            "Serializer for " + concreteClass + " already registered in the scope of " + baseClass
                        )
                    }
                    names.remove(previous.descriptor.h())
                }
                // Two classes under one base may not share a serial name.
                val clash = names[serialName] as kotlinx.serialization.b<*>?
                if (clash != null) {
                    val registered = byBaseClass[baseClass]!!
                    var clashing: Any? = null
                    // Finds the class entry that owns the clashing serializer, for the message
                    // only.
                    for (candidate in kotlin.collections.o.j0((registered as Map<*, *>).entries).b as Iterable<*>) {
                        if ((candidate as Map.Entry<*, *>).value === clash) {
                            clashing = candidate
                            break
                        }
                    }
                    val clashingEntry = clashing as Map.Entry<*, *>?
                    throw IllegalArgumentException(
                        "Multiple polymorphic serializers for base class '" + baseClass +
                            "' have the same serial name '" + serialName + "': '" + concreteClass +
                            "' and '" + clashingEntry + "'"
                    )
                }
                // Both maps are written only after every check has passed.
                serializers[concreteClass] = serializer
                names[serialName] = serializer
            }
        }
        for ((keyObj, valueObj) in module.d_2 as Map<*, *>) {
            val baseClass = keyObj as kotlin.reflect.d<*>
            val provider = valueObj as Function1<*, *>
            val providers = this.d_2 as HashMap<Any?, Any?>
            val existing = providers[baseClass] as Function1<*, *>?
            if (existing != null && existing != provider) {
                retrofit2.b.b("Default serializers provider for ", baseClass, " is already registered: ", existing)
                return
            }
            providers[baseClass] = provider
        }
        for ((keyObj, valueObj) in module.f as Map<*, *>) {
            val baseClass = keyObj as kotlin.reflect.d<*>
            val provider = valueObj as Function1<*, *>
            val providers = f as HashMap<Any?, Any?>
            val existing = providers[baseClass] as Function1<*, *>?
            if (existing != null && existing != provider) {
                retrofit2.b.b("Default deserializers provider for ", baseClass, " is already registered: ", existing)
                return
            }
            providers[baseClass] = provider
        }
    }

    override fun t(
        name: kotlin.reflect.jvm.internal.impl.name.f?,
        value: kotlin.reflect.jvm.internal.impl.resolve.constants.f
    ) {
        (b_3 as l3).t(name, value)
    }

    override fun toString(): String {
        when (a) {
            0 -> {
                val certificates = f as List<*>
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + (b_3 as String) + ", mProviderPackage: " +
                        (c as String) + ", mQuery: " + (d_2 as String?) + ", mCertificates:"
                )
                for (index in 0 until certificates.size) {
                    builder.append(" [")
                    val list = certificates[index] as List<*>
                    for (position in 0 until list.size) {
                        builder.append(" \"")
                        // Flag 0 is Base64.DEFAULT, which wraps long output and ends with a
                        // newline.
                        builder.append(Base64.encodeToString(list[position] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                // The suffix is fixed text, not computed from the certificates.
                return builder.append("}mCertificatesArray: 0").toString()
            }
            else -> return super.toString()
        }
    }

    override fun x(name: kotlin.reflect.jvm.internal.impl.name.f?, value: Any?) {
        (b_3 as l3).x(name, value)
    }
}
