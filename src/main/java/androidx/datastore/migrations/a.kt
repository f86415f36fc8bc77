/*
 * Runs one of 25 small zero-argument actions chosen by an integer branch code, each using the two
 * untyped slots receiver and extra. Each branch casts both slots to the types it expects, so a
 * mismatched pair fails with ClassCastException only when invoke runs. The branches cover storage
 * setup (shared preferences, a datastore file), releasing network and location listeners,
 * resolving and building reflection descriptors, splitting XML text and building child structure
 * nodes, and creating a factory's instance once. Apart from the factory branch, nothing is written
 * back to the object, so calling invoke again repeats the work.
 */
package androidx.datastore.migrations

import android.content.Context
import android.net.ConnectivityManager

import androidx.datastore.core.m0

import com.bumptech.glide.manager.p
import com.google.android.gms.internal.ads.d61
import com.google.android.gms.internal.measurement.f4
import com.pelmelix.m2sdk.data_collection.wifi.WifiUtils

import de.pellatec.truth.LocationUpdateSources
import de.pellatec.truth.LocationUpdatesListener
import de.pellatec.truth.NetworkCallbackRegistration

import java.io.File

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.x
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.f0
import kotlin.reflect.jvm.internal.l1
import kotlin.reflect.jvm.internal.m1
import kotlin.reflect.jvm.internal.t1
import kotlin.reflect.jvm.internal.impl.builtins.jvm.g
import kotlin.reflect.jvm.internal.impl.descriptors.i
import kotlin.reflect.jvm.internal.impl.descriptors.i0
import kotlin.reflect.jvm.internal.impl.descriptors.impl.c0
import kotlin.reflect.jvm.internal.impl.descriptors.impl.n
import kotlin.reflect.jvm.internal.impl.descriptors.impl.r0
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.s
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a0
import kotlin.reflect.jvm.internal.impl.types.a1
import kotlin.reflect.jvm.internal.impl.types.q0
import kotlin.reflect.jvm.internal.impl.types.v0
import kotlin.reflect.jvm.internal.impl.types.z

import nl.adaptivity.xmlutil.serialization.h0

/**
 * Function object shared by many small lambdas; [branch] selects the body that [invoke] runs.
 */
class a(
    @JvmField val receiver: Any?,
    @JvmField val branch: Int,
    @JvmField val extra: Any?,
) : Lambda<Any?>(0),
    Function0<Any?> {

    /**
     * Fixes the branch at 18 and stores ref as extra; the member argument is not kept, so only
     * scope and ref reach that branch.
     */
    constructor(scope: a0, member: s, ref: x<*>) : this(scope, 18, ref)

    /**
     * Dispatches purely on branch, so the caller must pair each code with receiver and extra
     * values of the matching types; codes outside 0..24, including negatives, fall to the final
     * factory branch.
     */
    override fun invoke(): Any? {
        return when (branch) {
            // Opens the preferences file named by extra in private mode, visible only to this app.
            0 -> (receiver as Context).getSharedPreferences((extra as String), Context.MODE_PRIVATE)
            // Builds filesDir/datastore/<name>.preferences_pb from the name in extra; for a name
            // of settings the file is datastore/settings.preferences_pb under the app files
            // directory.
            1 -> File(
                (receiver as Context).applicationContext.filesDir,
                "datastore/" + ((extra as androidx.datastore.preferences.a).a + ".preferences_pb")
            )
            // Unregisters the stored network callback; the safe call makes this a no-op when the
            // receiver holds no connectivity manager.
            2 -> {
                ((receiver as com.google.android.gms.common.wrappers.c).a as ConnectivityManager?)
                    ?.unregisterNetworkCallback((extra as NetworkCallbackRegistration).callback as p)
                Unit
            }
            // Stops platform location updates for the listener; nothing happens if there is no
            // location manager.
            3 -> {
                (receiver as LocationUpdateSources).platformLocation.locationManager
                    ?.removeUpdates((extra as LocationUpdatesListener))
                Unit
            }
            // Unlike the platform branch, the fused client is called without a null check.
            4 -> {
                (receiver as LocationUpdateSources).fusedLocationClient
                    .removeLocationUpdates((extra as com.google.android.gms.location.c))
                Unit
            }
            // Finds the single member whose JVM signature equals the container's stored signature,
            // searching constructors when name is <init> and functions of that name otherwise.
            5 -> {
                val container = receiver as f0
                val scope = container.g
                val name = extra as String
                val signature = container.h
                val members: Collection<*>
                val matching: List<*>
                if (name == "<init>") {
                    members = scope.g().toList()
                    matching = members.filter { member ->
                        member as i
                        // For constructors where O() holds and the declaring class passes
                        // resolve.h.c, the raw signature has a constructor-impl form ending in )V,
                        // so it is rewritten before comparing.
                        val computedSignature = if (member.O()) {
                            if (kotlin.reflect.jvm.internal.impl.resolve.h.c(member.d())) {
                                val jvmSignature = t1.c(member).h()
                                // Any other shape makes invoke itself return null, because filter
                                // is inline and the return leaves the whole invoke, not just this
                                // member.
                                if (!jvmSignature.startsWith("constructor-impl") ||
                                    !jvmSignature.endsWith(")V")
                                ) {
                                    okhttp3.internal.platform.a.j("Invalid signature of ", member, ": ", jvmSignature)
                                    return null
                                }

                                // Replaces the void return with a descriptor derived from the
                                // declaring class; for example constructor-impl(I)V becomes
                                // constructor-impl(I) followed by that descriptor.
                                jvmSignature.removeSuffix("V") +
                                        kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.b.b(
                                            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.d
                                                .f(member.d()).c()
                                        )
                            } else {
                                t1.c(member).h()
                            }
                        } else {
                            t1.c(member).h()
                        }

                        computedSignature == signature
                    }
                } else {
                    // Looks up only members carrying this name, then keeps those whose computed
                    // signature matches.
                    members = scope.h(kotlin.reflect.jvm.internal.impl.name.f.e(name))
                    matching = members.filter {
                        t1.c(it as kotlin.reflect.jvm.internal.impl.descriptors.t).h() == signature
                    }
                }

                // Zero matches and several matches both throw, so a duplicate signature is
                // reported rather than picking one.
                if (matching.size != 1) {
                    // Lists every candidate one per line so the message shows what was searched;
                    // an empty scope is reported as no members found.
                    val membersText = members.joinToString("\n", transform = kotlin.reflect.jvm.internal.b.n)
                    val message = androidx.fragment.app.q.l(
                        "Function '", name, "' (JVM signature: ", signature, ") not resolved in "
                    )
                        .append(scope)
                        .append(':')
                        .append(if (membersText.isEmpty()) " no members found" else "\n$membersText")
                        .toString()
                    throw d61(message)
                }
                matching.single() as kotlin.reflect.jvm.internal.impl.descriptors.t
            }
            // Converts each type argument into a KTypeProjection, keeping the order of the
            // arguments.
            6 -> {
                val typeImpl = receiver as m1
                val arguments = typeImpl.a.E()

                // A type with no arguments yields an empty list without building the shared
                // argument helper.
                if (arguments.isEmpty()) {
                    emptyList<KTypeProjection>()
                } else {
                    // Built once before the loop and handed to every per-argument Java type
                    // computation.
                    val parameterizedTypeArguments = com.bumptech.glide.c.y(
                        LazyThreadSafetyMode.PUBLICATION,
                        l1(typeImpl, 0)
                    )
                    val computeJavaType = extra as Function0<*>?

                    arguments.mapIndexed { index, argument ->
                        val typeProjection = argument as q0

                        // When c() reports true the argument becomes KTypeProjection.STAR, which
                        // carries no type.
                        if (typeProjection.c()) {
                            KTypeProjection.STAR
                        } else {
                            val argType = typeProjection.b()

                            // A Java type is computed only when extra supplies a function;
                            // otherwise each argument type is built with a null Java type.
                            val javaType = if (computeJavaType != null) {
                                co.touchlab.stately.collections.f(typeImpl, index, parameterizedTypeArguments, 1)
                            } else {
                                null
                            }

                            val type = m1(argType, javaType)
                            // Maps the variance ordinal: 0 to INVARIANT, 1 to IN, 2 to OUT.
                            when (typeProjection.a().ordinal) {
                                0 -> KTypeProjection(KVariance.INVARIANT, type)
                                1 -> KTypeProjection(KVariance.IN, type)
                                2 -> KTypeProjection(KVariance.OUT, type)
                                else -> {
                                    // the variance has only three entries
                                    WifiUtils.throwUnexpectedBranch()
                                    return null
                                }
                            }
                        }
                    }
                }
            }
            // Renders an annotation as @, the canonical class name, then the entries in
            // parentheses separated by comma and space; for two entries x and y this gives
            // @Name(x, y) with each entry shaped by the transform. A class with no canonical name
            // prints null.
            7 -> {
                val annotationClass = receiver as Class<*>
                val values = extra as Map<*, *>

                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                values.entries.joinTo(
                    builder,
                    ", ",
                    "(",
                    ")",
                    transform = kotlin.reflect.jvm.internal.calls.e.i
                )
                builder.toString()
            }
            // Creates an abstract interface descriptor inside the container produced from the
            // module, with supertypes taken from the module.
            8 -> {
                val settings = receiver as g
                val module = settings.a
                val container = settings.b.invoke(module) as kotlin.reflect.jvm.internal.impl.descriptors.j
                val storageManager = extra as kotlin.reflect.jvm.internal.impl.storage.l

                n(
                    container,
                    g.g,
                    kotlin.reflect.jvm.internal.impl.descriptors.x.ABSTRACT,
                    kotlin.reflect.jvm.internal.impl.descriptors.e.INTERFACE,
                    com.google.android.gms.ads.v.s(module.d.e()) as Collection<*>,
                    storageManager
                ).apply {
                    // Must run after construction, because its first argument is built from the
                    // new object itself.
                    t0(
                        kotlin.reflect.jvm.internal.impl.builtins.jvm.a(storageManager, this),
                        emptySet(),
                        null
                    )
                }
            }
            // Builds the customizer from the built-ins' k() value and the storage manager in
            // extra.
            9 -> {
                val builtIns = receiver as kotlin.reflect.jvm.internal.impl.builtins.jvm.i
                kotlin.reflect.jvm.internal.impl.builtins.jvm.o(
                    builtIns.k(),
                    extra as kotlin.reflect.jvm.internal.impl.storage.l,
                    m0(10, builtIns)
                )
            }
            // Resolves a descriptor in the customizer's module and returns it through G().
            10 -> {
                val customizer = receiver as kotlin.reflect.jvm.internal.impl.builtins.jvm.o
                kotlin.reflect.jvm.internal.impl.descriptors.v.e(
                    customizer.g().a,
                    g.h,
                    androidx.appcompat.view.e(
                        extra as kotlin.reflect.jvm.internal.impl.storage.l,
                        customizer.g().a
                    )
                ).G()
            }
            // Creates a nested lazy descriptor with a context of its own: the outer components are
            // copied field by field into a new object and paired with the outer context's c and d
            // values.
            11 -> {
                val outerClass = receiver as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.j
                val outerDescriptor = extra as c0
                val context = outerClass.j
                val components = context.b as kotlin.reflect.jvm.internal.impl.load.java.lazy.a

                kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.j(
                    androidx.core.provider.f(
                        kotlin.reflect.jvm.internal.impl.load.java.lazy.a(
                            components.a,
                            components.b,
                            components.c,
                            components.d,
                            components.e,
                            components.f,
                            components.h,
                            components.i,
                            components.j,
                            components.k,
                            components.l,
                            components.m,
                            components.n,
                            components.o,
                            components.p,
                            components.q,
                            components.r,
                            components.s,
                            components.t,
                            components.u,
                            components.v,
                            components.w
                        ),
                        context.c as kotlin.reflect.jvm.internal.impl.load.java.lazy.e,
                        context.d as Lazy<*>
                    ),
                    outerClass.d(), outerClass.h, outerDescriptor
                )
            }
            // Creates a type-alias constructor over the underlying constructor, with the type
            // alias's parameters substituted in.
            12 -> {
                val typeAliasConstructor = receiver as r0
                val typeAlias = typeAliasConstructor.E
                val underlyingConstructor = extra as kotlin.reflect.jvm.internal.impl.descriptors.impl.l

                val constructor = r0(
                    typeAliasConstructor.D,
                    typeAlias,
                    underlyingConstructor,
                    typeAliasConstructor,
                    underlyingConstructor.annotations,
                    underlyingConstructor.g(),
                    typeAlias.source
                )

                // A null C0() means no substitutor, and the branch then returns null instead of a
                // constructor.
                val substitutor = if (typeAlias.C0() == null) null else v0.d(typeAlias.D0())

                if (substitutor == null) {
                    null
                } else {
                    // The receiver parameter is optional; when absent the substituted receiver
                    // stays null.
                    val substitutedReceiver = underlyingConstructor.j?.b(substitutor)

                    val substitutedValues = underlyingConstructor.c0().map {
                        (it as kotlin.reflect.jvm.internal.impl.descriptors.impl.y).b(substitutor)
                    }

                    // Fills in the new descriptor with substituted values, FINAL modality and the
                    // alias's visibility, then returns it.
                    constructor.H0(
                        null,
                        substitutedReceiver,
                        substitutedValues,
                        typeAlias.M(),
                        typeAliasConstructor.u(),
                        typeAliasConstructor.g,
                        kotlin.reflect.jvm.internal.impl.descriptors.x.FINAL,
                        typeAlias.f
                    )
                    constructor
                }
            }
            // Looks up the annotation argument's a value through the components' o field and
            // returns the G() result.
            13 -> ((receiver as androidx.core.provider.f).b as kotlin.reflect.jvm.internal.impl.load.java.lazy.a)
                .o.c().i(
                    (extra as kotlin.reflect.jvm.internal.impl.load.java.components.b).a,
                ).G()
            // Branches 14 and 15 both pass the context's lazily held value and an annotation set
            // to q.b; 14 reads the set from a descriptor, 15 takes it directly.
            14 -> {
                val context = receiver as androidx.core.provider.f
                val annotations = (extra as kotlin.reflect.jvm.internal.impl.descriptors.f).annotations
                (context.b as kotlin.reflect.jvm.internal.impl.load.java.lazy.a).q.b(
                    (context.e as Lazy<*>).value as kotlin.reflect.jvm.internal.impl.load.java.u,
                    annotations,
                )
            }
            15 -> {
                val context = receiver as androidx.core.provider.f
                val annotations = extra as kotlin.reflect.jvm.internal.impl.descriptors.annotations.h
                (context.b as kotlin.reflect.jvm.internal.impl.load.java.lazy.a).q.b(
                    (context.e as Lazy<*>).value as kotlin.reflect.jvm.internal.impl.load.java.u,
                    annotations,
                )
            }
            // Builds a lazy descriptor object from the receiver's a field and the structure
            // element in extra.
            16 -> kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.r(
                (receiver as kotlin.reflect.jvm.internal.impl.load.java.lazy.d).a,
                extra as kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.w
            )
            17 -> {
                ((receiver as androidx.core.provider.f).b as kotlin.reflect.jvm.internal.impl.load.java.lazy.a).b
                (extra as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.w).o.e
                null
            }
            18 -> {
                ((receiver as a0).b.b as kotlin.reflect.jvm.internal.impl.load.java.lazy.a).h
                (extra as x<*>).a as i0
                null
            }
            // Hands the metadata object in extra, with the context's b value, to the
            // deserialization component for reading.
            19 -> {
                val context = (receiver as kotlin.reflect.jvm.internal.impl.serialization.deserialization.b0).a
                (context.a as kotlin.reflect.jvm.internal.impl.serialization.deserialization.i).e.c(
                    extra as kotlin.reflect.jvm.internal.impl.metadata.q0,
                    context.b as kotlin.reflect.jvm.internal.impl.metadata.deserialization.f
                )
            }
            // Copies the component's result into a List so callers receive a concrete list.
            20 -> {
                val classDescriptor =
                    receiver as kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.h
                ((classDescriptor.l.a as kotlin.reflect.jvm.internal.impl.serialization.deserialization.i).e
                    .e(classDescriptor.v, extra as kotlin.reflect.jvm.internal.impl.metadata.t) as Iterable<*>)
                    .toList()
            }
            // The receiver cast only checks its type; the result is the lazily supplied type from
            // extra, cast to the expected type.
            21 -> {
                receiver as kotlin.reflect.jvm.internal.impl.types.checker.f
                val refined = ((extra as z).c as Function0<*>).invoke() as kotlin.reflect.jvm.internal.impl.types.model.d
                refined as kotlin.reflect.jvm.internal.impl.types.x
            }
            // A null supertype list counts as empty; each supertype is refined with the refiner in
            // extra.
            22 -> {
                val supertypes = ((receiver as kotlin.reflect.jvm.internal.impl.types.checker.i).e as Lazy<*>)
                    .value as List<*>?
                val refiner = extra as kotlin.reflect.jvm.internal.impl.types.checker.f

                (supertypes ?: emptyList<Any>()).map {
                    (it as a1).k0(refiner)
                }
            }
            // Splits at every delimiter from extra and keeps empty pieces; with space and comma as
            // delimiters, a b,,c gives a, b, an empty string and c.
            23 -> {
                val text = f4.A((receiver as h0).L())
                val delimiters = (extra as nl.adaptivity.xmlutil.serialization.structure.o).h
                text.split(*delimiters)
            }
            // Builds one child node for each element index of the parent descriptor.
            24 -> {
                val parent = receiver as nl.adaptivity.xmlutil.serialization.structure.b0
                val descriptor = parent.a
                Array(descriptor.c()) { index ->
                    val namespaceName = parent.b.b
                    nl.adaptivity.xmlutil.serialization.structure.b0(
                        descriptor.f(index),
                        if (namespaceName != null) {
                            // A namespace name on the parent takes precedence; extra is used only
                            // when that name is null.
                            com.bumptech.glide.f.R(namespaceName)
                        } else {
                            extra as nl.adaptivity.xmlutil.s?
                        }
                    )
                }
            }
            else -> {
                // Creates the instance on the first call and stores it in b; later calls keep the
                // stored instance and return Unit.
                val instanceFactory = receiver as org.koin.core.instance.c
                val context = extra as com.google.android.gms.ads.nonagon.util.logging.csi.a
                if (instanceFactory.b == null) {
                    instanceFactory.b = instanceFactory.a(context)
                }
                Unit
            }
        }
    }
}
