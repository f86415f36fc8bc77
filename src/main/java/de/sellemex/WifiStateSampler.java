/*
 * Adds Wi-Fi samples to a StateRecord through the SysStateMonitor on each stAddSample call. When
 * the connection state is COMPLETED, it gathers the SSID, BSSID, local IPv4, an external IPv4 and
 * a first IPv6 address, and adds a WifiInfo2. The external IPv4 is cached for an hour in a
 * serialized map, otherwise it is fetched by parallel probe threads. The same path also starts or
 * stops the train-sampling flag. The visible scan results, minus the own BSS, then go into
 * parallel lists held in instance fields and become one WifiScanRecord. Addresses are cut to
 * leading groups by truncateAddress before storing.
 */
package de.sellemex;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.yy;

import de.dalnevia.data.impl.ActivityType;
import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.WifiInfo2;
import de.dalnevia.data.impl.WifiScanRecord;
import de.dalnevia.data.impl.WifiState;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Sampler for Wi-Fi state.
 */
public final class WifiStateSampler extends SilentStateListener implements CallSampleSink {

    /**
     * One WifiPortalProbe thread is started per entry, all sharing one result holder and one
     * semaphore, so the list size sets how many queries run at once.
     */
    public static final StringList2 ipCheckUrls = new StringList2(new String[]{"http://checkip.amazonaws.com/",
            "http://icanhazip.com/", "http://www.trackip.net/ip", "http://myexternalip.com/raw",
            "http://ipecho.net/plain"});

    // IPv6 address prefixes that are skipped
    public static final HashSet ipv6Prefixes = new HashSet(Arrays.asList(
            new String[]{"0000","2000","2001","2002","3FFE","FC00","FE80","FEC0","FF00"}));

    /**
     * These are parallel lists, replaced with new empty lists on every call that has scan results;
     * index i in each list belongs to the same kept scan result.
     */
    public ArrayList ssids;
    public ArrayList bssidPrefixes;
    public ArrayList bssidSuffixes;
    public ArrayList bssidHashes;
    public ArrayList rssis;
    public ArrayList frequencies;
    public ArrayList wifiStandards;
    public ArrayList timestamps;

    /**
     * Holds the external-IP cache as a Map with the keys KEY, EIP and STIME; the file is deleted
     * when an entry that was read is stale or mismatched.
     */
    public final SerialDataFile cache;

    public WifiStateSampler() {
        this.cache = new SerialDataFile("NCsysStateDevWifi");
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }


    // 1. connected: WifiInfo2
    // 2. visible: WifiScanRecord
    @Override
    public final void stAddSample(SysStateMonitor monitoring, StateRecord stateRecord) {
        final WifiManager wifiManager = com.google.android.gms.internal.measurement.p4.o();
        // With Wi-Fi disabled nothing is added, neither the connection sample nor the scan record.
        if (!wifiManager.isWifiEnabled()) {
            return;
        }
        // Stays empty when the state is not COMPLETED; the scan loop compares it only against
        // non-blank BSSIDs, so it then skips no scan result.
        String ownBssid = "";
        final android.net.wifi.WifiInfo ownInfo = wifiManager.getConnectionInfo();
        final WifiState ownState = Connectivity.getWifiState(ownInfo);
        if (ownState == WifiState.COMPLETED) {
            Log2.debugObject("Wi-Fi state: COMPLETED", "NCsysStateDevWifi");
            // own SSID
            String ownSsid = cleanSsid(ownInfo.getSSID());
            // The train check runs only with a usable SSID and with the trainSamplingActivated
            // switch on.
            if (ownSsid != null && NetCheckController.instance.config.trainSamplingActivated.value) {
                checkTrainWifi(ownSsid);
            }
            // own BSSID
            ownBssid = ownInfo.getBSSID();
            // Blank values and the two fixed BSSID values shown count as unknown and become null.
            if (FileUtils.isBlank(ownBssid) || ("00:00:00:00:00:00".equals(ownBssid) || "02:00:00:00:00:00".equals(ownBssid))) {
                ownBssid = null;
            }
            // own IP (v4)
            String ownIp = null;
            final int ipInt = ownInfo.getIpAddress();
            if (ipInt != 0) {
                ownIp = String.format(Locale.ROOT, "%d.%d.%d.%d",
                        ipInt & 0xFF, ipInt >> 8 & 0xFF, ipInt >> 16 & 0xFF, ipInt >> 24 & 0xFF);
            }
            // external IP (v4)
            String externalIp = null;
            // Computed from SSID, BSSID and local IP and compared with the stored KEY; a cached
            // external IP is reused only when the two match.
            final String infoCk = androidx.privacysandbox.ads.adservices.java.internal.a.j(ownSsid, ownBssid, ownIp);
            Map m = null;
            try {
                m = (Map)cache.readUntyped();
            } catch (Throwable thr) {
                Log2.warning("NCsysStateDevWifi", thr);
            }
            // A failed read is logged and treated like a missing cache entry.
            boolean ok = m != null;
            if (ok) {
                final String key = (String)m.get("KEY");
                final String ip = (String)m.get("EIP");
                final Long storeTime = (Long)m.get("STIME");
                // The entry is valid only with a matching key, a non-empty IP and a store time
                // less than 3,600,000 ms (one hour) ago.
                ok = infoCk.equals(key) && !FileUtils.isEmpty(ip) && storeTime != null &&
                        System.currentTimeMillis() - storeTime < 60*60*1000L;
            }
            if (ok) {
                externalIp = (String)m.get("EIP");
            } else {
                // A stale or mismatched entry is deleted before the new lookup; a successful
                // lookup writes a fresh map below.
                if (m != null) {
                    cache.file.delete();
                }
                // now determine IP address, scheduling parallel checks
                final Semaphore sync = new Semaphore(0);
                final PathHolder holder = new PathHolder(1);
                final Thread[] querys = new Thread[ipCheckUrls.size()];
                for (int more = 0; more < ipCheckUrls.size(); more++) {
                    // Every probe thread gets the same holder and semaphore; holder.value is read
                    // only after a permit is obtained.
                    querys[more] = new WifiPortalProbe((String)ipCheckUrls.elements[more], holder, sync);
                    querys[more].start();
                }
                new yy(querys, sync).start();
                try {
                    // Waits at most 10,000 ms for a permit; on a timeout or an interrupt
                    // externalIp stays null, nothing is cached and the sample carries no external
                    // IP.
                    if (sync.tryAcquire(10000L, TimeUnit.MILLISECONDS)) {
                        externalIp = (String)holder.value;
                    }
                } catch (InterruptedException iex) {
                    // thread interrupted
                    externalIp = null;
                }
                // Only a found IP is cached, so a failed lookup is tried again on the next call.
                if (externalIp != null) {
                    m = new HashMap();
                    m.put("KEY", infoCk);
                    m.put("EIP", externalIp);
                    m.put("STIME", (long)System.currentTimeMillis());
                    cache.write(m);
                }
            }
            // first IPv6 address outside the skipped prefixes
            String theIp6 = null;
            // Any Throwable while listing interfaces leaves the sample without an IPv6 address.
            try {
                search:
                for (final NetworkInterface ifc : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // Walks every interface and address until the first non-loopback IPv6 address
                    // whose first group is not in ipv6Prefixes; the labelled break leaves both
                    // loops at once.
                    for (final InetAddress addr : Collections.list(ifc.getInetAddresses())) {
                        if (!addr.isLoopbackAddress() && addr instanceof Inet6Address) {
                            // check first (and generate capitals)
                            String addrText = addr.getHostAddress().toUpperCase();
                            // The upper-cased first group is matched as text, e.g. FE80::1%WLAN0
                            // gives FE80, which is skipped.
                            String pfx = addrText.substring(0, addrText.indexOf(':'));
                            if (!ipv6Prefixes.contains(pfx)) {
                                int zz = addrText.indexOf('%');
                                // A zone suffix after '%' is cut off, so only the address part is
                                // kept.
                                theIp6 = zz < 0 ? addrText : addrText.substring(0, zz);
                                break search;
                            }
                        }
                    }
                }
            } catch (Throwable e1) {
                // eat
                theIp6 = null;
            }
            // getWifiStandard is called only from API level R on; older devices pass code 0.
            final WifiStandard ownStandard = WifiStandard.fromCode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R?
                    ownInfo.getWifiStandard() : 0);
            // In a 17-character BSSID such as aa:bb:cc:dd:ee:ff, index 9 starts the fourth group,
            // giving the suffix dd:ee:ff. Integer.MAX_VALUE makes the length check fail, so the
            // suffix is null.
            final int suffixStart = NetCheckController.instance.config.storeFullBssid.value ? 9 : Integer.MAX_VALUE;
            final int rssi = ownInfo.getRssi();
            final int linkSpeed = ownInfo.getLinkSpeed();
            final int frequency = ownInfo.getFrequency();
            // Out-of-range numbers become -32768: RSSI must lie in -126..-1, link speed in
            // 1..32767 and frequency in 1000..32767 to fit a short. The external IPv4 keeps three
            // groups plus .0, and the IPv6 address keeps four groups.
            final WifiInfo2 ownWi = new WifiInfo2(ownSsid,
                    truncateAddress(3, ownBssid),
                    ownBssid != null && !ownBssid.isEmpty() && suffixStart <= ownBssid.length() ?
                            ownBssid.substring(suffixStart) : null,
                    BssidHasher.hash(ownBssid),
                    externalIp != null ? truncateAddress(3, externalIp) + ".0" : null,
                    truncateAddress(4, theIp6),
                    rssi < 0 && rssi > -127 ? (short)rssi : (short)-32768,
                    linkSpeed > 0 && linkSpeed <= 32767 ? (short)linkSpeed : (short)-32768,
                    frequency >= 1000 && frequency <= 32767 ? (short)frequency : (short)-32768,
                    ownState,
                    ownStandard
            );
            // Added before the scan record, so one call can add up to two samples.
            monitoring.addSampleTo(stateRecord, ownWi);
        } else {
            // not "COMPLETED" - no info here
            if (PortalSampler.running) {
                Log2.debugObject("Stop train sampling because device disconnected from the Wi-Fi", "NCsysStateDevWifi");
                // Without a completed connection, a running train sampling is stopped and logged.
                PortalSampler.running = false;
            }
        }
        // scan
        List<ScanResult> scanResults;
        // Scan results are read only from API level N on and while Wi-Fi is still enabled;
        // otherwise only the connection sample, if any, is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                com.google.android.gms.internal.measurement.p4.c(PermissionType.ACCESS_FINE_LOCATION) &&
                wifiManager.isWifiEnabled()) {
            final List<ScanResult> provRes = wifiManager.getScanResults();
            // some pre-sorting does not hurt and helps when there are more records than allowed
            Collections.sort(provRes, new ScanComparator(2));
            scanResults = provRes;
        } else {
            scanResults = null;
        }
        // With no scan results no WifiScanRecord is added, and the instance lists keep their
        // earlier contents.
        if (scanResults == null || scanResults.size() == 0) {
            return;
        }
        ssids = new ArrayList();
        bssidPrefixes = new ArrayList();
        bssidSuffixes = new ArrayList();
        bssidHashes = new ArrayList();
        rssis = new ArrayList();
        frequencies = new ArrayList();
        timestamps = new ArrayList();
        wifiStandards = new ArrayList();
        int added = 0;
        for (final ScanResult net : scanResults) {
            final String bssid = net.BSSID;
            // The same BSSID rules as for the own connection apply: blank values and the two fixed
            // values become null.
            final String marker = !FileUtils.isBlank(bssid) && !"00:00:00:00:00:00".equals(bssid) && !"02:00:00:00:00:00".equals(bssid) ?
                    bssid : null;
            // Only the own BSS is skipped; entries whose marker is null are still kept.
            if (ownBssid != null && ownBssid.equals(marker)) {
                // skip on own BSS
                continue;
            }
            // use measurement time to reconstruct absolute time
            long upAt = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            // upAt is the wall-clock time of boot and ScanResult.timestamp is in microseconds
            // since boot, so dividing by 1000 gives the scan's wall-clock time in ms.
            long scanTime = upAt + net.timestamp / 1000;
            // The activity at the current time decides: a result is kept only when scanTime is no
            // earlier than now minus that activity's intervalMs.
            final ActivityType atTime = ActivityMonitor.INSTANCE.activityAt(System.currentTimeMillis());
            final int standardCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R? net.getWifiStandard() : 0;
            // store only if activity data are recent enough
            if (atTime != null && System.currentTimeMillis() - atTime.intervalMs <= scanTime) {
                final int suffixStart = NetCheckController.instance.config.storeFullBssid.value ? 9 : Integer.MAX_VALUE;
                final int level = net.level;
                final int frequency = net.frequency;
                ssids.add(cleanSsid(net.SSID));
                bssidPrefixes.add(truncateAddress(3, marker));
                bssidSuffixes.add(marker != null && !marker.isEmpty() && suffixStart <= marker.length() ?
                        marker.substring(suffixStart) : null);
                bssidHashes.add(BssidHasher.hash(marker));
                // Levels outside -126..-1 become -32768, as for the own RSSI.
                rssis.add(level < 0 && level > -127 ? (short)level : (short)-32768);
                // Frequencies are clamped into the short range instead of being marked invalid.
                frequencies.add(frequency >= 32767 ? (short)32767
                        : frequency <= -32768 ? (short)-32768 : (short)frequency);
                wifiStandards.add(WifiStandard.fromCode(standardCode));
                // Stores the age of the scan in ms, not its absolute time.
                timestamps.add(System.currentTimeMillis() - scanTime);
                added++;
            }
            // The limit is checked after every result, skipped ones included, and counts only the
            // kept ones.
            if (added >= NetCheckController.instance.config.numberOfWifiNbSamples.value) {
                break;
            }
        }
        // When every result was skipped or too old, no record is added.
        if (added == 0) {
            return;
        }
        long[] times = null;
        // Values are unboxed in list order, so times keeps the same indices as the other arrays; a
        // null entry becomes Long.MIN_VALUE.
        if (timestamps != null && timestamps.size() != 0) {
            times = new long[timestamps.size()];
            int i = 0;
            for (Object t : timestamps) {
                times[i++] = t == null? Long.MIN_VALUE : ((Long)t).longValue();
            }
        }
        // The last argument is the total number of visible results, which can exceed the number of
        // kept entries.
        final WifiScanRecord scanRecord = new WifiScanRecord(
                (String[])ssids.toArray(new String[0]),
                (String[])bssidPrefixes.toArray(new String[0]),
                (String[])bssidSuffixes.toArray(new String[0]),
                (String[])bssidHashes.toArray(new String[0]),
                toShortArray(rssis),
                toShortArray(frequencies),
                (WifiStandard[])wifiStandards.toArray(new WifiStandard[0]),
                times,
                (short)scanResults.size());
        monitoring.addSampleTo(stateRecord, scanRecord);
    }

    // checks whether the device is connected to the train Wi-Fi and starts or stops train sampling
    private static void checkTrainWifi(String ssid) {
        Log2.debug("NCsysStateDevWifi", "checkTrainWifi()");
        // An empty SSID, or any SSID other than the one compared below (ignoring case), clears
        // PortalSampler.running.
        if (ssid.length() == 0) {
            if (PortalSampler.running) {
                Log2.debugObject("Stop train sampling because Wi-Fi SSID is empty!", "NCsysStateDevWifi");
            }
            PortalSampler.running = false;
        } else if (ssid.equalsIgnoreCase("WIFIonICE")) {
            if (!PortalSampler.running
                    && NetCheckController.instance.config.int1TrainSamplingNotWorking.value < System.currentTimeMillis() + 86400000L) {
                // Reached only while not running and while the configured
                // int1TrainSamplingNotWorking value is below now plus 86,400,000 ms (one day). A
                // new coroutine on the IO dispatcher starts only when there is no earlier job or
                // it is no longer active, so no second active job is launched.
                kotlinx.coroutines.Job job = PortalSampler.trainJob;
                if (job == null || !job.isActive()) {
                    PortalSampler.running = true;
                    PortalSampler.trainJob = kotlinx.coroutines.BuildersKt.launch(
                            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CoroutineBlock(2, null));
                }
            }
        } else {
            if (PortalSampler.running) {
                Log2.debugObject("Stop train sampling because device switched to other Wi-Fi!", "NCsysStateDevWifi");
            }
            PortalSampler.running = false;
        }
    }

    /**
     * Each of count searches for a character of ".:" starts one past the previous hit. When a
     * search returns a negative index the whole string is returned, otherwise the text before the
     * last hit. Empty input or a count of 0 or less gives null.
     */
    public static String truncateAddress(int count, String a) {
        if (!FileUtils.isEmpty(a) && count > 0) {
            int i = 0;
            while (count-- > 0) {
                int j = TextSplitter.indexOfAfter(i, a, ".:");
                i = j + 1;
                if (j < 0) {
                    return a.substring(0);
                }
            }
            // i is one past the last hit, so stepping back cuts just before that separator.
            i--;
            return a.substring(0, i);
        }
        return null;
    }

    /**
     * A null or empty list gives null rather than an empty array; null elements become -32768, the
     * same invalid marker used elsewhere.
     */
    public static short[] toShortArray(ArrayList lst) {
        if (lst == null || lst.size() == 0) {
            return null;
        }
        final short[] ret = new short[lst.size()];
        int i = 0;
        for (Object p : lst) {
            ret[i++] = p == null? (short)-32768 : ((Short)p).shortValue();
        }
        return ret;
    }

    /**
     * Returns null for blank input, for the literal texts 0x and '', and for anything containing
     * unknown ssid.
     */
    public static String cleanSsid(String ssid) {
        if (FileUtils.isBlank(ssid) || "0x".equals(ssid) || "''".equals(ssid) || ssid.contains("unknown ssid")) {
            return null;
        }
        // there are also examples like
        // 0x""
        ssid = ssid.replace('"', ' ').replace('\'', ' ').trim();
        // Quotes have become spaces and been trimmed, e.g. "Home" becomes Home; a value made only
        // of quotes gives null.
        return FileUtils.isBlank(ssid)? null : ssid.replace('"', ' ').trim();
    }

}
