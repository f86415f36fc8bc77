/*
 * Turns the device's cell measurements into per-SIM samples: each stAddSample call adds a
 * serving-cell CellInfo2 and, when available, a NeighboringCellArrayInfo to the given StateRecord
 * for SIM slots 0 and 1. A serving record comes either from the TelephonyManager cell-info list,
 * from the cached SignalStrength in lastSignalStrengths, or from both, depending on API level and
 * on which reading is younger than 60 s. The handlerFor overloads pick a per-technology
 * CellInfoReader that builds the records. While sampling, the code also updates boost state held
 * in NetCheckController.instance.monitorState. start() and stop() register and unregister the
 * per-slot telephony listeners and the cell-info poll timer.
 */
package de.sellemex;

import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.google.android.gms.internal.measurement.p4;
import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.CellInfo2;
import de.dalnevia.data.impl.NeighboringCellArrayInfo;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.BatteryRecord;
import kotlin.collections.CollectionsKt;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * All per-slot state is held in two-element arrays indexed by SIM slot (0 or 1). stAddSample reads
 * these arrays and also writes lastSignalStrengths, lastCellInfo and lastElapsedNanos.
 */
public final class CellSignalMonitor extends SilentStateListener implements CallSampleSink, SamplerLifecycle, BuildFlags {
    /**
     * True when DeviceInfo2.manufacturer equals the literal here. In stAddSample it drops records
     * whose level is -51, and in start() it allows the poll timer on API 29.
     */
    public static final boolean isSamsung = "samsung".equals(DeviceInfo2.manufacturer);
    /**
     * Neighbour index limit, used only when NetCheckController.instance is null; otherwise
     * config.int1Cells supplies it.
     */
    public static final int maxNeighbourCells = 5;

    /**
     * True after the first successful registration.
     * Cleared by {@link #stop()} so that a subsequent {@link #start()} re-registers.
     */
    public boolean started;
    /**
     * Non-null only between a start() that passes the API and location checks and the next stop().
     * That is how start() avoids scheduling a second timer.
     */
    public Timer pollTimer;
    /**
     * Last serving CellInfo seen with a zero timestamp. It is shared by both SIM slots, so one
     * slot's cell can replace the other's.
     */
    public CellInfo lastCellInfo;
    /**
     * SystemClock.elapsedRealtimeNanos() taken when lastCellInfo changed. It stands in for the
     * zero timestamp of that cell.
     */
    public long lastElapsedNanos;
    /**
     * Cached SignalStrength per slot. stAddSample sets an entry to null once its time in
     * lastSignalTimes is more than 60000 ms old, so a null here means "none or stale".
     */
    public final SignalStrength[] lastSignalStrengths = new SignalStrength[2];
    /**
     * Wall-clock millis per slot, compared with System.currentTimeMillis() to get the signal age;
     * keep it in step with lastSignalStrengths.
     */
    public final long[] lastSignalTimes = new long[2];
    /**
     * One listener per slot, created in the constructor on every API level. stop() passes each of
     * them to listen(..., 0) even on API 31+.
     */
    public final CellStateListener[] phoneStateListeners = new CellStateListener[2];

    /**
     * Indices into the cell-info list of the registered cells.
     */
    public final IntArrayList registeredCellIndexes;
    /**
     * Null below API 31. start() and stop() check for null before they touch it.
     */
    public final TelephonyCallback[] telephonyCallbacks;

    /**
     * Creates a new instance and initialises the reusable {@link #registeredCellIndexes}
     * array. The list is allocated once here and reset on each cell-info poll.
     */
    public CellSignalMonitor() {
        final IntArrayList indexes = new IntArrayList();
        // Room for one registered cell per SIM slot. stAddSample grows the array when more
        // registered cells show up.
        indexes.ensureCapacity(2);
        this.registeredCellIndexes = indexes;

        // The listeners receive this monitor and their slot number, so each one is bound to a
        // fixed slot.
        for (int simSlot = 0; simSlot < 2; ++simSlot) {
            this.phoneStateListeners[simSlot] = new CellStateListener(this, simSlot);
        }

        // TelephonyCallback exists only from API 31, so older devices keep a null array and rely
        // on phoneStateListeners.
        if (Build.VERSION.SDK_INT >= 31) {
            this.telephonyCallbacks = new TelephonyCallback[2];

            for (int simSlot = 0; simSlot < 2; ++simSlot) {
                this.telephonyCallbacks[simSlot] = new SignalStateCallback(this, simSlot);
            }
        } else {
            this.telephonyCallbacks = null;
        }
    }

    /**
     * Maps a CellInfo subtype to its shared reader singleton. CDMA and unrecognised types give
     * null, and callers treat null as "no record from this cell".
     */
    public static CellInfoReader handlerFor(CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoCdma) {
            return null;
        } else if (cellInfo instanceof CellInfoGsm) {
            return GsmRecordReader.INSTANCE;
        } else if (cellInfo instanceof CellInfoLte) {
            return LteCellReader.INSTANCE;
        } else if (cellInfo instanceof CellInfoWcdma) {
            return WcdmaCellCollector.INSTANCE;
        } else {
            // The SDK check comes first because && short-circuits. That way CellInfoNr, which
            // exists only from API 29, is never tested on older releases.
            return Build.VERSION.SDK_INT > 28 && cellInfo instanceof CellInfoNr ? NrCellInfoReader.INSTANCE : null;
        }
    }

    /**
     * Same mapping as the CellInfo overload, but from a per-technology signal-strength object.
     * There is no CDMA case, so CDMA strengths also fall through to null.
     */
    public static CellInfoReader handlerFor(CellSignalStrength signalStrength) {
        if (signalStrength instanceof CellSignalStrengthGsm) {
            return GsmRecordReader.INSTANCE;
        } else if (signalStrength instanceof CellSignalStrengthWcdma) {
            return WcdmaCellCollector.INSTANCE;
        } else if (signalStrength instanceof CellSignalStrengthLte) {
            return LteCellReader.INSTANCE;
        } else {
            // As with the CellInfo overload, the SDK test guards the use of CellSignalStrengthNr,
            // which first appears in API 29.
            return Build.VERSION.SDK_INT >= 29 && signalStrength instanceof CellSignalStrengthNr ? NrCellInfoReader.INSTANCE : null;
        }
    }

    /**
     * Builds a record from the cached SignalStrength alone, without the cell-info list.
     * stAddSample uses it as the fallback whenever no cell-info record is produced. It returns
     * null for a null or non-GSM signal, and on API 29+ also when the first CellSignalStrength has
     * no reader.
     */
    public final CellInfo2 buildSignalRecord(int subscriptionId, TelephonyManager telephonyManager, SignalStrength gsmSignal) {
        // Every path that builds a record lies inside this check, so any other input reaches the
        // final return null.
        if (gsmSignal != null && gsmSignal.isGsm()) {
            long signalTime = lastSignalTimes[subscriptionId];
            long timeNow = System.currentTimeMillis() - signalTime;
            // This is the age of the cached signal, not the current time. For example, a signal
            // stored 45000 ms ago gives sigAge 45000, while 61000 ms, or a future timestamp 61000
            // ms away, gives Integer.MIN_VALUE.
            int sigAge = Math.abs(timeNow) < 60000L ? (int) timeNow : Integer.MIN_VALUE;

            // Before API 29 there is no getCellSignalStrengths(). The record is therefore built
            // field by field, and TelephonyUtils.getLteRsrpFromStrength decides between a
            // GSM-shaped record and an LTE-shaped one.
            if (Build.VERSION.SDK_INT <= 28) {
                // -32768 is the short minimum, which this code uses as "no value". An LTE RSRP
                // with that value selects the GSM record below.
                if (TelephonyUtils.getLteRsrpFromStrength(gsmSignal) == -32768) {
                    CellLocation cellLocation = TelephonyUtils.getCellLocationForSim(telephonyManager, subscriptionId);
                    int cid = TelephonyUtils.validOrMin(Connectivity.getCid(cellLocation), 268435455);
                    int lac = Connectivity.getLac(cellLocation);
                    NrCellState nrState = new NrCellState(subscriptionId);
                    String mccMnc = Connectivity.getMcc(telephonyManager);
                    String mccMnc_alpha = Connectivity.getMnc(telephonyManager);
                    String carrierName = telephonyManager.getNetworkOperatorName();
                    NetworkType2 networkType = Connectivity.getNetworkType(telephonyManager);
                    short rsrq = TelephonyUtils.normalizeDbm(TelephonyUtils.getGsmSignal(gsmSignal));
                    short data = (short) gsmSignal.getGsmBitErrorRate();
                    // Bit-error rates outside 0..7 become -32768. For example, 3 is kept, while 99
                    // falls outside and becomes -32768.
                    short cqi = data <= 7 && data >= 0 ? data : (short) -32768;
                    MeasurementType source = MeasurementType.SIGNAL_STRENGTH;
                    ConnectionStatus connectionStatus = ConnectionStatus.UNKNOWN;
                    // This maps the int sentinel to the long sentinel. Plain widening would store
                    // -2147483648 instead of Long.MIN_VALUE.
                    long nativeCid = cid == Integer.MIN_VALUE ? Long.MIN_VALUE : cid;
                    Boolean ooklaSent = NetCheckController.getRecentMonitorResult();
                    int nrArfcn = nrState.channelNumber;
                    TriState unknown = TriState.UNKNOWN;
                    RestrictedState nrMode = RestrictedState.NONE;
                    // The argument order must match the CellInfo2 constructor exactly. Fields a
                    // GSM reading cannot supply are passed as -32768, Integer.MIN_VALUE,
                    // TriState.UNKNOWN or null, and the slot number is narrowed to a byte.
                    return new CellInfo2(
                            (byte) subscriptionId,
                            networkType,
                            NetworkGeneration.GSM,
                            carrierName,
                            mccMnc,
                            mccMnc_alpha,
                            rsrq,
                            (short) -32768,
                            nativeCid,
                            nrArfcn,
                            lac,
                            cqi,
                            (short) -32768,
                            (short) -32768,
                            (short) -32768,
                            (short) -32768,
                            (short) -32768,
                            (short) -32768,
                            Integer.MIN_VALUE,
                            (short) -32768,
                            (short) -32768,
                            (short) -32768,
                            Integer.MIN_VALUE,
                            unknown,
                            unknown,
                            unknown,
                            nrMode,
                            ooklaSent,
                            unknown,
                            Long.MIN_VALUE,
                            null,
                            null,
                            sigAge,
                            source,
                            connectionStatus
                    );
                }
                // The LTE-shaped record: it is reached on API ≤28 when getLteRsrpFromStrength
                // gives a real value.
                CellLocation cellLocation = TelephonyUtils.getCellLocationForSim(telephonyManager, subscriptionId);
                long cc_lte = TelephonyUtils.validLong(Connectivity.getCid(cellLocation), 268435455);
                int lac = Connectivity.getLac(cellLocation);
                short psc;
                int rawPsc;
                // The assignment inside the condition reads getPsc() only for a GsmCellLocation. A
                // returned -1, or any other location type, gives psc -32768.
                if (cellLocation instanceof GsmCellLocation && (rawPsc = ((GsmCellLocation) cellLocation).getPsc()) != -1) {
                    psc = (short) rawPsc;
                } else {
                    psc = -32768;
                }
                NrCellState nrState = new NrCellState(subscriptionId);
                Boolean ooklaSent = NetCheckController.getRecentMonitorResult();
                short signalLevel = TelephonyUtils.normalizeDbm(TelephonyUtils.getLteRsrpFromStrength(gsmSignal));
                NetworkType2 networkType = Connectivity.getNetworkType(telephonyManager);
                NetworkGeneration networkGeneration = NetworkGeneration.LTE;
                String carrierName = telephonyManager.getNetworkOperatorName();
                String mccMnc = Connectivity.getMcc(telephonyManager);
                String mccMnc_alpha = Connectivity.getMnc(telephonyManager);
                // Each LTE value read through invokeIntSignal that comes back as Integer.MIN_VALUE
                // becomes -32768 before the cast to short. A real reading is cast directly.
                int lteRsrp = TelephonyUtils.invokeIntSignal(TelephonyUtils.lteRsrpMethod, gsmSignal);
                short rsrp = lteRsrp == Integer.MIN_VALUE ? (short) -32768 : (short) lteRsrp;
                int lteRsrq = TelephonyUtils.invokeIntSignal(TelephonyUtils.lteRsrqMethod, gsmSignal);
                short rsrq = lteRsrq == Integer.MIN_VALUE ? (short) -32768 : (short) lteRsrq;
                int lteCqi = TelephonyUtils.invokeIntSignal(TelephonyUtils.lteCqiMethod, gsmSignal);
                short cqi;
                if (lteCqi == Integer.MIN_VALUE) {
                    cqi = -32768;
                } else {
                    cqi = (short) lteCqi;
                }
                // rssnr keeps the cqi value only when it lies in 0..30. For example, 12 is kept,
                // while 31 or -32768 becomes -32768.
                short rssnr = cqi <= 30 && cqi >= 0 ? cqi : (short) -32768;
                MeasurementType source = MeasurementType.SIGNAL_STRENGTH;
                ConnectionStatus connectionStatus = ConnectionStatus.UNKNOWN;
                return new CellInfo2(
                        (byte) subscriptionId,
                        networkType,
                        networkGeneration,
                        carrierName,
                        mccMnc,
                        mccMnc_alpha,
                        signalLevel,
                        rsrp,
                        cc_lte,
                        nrState.channelNumber,
                        lac,
                        (short) -32768,
                        (short) -32768,
                        (short) -32768,
                        psc,
                        rsrq,
                        rssnr,
                        (short) -32768,
                        Integer.MIN_VALUE,
                        (short) -32768,
                        (short) -32768,
                        (short) -32768,
                        Integer.MIN_VALUE,
                        nrState.endcAvail,
                        nrState.nrAvail,
                        nrState.dcNrRestricted,
                        nrState.nrMode,
                        ooklaSent,
                        nrState.carrierAggregation,
                        nrState.channelNumber,
                        null,
                        nrState.bands,
                        sigAge,
                        source,
                        connectionStatus
                );
            }
            // API 29+ path: only the first entry of getCellSignalStrengths() is used, and its
            // reader builds the record with the sigAge computed above. An empty list or a null
            // reader ends in return null.
            List<CellSignalStrength> cellSignalStrengths = gsmSignal.getCellSignalStrengths();
            if (!cellSignalStrengths.isEmpty()) {
                CellSignalStrength cellSignalStrength = cellSignalStrengths.get(0);
                CellInfoReader cellReader = handlerFor(cellSignalStrength);
                if (cellReader != null) {
                    return cellReader.buildSignalRecord(subscriptionId, telephonyManager, cellSignalStrength, sigAge);
                }
            }
        }

        return null;
    }

    /**
     * Stores a boost flag and its time in monitorState. With no recent monitor result, pref is
     * stored as is; otherwise the recent result is OR-ed with pref. In both cases startTime is set
     * to now.
     */
    public final void setBoostFlag(boolean pref) {
        if (NetCheckController.getRecentMonitorResult() == null) {
            Boolean result = pref;
            SignalMonitor monitorState = NetCheckController.instance.monitorState;
            monitorState.boostSent = result;
            monitorState.startTime = System.currentTimeMillis();
            return;
        }
        // For example, a recent result of true with pref false stores true. A recent result of
        // false with pref false stores false.
        Boolean boost = NetCheckController.getRecentMonitorResult() || pref;
        SignalMonitor monitorState = NetCheckController.instance.monitorState;
        monitorState.boostSent = boost;
        monitorState.startTime = System.currentTimeMillis();
    }

    @Override
    public final void stAddSample(SysStateMonitor sampleBuffer, StateRecord record) {
        // Cached signals older than 60000 ms are dropped first, so the rest of this call sees them
        // as null and never mixes in an outdated reading.
        long tsNow = System.currentTimeMillis();
        for (int simSlot = 0; simSlot < 2; ++simSlot) {
            if (lastSignalStrengths[simSlot] != null && tsNow - lastSignalTimes[simSlot] > 60000L) {
                lastSignalStrengths[simSlot] = null;
            }
        }

        // In airplane mode nothing at all is added to the record for either slot.
        if (!SysStateMonitor.INSTANCE.airplaneMode) {
            final IntArrayList regIndexes = this.registeredCellIndexes;
            List<CellInfo> cellInfos;

            // Without this check passing, cellInfos stays null. The slots then take the
            // signal-only path when PREFER_SIGNAL_RECORD is set, or the fallback below.
            if (p4.c(PermissionType.ACCESS_FINE_LOCATION)) {
                cellInfos = p4.a(0).getAllCellInfo();

                // A null list from getAllCellInfo() ends the whole call, so neither slot gets a
                // sample in that case.
                if (cellInfos == null) {
                    return;
                }

                // Reset the reusable index list instead of allocating a new one
                regIndexes.size = 0;

                // Collects the list positions of registered cells in order. For example,
                // registered cells at positions 0 and 3 give elements [0, 3] with size 2.
                for (int cellIndex = 0; cellIndex < cellInfos.size(); ++cellIndex) {
                    if (cellInfos.get(cellIndex).isRegistered()) {
                        int count = regIndexes.size;
                        int[] values = regIndexes.elements;
                        // Before writing, the code calls ensureCapacity(-1) when the count has
                        // reached the array length, or when the array is null.
                        if (count >= (values == null ? 0 : values.length)) {
                            regIndexes.ensureCapacity(-1);
                        }
                        regIndexes.elements[regIndexes.size++] = cellIndex;
                    }
                }
            } else {
                cellInfos = null;
            }

            // Both slots read the same cellInfos list taken from slot 0's manager. A slot whose
            // manager is null is skipped entirely.
            for (int simSlot = 0; simSlot < 2; ++simSlot) {
                TelephonyManager telephonyManager = p4.a(simSlot);
                SignalStrength gsmSignal = lastSignalStrengths[simSlot];
                if (telephonyManager != null) {
                    // The signal-only shortcut: no cell-info list, so there is no boost check and
                    // no neighbour array.
                    if (cellInfos == null && BuildFlags.PREFER_SIGNAL_RECORD) {
                        CellInfo2 signalRec = buildSignalRecord(simSlot, telephonyManager, gsmSignal);
                        // getClass() throws on a null sampleBuffer before the static addSampleTo,
                        // even though the buffer itself is not otherwise used.
                        sampleBuffer.getClass();
                        SysStateMonitor.addSampleTo(record, signalRec);
                    } else {
                        // CellInfo.getTimestampMillis() exists only from API 30. This boost-flag
                        // pass runs once per slot over the same list.
                        if (Build.VERSION.SDK_INT >= 30 && cellInfos != null && !cellInfos.isEmpty()) {
                            long lastTimestamp = -1L;
                            boolean connected = false;
                            boolean lteServing = false;
                            boolean nrSecondary = false;

                            // Cells sharing one timestamp form one snapshot; flag LTE serving + NR secondary
                            for (CellInfo c : cellInfos) {
                                // connected is accumulated over the cells, so after the loop it
                                // is true when any cell in the list is connected. Status 1 and 2 are the
                                // primary- and secondary-serving connection states of CellInfo.
                                connected |= c.getCellConnectionStatus() == 1 || c.getCellConnectionStatus() == 2;
                                if (lastTimestamp != c.getTimestampMillis()) {
                                    lastTimestamp = c.getTimestampMillis();
                                    // The flags from the previous timestamp group are flushed
                                    // here. For example, with an LTE cell at status 1 and an NR
                                    // cell at status 2, both stamped 100: the first cell flushes
                                    // false and sets lteServing, the second sets nrSecondary, and
                                    // the final flush after the loop stores true.
                                    setBoostFlag(lteServing && nrSecondary);
                                    lteServing = false;
                                    nrSecondary = false;
                                }

                                int connectionStatus = c.getCellConnectionStatus();
                                if (connectionStatus != 1) {
                                    if (connectionStatus == 2 && c instanceof CellInfoNr) {
                                        nrSecondary = true;
                                    }
                                } else if (c instanceof CellInfoLte) {
                                    lteServing = true;
                                }
                            }

                            // The last snapshot is flushed only when a connected cell was seen.
                            // Otherwise its flags are dropped.
                            if (connected) {
                                setBoostFlag(lteServing && nrSecondary);
                            }
                        }

                        CellInfo2 signalRec;
                        if (cellInfos != null && !cellInfos.isEmpty()) {
                            int cellInfoIndex;
                            // Slot 0 takes the first registered cell. Slot 1 takes the second one,
                            // or shares the first when only one is registered: [0, 3] gives slot 0
                            // → 0 and slot 1 → 3, while [2] gives 2 for both slots.
                            if (simSlot == 0) {
                                cellInfoIndex = regIndexes.elements[0];
                            } else if (regIndexes.size == 1) {
                                cellInfoIndex = regIndexes.elements[0];
                            } else {
                                cellInfoIndex = regIndexes.elements[1];
                            }

                            CellInfo cellInfo;
                            // The chosen position must exist in the list and still be registered;
                            // otherwise signalRec is null and the signal-only fallback applies.
                            if (cellInfoIndex < cellInfos.size() && (cellInfo = cellInfos.get(cellInfoIndex)).isRegistered()) {
                                // A zero timestamp is replaced by the time this serving cell was first seen.
                                long elapsedNanos = cellInfo.getTimeStamp();
                                if (elapsedNanos == 0L) {
                                    if (!cellInfo.equals(this.lastCellInfo)) {
                                        this.lastCellInfo = cellInfo;
                                        this.lastElapsedNanos = SystemClock.elapsedRealtimeNanos();
                                    }
                                    elapsedNanos = this.lastElapsedNanos;
                                }
                                // The timestamp is nanoseconds since boot, so it is converted to
                                // ms and subtracted from elapsedRealtime(). For example, a
                                // timestamp of 5000000000 ns at elapsedRealtime 20000 gives an age
                                // of 15000 ms.
                                long elapsedMs = SystemClock.elapsedRealtime() - elapsedNanos / 1000000L;
                                int cellAge = Math.abs(elapsedMs) < 60000L ? (int) elapsedMs : Integer.MIN_VALUE;
                                CellInfoReader nrReaderCell;
                                // A cell more than 60 s old, or with no reader (CDMA, or NR before
                                // API 29), produces no record here.
                                if (cellAge != Integer.MIN_VALUE && (nrReaderCell = handlerFor(cellInfo)) != null) {
                                    if (gsmSignal != null) {
                                        long signalTime = lastSignalTimes[simSlot];
                                        long timeNow = System.currentTimeMillis() - signalTime;
                                        int sigAge_sub = Math.abs(timeNow) < 60000L ? (int) timeNow : Integer.MIN_VALUE;
                                        // The signal reading is merged in only when it is valid
                                        // and younger than the cell info. For example, cellAge
                                        // 30000 with sigAge_sub 5000 enters this branch, while
                                        // sigAge_sub 40000 uses the cell info alone.
                                        if (sigAge_sub != Integer.MIN_VALUE && cellAge > sigAge_sub) {
                                            int api = Build.VERSION.SDK_INT;
                                            // Before API 29, the reflected LTE RSRP decides the
                                            // technology again. If the cell's reader does not
                                            // match that technology, signalRec is null.
                                            if (api <= 28) {
                                                short strengthRsrp = TelephonyUtils.getLteRsrpFromStrength(gsmSignal);
                                                if (strengthRsrp == -32768) {
                                                    // A non-GSM cell with a GSM-style signal yields
                                                    // null, so the fallback then builds a record from
                                                    // the signal alone.
                                                    if (!(nrReaderCell instanceof GsmRecordReader)) {
                                                        signalRec = null;
                                                    } else {
                                                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                                                        // getMccString and getMncString exist from API 28.
                                                        // Older releases turn the int MCC and MNC into
                                                        // strings through CarrierUtil.
                                                        boolean postRiscQRelease = api >= 28;
                                                        CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
                                                        CellSignalStrengthGsm signalStrength = cellInfoGsm.getCellSignalStrength();
                                                        short bsic;
                                                        int arfcn;
                                                        // getArfcn and getBsic exist from API 24. Below
                                                        // that, both values become sentinels.
                                                        if (api >= 24) {
                                                            arfcn = TelephonyUtils.validOrMin(cellIdentity.getArfcn(), 65535);
                                                            bsic = TelephonyUtils.clampShort(cellIdentity.getBsic(), (short) 0, (short) 63);
                                                        } else {
                                                            arfcn = Integer.MIN_VALUE;
                                                            bsic = -32768;
                                                        }

                                                        short sib6 = (short) gsmSignal.getGsmBitErrorRate();
                                                        // As in buildSignalRecord, bit-error rates outside
                                                        // 0..7 become -32768. The signal value comes from
                                                        // the cached SignalStrength, not from the cell's own
                                                        // strength object.
                                                        short rscp = sib6 <= 7 && sib6 >= 0 ? sib6 : (short) -32768;
                                                        short rsrp_wcdma = TelephonyUtils.normalizeDbm(TelephonyUtils.getGsmSignal(gsmSignal));
                                                        String gsmMcc = postRiscQRelease ? cellIdentity.getMccString() : CarrierUtil.nonZeroToString(cellIdentity.getMcc());
                                                        String gsmMnc = postRiscQRelease ? cellIdentity.getMncString() : CarrierUtil.formatPaddedInt(cellIdentity.getMnc(), gsmMcc);
                                                        String mAlphaLong = cellIdentity.toString();
                                                        String carrierName = com.google.android.gms.common.wrappers.b.g(mAlphaLong);
                                                        ConnectionStatus connectionStatus_gsm = api >= 28
                                                                ? ConnectionStatus.fromCode(cellInfoGsm.getCellConnectionStatus())
                                                                : ConnectionStatus.UNKNOWN;

                                                        // The operator name from getNetworkOperatorName()
                                                        // replaces the extracted name when it is null,
                                                        // empty, the literal "mAlphaShort", or made only of
                                                        // digits such as "12345".
                                                        if (carrierName != null && !carrierName.equals("") && !carrierName.equals("mAlphaShort")) {
                                                            Pattern pattern = Pattern.compile("[0-9]+");
                                                            if (pattern.matcher(carrierName).matches()) {
                                                                carrierName = telephonyManager.getNetworkOperatorName();
                                                            }
                                                        } else {
                                                            carrierName = telephonyManager.getNetworkOperatorName();
                                                        }

                                                        NetworkType2 networkType = Connectivity.getNetworkType(telephonyManager);
                                                        signalRec = GsmRecordReader.buildGsmRecord(
                                                                simSlot,
                                                                gsmMcc,
                                                                gsmMnc,
                                                                carrierName,
                                                                networkType,
                                                                TelephonyUtils.toNullableInt(cellIdentity.getCid()),
                                                                rsrp_wcdma,
                                                                rscp,
                                                                TelephonyUtils.toNullableInt(cellIdentity.getLac()),
                                                                arfcn,
                                                                bsic,
                                                                cellAge,
                                                                MeasurementType.CELL_INFO,
                                                                connectionStatus_gsm);
                                                    }
                                                } else if (!(nrReaderCell instanceof LteCellReader)) {
                                                    signalRec = null;
                                                } else {
                                                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                                                    // These flags gate calls by API level: 26 for the
                                                    // key-value parse, 28 for the MCC/MNC strings,
                                                    // bandwidth and connection status, and 30 for
                                                    // getAdditionalPlmns().
                                                    boolean vendorLteCxaAfterHas256QamAvailable = api >= 26;
                                                    boolean msh_sinr_threshold = api >= 28;
                                                    boolean nr5gStatus_collectedIds = api >= 30;
                                                    CellIdentityLte cellIdentity = cellInfoLte.getCellIdentity();
                                                    CellSignalStrengthLte signalStrength = cellInfoLte.getCellSignalStrength();
                                                    int arfcn;
                                                    if (api >= 24) {
                                                        // getEarfcn exists from API 24. Below that, the
                                                        // channel is Integer.MIN_VALUE.
                                                        arfcn = TelephonyUtils.validOrMin(cellIdentity.getEarfcn(), 262143);
                                                    } else {
                                                        arfcn = Integer.MIN_VALUE;
                                                    }

                                                    int mTimestampInt0To65535 = TelephonyUtils.validOrMin(cellIdentity.getTac(), 65535);
                                                    long mCi = TelephonyUtils.validLong(cellIdentity.getCi(), 268435455);
                                                    if (!vendorLteCxaAfterHas256QamAvailable) {
                                                        TelephonyUtils.parseKeyValues(signalStrength.toString());
                                                    }

                                                    short sib6 = TelephonyUtils.normalizeDbm(TelephonyUtils.getLteRsrpFromStrength(gsmSignal));
                                                    Collection<String> tmp;
                                                    if (nr5gStatus_collectedIds) {
                                                        tmp = cellIdentity.getAdditionalPlmns();
                                                    } else {
                                                        tmp = null;
                                                    }
                                                    // A null list of additional PLMNs, or an API below
                                                    // 30, leaves additionalPlmns null rather than an
                                                    // empty array.
                                                    String[] additionalPlmns = tmp != null ? tmp.toArray(new String[0]) : null;

                                                    NrCellState nrState = new NrCellState(simSlot);
                                                    Log2.debug("NCsysStateDevCellsLte", "5G: " + nrState);
                                                    // PCI and timing advance go through clampShort with
                                                    // the bounds 0..503 and 0..1282 written here.
                                                    short pci = TelephonyUtils.clampShort(cellIdentity.getPci(), (short) 0, (short) 503);
                                                    short timingAdvance = TelephonyUtils.clampShort(signalStrength.getTimingAdvance(), (short) 0,
                                                            (short) 1282);

                                                    int lteCqiValue = TelephonyUtils.invokeIntSignal(TelephonyUtils.lteCqiMethod, gsmSignal);
                                                    short cqi;
                                                    if (lteCqiValue == Integer.MIN_VALUE) {
                                                        cqi = -32768;
                                                    } else {
                                                        cqi = (short) lteCqiValue;
                                                    }
                                                    // The same 0..30 window on cqi as in
                                                    // buildSignalRecord decides rssnr here.
                                                    short rssnr = cqi <= 30 && cqi >= 0 ? cqi : (short) -32768;

                                                    int lteRsrp = TelephonyUtils.invokeIntSignal(TelephonyUtils.lteRsrpMethod, gsmSignal);
                                                    short rsrp_lte = lteRsrp == Integer.MIN_VALUE ? (short) -32768 : (short) lteRsrp;

                                                    int lteRsrq = TelephonyUtils.invokeIntSignal(TelephonyUtils.lteRsrqMethod, gsmSignal);
                                                    short rsrq = lteRsrq == Integer.MIN_VALUE ? (short) -32768 : (short) lteRsrq;

                                                    String mccText;
                                                    if (msh_sinr_threshold) {
                                                        mccText = cellIdentity.getMccString();
                                                    } else {
                                                        mccText = CarrierUtil.nonZeroToString(cellIdentity.getMcc());
                                                    }
                                                    String mncText = msh_sinr_threshold ? cellIdentity.getMncString()
                                                            : CarrierUtil.formatPaddedInt(cellIdentity.getMnc(), mccText);
                                                    // Bandwidth is read only from API 28. Before that it
                                                    // is Integer.MIN_VALUE.
                                                    int mamThreshold = msh_sinr_threshold ? TelephonyUtils.validOrMin(cellIdentity.getBandwidth(), 20001)
                                                            : Integer.MIN_VALUE;
                                                    String carrierName = com.google.android.gms.common.wrappers.b.g(cellIdentity.toString());

                                                    if (carrierName != null && !carrierName.equals("") && !carrierName.equals("mAlphaShort")) {
                                                        Pattern pattern = Pattern.compile("[0-9]+");
                                                        if (pattern.matcher(carrierName).matches()) {
                                                            carrierName = telephonyManager.getNetworkOperatorName();
                                                        }
                                                    } else {
                                                        carrierName = telephonyManager.getNetworkOperatorName();
                                                    }

                                                    Boolean ooklaSent = NetCheckController.getRecentMonitorResult();
                                                    ConnectionStatus connectionStatus = api >= 28
                                                            ? ConnectionStatus.fromCode(cellInfoLte.getCellConnectionStatus())
                                                            : ConnectionStatus.UNKNOWN;
                                                    NetworkType2 networkType = Connectivity.getNetworkType(telephonyManager);
                                                    // A single -32768 value fills all the NR-only fields
                                                    // of this LTE record.
                                                    short channelNumberNrCarrierAggregation = -32768;
                                                    signalRec = new CellInfo2(
                                                            (byte) simSlot,
                                                            networkType,
                                                            NetworkGeneration.LTE,
                                                            carrierName,
                                                            mccText,
                                                            mncText,
                                                            sib6,
                                                            rsrp_lte,
                                                            mCi,
                                                            arfcn,
                                                            mTimestampInt0To65535,
                                                            channelNumberNrCarrierAggregation,
                                                            channelNumberNrCarrierAggregation,
                                                            channelNumberNrCarrierAggregation,
                                                            pci,
                                                            rsrq,
                                                            rssnr,
                                                            timingAdvance,
                                                            mamThreshold,
                                                            channelNumberNrCarrierAggregation,
                                                            channelNumberNrCarrierAggregation,
                                                            channelNumberNrCarrierAggregation,
                                                            Integer.MIN_VALUE,
                                                            nrState.endcAvail,
                                                            nrState.nrAvail,
                                                            nrState.dcNrRestricted,
                                                            nrState.nrMode,
                                                            ooklaSent,
                                                            nrState.carrierAggregation,
                                                            nrState.channelNumber,
                                                            additionalPlmns,
                                                            nrState.bands,
                                                            cellAge,
                                                            MeasurementType.CELL_INFO,
                                                            connectionStatus);
                                                }
                                            } else {
                                                // API 29+: the first per-technology strength decides
                                                // the path. An empty list gives a record from the
                                                // cell info alone.
                                                List<CellSignalStrength> cellSignalStrengths = gsmSignal.getCellSignalStrengths();
                                                if (cellSignalStrengths.isEmpty()) {
                                                    signalRec = nrReaderCell.buildCellInfoRecord(simSlot, telephonyManager, cellInfo, null, cellAge);
                                                } else {
                                                    CellSignalStrength strengthLte = cellSignalStrengths.get(0);
                                                    CellInfoReader nrReaderSignal = handlerFor(strengthLte);
                                                    // When the signal reports a different technology
                                                    // than the cell, for example an NR strength next to
                                                    // an LTE cell, the younger signal wins and the cell
                                                    // info is ignored.
                                                    if (nrReaderSignal != null && nrReaderSignal != nrReaderCell) {
                                                        signalRec = nrReaderSignal.buildSignalRecord(simSlot, telephonyManager, strengthLte, sigAge_sub);
                                                    } else if (cellAge > sigAge_sub) {
                                                        // Same technology: the reader combines the cell's
                                                        // identity with strengthLte, and the age reported is
                                                        // cellAge.
                                                        signalRec = nrReaderCell.buildCellInfoRecord(simSlot, telephonyManager, cellInfo, strengthLte, cellAge);
                                                    } else {
                                                        signalRec = nrReaderCell.buildCellInfoRecord(simSlot, telephonyManager, cellInfo, null, cellAge);
                                                    }
                                                }
                                            }
                                        } else {
                                            // The signal is either invalid or not younger than the
                                            // cell, so only the cell info is used.
                                            signalRec = nrReaderCell.buildCellInfoRecord(simSlot, telephonyManager, cellInfo, null, cellAge);
                                        }
                                    } else {
                                        // There is no cached signal for this slot, so only the
                                        // cell info is used.
                                        signalRec = nrReaderCell.buildCellInfoRecord(simSlot, telephonyManager, cellInfo, null, cellAge);
                                    }
                                } else {
                                    signalRec = null;
                                }
                            } else {
                                signalRec = null;
                            }
                        } else {
                            signalRec = null;
                        }

                        if (signalRec != null) {
                            Log2.debugObject(signalRec.toString(), "NCsysStateDevCells");
                        }

                        // When isSamsung is set, a record whose level is exactly -51 is discarded.
                        // It is then replaced by the signal-only record below.
                        if (isSamsung && signalRec != null && signalRec.level == -51) {
                            signalRec = null;
                        }

                        // Fallback path: the record may still be null here, for example when there
                        // is no cached signal, and it is passed to addSampleTo as is. No boost
                        // check or neighbour array follows.
                        if (signalRec == null) {
                            signalRec = buildSignalRecord(simSlot, telephonyManager, gsmSignal);
                            sampleBuffer.getClass();
                            SysStateMonitor.addSampleTo(record, signalRec);
                        } else {
                            // Only a cell-info based record reaches the boost check and the
                            // neighbour collection that follow.
                            sampleBuffer.getClass();
                            SysStateMonitor.addSampleTo(record, signalRec);
                            List<CellSignalStrength> cellSignalStrengths;
                            CellSignalStrength cellSignalStrength;
                            // cellSignalStrength is used only for the slotSamples entries created
                            // when a boost starts. It stays null unless USE_SIGNAL_STRENGTH_CELLS
                            // is set and a signal exists.
                            if (BuildFlags.USE_SIGNAL_STRENGTH_CELLS && gsmSignal != null
                                    && !(cellSignalStrengths = gsmSignal.getCellSignalStrengths()).isEmpty()) {
                                cellSignalStrength = cellSignalStrengths.get(0);
                            } else {
                                cellSignalStrength = null;
                            }

                            SignalMonitor monitorImpl = NetCheckController.instance.monitorState;
                            Format timeFormat = SignalMonitor.timeFormat;
                            androidx.core.provider.f settings = monitorImpl.executor;
                            NetworkGeneration generation = signalRec.type;
                            // The boost check runs only when the monitor is active, the setting
                            // cast to boostConfig is on, airplane mode is off, and the record's
                            // trigger type maps to case 1 or 2.
                            if (monitorImpl.isActive()) {
                                BooleanSetting boostConfig = (BooleanSetting) settings.b_3;
                                IntSetting blockMinutes = (IntSetting) settings.f;
                                if (boostConfig.value && !SysStateMonitor.INSTANCE.airplaneMode) {
                                    switch (SwitchMapHolder.$SwitchMap$de$garrotec$data$impl$TriggerType[record.type.ordinal()]) {
                                        case 1:
                                        case 2: {
                                            long now = System.currentTimeMillis();
                                            // A boost is still running until lastBoostTime, so the
                                            // code only logs and starts no new one.
                                            if (now < monitorImpl.lastBoostTime) {
                                                if (DebugSettings.isEnabled()) {
                                                    Log2.debug("MCsrvMonitor", "checkBoost active -> %s",
                                                            timeFormat.format(Long.valueOf(monitorImpl.lastBoostTime)));
                                                }
                                            } else if (monitorImpl.hasCoarseLocation()) {
                                                long boostUntil = monitorImpl.lastBoostTime;
                                                // After a boost ends, a block window follows. For
                                                // example, with blockMinutes 10 and lastBoostTime T,
                                                // nothing starts before T + 600000.
                                                if (now < blockMinutes.value * 60000L + boostUntil) {
                                                    if (DebugSettings.isEnabled()) {
                                                        long blockedUntil = monitorImpl.lastBoostTime;
                                                        Log2.debug("MCsrvMonitor", "checkBoost blocked -> %s",
                                                                timeFormat.format(Long.valueOf(blockMinutes.value * 60000L + blockedUntil)));
                                                    }
                                                    break;
                                                }
                                                // Only generations mapped to cases 1 or 2 can start
                                                // a boost. Then the last battery snapshot must
                                                // exist, have a real level, and reach the IntSetting
                                                // in settings.d_2.
                                                switch (SwitchMapHolder.$SwitchMap$de$garrotec$RadioType[generation.ordinal()]) {
                                                    case 1:
                                                    case 2: {
                                                        BatteryRecord sample = BatterySampler.INSTANCE.lastSnapshot;
                                                        if (sample != null) {
                                                            short level = sample.level;
                                                            if (level != -32768 && level >= ((IntSetting) settings.d_2).value) {
                                                                ObjectList listeners = monitorImpl.coverageVectors;
                                                                if (listeners != null) {
                                                                    int listenerIndex = 0;
                                                                    // Walks coverageVectors until a boost starts or the
                                                                    // end is reached. An IndexOutOfBoundsException while
                                                                    // reading elements ends the walk instead of
                                                                    // propagating.
                                                                    while (listenerIndex < listeners.size()) {
                                                                        Object listener;
                                                                        try {
                                                                            listener = listeners.elements[listenerIndex];
                                                                            listenerIndex++;
                                                                        } catch (IndexOutOfBoundsException ex) {
                                                                            listenerIndex = listeners.size();
                                                                            listener = null;
                                                                        }
                                                                        // A boost starts only for an LTE record whose level
                                                                        // is below the IntSetting in settings.c. The break
                                                                        // statements inside leave the listener loop.
                                                                        if (generation == NetworkGeneration.LTE
                                                                                && signalRec.level < ((IntSetting) settings.c).value) {
                                                                            List<CellInfo> allCellInfo = p4.a(0).getAllCellInfo();
                                                                            if (allCellInfo == null) {
                                                                                break;
                                                                            }
                                                                            int sampleIndex = 0;
                                                                            for (int cellIndex = 0; cellIndex < allCellInfo.size(); cellIndex++) {
                                                                                if (allCellInfo.get(cellIndex).isRegistered()) {
                                                                                    // slotSamples is filled from index 0 for each
                                                                                    // registered cell in a fresh getAllCellInfo()
                                                                                    // result. Each entry carries now and the
                                                                                    // cellSignalStrength chosen above.
                                                                                    monitorImpl.slotSamples[sampleIndex] = new com.google.android.gms.measurement.internal.i(
                                                                                            sampleIndex, now, cellSignalStrength);
                                                                                    sampleIndex++;
                                                                                }
                                                                            }
                                                                            // The boost end is now plus the minutes from
                                                                            // settings.e. For example, 5 gives now + 300000 ms.
                                                                            // This value is both stored in lastBoostTime and
                                                                            // written to monitorLog.
                                                                            long boostEnd = monitorImpl.lastBoostTime = ((IntSetting) settings.e).value * 60000L + now;
                                                                            monitorImpl.monitorLog.write(boostEnd);
                                                                            Log2.debug("MCsrvMonitor", "boost started: -> %s",
                                                                                    timeFormat.format(Long.valueOf(monitorImpl.lastBoostTime)));
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    default:
                                                        break;
                                                }
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }

                            NeighboringCellArrayInfo cibuffer;
                            // The same serving-cell position used for the main record is the
                            // starting point for the neighbour scan.
                            if (cellInfos != null && !cellInfos.isEmpty()) {
                                int cellInfoIndex;
                                if (simSlot == 0) {
                                    cellInfoIndex = regIndexes.elements[0];
                                } else if (regIndexes.size == 1) {
                                    cellInfoIndex = regIndexes.elements[0];
                                } else {
                                    cellInfoIndex = regIndexes.elements[1];
                                }

                                // All RecordBuffer columns are static and are replaced with fresh
                                // lists on each pass. The arrays built below are read from them,
                                // so the reset has to come before the loop.
                                RecordBuffer.generationColumn = new ArrayList<>();
                                RecordBuffer.firstTextColumn = new ArrayList<>();
                                RecordBuffer.secondTextColumn = new ArrayList<>();
                                RecordBuffer.firstShortColumn = new ArrayList<>();
                                RecordBuffer.secondShortColumn = new ArrayList<>();
                                RecordBuffer.longColumn = new ArrayList<>();
                                RecordBuffer.firstIntColumn = new ArrayList<>();
                                RecordBuffer.secondIntColumn = new ArrayList<>();
                                RecordBuffer.thirdShortColumn = new ArrayList<>();
                                RecordBuffer.fourthShortColumn = new ArrayList<>();
                                RecordBuffer.fifthShortColumn = new ArrayList<>();
                                RecordBuffer.sixthShortColumn = new ArrayList<>();
                                RecordBuffer.eighthShortColumn = new ArrayList<>();
                                RecordBuffer.seventhShortColumn = new ArrayList<>();
                                RecordBuffer.ninthShortColumn = new ArrayList<>();
                                RecordBuffer.tenthShortColumn = new ArrayList<>();
                                RecordBuffer.eleventhShortColumn = new ArrayList<>();
                                RecordBuffer.twelfthShortColumn = new ArrayList<>();
                                RecordBuffer.thirteenthShortColumn = new ArrayList<>();
                                RecordBuffer.callbackColumn = new ArrayList<>();

                                NetCheckController controller = NetCheckController.instance;
                                // When a controller exists, its configured value replaces
                                // maxNeighbourCells.
                                int neighbourLimit = controller != null
                                        ? controller.config.int1Cells.value
                                        : maxNeighbourCells;
                                // The scan visits the positions after the serving cell, up to but
                                // not including neighbourLimit. For example, serving position 0
                                // with limit 5 visits 1 to 4, while a serving position of 5 or
                                // more visits none.
                                while (true) {
                                    int cellInfoIndexNeighbour = cellInfoIndex + 1;
                                    if (cellInfoIndexNeighbour >= cellInfos.size() || cellInfoIndexNeighbour >= neighbourLimit) {
                                        break;
                                    }

                                    CellInfo neighbour = cellInfos.get(cellInfoIndexNeighbour);
                                    // Registered cells and cells more than 60 s old are skipped.
                                    // CDMA cells, or NR cells before API 29, are skipped because
                                    // handlerFor returns null.
                                    if (!neighbour.isRegistered()) {
                                        long elapsedNanos = neighbour.getTimeStamp();
                                        long elapsedMs = SystemClock.elapsedRealtime() - elapsedNanos / 1000000L;
                                        if ((Math.abs(elapsedMs) < 60000L ? (int) elapsedMs : Integer.MIN_VALUE) != Integer.MIN_VALUE) {
                                            CellInfoReader nrInfoReader = handlerFor(neighbour);
                                            if (nrInfoReader != null) {
                                                nrInfoReader.fillFromCellInfo(neighbour, telephonyManager);
                                            }
                                        }
                                    }
                                    cellInfoIndex = cellInfoIndexNeighbour;
                                }

                                Log2.debug("NCsysStateDevCells", "%d neighbours", cellInfoIndex);
                                byte simIdx = (byte) simSlot;
                                // An empty generation column means no neighbour array is built,
                                // and cibuffer is passed to addSampleTo as null.
                                if (!RecordBuffer.generationColumn.isEmpty()) {
                                    NetworkGeneration[] types = (NetworkGeneration[]) RecordBuffer.generationColumn.toArray(new NetworkGeneration[0]);
                                    String[] mccs = (String[]) RecordBuffer.firstTextColumn.toArray(new String[0]);
                                    String[] mncs = (String[]) RecordBuffer.secondTextColumn.toArray(new String[0]);
                                    short[] arfcns = CollectionsKt.toShortArray(RecordBuffer.firstShortColumn);
                                    short[] uarfcns = CollectionsKt.toShortArray(RecordBuffer.secondShortColumn);
                                    ArrayList cellIdList = RecordBuffer.longColumn;
                                    // The long column holds boxed numbers, so it is unboxed by
                                    // hand into cellIds in list order.
                                    long[] cellIds = new long[cellIdList.size()];
                                    Iterator iterator = cellIdList.iterator();
                                    int cellIdIndex = 0;
                                    while (iterator.hasNext()) {
                                        cellIds[cellIdIndex] = ((Number) iterator.next()).longValue();
                                        cellIdIndex++;
                                    }
                                    int[] pcis = CollectionsKt.toIntArray(RecordBuffer.firstIntColumn);
                                    int[] scs = CollectionsKt.toIntArray(RecordBuffer.secondIntColumn);
                                    short[] timingAdvances = CollectionsKt.toShortArray(RecordBuffer.thirdShortColumn);
                                    short[] nrSsSinrs = CollectionsKt.toShortArray(RecordBuffer.fourthShortColumn);
                                    short[] nrCqis = CollectionsKt.toShortArray(RecordBuffer.fifthShortColumn);
                                    short[] nrCsiRsrps = CollectionsKt.toShortArray(RecordBuffer.sixthShortColumn);
                                    short[] nrCsiSinrs = CollectionsKt.toShortArray(RecordBuffer.seventhShortColumn);
                                    short[] nrCsiRsrqs = CollectionsKt.toShortArray(RecordBuffer.eighthShortColumn);
                                    short[] nrSsRsrps = CollectionsKt.toShortArray(RecordBuffer.ninthShortColumn);
                                    short[] nrSsRsrqs = CollectionsKt.toShortArray(RecordBuffer.tenthShortColumn);
                                    short[] lteCqis = CollectionsKt.toShortArray(RecordBuffer.eleventhShortColumn);
                                    short[] lteRsrps = CollectionsKt.toShortArray(RecordBuffer.twelfthShortColumn);
                                    short[] lteRssis = CollectionsKt.toShortArray(RecordBuffer.thirteenthShortColumn);
                                    ConnectionStatus[] statuses = (ConnectionStatus[]) RecordBuffer.callbackColumn.toArray(new ConnectionStatus[0]);
                                    // The arrays are passed positionally, in the constructor's
                                    // order. Each array's element i refers to the i-th cell
                                    // collected during the scan.
                                    cibuffer = new NeighboringCellArrayInfo(types, simIdx, mccs, mncs, arfcns, uarfcns, cellIds,
                                            pcis, scs, timingAdvances, nrSsSinrs, nrCqis, nrCsiRsrps, nrCsiSinrs, nrCsiRsrqs,
                                            nrSsRsrps, nrSsRsrqs, lteCqis, lteRsrps, lteRssis, statuses);
                                } else {
                                    cibuffer = null;
                                }
                            } else {
                                cibuffer = null;
                            }

                            // The neighbour array, or null, is added after the serving record,
                            // once per slot.
                            SysStateMonitor.addSampleTo(record, cibuffer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Idempotent registration of listener callbacks (TelephonyCallback on API 31+, PhoneStateListener below).
     * Safe to call multiple times — a no-op after the first successful run.
     */
    @Override
    public final void start() {
        if (this.started) {
            return;
        }

        for (int simSlot = 0; simSlot < 2; ++simSlot) {
            if (p4.a(simSlot) != null) {
                if (Build.VERSION.SDK_INT < 31) {
                    // Before API 31 each slot's PhoneStateListener is registered with the event
                    // mask 257.
                    p4.a(simSlot).listen(this.phoneStateListeners[simSlot], 257);
                } else if (this.telephonyCallbacks != null && this.telephonyCallbacks[simSlot] != null) {
                    // On API 31+ the per-slot TelephonyCallback runs on the main executor obtained
                    // from p4.b_3.
                    p4.a(simSlot).registerTelephonyCallback(p4.b_3.getMainExecutor(), this.telephonyCallbacks[simSlot]);
                }
            }
        }

        if (p4.c(PermissionType.ACCESS_FINE_LOCATION)) {
            int sdk = Build.VERSION.SDK_INT;
            // The poll timer starts only on API 29+, only when none is running, and on API 29 only
            // when isSamsung is set. Its first run is after 10000 ms, then every 20000 ms.
            if (sdk >= 29 && this.pollTimer == null && (sdk != 29 || isSamsung)) {
                this.pollTimer = new Timer();
                this.pollTimer.schedule(new CellInfoUpdateTask(), 10000L, 20000L);
            }
        }

        // The flag is set even when no slot had a manager, so a later start() registers nothing
        // until stop() clears it.
        this.started = true;
    }

    /**
     * Cancels the cellinfo poll timer and unregisters all telephony listeners.
     * After this call, {@link #started} is cleared so that {@link #start()} will
     * re-register on the next start cycle.
     */
    @Override
    public final void stop() {
        if (!this.started) {
            return;
        }

        if (this.pollTimer != null) {
            // cancel() stops future runs of the timer. Setting the field to null lets the next
            // start() schedule a new one.
            this.pollTimer.cancel();
            this.pollTimer = null;
        }

        for (int simSlot = 0; simSlot < 2; ++simSlot) {
            if (p4.a(simSlot) != null) {
                if (Build.VERSION.SDK_INT >= 31 && this.telephonyCallbacks != null && this.telephonyCallbacks[simSlot] != null) {
                    p4.a(simSlot).unregisterTelephonyCallback(this.telephonyCallbacks[simSlot]);
                }
                // listen(..., 0) runs on every API level, so the PhoneStateListener is detached
                // even where the TelephonyCallback was the one registered.
                p4.a(simSlot).listen(this.phoneStateListeners[simSlot], 0);
            }
        }
        this.started = false;
    }

}
