/*
 * Groups static helpers for network and device checks: an instant-app test cached per application
 * context, a file move, a latency probe that runs the system ping binary, and a DNS, TCP and TLS
 * timing probe. It also holds parsers for ping output, operator names, socket addresses and colour
 * mode bits. c drives the ping probe by calling p once per slot of a LatencyResult and w to pull
 * the time out of the output. l measures in three timed phases and returns a six-element array
 * whose last entry is 0 on success, 1 on a name error and 2 on other errors. Unexpected exceptions
 * in l instead give a three-element array.
 */
package com.google.android.gms.common.wrappers

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Build
import android.util.Patterns
import android.webkit.WebView
import android.webkit.WebViewClient
import de.sellemex.Connectivity
import de.sellemex.DefaultsHolder
import de.sellemex.HandshakeListener
import de.sellemex.LatencyResult

import de.sellemex.Log2
import de.sellemex.NetCheckController
import de.sellemex.PingProtocol
import de.sellemex.SendResult
import de.dalnevia.data.impl.CallSampleSink
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.net.ssl.SNIHostName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

import kotlin.jvm.internal.Ref

abstract class b : CallSampleSink, DefaultsHolder {

    companion object {
        /**
         * Cached result of M, valid only while a_3 holds the same application context; null means
         * it is not yet computed.
         */
        @JvmField
        var b: Boolean? = null

        /**
         * Application context for which b was computed, compared by identity in M.
         */
        @JvmField
        var a_3: Context? = null

        @JvmStatic
        fun G(): PackageInfo? {
            // WebView.getCurrentWebViewPackage needs API 26 and returns the package of the WebView
            // provider in use.
            return WebView.getCurrentWebViewPackage()
        }

        @JvmStatic
        fun K(webView: WebView): WebViewClient? {
            // WebView.getWebViewClient needs API 26.
            return webView.webViewClient
        }

        @JvmStatic
        @Synchronized
        fun M(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // A cache hit needs both fields set and the very same application context object; any
            // other context recomputes.
            if (a_3 != null && b != null && a_3 === applicationContext
            ) {
                return b!!
            }
            // b is cleared first, so an exception below leaves no stale value that the check above
            // could return.
            b = null
            // From API 26 the package manager answers directly; older releases count as an instant
            // app only when the runtime class can be loaded.
            if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
                b = applicationContext.packageManager.isInstantApp
            } else
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    b = true
                } catch (e: ClassNotFoundException) {
                    b = false
                }
            a_3 = applicationContext
            return b!!
        }


        @JvmStatic
        fun N(from: File, to: File): Boolean {

            try {
                val src = from.toPath()
                // REPLACE_EXISTING overwrites the target; only an IOException, such as a missing
                // source, gives false.
                Files.move(src, to.toPath(), StandardCopyOption.REPLACE_EXISTING)
                return true
            } catch (e: IOException) {
                return false
            }
        }

        @JvmStatic
        fun c(ipoffset: Int, pingWebaddress: String, pingSize: Long): LatencyResult? {
            var pingCommand: String? = null


            // Only an address that Patterns.WEB_URL accepts as a whole goes into the command;
            // anything else returns null before any process starts.
            if(Patterns.WEB_URL.matcher(pingWebaddress).matches())
                // -c 1 sends one echo request and -w 2 ends the run after 2 seconds, so each slot
                // costs one process of up to about 2 s.
                pingCommand = "/system/bin/ping -w 2 -c 1 $pingWebaddress"

            if(pingCommand == null)
                return null

            val latencyResult = LatencyResult(pingSize, pingWebaddress, ipoffset, PingProtocol.ICMP)
            // One ping process runs per element of times, so LatencyResult sets the number of
            // attempts.
            for (i in 0 until latencyResult.times.size) {
                try {
                    val commandResult = p(pingCommand)
                    val output = commandResult[0] as String
                    latencyResult.times[i] = w(output) //get time

                    // outputMatches keeps the first text matched by
                    // CallSampleSink.pingOutputPattern, or null when nothing matches.
                    val matcher = CallSampleSink.pingOutputPattern.matcher(output)
                    latencyResult.outputMatches[i] = if (matcher.find(0)) matcher.group() else null

                    latencyResult.connectivity[i] = Connectivity.summarize(Connectivity.current())
                    latencyResult.connectivityDetails[i] = Connectivity.details()

                    // Status 0 maps to SUCCESS and 1 to DROP; a non-Int or any other value,
                    // including the 2 that p keeps when exitValue fails, gives UNKNOWN.
                    val status = commandResult[1] as? Int ?: 2
                    latencyResult.results[i] = when (status) {
                        0 -> SendResult.SUCCESS
                        1 -> SendResult.DROP
                        else -> SendResult.UNKNOWN
                    }
                } catch (e: IOException) {
                    // One IOException from p discards every slot filled so far, and the whole
                    // result is null.
                    Log2.errorMessage("NCsysStateHlpLatency", e.localizedMessage)
                    return null
                }
            }
            return latencyResult
        }

        @JvmStatic
        fun d(intSocketAddress: Any?): String? {
            try {
                // A null argument and a text without a slash both end in the catch, giving null.
                val socketAddress = intSocketAddress?.toString()
                    ?: throw Exception("empty address")
                // The part after the first slash is kept, e.g. host/x:80 becomes x:80; anything
                // after a second slash is dropped.
                return socketAddress.split("/")[1]

            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun g(str: String): String {
            // The named group AlphaName takes the word characters after mAlphaLong =, e.g.
            // mAlphaLong=Foo Bar yields Foo.
            val alphaLongPattern = Pattern.compile("(mAlphaLong\\s*?\\=\\s*?(?<AlphaName>\\w+))")

            val matcher = alphaLongPattern.matcher(str)
            // Matcher.group(String) needs API 26, so below that the result is always the empty
            // string.
            if (Build.VERSION.SDK_INT >= 26 && matcher.find()) {
                return matcher.group("AlphaName")
            }

            return ""
        }

        /**
         * Liefert true, wenn der Operatorname fehlt, leer, ein Platzhalter oder rein numerisch ist.
         */
        @JvmStatic
        fun k(operatorName: String?): Boolean {

            // Only these exact values count as blank, e.g. null, a single space or 26201 give
            // true, while Foo or two spaces give false.
            if (operatorName != null && operatorName != "" && operatorName != " " && operatorName != "mAlphaLong"
                && operatorName != "mAlphaShort"
            ) {
                // Der Operatorname darf nicht nur aus Zahlen bestehen
                val numericPattern = Pattern.compile("[0-9]+")
                if (!numericPattern.matcher(operatorName).matches()) {
                    return false
                }
            }
            return true
        }

        /**
         * Misst DNS-Auflösung, TCP-Verbindungsaufbau und TLS-Handshake zu einem Host auf Port 443.
         * @param server Hostname
         * @return Adresse, DNS-, TCP- und TLS-Zeit, Schlüsselinformation des Handshakes und Fehlercode
         */
        @JvmStatic
        fun l(server : String): Array<Any?>  {
            // A server given as host:port is reached on that port, else on 443.
            val host = server.substringBefore(':')
            // host:8443 gives port 8443, a plain host gets 443 as the default after-text, and a
            // non-numeric part such as host:x also falls back to 443.
            val port = server.substringAfter(':', "443").toIntOrNull() ?: 443
            var latency: InetAddress? = null
            // Short.MIN_VALUE marks a time that was not measured; measured times are cut with
            // toShort, which wraps above 32767 ms.
            var dnstime: Short = -32768
            var tcptime: Short = -32768
            val unmeasured: Short = -32768
            // Code for failures other than name resolution, which uses 1; success uses 0.
            val error: Int = 2
            val keyalgo = Ref.ObjectRef<String>()

            // Fehler bei der Namensauflösung
            fun urlError(e: Exception): Array<Any?> {
                Log2.debug("NCsysStateHlpLatency", "URL error!")
                Log2.debug("NCsysStateHlpLatency", e.localizedMessage)
                // dnstime and tcptime hold whatever was measured before the failure, and stay the
                // marker when the DNS lookup itself failed.
                return arrayOf(null, dnstime, tcptime, unmeasured, "", 1)
            }

            // Fehler beim Aufbau der Verbindung
            fun socketError(e: Exception): Array<Any?> {
                Log2.warningMessage("NCsysStateHlpLatency", "Error on socket creation")
                Log2.warningMessage("NCsysStateHlpLatency", e.localizedMessage)
                return arrayOf(latency?.toString(), dnstime, tcptime, unmeasured, "", error)
            }

            //erstelle socketfactory mit den Standard-Trustmanagern der Plattform
            var sf: SSLSocketFactory? = null
            try {
                lateinit var sslContext: SSLContext
                // init with three nulls uses the default key managers, trust managers and random
                // source.
                sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, null, null)
                sf = sslContext.socketFactory
                keyalgo.element = ""
            } catch (e: Exception) {
                println(e)
                // Unexpected errors return a shorter array of null, -1 and code 2, so readers of
                // the result must check its length before later slots.
                return arrayOf(null, -1, error) // fehler
            }

            //Dns Auflösung
            try {
                val dnsstart = System.currentTimeMillis()
                // InetAddress caches lookups, so a repeated host may report close to 0 ms.
                latency = InetAddress.getByName(host) // hostname, get ip address
                val dnsstop = System.currentTimeMillis()
                dnstime = (dnsstop - dnsstart).toShort()
            } catch (e: UnknownHostException) {
                return urlError(e)
            } catch (e: IOException) {
                return socketError(e)
            } catch (e: Exception) {
                println(e)
                return arrayOf(null, -1, error) //fehler
            }

            //Verbindungsaufbau
            lateinit var socket: SSLSocket
            try {
                val tcpstart = System.currentTimeMillis()
                // Creating the socket from the resolved address connects it, so this span is the
                // TCP connect time; the TLS handshake has not started yet.
                socket = sf!!.createSocket(latency, port) as SSLSocket
                val tcpstop = System.currentTimeMillis()
                tcptime = (tcpstop - tcpstart).toShort()
            } catch (e: UnknownHostException) {
                return urlError(e)
            } catch (e: IOException) {
                return socketError(e)
            } catch (e: Exception) {
                println(e)
                return arrayOf(null, -1, error) //fehler
            }

            //sni
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    val params = socket.sslParameters
                    // The socket was opened to an address, so the host name for server name
                    // indication is set here; below API 24 no name is set this way.
                    params.serverNames = listOf(SNIHostName(host))
                    socket.sslParameters = params
                }
            } catch (e: UnknownHostException) {
                runCatching { socket.close() }
                return urlError(e)
            } catch (e: IOException) {
                runCatching { socket.close() }
                return socketError(e)
            } catch (e: Exception) {
                runCatching { socket.close() }
                println(e)
                return arrayOf(null, -1, error) //fehler
            }


            //handshake
            try {
                // This stays 0 until a HandshakeListener holding this ref records a completion
                // time, which is why it is checked after startHandshake.
                val handshakeEnd = Ref.LongRef() //Zeitpunkt des abgeschlossenen Handshakes
                try {
                    socket.addHandshakeCompletedListener(HandshakeListener(handshakeEnd, keyalgo))
                    val timeout = NetCheckController.instance.config.latencyV2Timeout.value
                    // Timeouts above 10000 ms are replaced by 1000 ms, e.g. 15000 gives 1000 while
                    // 5000 stays 5000; the value bounds reads during the handshake.
                    socket.soTimeout = if (timeout > 10000) 1000 else timeout.toInt()
                    val handshakestart = System.currentTimeMillis() //speichern der zeit
                    socket.startHandshake() // starte handshake
                    // A host that notifies the listeners on a thread of their own has not done so yet.
                    if (handshakeEnd.element == 0L) HandshakeListener(handshakeEnd, keyalgo).handshakeCompleted(javax.net.ssl.HandshakeCompletedEvent(socket, socket.session))
                    Log2.info("NCsysStateHlpLatency", "DNS time: $dnstime") //ausgabe auf log
                    Log2.info("NCsysStateHlpLatency", "TCP handshake time: $tcptime") //ausgabe auf log
                    Log2.info("NCsysStateHlpLatency", "TLS handshake time: " + (handshakeEnd.element - handshakestart)) //ausgabe auf log
                    socket.close()
                    // TLS time is completion minus start, e.g. a start of 1000 and an end of 1085
                    // give 85 ms; keyalgo holds what the listener stored, else the empty string
                    // set earlier.
                    return arrayOf(latency?.toString(), dnstime, tcptime, (handshakeEnd.element - handshakestart).toShort(), keyalgo.element, 0)
                } catch (e: SocketTimeoutException) {
                    Log2.errorMessage("NCsysStateHlpLatency", "Socket timeout!")
                    Log2.errorMessage("NCsysStateHlpLatency", e.localizedMessage)
                    socket.close()
                } catch (e: Exception) {
                    Log2.debug("NCsysStateHlpLatency", "Error on handshake")
                    Log2.errorMessage("NCsysStateHlpLatency", e.localizedMessage)
                    socket.close()
                }

                // After a timeout or handshake error, all three times are reported as unmeasured,
                // even the DNS and TCP values already taken.
                return arrayOf(latency?.toString(), unmeasured, unmeasured, unmeasured, "", error)
            } catch (e: Exception) {
                println(e)
                return arrayOf(null, -1, error) //fehler
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun p(command: String): Array<Any?> {
            val runTime = Runtime.getRuntime()
            // exec splits the command string on whitespace and runs it without a shell.
            val process = runTime.exec(command)

            val bufferedReader = process.inputStream.bufferedReader()
            var text: String? = null
            try {
                // Output is read in full before any wait, and readText blocks until the process
                // closes its standard output.
                text = bufferedReader.readText()
            }
            finally {
                bufferedReader.close()
            }

            // The status stays 2 when exitValue throws, e.g. below API 26, where there is no wait
            // and the process may not have exited when it is destroyed.
            var status = 2
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    process.waitFor(2, TimeUnit.SECONDS)
                }
                process.destroy()
                status = process.exitValue()
            } catch (e: Exception) {
                Log2.errorMessage("NCsysStateHlpLatency", e.localizedMessage)
            }

            return arrayOf(text, status)

        }

        /**
         * Extrahiert die Pingzeit aus der Textausgabe von ping.
         * @param str Textausgabe von ping
         * @return Zeit als Fließkommazahl oder NaN, wenn keine gefunden wurde
         */
        @JvmStatic
        fun w(str: String): Float {
            // The number after time= is taken with or without single spaces, and case is ignored,
            // e.g. time=12.3 ms or TIME=12.3 MS both give 12.3.
            val pingTimePattern = Pattern.compile("time\\s?=\\s?([0-9]+.[0-9]*)\\s?ms", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            val matcher = pingTimePattern.matcher(str)
            var time: Float? = null
            if (matcher.find()) {
                val timeStr = matcher.group(1)
                time = timeStr?.toFloatOrNull()
            }
            // No match, or a group that does not parse as a float, gives NaN, which callers store
            // as the slot's time.
            if (time != null) {
                return time
            } else {
                return Float.NaN
            }
        }

        /**
         * Übernimmt geänderte Farbmodus-Bits aus [newConfig] in [result].
         */
        @JvmStatic
        fun y(oldConfig: Configuration, newConfig: Configuration, result: Configuration) {

            val mask = 3
            // The bits of mask 3 are compared, e.g. an old colorMode of 1 and a new one of 2
            // differ there, so 2 is ORed into result, and bits already set in result are kept.
            if (oldConfig.colorMode and mask != newConfig.colorMode and mask) {
                result.colorMode = result.colorMode or (newConfig.colorMode and mask)
            }
            val mask2 = 12
            // The same comparison is made for the bits of 12, e.g. a new value of 4 against an old
            // value of 8 adds 4.
            if (oldConfig.colorMode and mask2 != newConfig.colorMode and mask2) {
                result.colorMode = result.colorMode or (newConfig.colorMode and mask2)
            }

        }


    }

}
