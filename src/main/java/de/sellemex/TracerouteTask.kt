/*
 * Performs a traceroute by running one system ping per TTL, from 1 to maxTtl, and appending a
 * TracerouteHop to the shared hops list. Each ping's output is searched for the responder IP, and
 * its RTT is read through TracerouteManager.parseRtt. An unreachable result at TTL 1, or exit code
 * 2, records an outcome through TracerouteManager.add, clears TracerouteManager.reached and stops
 * the run. A SUCCESS outcome is added at the end only while reached is still true.
 */
package de.sellemex

import java.util.regex.Pattern

class TracerouteTask(val maxTtl: Short,val hops: ArrayList<TracerouteHop>) {
    suspend fun run() {
        for (ttl in 1..maxTtl) {
            val cmd = "/system/bin/ping -c 1 -t $ttl -W 1 google.com"
            var ip = ""
            var exitCode = -1
            var errorMsg: String? = null
            var rtt: Float? = null
            try {
                val process =
                    ProcessBuilder(cmd.split(" ")).redirectErrorStream(true).start()
                val output = process.inputStream.bufferedReader().use { it.readText() }
                exitCode = process.waitFor()
                if (exitCode != 0 && output.isNotBlank()) {
                    errorMsg = output.trim()
                    // Only at TTL 1 does an unknown-host or unreachable message end the whole run.
                    // At later TTLs the hop is still recorded unless the exit code is 2.
                    if (ttl == 1 && (output.contains("unknown host") || output.contains("unreachable"))) {
                        Log2.errorMessage(
                            "NCsysStateDevTraceroute",
                            "Network unreachable: $errorMsg"
                        )
                        TracerouteManager.add(
                            hops,
                            TestOutcome.UNREACHABLE,
                            "Network unreachable"
                        )
                        TracerouteManager.reached = false
                        // Breaking out of the for loop skips the hops.add below, so no hop is
                        // stored for this TTL.
                        break
                    }
                    if (exitCode == 2) {
                        Log2.errorMessage("NCsysStateDevTraceroute", "Traceroute error: $errorMsg")
                        TracerouteManager.add(hops, TestOutcome.UNKNOWN, errorMsg)
                        TracerouteManager.reached = false
                        break
                    }
                }
                val pattern = Pattern.compile("(\\d{1,3}(?:\\.\\d{1,3}){3})")
                val lines = output.lineSequence().firstOrNull {
                    it.contains("From") || it.contains("bytes from") || it.contains(
                        "Time to live exceeded"
                    )
                }
                val matcher = lines?.let { pattern.matcher(it) }
                ip = if (matcher != null && matcher.find()) matcher.group() else "*"
                // Exit code 0 without total packet loss means the target itself answered at this
                // TTL.
                if (exitCode == 0 && !output.contains("100% packet loss")) {
                    // Ziel erreicht: Hop eintragen und beenden
                    rtt = TracerouteManager.parseRtt(output)
                    Log2.info("NCsysStateDevTraceroute", "Hop $ttl: $ip - $rtt ms")
                    Log2.info("NCsysStateDevTraceroute", "Server reached, terminating!")
                    hops.add(TracerouteHop(ttl, ip, rtt, exitCode, errorMsg))
                    // This break skips the shared hops.add below, so the final hop is stored
                    // exactly once.
                    break
                }
                rtt = TracerouteManager.parseRtt(output)
                // Ohne RTT aus der Antwort den Hop direkt anpingen
                if (rtt.isNaN() && ip.isNotBlank() && ip != "*" && ttl < maxTtl) {
                    val result = com.google.android.gms.common.wrappers.b.c(1, ip, System.currentTimeMillis())
                    if (result != null && result.times.isNotEmpty()) {
                        rtt = result.times[0]
                    }
                }
                Log2.info("NCsysStateDevTraceroute", "Hop $ttl: $ip - $rtt ms")
            } catch (e: Exception) {
                // A failed command still yields a hop with the values gathered so far, for example
                // ip "" and exit code -1 when the process could not start.
                errorMsg = e.message ?: "Unknown error"
                Log2.errorMessage("NCsysStateDevTraceroute", "Exception at TTL $ttl: $errorMsg")
            }
            hops.add(
                TracerouteHop(
                    ttl,
                    ip,
                    rtt ?: Float.NaN,
                    exitCode,
                    errorMsg
                )
            )
        }
        // Stays true here unless one of the early failure branches above cleared it.
        if (TracerouteManager.reached) {
            TracerouteManager.add(hops, TestOutcome.SUCCESS, null)
        }
    }
}
