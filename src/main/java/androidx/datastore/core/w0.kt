/*
 * Continuation for e.B: invokeSuspend stores the resumed result in o, sets the sign bit of q, and
 * calls p.B with itself so the suspended call resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import androidx.appcompat.view.e
import kotlin.coroutines.jvm.internal.ContinuationImpl

class w0(@JvmField val p: e, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField var m: e? = null
    @JvmField var n: kotlinx.coroutines.sync.a? = null
    @JvmField var o: Any? = null
    @JvmField var q: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.o = result.value
        // Flags the call as a resumption.
        q = q or Integer.MIN_VALUE
        return p.B(this)
    }
}
