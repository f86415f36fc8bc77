/*
 * Continuation for i0.b: invokeSuspend stores the resumed result in o, sets the sign bit of q, and
 * calls i0.b again with itself so the call resumes there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class w(@JvmField val p: i0, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField var m: i0? = null
    @JvmField var n: kotlinx.coroutines.sync.g? = null
    @JvmField var o: Any? = null
    @JvmField var q: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.o = result.value
        // Flags the call as a resumption.
        q = q or Integer.MIN_VALUE
        return i0.b(p, this)
    }
}
