/*
 * Runs one of two timed HTTP throughput tests as a Callable, chosen by the integer kind given at
 * construction: kind 8 streams a download from the test's URL, and any other kind uploads 1 KiB
 * blocks by PUT. Both paths stamp the start time just before data moves, store the HTTP response
 * code in the test's result record, disconnect, and then pass a ResultCode to the test object.
 * Failures are sorted by exception type into separate result codes, and the helper keeps an
 * earlier response code when the connection can no longer give one.
 */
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

import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;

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


public final class e implements Callable {

    /**
     * Picks the branch in call: 8 runs the download, every other value runs the upload.
     */
    public final int a_3;
    /**
     * The test the chosen branch works on; it must be a DownloadTest for kind 8 and an UploadTest
     * otherwise, or the cast in call throws ClassCastException.
     */
    public final Object b;

    public e(int kind, Object payload) {
        this.a_3 = kind;
        this.b = payload;
    }

    /** The connection's response code, or the given one when the failure leaves it unreadable. */
    private static int responseCodeAfterFailure(HttpURLConnection connection, int current) {
        // Called after timeout, unknown-service or I/O failures, where asking for the code can
        // itself throw; the value already stored in the result is then returned unchanged.
        try {
            return connection.getResponseCode();
        } catch (IOException ignored) {
            return current;
        }
    }

    /**
     * Returns Unit.INSTANCE after handing the test a result code. Failures in each branch become
     * result codes, but an IOException from the direct getResponseCode calls in the malformed-URL
     * and generic catches still propagates out of call.
     */
    @Override
    public final Object call() throws IOException {
        switch (this.a_3) {
            case 8: {
                DownloadTest streamReadTest = (DownloadTest) this.b;
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) new URL(streamReadTest.name).openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false);
                    // Connect timeout comes from uploadFlag and read timeout from threadCount,
                    // both in milliseconds as HttpURLConnection expects.
                    urlConnection.setConnectTimeout(streamReadTest.uploadFlag);
                    urlConnection.setReadTimeout(streamReadTest.threadCount);
                    // Getting the input stream opens the connection and reads the response
                    // headers, so connect time falls before the start stamp below.
                    InputStream inputStream = urlConnection.getInputStream();
                    InputStream inBuffer;
                    if (inputStream instanceof BufferedInputStream) {
                        inBuffer = inputStream;
                    } else {
                        // Wraps the stream in a 102400-byte buffer unless it is already buffered.
                        inBuffer = new BufferedInputStream(inputStream, 102400);
                    }
                    boolean executorShutDown;
                    try {
                        // Each read takes up to 64 KiB into this buffer; the bytes are not kept,
                        // only read.
                        byte[] data = new byte[65536];
                        streamReadTest.currentResult.testStarted = System.currentTimeMillis();
                        // Starts true so that leaving the loop through the while condition marks
                        // the run as stopped by executor shutdown; reaching end of stream sets it
                        // false before breaking. The shutdown check runs after each read, so at
                        // least one read happens.
                        executorShutDown = true;
                        // Reads until the end of the stream or until the executor is shut down
                        do {
                            if (inBuffer.read(data) == -1) {
                                executorShutDown = false;
                                break;
                            }
                        } while (!streamReadTest.executor.isShutdown());
                    } catch (Throwable th) {
                        // Closes the stream, keeping th as the primary failure
                        kotlin.io.CloseableKt.closeFinally(inBuffer, th);
                        throw th;
                    }
                    // The stream is closed before the response code is read and before disconnect.
                    kotlin.io.CloseableKt.closeFinally(inBuffer, null);
                    streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    urlConnection.disconnect();
                    // A full read with code 200 gives SUCCESS; stopping on shutdown gives ERROR
                    // even with 200, as does any other code after a full read.
                    if (executorShutDown || streamReadTest.currentResult.responseCode != 200) {
                        streamReadTest.stopTest2(ResultCode.ERROR);
                    } else {
                        streamReadTest.stopTest2(ResultCode.SUCCESS);
                    }
                } catch (MalformedURLException e) {
                    // When the URL constructor throws, urlConnection is still null and both null
                    // checks skip their steps.
                    if (urlConnection != null) {
                        streamReadTest.currentResult.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    streamReadTest.stopTest2(ResultCode.URL_ERROR);
                } catch (SocketTimeoutException e) {
                    if (urlConnection != null) {
                        // A timeout can leave no readable response, so the helper keeps the
                        // previously stored code.
                        streamReadTest.currentResult.responseCode = responseCodeAfterFailure(urlConnection, streamReadTest.currentResult.responseCode);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    Log2.debug("DownloadTest", "Socket timeout exception");
                    streamReadTest.stopTest2(ResultCode.TIMEOUT);
                } catch (UnknownServiceException e) {
                    if (urlConnection != null) {
                        streamReadTest.currentResult.responseCode = responseCodeAfterFailure(urlConnection, streamReadTest.currentResult.responseCode);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    streamReadTest.stopTest2(ResultCode.USE_ERROR);
                } catch (IOException e) {
                    if (urlConnection != null) {
                        streamReadTest.currentResult.responseCode = responseCodeAfterFailure(urlConnection, streamReadTest.currentResult.responseCode);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    streamReadTest.stopTest2(ResultCode.IO_ERROR);
                } catch (Exception e) {
                    // Any other exception lands here; it is logged with its localized message and
                    // the test ends with ERROR.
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
                    // The upload follows the same catch order and result handling as the download,
                    // with finish in place of stopTest2 and currentData in place of currentResult.
                    urlConnection = (HttpURLConnection) new URL(testMeasurement.name).openConnection();
                    // One 1 KiB block, written repeatedly; it is never filled, so every byte sent
                    // is zero.
                    byte[] data = new byte[1024];
                    // Output must be enabled before getOutputStream is called; caching and user
                    // interaction are turned off for the PUT.
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setAllowUserInteraction(false);
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestMethod("PUT");
                    // Connect timeout comes from chunkSize and read timeout from chunkCount.
                    urlConnection.setConnectTimeout(testMeasurement.chunkSize);
                    urlConnection.setReadTimeout(testMeasurement.chunkCount);
                    // Getting the output stream opens the connection, so connect time falls before
                    // the start stamp.
                    OutputStream outBuffer = urlConnection.getOutputStream();
                    try {
                        int writes;
                        testMeasurement.currentData.testStarted = System.currentTimeMillis();
                        // A payloadSize up to 20 sends 1000 blocks per unit: payloadSize 5 gives
                        // 5000 writes of 1024 bytes, 5,120,000 bytes in all. Anything above 20 is
                        // capped at 1000 writes, and zero or negative values send nothing.
                        if (testMeasurement.payloadSize <= 20) {
                            writes = 1000 * testMeasurement.payloadSize;
                        } else {
                            writes = 1000;
                        }
                        for (int i = 0; i < writes; i++) {
                            outBuffer.write(data, 0, data.length);
                        }
                        // Flushes buffered blocks before the stream is closed, so the whole body
                        // is handed over before the reply is read.
                        outBuffer.flush();
                    } catch (Throwable th) {
                        // Closes the stream, keeping th as the primary failure
                        kotlin.io.CloseableKt.closeFinally(outBuffer, th);
                        throw th;
                    }
                    kotlin.io.CloseableKt.closeFinally(outBuffer, null);
                    // Reading the code waits for the server's reply after the body is complete;
                    // only 200 counts as success.
                    testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    Log2.debug("UploadTest", "Response code " + testMeasurement.currentData.responseCode);
                    urlConnection.disconnect();
                    if (testMeasurement.currentData.responseCode == 200) {
                        testMeasurement.finish(ResultCode.SUCCESS);
                    } else {
                        testMeasurement.finish(ResultCode.ERROR);
                    }
                } catch (MalformedURLException e) {
                    // When the URL constructor throws, urlConnection is still null, so no code is
                    // read and nothing is disconnected.
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = urlConnection.getResponseCode();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.URL_ERROR);
                } catch (SocketTimeoutException e) {
                    if (urlConnection != null) {
                        // The helper keeps the stored code when the timed-out connection cannot
                        // report one.
                        testMeasurement.currentData.responseCode = responseCodeAfterFailure(urlConnection, testMeasurement.currentData.responseCode);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.TIMEOUT);
                } catch (UnknownServiceException e) {
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = responseCodeAfterFailure(urlConnection, testMeasurement.currentData.responseCode);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.USE_ERROR);
                } catch (IOException e) {
                    if (urlConnection != null) {
                        testMeasurement.currentData.responseCode = responseCodeAfterFailure(urlConnection, testMeasurement.currentData.responseCode);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    testMeasurement.finish(ResultCode.IO_ERROR);
                } catch (Exception e) {
                    if (urlConnection != null) {
                        // Called directly rather than through the helper, so an IOException here
                        // propagates out of call.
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
