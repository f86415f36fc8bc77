/*
 * Builds the shared download and upload test runners once, from the controller's URLs and timeout
 * settings.
 */
package de.sellemex;

import java.util.Objects;

import unnamed.MeasurementSettings;

public abstract class PerformanceTests {
	public static final DownloadTest downloadRunner;
	public static final UploadTest uploadRunner;
	
	/**
	 * Cleared by the shared callback once the upload test has reported.
	 */
	public static boolean testActive;
	
	static {
		// Both runners report to this kind-0 callback, which starts the upload after the download
		// and ends the run after the upload.
		CoroutineFolds callback = new CoroutineFolds(0);
		// Loading this class reads NetCheckController.instance and both URLs. It throws if
		// either is unset at that point.
		downloadRunner = new DownloadTest(Objects.requireNonNull((String) NetCheckController.instance.config.downloadUrl.value),
				callback, 
				NetCheckController.instance.config.performanceTestTimeout.value,
				NetCheckController.instance.config.performanceTestTimeoutConn.value,
				NetCheckController.instance.config.performanceTestTimeoutRead.value);
		
		final MeasurementSettings settings = NetCheckController.instance.config;
		// upload size outside 1..10 falls back to 1
		uploadRunner = new UploadTest(Objects.requireNonNull((String) NetCheckController.instance.config.uploadUrl.value), callback, settings.performanceTestTimeout.value, ((settings.performanceTestUploadSize.value > 10) || (settings.performanceTestUploadSize.value <= 0)) ? (short) 1 : (settings.performanceTestUploadSize.value), settings.performanceTestTimeoutConn.value, settings.performanceTestTimeoutRead.value);
	}
}
