/*
 * Runs one of several background jobs on its own thread, chosen by the kind code a_3 that each
 * constructor stores together with its target object b. Kinds 0 and 2 close a worker's base.a
 * instance and build a new one with a new download.a or upload.a on it. Kind 1 does the same for a
 * ping.a. Kind 3 sends a GET request to a fixed URL carrying the entries of a string map. Kind 4
 * closes a Closeable, kind 5 waits and then lets an o instance act, and any other kind runs a
 * stored lambda. run() casts b to the type its kind expects, so every constructor call must pair a
 * kind with a matching target.
 */
package com.gartaren.speedtest.core.download

import android.net.Uri
import android.util.Log
import com.google.android.gms.internal.measurement.p4
import com.google.android.gms.measurement.internal.o
import de.sellemex.FileUtils
import de.sellemex.LocationMode
import de.sellemex.Log2
import java.io.Closeable
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Nothing happens until start() runs run() on the new thread; only the Closeable and o
 * constructors give the thread a name.
 */
class b : Thread {

    /** Selects which task [run] performs on [b]. */
    @JvmField
    val a_3: Int

    /**
     * run() casts this per kind: worker.b for 0 and 2, worker.c for 1, a HashMap of strings for 3,
     * a Closeable for 4, o for 5, and a () -> Unit otherwise, so a mismatched pair fails with
     * ClassCastException inside run.
     */
    @JvmField
    val b: Any?

    constructor(job: () -> Unit) : super() {
        // Kind 6 has no branch of its own, so run() falls to the else branch and invokes job.
        this.a_3 = 6
        this.b = job
    }

    constructor(kind: Int, target: Any?) : super() {
        // The caller picks the kind, and target must have the type that kind's branch casts to.
        this.a_3 = kind
        this.b = target
    }

    constructor(closeable: Closeable) : super("FXtools.close()") {
        // Kind 4 passes closeable to FileUtils.close on this thread.
        this.a_3 = 4
        this.b = closeable
    }

    constructor(locationProvider: o) : super("NCsysHlpLoc") {
        // Kind 5 waits on this thread, may call locationProvider.a(), and then resets its fields.
        this.a_3 = 5
        this.b = locationProvider
    }

    override fun run() {
        when (a_3) {
            0 -> {
                val worker = b as com.gartaren.speedtest.core.worker.b
                val conn = worker.h
                if (conn != null) {
                    // The previous worker.h is shut through c() with every error ignored, so a
                    // failed close never stops the rebuild.
                    try {
                        conn.c()
                    } catch (e: Throwable) {
                    }
                }
                val p = worker.p as a?
                if (p != null) {
                    // The old download.a is flagged through d before worker.h and worker.p are
                    // replaced.
                    p.d = true
                }
                worker.j = 0L
                try {
                    val newConn = com.gartaren.speedtest.core.base.a(
                        worker.b, worker.d, worker.e, worker.f, worker.g
                    )
                    worker.h = newConn

                    // When worker.l is set, the new object is closed at once and no task starts,
                    // so p keeps the flagged old task.
                    if (!worker.l) {
                        val task = a(this, newConn, worker.c)
                        worker.p = task
                    } else {
                        try {
                            newConn.c()
                        } catch (e: Throwable) {
                        }
                    }
                } catch (e2: Throwable) {
                    worker.m?.c("A downloader failed hard")
                    try {
                        // h may be the old, already closed object or null; the !! then throws
                        // NullPointerException, which the empty catch absorbs.
                        worker.h!!.c()
                    } catch (e: Throwable) {
                    }
                    // Only the exact string must-restart in worker.i leads to a 100 ms pause and
                    // worker.a(); any other value passes the error text to worker.b(String).
                    if (worker.i == "must-restart") {
                        try {
                            sleep(100L)
                        } catch (e: Throwable) {
                        }
                        worker.a()
                    } else {
                        worker.b(e2.toString())
                    }
                }
            }
            1 -> {
                val worker = b as com.gartaren.speedtest.core.worker.c
                val pinger = worker.h
                if (pinger != null) {
                    pinger.b = true
                }
                // Nothing is rebuilt when worker.b is zero or negative; the old worker.h has still
                // had its b flag set above.
                if (worker.b > 0) {
                    try {
                        val newConn = com.gartaren.speedtest.core.base.a(
                            worker.a, worker.c, worker.d, worker.e, worker.f
                        )
                        worker.g = newConn
                        // Unlike kinds 0 and 2, this branch checks no flag before creating the
                        // ping.a.
                        val pingTest = com.gartaren.speedtest.core.ping.a(this, newConn)
                        worker.h = pingTest
                    } catch (e2: Throwable) {
                        worker.j?.c("A pinger failed hard")
                        try {
                            worker.g!!.c()
                        } catch (e: Throwable) {
                        }
                        if (worker.i == "must-restart") {
                            try {
                                sleep(100L)
                            } catch (e: Throwable) {
                            }
                            worker.a()
                        } else {
                            worker.b(e2.toString())
                        }
                    }
                }
            }
            2 -> {
                val worker = b as com.gartaren.speedtest.core.worker.b
                val conn = worker.h
                if (conn != null) {
                    try {
                        conn.c()
                    } catch (e: Throwable) {
                    }
                }
                // This follows the same steps as kind 0, with upload.a in place of download.a and
                // its flag named c.
                val p = worker.p as com.gartaren.speedtest.core.upload.a?
                if (p != null) {
                    p.c = true
                }
                worker.j = 0L
                try {
                    val newConn = com.gartaren.speedtest.core.base.a(
                        worker.b, worker.d, worker.e, worker.f, worker.g
                    )
                    worker.h = newConn

                    if (!worker.l) {
                        val task = com.gartaren.speedtest.core.upload.a(this, newConn, worker.c)
                        worker.p = task
                    } else {
                        try {
                            newConn.c()
                        } catch (e: Throwable) {
                        }
                    }
                } catch (e2: Throwable) {
                    worker.m?.c("An uploader failed hard")
                    try {
                        worker.h!!.c()
                    } catch (e: Throwable) {
                    }
                    if (worker.i == "must-restart") {
                        try {
                            sleep(100L)
                        } catch (e: Throwable) {
                        }
                        worker.a()
                    } else {
                        worker.b(e2.toString())
                    }
                }
            }
            3 -> {
                // Each map entry becomes a query parameter, in the HashMap's iteration order,
                // which is unspecified.
                val parsed = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon()
                val map = b as HashMap<*, *>
                for (key in map.keys) {
                    // Keys and values must be String or null; these casts sit outside the try, so
                    // another type ends the thread with ClassCastException.
                    parsed.appendQueryParameter(key as String?, map[key] as String?)
                }
                val urlString = parsed.build().toString()
                try {
                    val connection = URL(urlString).openConnection() as HttpURLConnection
                    try {
                        // Reading responseCode sends the request; only codes outside 200 to 299,
                        // e.g. 404 or 500, are logged, and the body is never read.
                        val responseCode = connection.responseCode
                        if (responseCode < 200 || responseCode >= 300) {
                            Log.w("HttpUrlPinger", "Received non-success response code $responseCode from pinging URL: $urlString")
                        }
                    } finally {
                        // disconnect runs even when reading the code throws, before the outer
                        // catches log the error.
                        connection.disconnect()
                    }
                } catch (e: IndexOutOfBoundsException) {
                    Log.w("HttpUrlPinger", "Error while parsing ping URL: $urlString. ${e.message}", e)
                } catch (e: IOException) {
                    Log.w("HttpUrlPinger", "Error while pinging URL: $urlString. ${e.message}", e)
                } catch (e: RuntimeException) {
                    Log.w("HttpUrlPinger", "Error while pinging URL: $urlString. ${e.message}", e)
                }
            }
            4 -> {
                FileUtils.close(b as Closeable)
            }
            5 -> {
                val lp = b as o
                // The mode is read before the wait, so a change to lp.d during the 30 s does not
                // alter the decision.
                val savedMode = lp.d as LocationMode?
                try {
                    Log2.debug("NCsysHlpLoc", "waiting %s", savedMode)
                    FileUtils.sleep(30000)
                    // lp.a() is skipped only when the saved mode is GPS and p4.m() returns true;
                    // every other case calls it.
                    if (!(savedMode === LocationMode.GPS && p4.m())) {
                        lp.a()
                    }
                } finally {
                    // These resets run even if the sleep or lp.a() throws, so o.h is false
                    // whenever this branch ends.
                    lp.e = null
                    lp.f = null
                    o.h = false
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val job = b as () -> Unit
                job()
            }
        }
    }
}
