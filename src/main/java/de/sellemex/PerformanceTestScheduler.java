/*
 * Decides when the periodic performance test runs and starts its download phase. Off Wi-Fi,
 * runIfDue first looks for roaming or an operator name mismatch; if found, it only moves the next
 * test a week ahead. Otherwise it schedules the next run after the repeat days plus random flex
 * hours. It starts a download test when the last run is a full repeat period old and no test is
 * active. The static testRunning flag blocks runIfDue until stAddSample sees a PERFORMANCE record
 * with pending samples, attaches them and resets the flag and the list.
 */
package de.sellemex;

import android.net.TrafficStats;

import com.google.android.gms.internal.measurement.p4;

import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.PerformanceRecord;
import de.dalnevia.data.impl.StateRecord;
import de.dalnevia.data.impl.TriggerType;
import de.dalnevia.data.impl.WifiState;

import unnamed.MeasurementSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Executors;

public final class PerformanceTestScheduler extends SilentStateListener implements CallSampleSink {

    public static final PerformanceTestScheduler INSTANCE = new PerformanceTestScheduler();

    /**
     * Set only here when a due test starts and cleared only in stAddSample; while true, runIfDue
     * does nothing.
     */
    public static boolean testRunning = false;

    /**
     * Replaced by a new empty list, not cleared, after its samples are attached, so any holder of
     * the old list keeps its contents.
     */
    public static ArrayList<PerformanceRecord> pendingSamples = new ArrayList<>();

    public final void runIfDue() {
        if (!testRunning) {
            // Roaming checks run only when Wi-Fi is not in the COMPLETED state; on Wi-Fi the test
            // may run while roaming.
            if (Connectivity.getWifiState() != WifiState.COMPLETED) {
                CellStateListener2 phoneListener = SysStateMonitor.INSTANCE.phoneListener;
                if (phoneListener != null && phoneListener.isRoaming()) {
                    Log2.warningFormat("NCsysStateDevPerformanceTest", "Device is not on Wi-Fi and in roaming, test postponed for one week");
                    // 604800000 ms is seven days; only the test time moves, and nothing else runs
                    // on this call.
                    NetCheckController.instance.setPerformanceTestTime(System.currentTimeMillis() + 604800000L);
                    return;
                }
                CellStateListener2 secondPhoneListener = SysStateMonitor.INSTANCE.secondPhoneListener;
                if (secondPhoneListener != null && secondPhoneListener.isRoaming()) {
                    Log2.warningFormat("NCsysStateDevPerformanceTest", "Device is not on Wi-Fi and in roaming, test postponed for one week");
                    NetCheckController.instance.setPerformanceTestTime(System.currentTimeMillis() + 604800000L);
                    return;
                }
                String operatorName = CarrierUtil.getOperatorName(Connectivity.getSubscription(0));
                String operatorFromFile = Connectivity.getNetworkOperatorName(p4.a(0));
                String operatorName2 = CarrierUtil.getOperatorName(Connectivity.getSubscription(1));
                // In the test below && binds tighter than ||, so a name mismatch on the second SIM
                // only counts when both names of the first SIM are non-null. Roaming reported by
                // p4.a(0) or p4.a(1) counts on its own. For example, names "A" and "A" on the
                // first SIM with "B" and "C" on the second postpone the test.
                String operatorFromFile2 = Connectivity.getNetworkOperatorName(p4.a(1));
                // operators differ or one of the SIMs reports roaming
                if (operatorName != null && operatorFromFile != null
                        && (!operatorName.equals(operatorFromFile) || operatorName2 != null && !operatorName2.equals(operatorFromFile2))
                        || p4.a(0) != null && p4.a(0).isNetworkRoaming()
                        || p4.a(1) != null && p4.a(1).isNetworkRoaming()) {
                    Log2.warningFormat("NCsysStateDevPerformanceTest", "Device is not on Wi-Fi and in roaming, test postponed for one week");
                    NetCheckController.instance.setPerformanceTestTime(System.currentTimeMillis() + 604800000L);
                    return;
                }
            }
            NetCheckController controller = NetCheckController.instance;
            MeasurementSettings settings = controller.config;
            long lastTestTime = (settings).int1TmPerfLastExe.value;
            short flexInterval = settings.performanceTestFlexInterval.value;
            // A flex interval of zero or less falls back to 28 days.
            if (flexInterval <= 0) {
                flexInterval = 28;
            }
            long now = System.currentTimeMillis();

            final short val = NetCheckController.instance.config.performanceTestRepeatTime.value;
            // A negative repeat time falls back to 30 days; zero is kept, so the next run then
            // lands within the flex window from now.
            int daysFromNow = val < 0 ? 30 : (int) val;
            long scheduledTime = now + (daysFromNow * 86400000L);
            // The next test time is always set here, even when no test starts below. With repeat
            // 30 and flex 28, nextInt(672) adds 0 to 671 hours, so the next test lands 30 to just
            // under 58 days ahead.
            int randomHours = new Random().nextInt(flexInterval * 24);
            controller.setPerformanceTestTime(scheduledTime + (((long) randomHours) * 3600000L));

            // A last run time of Long.MIN_VALUE or Long.MAX_VALUE counts as unset: the current
            // time is stored and no test starts on this call.
            if (lastTestTime == Long.MIN_VALUE || lastTestTime == Long.MAX_VALUE) {
                NetCheckController.instance.setLastPerformanceTime(System.currentTimeMillis());
            } else if (NetCheckController.instance.isServiceEnabled()) {
                final short val2 = NetCheckController.instance.config.performanceTestRepeatTime.value;
                int days = val2 < 0 ? 30 : (int) val2;
                // Due once the last run plus the repeat days is not in the future; for example a
                // last run 30 days and one hour ago, with repeat 30, is due.
                long diff = lastTestTime + (days * 86400000L);
                if (diff <= System.currentTimeMillis()) {
                    // The last run time and testRunning are set before the active-test check, so
                    // this call counts as a run even if another test is already active, and
                    // testRunning stays true until stAddSample clears it.
                    NetCheckController.instance.setLastPerformanceTime(System.currentTimeMillis());
                    testRunning = true;
                    // start the download test unless a test is already running
                    Log2.debug("PerformanceTestRunner", "startTest() method called");
                    UploadTest secondaryRunner = PerformanceTests.uploadRunner;
                    DownloadTest runner = PerformanceTests.downloadRunner;
                    Log2.debug("PerformanceTestRunner", "isRunning() - "
                            + (PerformanceTests.testActive || runner.running || secondaryRunner.running));
                    if (!PerformanceTests.testActive && !runner.running && !secondaryRunner.running) {
                        PerformanceTests.testActive = true;
                        // A shut-down executor rejects new tasks, so a fresh single-thread pool
                        // replaces it.
                        if (runner.executor.isShutdown()) {
                            runner.executor = Executors.newFixedThreadPool(1);
                        }
                        runner.currentResult = new PerformanceData(TransferDirection.DOWNLOAD);
                        runner.currentResult.network = Connectivity.currentNetwork();
                        ConnectionType2 linkType;
                        // Any network other than cellular or Wi-Fi is recorded as link type NONE.
                        switch (runner.currentResult.network) {
                            case CELLULAR:
                                linkType = ConnectionType2.CELL;
                                break;
                            case WIFI:
                                linkType = ConnectionType2.WIFI;
                                break;
                            default:
                                linkType = ConnectionType2.NONE;
                                break;
                        }
                        MeasurementSettings config = NetCheckController.instance.config;
                        // The stored last connection type is changed, and preferences cleared,
                        // only when it differs from this link.
                        if (config.int1TmPerfLastConn.selectedOption() != linkType) {
                            config.int1TmPerfLastConn.selectIndex(linkType.ordinal());
                            config.clearPreferences();
                            Log2.debugObject("Performance last connection type updated to " + linkType, "MCsrvCtrl");
                        }
                        runner.running = true;
                        runner.currentResult.testInitiated = System.currentTimeMillis();
                        // The device-wide count of bytes received since boot is kept in both the
                        // result and the runner as the starting value.
                        runner.currentResult.startData = TrafficStats.getTotalRxBytes();
                        runner.speedSamples = new ArrayList<>();
                        runner.startRxBytes = runner.currentResult.startData;
                        runner.executor.submit(new androidx.webkit.internal.e(8, runner));
                        runner.timeoutTimer.start();
                    }
                }
            }
        }
    }

    @Override
    public final void start() {}

    @Override
    public final void stop() {}

    @Override
    public final void stAddSample(SysStateMonitor m, StateRecord state) {
        // Acts only on PERFORMANCE records while samples are pending, so a PERFORMANCE record with
        // no samples leaves testRunning set.
        if (state.type == TriggerType.PERFORMANCE && !pendingSamples.isEmpty()) {
            final Iterator<PerformanceRecord> it = pendingSamples.iterator();
            while (it.hasNext()) {
                final PerformanceRecord sample = it.next();
                SysStateMonitor.addSampleTo(state, sample);
            }
            testRunning = false;
            pendingSamples = new ArrayList<>();
        }
    }
}
