package de.sellemex

import com.google.android.gms.common.wrappers.b

/**
 * The state of the running traceroute: whether it may still count as reaching its target, and the
 * outcome and message that TracerouteTask adds at its end; and the reading of ping's round-trip time.
 */
object TracerouteManager {
    @Volatile
    var reached = true
    @Volatile
    var outcome = TestOutcome.UNKNOWN
    @Volatile
    var message: String? = null

    fun add(hops: ArrayList<TracerouteHop>, outcome: TestOutcome, message: String?) {
        Log2.debug("NCsysStateDevTraceroute", "Traceroute ended after ${hops.size} hops: $outcome")
        this.outcome = outcome
        this.message = message
    }

    /** The time of a ping reply ("time=12.3 ms"), NaN without one. */
    fun parseRtt(output: String): Float = b.w(output)
}
