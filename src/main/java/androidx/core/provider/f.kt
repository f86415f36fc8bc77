/*
 * Holds five untyped slots whose meaning is set by the kind tag in a, chosen by the constructor
 * used. Kind 3 creates five default settings, registers each with bounds on the host registry and
 * saves once. Kind 7 starts five empty hash maps, and l() turns them into a kind 6 object. Kind 0
 * stores a font provider request and derives a combined identifier string. Only kind 0 has its own
 * text form.
 */
package androidx.core.provider

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64



import de.sellemex.BooleanPreference
import de.sellemex.BooleanSetting
import de.sellemex.CovBoostOption
import de.sellemex.DoubleMetric
import de.sellemex.DoubleSetting
import de.sellemex.IntSetting

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean



import org.json.JSONException
import org.json.JSONObject

/**
 * Holder of five slots whose meaning depends on [a], the kind of object it was constructed as.
 */
class f {
    /**
     * Kind tag read by toString; the casts in l and toString assume the slot types that the
     * matching constructor stored.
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

    constructor(host: unnamed.MeasurementSettings) {
        a = 3
        b_3 = BooleanSetting(false)
        c = IntSetting(-115)
        d_2 = IntSetting(50)
        e = IntSetting(30)
        f = IntSetting(720)
        BooleanPreference(b_3 as BooleanSetting, CovBoostOption.ENABLED, host.registry).submit()
        // Each submit ties a setting to an option key on host.registry, and the two numbers are
        // the allowed minimum and maximum, e.g. the default -115 lies within -140..-80.
        DoubleSetting(c as DoubleMetric, CovBoostOption.LIMIT_LTE_RSSI, host.registry, -140.0, -80.0).submit()
        DoubleSetting(d_2 as DoubleMetric, CovBoostOption.LIMIT_BATTERY, host.registry, 5.0, 80.0).submit()
        DoubleSetting(e as DoubleMetric, CovBoostOption.TIME_ACTIVE_MIN, host.registry, 1.0, 60.0).submit()
        DoubleSetting(f as DoubleMetric, CovBoostOption.TIME_BLOCKED_MIN, host.registry, 1.0, 1440.0).submit()
        // save is called once, after all five settings have been submitted.
        host.registry.save()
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
        // Derived identifier, e.g. authority "a", package "p" and query "q" give "a-p-q"; a null
        // query is concatenated as "null", giving "a-p-null".
        e = providerAuthority + "-" + providerPackage + "-" + query
    }

    /**
     * Expects all five slots to hold HashMaps, as the no-argument constructor leaves them; the
     * result keeps the same map objects rather than copies, so later puts on this instance show up
     * in it.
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

    override fun toString(): String {
        // Only kind 0 is formatted here; every other kind uses the default Object text.
        when (a) {
            0 -> {
                val certificates = f as List<*>
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + (b_3 as String) + ", mProviderPackage: " +
                        (c as String) + ", mQuery: " + (d_2 as String?) + ", mCertificates:"
                )
                // Each certificate entry is itself a list of byte arrays, and each array is
                // Base64-encoded with flags 0 inside its own bracketed group.
                for (index in 0 until certificates.size) {
                    builder.append(" [")
                    val list = certificates[index] as List<*>
                    for (position in 0 until list.size) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(list[position] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                return builder.append("}mCertificatesArray: 0").toString()
            }
            else -> return super.toString()
        }
    }

}
