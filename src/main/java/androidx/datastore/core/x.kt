/*
 * Continuation for i0.c: invokeSuspend keeps the resumed result in p, sets the sign bit of r, and
 * calls i0.c again with q, null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class x(@JvmField val q: i0, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField var m: Any? = null
    @JvmField var n: i0? = null
    @JvmField var o: kotlinx.coroutines.o? = null
    @JvmField var p: Any? = null
    @JvmField var r: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.p = result.value
        // Flags the call as a resumption.
        r = r or Integer.MIN_VALUE
        return i0.c(q, null, this)
    }
}
