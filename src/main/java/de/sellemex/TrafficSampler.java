/*
 * Samples device network traffic for each state record and reports the change since the previous
 * sample as a TrafficRecord. It adds per-application details when the statistics file can be read.
 * start loads the last snapshot from a SerialDataFile. stAddSample builds currentSnapshot and the
 * summary. stSampleFinish promotes the current snapshot to previousSnapshot and writes it back.
 * stop clears both snapshots and deletes the file. closingFile separately writes one record per
 * package name found in NetworkStatsManager buckets for the file's time range.
 */
package de.sellemex;

import android.content.Context;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.net.TrafficStats;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.p4;

import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TrafficDetailsRecord;
import de.dalnevia.data.impl.TrafficRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public final class TrafficSampler extends SilentStateListener
{
  /**
   * The baseline for the next delta; when it is null, the next sample yields no summary.
   */
  public TrafficSnapshot previousSnapshot;
  public TrafficSnapshot currentSnapshot;

  public final SerialDataFile store;
  public boolean started;

  public TrafficSampler()
  {
    store = new SerialDataFile("NCsysStateDevTraffic", 18000000L);
  }

  // ---------------------------------------------------------------------------------------------
  @Override
  public void closingFile(final RecordWriter dataFile, final long startTime, final long endTime)
    throws DataException
  {
    // one record per package: start/end time stamp, rx and tx of wifi and mobile

    if(p4.c(PermissionType.PACKAGE_USAGE_STATS))
    {
      final int simIndex = 0;

      // UIDs are copied out of the sparse array and sorted ascending, so packages are processed in
      // UID order.
      final SparseArray<String> packages = Connectivity.getPackageUids();
      final int n = packages.size();
      final int[] packageUids = new int[n];

      for(int i = 0; i < packages.size(); ++i)
        packageUids[i] = packages.keyAt(i);
      Arrays.sort(packageUids);

      final int wifi   = 1;  // ConnectivityManager.TYPE_WIFI
      final int mobile = 0;  // ConnectivityManager.TYPE_MOBILE

      // Fetched once and kept in p4.m for later calls.
      if(p4.m == null)
        p4.m = (NetworkStatsManager) p4.b_3.getSystemService(Context.NETWORK_STATS_SERVICE);
      final NetworkStatsManager networkStatsManager = p4.m;

      final ArrayList<NetworkStats.Bucket> buff = new ArrayList<>(100);
      try
      {
        // A SecurityException here or in any later step ends the whole loop. Records already
        // written stay in the file.
        final String subscriberId = p4.a(simIndex).getSubscriberId();
        for(int packageIndex = 0; packageIndex < n; packageIndex++)
        {
          final int currentUid = packageUids[packageIndex];

          final HashMap<String, NetworkStats.Bucket> wifiTrafficbyUid =
            NetStatsUtil.queryBuckets(buff, networkStatsManager, wifi, null, startTime, endTime, currentUid);
          final HashMap<String, NetworkStats.Bucket> mobileTrafficbyUid =
            NetStatsUtil.queryBuckets(buff, networkStatsManager, mobile, subscriberId, startTime, endTime, currentUid);


          // The TreeSet merges both key sets in sorted order, so a package seen on both wifi and
          // mobile gets one record, not two.
          final TreeSet<String> packageCurrentMonthWifiAndMobile = new TreeSet<>();
          packageCurrentMonthWifiAndMobile.addAll(wifiTrafficbyUid.keySet());
          packageCurrentMonthWifiAndMobile.addAll(mobileTrafficbyUid.keySet());

          final Iterator<String> iter = packageCurrentMonthWifiAndMobile.iterator();

          while(iter.hasNext())
          {
            final String packageName = iter.next();
            final NetworkStats.Bucket wifiBucket   = wifiTrafficbyUid.get(packageName);
            final NetworkStats.Bucket mobileBucket = mobileTrafficbyUid.get(packageName);
            // Start and end times come from the wifi bucket when present, otherwise from the
            // mobile bucket.
            final NetworkStats.Bucket valuesSrc = wifiBucket == null ? mobileBucket : wifiBucket;

            final long start = valuesSrc.getStartTimeStamp();
            final long end   = valuesSrc.getEndTimeStamp();

            // A side with no bucket counts as 0 kb.
            final float wifiRx = wifiBucket == null ? 0 : NetStatsUtil.bytesToKb(wifiBucket.getRxBytes());
            final float wifiTx = wifiBucket == null ? 0 : NetStatsUtil.bytesToKb(wifiBucket.getTxBytes());
            final float mobRx = mobileBucket == null ? 0 : NetStatsUtil.bytesToKb(mobileBucket.getRxBytes());
            final float mobTx = mobileBucket == null ? 0 : NetStatsUtil.bytesToKb(mobileBucket.getTxBytes());

            // The record is named by the package looked up by UID, not by the bucket's key.
            final de.sellemex.TrafficRecord value =
              new de.sellemex.TrafficRecord(packages.get(currentUid), start, end, wifiRx, wifiTx, mobRx, mobTx);

            ((BinaryDataFile) dataFile).writeDataStructure(value);
          }
          // Buckets from both maps are added to buff, which is passed to the next queryBuckets
          // call.
          buff.addAll(wifiTrafficbyUid.values());
          buff.addAll(mobileTrafficbyUid.values());
        }
      }
      catch(final SecurityException e)
      {
        Log2.warning("NCsysStateDevTraffic", e);
      }
    }
  }

  // ---------------------------------------------------------------------------------------------
  @Override
  public void stAddSample(final SysStateMonitor monitor, final StateRecord record)
  {
    final long t = record.time;
    final long allRx = TrafficStats.getTotalRxBytes();
    final long allTx = TrafficStats.getTotalTxBytes();
    final long mobileRx = TrafficStats.getMobileRxBytes();
    final long mobTx = TrafficStats.getMobileTxBytes();

    TrafficRecord summary = null;
    // A negative total means TrafficStats reports UNSUPPORTED (-1). Both snapshots are then
    // dropped, and the sample gets a null summary.
    if(allRx < 0)
      currentSnapshot = previousSnapshot = null;
    else
    {
      final SparseArray<String> packages = Connectivity.getPackageUids();
      final int[] packageUids = new int[packages.size()];
      for(int i = 0; i < packages.size(); ++i)
        packageUids[i] = packages.keyAt(i);
      Arrays.sort(packageUids);

      HashMap<Integer, TrafficDetails> details = null;
      if(NetStatsUtil.CAN_READ_STATS)
      {
        try
        {
          // On a FormattedException, details stays null, which skips the per-application records
          // for this sample.
          details = NetStatsUtil.readPackageTraffic(FileUtils.readFileText(NetStatsUtil.PROC_STATS_FILE.getAbsolutePath()), packages);
        }
        catch(final FormattedException e)
        {
          // leave details null
          Log2.error("NCsysHlpData", e);
        }
      }

      final TrafficSnapshot snapshot =
        new TrafficSnapshot(t, allRx, allTx, mobileRx, mobTx, previousSnapshot, details);

      final Map<Integer, TrafficDetails> curDetails = details;

      currentSnapshot = snapshot;

      final TrafficSnapshot previous = previousSnapshot;
      if(previous != null)
      {
        final Map<Integer, TrafficDetails> prevDetails = previous.details;

        final long prevMobTx = previous.mobileTx;
        final long diff = t - previous.startTime;
        // Milliseconds are rounded to seconds, so 2600 ms gives 3. Inside the check below, a
        // positive gap that rounds to 0, such as 400 ms, is raised to 1.
        int timeSpent = (int) Math.round((double) diff * 0.001);

        // If time did not move forward since the previous snapshot, no summary is built and null
        // is passed on.
        if(t > previous.startTime)
        {
          if(timeSpent == 0)
            timeSpent = diff > 0 ? 1 : -1;
          float allRxKb = NetStatsUtil.bytesToKbOrNaN(allRx - previous.allRx);
          float allTxKb = NetStatsUtil.bytesToKbOrNaN(allTx - previous.allTx);
          // If either total direction is NaN, both become NaN, so the pair is always present or
          // absent together.
          if(Float.isNaN(allRxKb) || Float.isNaN(allTxKb))
          {
            allRxKb = Float.NaN;
            allTxKb = Float.NaN;
          }
          float mobilRxKb;
          float mobilTxKb;
          // if any of required value not determined
          if(previous.mobileRx == 0 || prevMobTx == 0 || snapshot.mobileRx == 0 || snapshot.mobileTx == 0)
            mobilRxKb = mobilTxKb = Float.NaN;
          else
          {
            mobilRxKb = NetStatsUtil.bytesToKbOrNaN(snapshot.mobileRx - previous.mobileRx);
            mobilTxKb = NetStatsUtil.bytesToKbOrNaN(snapshot.mobileTx - prevMobTx);
          }
          if(Float.isNaN(mobilRxKb) || Float.isNaN(mobilTxKb))
          {
            mobilRxKb = Float.NaN;
            mobilTxKb = Float.NaN;
          }
          // The summary carries the kb deltas together with this sample's raw counters.
          summary = new TrafficRecord(timeSpent, allRxKb, allTxKb, mobilRxKb, mobilTxKb, allRx, allTx, mobileRx, mobTx);

          if(curDetails != null && prevDetails != null)
          {
            for(final Map.Entry<Integer, TrafficDetails> entry: curDetails.entrySet())
            {
              final TrafficDetails currentEntry = entry.getValue();

              final TrafficDetails prevEntry = prevDetails.get(entry.getKey());
              // Only UIDs with non-null entries in both detail maps are compared. A change in any
              // of the four counters produces one record holding the kb deltas.
              if(prevEntry == null || currentEntry == null)
                continue;

              if(prevEntry.wifiRx == currentEntry.wifiRx &&
                 prevEntry.mobileRx == currentEntry.mobileRx &&
                 prevEntry.wifiTx == currentEntry.wifiTx &&
                 prevEntry.mobileTx == currentEntry.mobileTx)
              {
                // no traffic for app
                continue;
              }
              // add Traffic details for application

              final TrafficDetailsRecord addValue =
                new TrafficDetailsRecord(currentEntry.bucketKey,
                  NetStatsUtil.bytesToKb(currentEntry.wifiRx - prevEntry.wifiRx),
                  NetStatsUtil.bytesToKb(currentEntry.wifiTx - prevEntry.wifiTx),
                  NetStatsUtil.bytesToKb(currentEntry.mobileRx - prevEntry.mobileRx),
                  NetStatsUtil.bytesToKb(currentEntry.mobileTx - prevEntry.mobileTx));

              summary.entries.add(addValue);
            }
          }
        }
      }
    }
    // Called on every sample, even when summary is null.
    monitor.addSampleTo(record, summary);
  }

  // ---------------------------------------------------------------------------------------------
  @Override
  public void stSampleFinish(final boolean entriesAdded)
  {
    // keep the current values as previous sample and store them
    if(entriesAdded)
    {
      // Only a sample whose entries were added becomes the new baseline. Otherwise the older
      // snapshot stays, and the next delta spans both intervals.
      previousSnapshot = currentSnapshot;
      store.write(previousSnapshot);
    }
    // Cleared either way, so a stale snapshot is never promoted later.
    currentSnapshot = null;
  }

  // ---------------------------------------------------------------------------------------------
  @Override
  public void start()
  {
    // Repeated start calls are ignored, and only the first one loads the stored snapshot. The cast
    // throws ClassCastException if the stored object is of another type.
    if(started)
      return;
    started = true;

    // read last value from store
    previousSnapshot = (TrafficSnapshot) store.readUntyped();
  }

  // ---------------------------------------------------------------------------------------------
  @Override
  public void stop()
  {
    if(!started)
      return;
    started = false;

    currentSnapshot = previousSnapshot = null;
    // After deletion, a later start cannot read the old snapshot from this file.
    store.file.delete();
  }
}
