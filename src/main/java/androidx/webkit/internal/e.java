package androidx.webkit.internal;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.utils.IdGenerator;

import com.obrazo.sdk.database.ConnectionType;
import com.obrazo.sdk.database.DatabaseClient;
import com.obrazo.sdk.database.PageLoadScore;
import com.obrazo.sdk.database.Preferences;
import com.obrazo.sdk.database.SDKRoomDatabase;
import com.obrazo.sdk.database.Timestamps;
import com.obrazo.sdk.database.VideoLoadScore;
import com.obrazo.sdk.database.dao.PreferencesDAO;
import com.obrazo.sdk.networking.NetworkTask;
import com.obrazo.sdk.networking.beans.request.PageLoadMetric;
import com.obrazo.sdk.networking.beans.response.Settings;
import com.obrazo.sdk.utils.FileLoggingTree;
import com.obrazo.sdk.utils.ForegroundMeasurementTask;
import com.obrazo.sdk.utils.ForegroundNotifyTask;
import com.obrazo.sdk.utils.ForegroundObserver;
import com.obrazo.sdk.utils.PreferencesManager;
import com.obrazo.sdk.utils.SettingsManager;
import com.obrazo.sdk.utils.Storage;
import com.obrazo.sdk.utils.ThreadPoolProvider;
import com.obrazo.sdk.utils.TrackingHelper;
import com.obrazo.sdk.utils.Utils;
import com.obrazo.sdk.workers.ForegroundWorker;
import com.obrazo.sdk.workers.MeasurementError;
import com.obrazo.sdk.workers.MetaHelp;
import com.obrazo.sdk.workers.OverlayPresenter;
import com.obrazo.sdk.workers.PageLoadCollector;
import com.obrazo.sdk.workers.TrackingManager;
import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;
import com.google.firebase.installations.FirebaseInstallations;

import de.sellemex.DownloadTest;
import de.sellemex.Log2;
import de.sellemex.ResultCode;
import de.sellemex.UploadTest;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownServiceException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Callable that runs one of several unrelated jobs chosen by a_3, with b as that job's input; b is
 * cast to a different type in each case, so it must match the kind it was built with. Any kind
 * outside 0 to 8 falls through to the upload test.
 */
public final class e implements Callable {

    public final int a_3;
    public final Object b;

    public e(int kind, Object payload) {
        this.a_3 = kind;
        this.b = payload;
    }

    /**
     * The collector argument is ignored; this always builds a kind 3 job that scores the given
     * page load metric.
     */
    public e(PageLoadCollector unused, PageLoadMetric pageLoadMetric){
        this.a_3 = 3;
        this.b = pageLoadMetric;
    }

    @Override
    public final Object call() throws IOException {
        // Cases 0 to 7 return null or the delegated result, while the download and upload tests
        // return Unit.INSTANCE.
        switch (this.a_3) {
            case 0: {
                return new f((JsReplyProxyBoundaryInterface) this.b);
            }
            case 1: {
                return IdGenerator.b((IdGenerator) this.b);
            }
            case 2: {
                ForegroundObserver observer = (ForegroundObserver) this.b;
                Context context = observer.context;
                try {
                    // Foreground gating applies when any of the three foreground flags is on;
                    // otherwise control falls to the autostart or periodicity path below.
                    if (PreferencesManager.getInstance().isForegroundModeOn() || PreferencesManager.getInstance().isForegroundListenerOn() || PreferencesManager.getInstance().isForegroundTrackingOn()) {
                        Storage storage = Storage.getInstance();
                        if (storage != null) {
                            long currentTime = System.currentTimeMillis();
                            Settings settings = SettingsManager.getInstance().getSettings();
                            if (settings != null && settings.isForegroundListenerEnabled()) {
                                ConnectionType type = TrackingHelper.getInstance().getConnectionType(context);
                                boolean isWifi = type == ConnectionType.WIFI;
                                long lastCellularMeasurementTime = storage.getLastCellularMeasurementTime();
                                long lastWifiMeasurementTime = storage.getLastWifiMeasurementTime();
                                Timestamps timestamps = storage.getTimestamps();
                                if (timestamps == null) {
                                    timestamps = new Timestamps();
                                }
                                long lastArMeasurementTime = timestamps.lastForegroundMeasurementTime;
                                int wifiForegroundTimer = settings.foregroundPeriodicity();
                                int wifiForegroundTimerWifi = settings.wifiForegroundTimer();
                                // Wi-Fi is gated by settings.wifiForegroundTimer() and cellular by
                                // settings.foregroundPeriodicity(), both in minutes. The long cast
                                // keeps the millisecond product from overflowing int, which would
                                // already happen at 40000 minutes. For example, a 30 minute timer
                                // with the last measurement 12 minutes ago logs "next measurement
                                // in 18 minutes"; the minute count is truncated.
                                if (isWifi && currentTime - lastWifiMeasurementTime < ((long) wifiForegroundTimerWifi) * 60 * 1000) {
                                    Log.d("ObraZoSDK", "WiFi measurements skipped, next measurement in " + (wifiForegroundTimerWifi - ((currentTime - lastWifiMeasurementTime) / 60 / 1000)) + " minutes");
                                } else if (!isWifi && currentTime - lastCellularMeasurementTime < ((long) wifiForegroundTimer) * 60 * 1000) {
                                    Log.d("ObraZoSDK", "Measurements skipped, next measurement in " + (wifiForegroundTimer - ((currentTime - lastCellularMeasurementTime) / 60 / 1000)) + " minutes");
                                } else if (currentTime - lastArMeasurementTime < 5 * 60 * 1000L) {
                                    Log.d("ObraZoSDK", "Measurements skipped, next measurement in 5 minutes");
                                } else {
                                    // These one-minute checks can only trigger when the matching
                                    // timer is zero or negative, so they act as a one-minute floor
                                    // in that case.
                                    if (isWifi && currentTime - lastWifiMeasurementTime < 60 * 1000) {
                                        Log.d("ObraZoSDK", "WiFi measurements skipped");
                                        return null;
                                    }
                                    if (!isWifi && currentTime - lastCellularMeasurementTime < 60 * 1000) {
                                        Log.d("ObraZoSDK", "Cellular measurements skipped");
                                        return null;
                                    }
                                    // Notification and measurement run as two separate pool tasks,
                                    // so neither waits for the other.
                                    ThreadPoolProvider.instance.execute(new ForegroundNotifyTask(observer, isWifi, settings));
                                    ThreadPoolProvider.instance.execute(new ForegroundMeasurementTask(observer, isWifi, settings, storage, currentTime));
                                }
                            }
                        }
                        // When foreground gating applies, the autostart and periodicity paths
                        // never run, even if nothing was started.
                        return null;
                    }
                    Settings backgroundSettings = SettingsManager.getInstance().getSettings();
                    if (backgroundSettings == null) {
                        return null;
                    }
                    int measurementPeriodicity = backgroundSettings.foregroundMeasurementPeriodicity();
                    boolean autostart = backgroundSettings.isMeasurementsAutoStartEnabled();
                    // Autostart wins over periodicity; its delay is in seconds and is not gated by
                    // the last measurement times.
                    if (autostart) {
                        int delay = backgroundSettings.measurementsAutoStartDelay();
                        ScheduledExecutorService execService = Executors.newSingleThreadScheduledExecutor();
                        execService.schedule(new androidx.activity.j(11, observer), delay, TimeUnit.SECONDS);
                    } else if (measurementPeriodicity > 0) {
                        Storage storage = Storage.getInstance();
                        if (storage != null) {
                            ConnectionType type = TrackingHelper.getInstance().getConnectionType(context);
                            boolean isWifi = type == ConnectionType.WIFI;
                            long currentTime = System.currentTimeMillis();
                            long lastCellularMeasurementTime = storage.getLastCellularMeasurementTime();
                            long lastWifiMeasurementTime = storage.getLastWifiMeasurementTime();
                            if (isWifi && currentTime - lastWifiMeasurementTime < (long) measurementPeriodicity * 60 * 1000) {
                                Log.d("ObraZoSDK", "WiFi measurements skipped");
                            } else if (!isWifi && currentTime - lastCellularMeasurementTime < (long) measurementPeriodicity * 60 * 1000) {
                                Log.d("ObraZoSDK", "Cellular measurements skipped");
                            } else {
                                // Past the gates the start is a fixed 5 seconds away, and
                                // startCount is bumped once per scheduled start.
                                long delay = 5;
                                PreferencesManager.getInstance().startCount++;
                                ScheduledExecutorService execService = Executors.newSingleThreadScheduledExecutor();
                                execService.schedule(new androidx.activity.j(11, observer), delay, TimeUnit.SECONDS);
                            }
                        }
                    }
                } catch (OutOfMemoryError | Exception e) {
                    // Failures are silently ignored
                }
                // Every outcome, including swallowed errors and OutOfMemoryError, yields null.
                return null;
            }
            case 3: {
                PageLoadMetric metric = (PageLoadMetric) this.b;
                Settings settings = SettingsManager.getInstance().getSettings();
                if (settings != null) {
                    // Only metrics whose page URL matches the configured test URL are scored; with
                    // no settings nothing is stored.
                    if (settings.connectionTestPageLoadUrl.contains(metric.pageUrl())) {
                        PageLoadScore loadTime = new PageLoadScore();
                        double score;
                        if(!metric.isPageFailsToLoad()) {
                            // The score is the configured maximum minus the load time in seconds,
                            // floored at 0, and a failed load scores 0. For example, a maximum of
                            // 10 with 2500 ms gives 7.5, and 12000 ms gives -2, stored as 0.
                            score = settings.connectionTestPageLoadScore.intValue() - metric.pageLoadTime() / 1000.0d;
                        } else score = 0d;
                        loadTime.score = score > 0 ? score : 0;
                        loadTime.timestamp = System.currentTimeMillis();

                        // Latitude and longitude keep their defaults when no location is known.
                        Location lastLocation = TrackingHelper.getInstance().getLastLocation();
                        if (lastLocation != null) {
                            loadTime.latitude = lastLocation.getLatitude();
                            loadTime.longitude = lastLocation.getLongitude();
                        }
                        // Insert failures, including a missing database, are dropped, so a score
                        // can be lost without notice.
                        try {
                            DatabaseClient.database.pageLoadScoreDAO().insert(loadTime);
                        } catch (OutOfMemoryError | Exception ignored) { }
                    }
                }
                return null;
            }
            case 4: {
                Context context = (Context) this.b;
                Log.d("ObraZoSDK", "Settings refresh");
                // The shared settings are replaced before the null check, so a missing settings
                // object also clears TrackingManager.settings.
                TrackingManager.settings = SettingsManager.getInstance().getSettings();
                if (TrackingManager.settings != null) {
                    PreferencesManager manager = PreferencesManager.getInstance();
                    // The file transfer timeout is persisted before the database check, so it is
                    // stored even when measurements end up disabled.
                    long fileTransferTimeout = TrackingManager.settings.fileTransferTimeoutTimer().intValue();
                    try {
                        Preferences preferences = manager.preferences;
                        if (preferences != null) {
                            preferences.fileTransferTimeout = fileTransferTimeout;
                            PreferencesDAO preferencesDao = manager.preferencesDao;
                            if (preferencesDao != null) {
                                preferencesDao.insert(preferences);
                            }
                        }
                    } catch (OutOfMemoryError | Exception ignored) { }
                    if (DatabaseClient.database == null) {
                        Log.d("ObraZoSDK", "Measurements disabled, DB unavailable");
                        if (TrackingManager.eventListener != null) {
                            TrackingManager.eventListener.onError(MeasurementError.DATABASE);
                        }
                    } else {
                        // Stopped is cleared as soon as the database exists, before the
                        // preferences check can still report an error.
                        PreferencesManager.getInstance().setStopped(false);
                        if (PreferencesManager.getInstance() != null && PreferencesManager.getInstance().getPreferences() != null) {
                            // The logging tree is created once and reused on later refreshes.
                            if (MetaHelp.fileLoggingTree == null) {
                                MetaHelp.fileLoggingTree = new FileLoggingTree(0);
                            }
                            try {
                                // A null Storage instance fails below, is caught, and is reported
                                // as UNKNOWN.
                                Storage storage = Storage.getInstance();
                                long lastCellularMeasurementTime = storage.getLastCellularMeasurementTime();
                                long lastWifiMeasurementTime = storage.getLastWifiMeasurementTime();
                                Timestamps timestamps = storage.getTimestamps();
                                if (timestamps == null) {
                                    timestamps = new Timestamps();
                                }
                                long lastArMeasurementTime = timestamps.lastForegroundMeasurementTime;
                                ConnectionType type = TrackingHelper.getInstance().getConnectionType(context);
                                boolean isWifi = type == ConnectionType.WIFI;
                                long currentTime = System.currentTimeMillis();
                                long foregroundPeriod = TrackingManager.settings.foregroundPeriodicity().intValue();
                                long wifiForegroundTimer = TrackingManager.settings.wifiForegroundTimer();

                                // Same gates as the foreground observer, but each skip is reported
                                // to the listener as RESCHEDULE instead of being logged. These
                                // values are already long, so the products cannot overflow int.
                                if (isWifi && currentTime - lastWifiMeasurementTime < wifiForegroundTimer * 60 * 1000) {
                                    if (TrackingManager.eventListener != null) {
                                        TrackingManager.eventListener.onError(MeasurementError.RESCHEDULE);
                                    }
                                } else if (!isWifi && currentTime - lastCellularMeasurementTime < foregroundPeriod * 60 * 1000) {
                                    if (TrackingManager.eventListener != null) {
                                        TrackingManager.eventListener.onError(MeasurementError.RESCHEDULE);
                                    }
                                } else if (currentTime - lastArMeasurementTime < 5 * 60 * 1000L) {
                                    if (TrackingManager.eventListener != null) {
                                        TrackingManager.eventListener.onError(MeasurementError.RESCHEDULE);
                                    }
                                } else {
                                    if (TrackingManager.metaHelp == null) {
                                        TrackingManager.metaHelp = new MetaHelp(context);
                                    }
                                    // The worker path needs both the settings flag and an SDK
                                    // level at or above the configured minimum; otherwise the
                                    // measurement runs in process.
                                    if (TrackingManager.settings.isWorkManagerEnabled()
                                            && Build.VERSION.SDK_INT >= TrackingManager.settings.workManagerMinApiVersion()) {
                                        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ForegroundWorker.class)
                                                .addTag("CR_FOREGROUND_WORKER_TAG")
                                                .setConstraints(Constraints.NONE)
                                                .setInitialDelay(10, TimeUnit.SECONDS)
                                                .build();
                                        // KEEP leaves any existing work under the same unique name
                                        // in place, so repeated refreshes do not queue duplicate
                                        // workers. This path does not record a last measurement
                                        // time.
                                        WorkManager.getInstance(context).enqueueUniqueWork("CR_FOREGROUND_WORKER", ExistingWorkPolicy.KEEP, workRequest);
                                    } else if (!TrackingManager.metaHelp.running) {
                                        TrackingHelper.getInstance().refreshTracking(context);
                                        TrackingManager.metaHelp.cancelled = false;
                                        ThreadPoolProvider.instance.execute(new NetworkTask(4));
                                        // The last time is saved only for the current network
                                        // type, which is what the gates above compare against.
                                        if (Utils.shouldSaveMeasurementTime()) {
                                            if (isWifi) {
                                                storage.setLastWifiMeasurementTime(currentTime);
                                            } else {
                                                storage.setLastCellularMeasurementTime(currentTime);
                                            }
                                        }
                                    } else if (TrackingManager.eventListener != null) {
                                        TrackingManager.eventListener.onError(MeasurementError.ALREADY_RUNNING);
                                    }
                                }
                                // The data usage check runs after the measurement gates whatever
                                // their outcome, including RESCHEDULE.
                                long foregroundDataUsagePeriod = TrackingManager.settings.dataUsageForegroundPeriodicity().intValue();
                                long wifiForegroundDataUsagePeriod = TrackingManager.settings.wifiDataUsageForegroundPeriodicity().intValue();
                                Timestamps timestampsDU = storage.getTimestamps();
                                if (timestampsDU == null) {
                                    timestampsDU = new Timestamps();
                                }
                                long lastCellularDataUsageTime = timestampsDU.lastCellularDataUsageTime;
                                Timestamps timestampsWifiDU = storage.getTimestamps();
                                if (timestampsWifiDU == null) {
                                    timestampsWifiDU = new Timestamps();
                                }
                                long lastWifiDataUsageTime = timestampsWifiDU.lastWifiDataUsageTime;
                                if (TrackingManager.settings.dataUsage()) {
                                    // Only the period for the current network applies: on Wi-Fi
                                    // only the Wi-Fi data usage period is checked, on cellular
                                    // only the cellular one. For example, with a 60 minute Wi-Fi
                                    // period and a last Wi-Fi run 90 minutes ago, a run starts.
                                    boolean startedByTimer = (!isWifi || currentTime - lastWifiDataUsageTime >= (long) wifiForegroundDataUsagePeriod * 60 * 1000) &&
                                            (isWifi || currentTime - lastCellularDataUsageTime >= (long) foregroundDataUsagePeriod * 60 * 1000);
                                    if (startedByTimer) {
                                        ScheduledExecutorService execService = Executors.newSingleThreadScheduledExecutor();
                                        // The overlay is shown 60 seconds later, while the
                                        // timestamp is saved immediately.
                                        execService.schedule(new OverlayPresenter(context, 0), 60, TimeUnit.SECONDS);

                                        if (Utils.shouldSaveMeasurementTime()) {
                                            if (isWifi) {
                                                storage.setLastWifiDataUsageTime(currentTime);
                                            } else {
                                                storage.setLastCellularDataUsageTime(currentTime);
                                            }
                                        }
                                    }
                                }
                                Preferences foregroundPrefs = PreferencesManager.getInstance().preferences;
                                // GMS measurements start on every successful refresh where the
                                // preference is set, independent of the gates above.
                                if (foregroundPrefs != null && foregroundPrefs.enableGMSMeasurements) {
                                    TrackingManager.startGmsMeasurements();
                                }
                            } catch (OutOfMemoryError | Exception e) {
                                Log.d("ObraZoSDK", "Measurements not started, exception: " + e.toString());
                                if (TrackingManager.eventListener != null) {
                                    TrackingManager.eventListener.onError(MeasurementError.UNKNOWN);
                                }
                            }
                        } else {
                            Log.d("ObraZoSDK", "Measurements disabled, preferences unavailable");
                            if (TrackingManager.eventListener != null) {
                                TrackingManager.eventListener.onError(MeasurementError.UNKNOWN);
                            }
                        }
                    }
                } else {
                    Log.d("ObraZoSDK", "Settings not available");
                    if (TrackingManager.eventListener != null) {
                        TrackingManager.eventListener.onError(MeasurementError.UNKNOWN);
                    }
                }
                return null;
            }
            case 5: {
                VideoLoadScore videoLoadScore = (VideoLoadScore) this.b;
                // Only Exception is caught here, not OutOfMemoryError; a missing database silently
                // drops the score.
                try {
                    SDKRoomDatabase value = DatabaseClient.database;
                    if (value != null) {
                        value.videoScoreDao().insert(videoLoadScore);
                        return null;
                    }
                } catch (Exception ignored) {
                }
                return null;
            }
            case 6: {
                return DataSourceBitmapLoader.c((byte[]) this.b);
            }
            case 7: {
                return FirebaseInstallations.a((FirebaseInstallations) this.b);
            }
            case 8: {
                DownloadTest streamReadTest = (DownloadTest) this.b;
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) new URL(streamReadTest.name).openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false);
                    // Connect and read timeouts come from uploadFlag and threadCount as they
                    // stand, in milliseconds.
                    urlConnection.setConnectTimeout(streamReadTest.uploadFlag);
                    urlConnection.setReadTimeout(streamReadTest.threadCount);
                    // The stream is wrapped in a 100 KB buffer unless it is already buffered.
                    InputStream inputStream = urlConnection.getInputStream();
                    InputStream inBuffer;
                    if (inputStream instanceof BufferedInputStream) {
                        inBuffer = inputStream;
                    } else {
                        inBuffer = new BufferedInputStream(inputStream, 102400);
                    }
                    boolean executorShutDown;
                    try {
                        byte[] data = new byte[65536];
                        // Timing starts after the connection and response headers, so it covers
                        // only the body transfer.
                        streamReadTest.currentResult.startTime = System.currentTimeMillis();
                        // The flag stays true unless end of stream is reached, so a test stopped
                        // by executor shutdown reports ERROR even with a 200 response.
                        executorShutDown = true;
                        // Reads until the end of the stream or until the executor is shut down
                        do {
                            // Data is read in 64 KB chunks and discarded; only the transfer itself
                            // is measured.
                            if (inBuffer.read(data) == -1) {
                                executorShutDown = false;
                                break;
                            }
                        } while (!streamReadTest.executor.isShutdown());
                    } catch (Throwable th) {
                        // Closes the stream, keeping th as the primary failure
                        _COROUTINE.a.g(inBuffer, th);
                        throw th;
                    }
                    _COROUTINE.a.g(inBuffer, null);
                    // The response code is read after the body stream has been closed.
                    streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    urlConnection.disconnect();
                    // SUCCESS needs both a fully read body and HTTP 200.
                    if (executorShutDown || streamReadTest.currentResult.responseCode != 200) {
                        streamReadTest.stopTest2(ResultCode.ERROR);
                    } else {
                        streamReadTest.stopTest2(ResultCode.SUCCESS);
                    }
                } catch (MalformedURLException e) {
                    if (urlConnection != null) {
                        // A code is recorded only if a connection object was created before the
                        // failure.
                        streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    streamReadTest.stopTest2(ResultCode.URL_ERROR);
                } catch (SocketTimeoutException e) {
                    if (urlConnection != null) {
                        streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    Log2.debug("DownloadTest", "Socket timeout exception");
                    streamReadTest.stopTest2(ResultCode.TIMEOUT);
                } catch (UnknownServiceException e) {
                    if (urlConnection != null) {
                        streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    streamReadTest.stopTest2(ResultCode.USE_ERROR);
                } catch (IOException e) {
                    if (urlConnection != null) {
                        streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    streamReadTest.stopTest2(ResultCode.IO_ERROR);
                } catch (Exception e) {
                    if (urlConnection != null) {
                        streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    Log2.warningFormat("DownloadTest",
                            androidx.privacysandbox.ads.adservices.java.internal.a.i("Exception raised: ",
                            e.getLocalizedMessage()));
                    streamReadTest.stopTest2(ResultCode.ERROR);
                }
                return Unit.INSTANCE;
            }
            default: {
                UploadTest testMeasurement = (UploadTest) this.b;
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) new URL(testMeasurement.name).openConnection();
                    // A 1 KB buffer is written repeatedly; its contents do not matter, only the
                    // byte count.
                    byte[] data = new byte[1024];
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(false);
                    urlConnection.setAllowUserInteraction(false);
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestMethod("PUT");
                    // Connect and read timeouts come from chunkSize and chunkCount as they stand,
                    // in milliseconds.
                    urlConnection.setConnectTimeout(testMeasurement.chunkSize);
                    urlConnection.setReadTimeout(testMeasurement.chunkCount);
                    OutputStream outBuffer = urlConnection.getOutputStream();
                    try {
                        int writes;
                        testMeasurement.currentData.startTime = System.currentTimeMillis();
                        // Each payloadSize unit is 1000 writes of 1 KB, capped at 1000 writes for
                        // sizes over 20. For example, 5 gives 5000 writes or 5,120,000 bytes, 25
                        // gives 1000 writes, and zero or less writes nothing.
                        if (testMeasurement.payloadSize <= 20) {
                            writes = 1000 * testMeasurement.payloadSize;
                        } else {
                            writes = 1000;
                        }
                        for (int i = 0; i < writes; i++) {
                            outBuffer.write(data, 0, data.length);
                        }
                        // The flush pushes any buffered bytes out before the stream is closed and
                        // the response code is read.
                        outBuffer.flush();
                    } catch (Throwable th) {
                        // Closes the stream, keeping th as the primary failure
                        _COROUTINE.a.g(outBuffer, th);
                        throw th;
                    }
                    _COROUTINE.a.g(outBuffer, null);
                    // The response code is taken after the whole body has been written, so upload
                    // timing ends only when the server answers.
                    testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    Log2.debug("UploadTest", "Response code " + testMeasurement.currentData.responseCode);
                    urlConnection.disconnect();
                    // Only HTTP 200 counts as success; any other code finishes with ERROR.
                    if (testMeasurement.currentData.responseCode == 200) {
                        testMeasurement.finish(ResultCode.SUCCESS);
                    } else {
                        testMeasurement.finish(ResultCode.ERROR);
                    }
                } catch (MalformedURLException e) {
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.URL_ERROR);
                } catch (SocketTimeoutException e) {
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.TIMEOUT);
                } catch (UnknownServiceException e) {
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.USE_ERROR);
                } catch (IOException e) {
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.IO_ERROR);
                } catch (Exception e) {
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    Log2.warningFormat("UploadTest",
                            androidx.privacysandbox.ads.adservices.java.internal.a.i("Exception raised: ",
                            e.getLocalizedMessage()));
                    testMeasurement.finish(ResultCode.ERROR);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
