/*
 * Runs one of four jobs against a shared NetCheckController, chosen by mode. Mode 0 waits ten
 * minutes and then, if the controller is not active but is online, uploads the bytes of the text
 * DISABLED with retries. Mode 1 delegates to doRun, and mode 2 starts a single timer sample. Any
 * other mode runs the tracking loop until the controller stops being active or points loopThread
 * at a different thread. The loop's finally block stops the sample manager if the controller is
 * inactive and releases loopThread.
 */
package de.sellemex;

import com.google.android.gms.internal.ads.h10;
import de.dalnevia.data.impl.TriggerType;
import unnamed.MeasurementSettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.util.Objects;
import java.util.Random;

public final class TrackingThread extends Thread {

    /**
     * The single-argument form always uses mode 1 under the name MCsrvCtrl_nio.
     */
    public TrackingThread(NetCheckController c) {
        super("MCsrvCtrl_nio");
        mode = 1;
        owner = c;
    }

    public TrackingThread(NetCheckController c, int type) {
        super("MCsrvCtrl");
        mode = type;
        owner = c;
    }

    public final NetCheckController owner;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // 10 * 60 * 1000 = 600000 ms, ten minutes.
                FileUtils.sleepQuietly(10 * 60 * 1000);
                NetCheckController t = owner;
                MeasurementSettings cfg = t.config;
                // When the controller is active the job only clears startThread and uploads
                // nothing.
                if (cfg.active.value) {
                    t.startThread = null;
                } else if (cfg.online.value) {
                    try {
                        // A malformed upload URL is caught by the outer handler, which ends the
                        // job.
                        URL url = new URL((String) cfg.urlUploadAws.value);
                        // The File built from the timestamped name serves only for headers and its
                        // name; the body is always the DISABLED bytes.
                        String path = t.buildFileName(System.currentTimeMillis());
                        while (true) {
                            h10 h = new h10(url);
                            byte[] data = "DISABLED".getBytes();
                            File file = new File(path);
                            NetCheckController.addUploadHeaders(h, file);

                            Objects.requireNonNull(data);
                            String name = file.getName();
                            Objects.requireNonNull(name);
                            ByteArrayInputStream inp = new ByteArrayInputStream(data);

                            h.f = name;
                            h.g = inp;
                            UploadStatus status;
                            try {
                                status = h.p();
                                try {
                                    Log2.debug("MCsrvCtrl", "%s upload finished: %s", path, status);
                                    // A status whose ordinal is below 18 ends the job. Any other
                                    // status or exception falls through to a random pause and
                                    // another attempt, with no retry limit.
                                    if (status.ordinal() < 18) {
                                        return;
                                    }
                                } catch (Throwable status1) {
                                    // Failures are logged only when SpeedTestApp.isEnabled returns
                                    // true.
                                    if (SpeedTestApp.isEnabled()) {
                                        Log2.debugObject("Error (only application debug!):", "MCsrvCtrl");
                                        Log2.warning("MCsrvCtrl", status1);
                                    }
                                }
                            } catch (Throwable status_) {
                                if (SpeedTestApp.isEnabled()) {
                                    Log2.debugObject("Error (only application debug!):", "MCsrvCtrl");
                                    Log2.warning("MCsrvCtrl", status_);
                                }
                            }
                            // Waits a random 0 to 59999 ms before retrying.
                            int next = new Random().nextInt(60_000);
                            FileUtils.sleepQuietly(next);
                        }
                    } catch (Throwable ewh) {
                        if (SpeedTestApp.isEnabled()) {
                            Log2.debugObject("Error (only application debug!):", "MCsrvCtrl");
                            Log2.error("MCsrvCtrl", ewh);
                        }
                    }
                }
                return;
            }
            case 1: {
                owner.doRun();
                return;
            }
            case 2: {
                long now = System.currentTimeMillis();
                owner.startSample(now, TriggerType.TIMER);
                return;
            }
            default: {
                NetCheckController c = owner;
                MeasurementSettings rc = c.config;
                // Both intervals are read once, so later settings changes take effect only when a
                // new loop starts.
                long tmSampleStillMs = rc.tmSampleStillMs.value;
                long tmSampleMotionMs = rc.tmSampleMotionMs.value;
                // Starting at 0 makes the first round's elapsed time the full epoch millis, which
                // exceeds tmSampleStillMs and so forces a sample.
                long lastSampleStartTime = 0;
                int idleCounter = 0;
                Log2.info("MCsrvCtrl", "starting");
                if (SpeedTestApp.isEnabled())
                    Log2.debugObject("tracking started", "MCsrvCtrl");
                // The loop compares this thread's identity with the controller's loopThread, so
                // assigning another thread stops this one.
                Thread loopThread = Thread.currentThread();
                try {
                    while (c.loopThread == loopThread && c.isActive()) {
                        long t0 = System.currentTimeMillis();
                        // The advertising id is read again once the current time passes
                        // int1AdUuidTm.
                        boolean uuidUpdateNeeded = t0 > c.config.int1AdUuidTm.value;
                        if (uuidUpdateNeeded)
                            c.readAdvertisingId();
                        boolean active = ActivityMonitor.INSTANCE.isRecentlyActive(t0);
                        if (active) {
                            idleCounter = 0;
                        }
                        long timeSinceLastStart = t0 - lastSampleStartTime;
                        Log2.debug("MCsrvCtrl", "time since last write: %s  is moving: %s scnt %d", timeSinceLastStart, active, idleCounter);
                        // while still, sampling continues for the first idle rounds, then only flushes
                        if ((timeSinceLastStart <= tmSampleStillMs) && !active && idleCounter++ >= 2) {
                            c.sampleManager.flush();
                            Log2.debugObject("Sample: ---", "MCsrvCtrl");
                        } else {
                            // Logs minutes since the previous sample and is skipped for the first
                            // one.
                            if (lastSampleStartTime > 0)
                                Log2.debug("MCsrvCtrl", "Sample: %.0f", timeSinceLastStart / 60_000.);
                            c.startSample(-1, TriggerType.TIMER);
                            lastSampleStartTime = t0;
                        }
                        // The motion interval sets the pause in every round, whether moving or
                        // still.
                        Thread.sleep(tmSampleMotionMs);
                    }
                } catch (InterruptedException e) {
                    // ignore!
                } catch (Throwable ex) {
                    Log2.error("MCsrvCtrl", ex);
                } finally {
                    // The sample manager is stopped only when the controller is inactive, not when
                    // this thread was merely replaced.
                    if (!c.isActive())
                        c.sampleManager.stop();
                    // loopThread is cleared under the controller lock only if it still refers to
                    // this thread, so a newer loop keeps its reference.
                    synchronized (c) {
                        if (c.loopThread == loopThread)
                            c.loopThread = null;
                    }
                    Log2.infoFormat("MCsrvCtrl", "stopped: active=%s", c.isActive());
                    if (SpeedTestApp.isEnabled())
                        Log2.debugObject("tracking stopped", "MCsrvCtrl");
                }
            }
        }
    }
}
