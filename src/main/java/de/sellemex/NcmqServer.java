/*
 * Lazily creates one shared server that owns two executors and the scan and poll tasks.
 * Construction also registers a receiver for Wi-Fi scan results and, if the controller is
 * initialized and configured active, activates its sample manager. runTasks then submits the scan
 * task and the poll task, each on its own executor and each only when the controller's state
 * allows it.
 */
package de.sellemex;

import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import java.io.Serializable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Singleton that runs the controller's scan and poll tasks on their own executors.
 **/
public final class NcmqServer implements Serializable {

    /**
     * volatile makes sure a thread that sees a non-null value also sees the fully constructed
     * object, which double-checked locking relies on.
     */
    public static volatile NcmqServer instance;

    public final ThreadPoolExecutor taskExecutor;
    public final ThreadPoolExecutor backgroundExecutor;

    public final com.obrazo.sdk.workers.f pollTask;
    public final com.obrazo.sdk.workers.f scanTask;

    public NcmqServer() {
        Log2.debugObject("initialization", "NCMqSrv");

        // Two separate executor objects, so scan and poll tasks are queued apart.
        taskExecutor = CoroutineContexts.newExecutor("NCmqSrv");
        backgroundExecutor = CoroutineContexts.newExecutor("NCmqSrv");

        pollTask = new com.obrazo.sdk.workers.f(7);
        scanTask = new com.obrazo.sdk.workers.f(8);

        com.google.android.gms.ads.internal.util.k0 bts = new com.google.android.gms.ads.internal.util.k0(3);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        com.google.android.gms.internal.measurement.p4.b_3.registerReceiver(bts, intentFilter);
        if (NetCheckController.isInitialized()) {
            NetCheckController ListenerThreadCtrl = NetCheckController.instance;
            if (ListenerThreadCtrl.config.active.value) {
                SampleManager sampler = ListenerThreadCtrl.sampleManager;
                // The sample manager may still be null during setup, so activation is skipped
                // then.
                if (sampler != null) {
                    sampler.activate();
                }
            }
        }
    }

    /**
     * Creates singleton instance
     *
     * @return singleton instance of {@link NcmqServer}
     */
    public static NcmqServer getInstance() {
        // The first check avoids locking once the instance exists. The second, made under the
        // lock, stops two threads from both constructing.
        if (instance == null) {
            synchronized (NcmqServer.class) {
                if (instance == null) {
                    instance = new NcmqServer();
                }
            }
        }
        return instance;
    }

    public void runTasks() {
        Log2.debugObject("execute()", "NCMqSrv");
        NetCheckController ncCtrl = NetCheckController.instance;
        // Without a controller instance nothing is submitted.
        if (ncCtrl == null) {
            return;
        }
        // The scan task is queued only while the controller is active and has no loop thread.
        if (ncCtrl.isActive() && ncCtrl.loopThread == null) {
            taskExecutor.execute(scanTask);
        }
        if (ncCtrl.shouldRun()) {
            backgroundExecutor.execute(pollTask);
        }
    }
}
