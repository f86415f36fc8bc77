/*
 * A function object whose invoke result depends on the variant a fixed at construction. Variants 0
 * to 4 return values from TriggerBasedInvalidationTracker helpers, 5 and 6 look up SQLite methods
 * by reflection, and 7 returns w.a. Any other value, including the 8 set by the q0 constructor,
 * builds a descriptor named "kotlin.Unit". The reflective variants swallow every error and return
 * null instead, so callers must treat null as not available.
 */
package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.pelmelix.m2sdk.data_collection.wifi.r;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

import kotlin.collections.n;
import kotlin.collections.u;
import kotlin.jvm.functions.a;
import kotlin.text.m;
import kotlin.w;

import kotlinx.serialization.descriptors.i;
import kotlinx.serialization.internal.q0;

public final class f implements a
{
    public final int a;

    @Override
    public final Object invoke() {
        final int variant = this.a;
        Object result = null;
        switch (variant) {
            case 0: {
                return TriggerBasedInvalidationTracker.d();
            }
            case 1: {
                return TriggerBasedInvalidationTracker.a();
            }
            case 2: {
                return TriggerBasedInvalidationTracker.f();
            }
            case 3: {
                return TriggerBasedInvalidationTracker.e();
            }
            case 4: {
                return TriggerBasedInvalidationTracker.b();
            }
            case 5: {
                // Looks up the hidden method reflectively; null when unavailable.
                try {
                    final AccessibleObject declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", (Class<?>[]) null);
                    // setAccessible lets the method be called despite access checks; if it throws,
                    // the catch leaves result null.
                    declaredMethod.setAccessible(true);
                    result = declaredMethod;
                }
                catch (Throwable t) {}
                return result;
            }
            case 6: {
                try {
                    // Takes the Method held by d's value; a null method or a null return type
                    // leaves result null.
                    final Method method = (Method) ((kotlin.e) androidx.sqlite.db.framework.d.d).getValue();
                    if (method != null) {
                        final Class returnType = method.getReturnType();
                        if (returnType != null) {
                            // The four parameter types must match the target overload exactly and
                            // in this order, or getDeclaredMethod throws and null is returned.
                            final Class[] parameterTypes = new Class[4];
                            parameterTypes[0] = int.class;
                            parameterTypes[1] = SQLiteTransactionListener.class;
                            parameterTypes[2] = int.class;
                            parameterTypes[3] = CancellationSignal.class;
                            // getDeclaredMethod searches only the return type's own class, not its
                            // superclasses.
                            result = returnType.getDeclaredMethod("beginTransaction", parameterTypes);
                        }
                    }
                }
                catch (Throwable t) {}
                return result;
            }
            case 7: {
                final int value = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.d.h;
                return w.a;
            }
            default: {
                final i kind = i.c;
                final kotlinx.serialization.descriptors.e[] elements = new kotlinx.serialization.descriptors.e[0];
                // Two guards run before building, each passing its own message to r.j; the name is
                // a fixed literal, so the path taken depends only on m.Z and on whether kind
                // equals i.b.
                if (!m.Z("kotlin.Unit")) {
                    if (!kind.equals(i.b)) {
                        final kotlinx.serialization.descriptors.a builder = new kotlinx.serialization.descriptors.a("kotlin.Unit");
                        builder.b = u.a_3;
                        // builder.b is set before the descriptor is built from the builder, and
                        // the element count passed in comes from builder.c.
                        result = new kotlinx.serialization.descriptors.f("kotlin.Unit", kind, builder.c.size(), n.x0(elements), builder);
                    }
                    else {
                        r.j("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                }
                else {
                    r.j("Blank serial names are prohibited");
                }
                // If a guard fired and r.j returned, result is still null here.
                return result;
            }
        }
    }

    public f(final int variant) {
        this.a = variant;
    }

    public f(final q0 obj) {
        // Selects variant 8, which takes the default branch in invoke.
        this.a = 8;
    }
}
