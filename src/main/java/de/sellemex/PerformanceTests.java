package de.sellemex;

import java.util.Objects;

import unnamed.MeasurementSettings;

public abstract class PerformanceTests {
	public static final DownloadTest downloadRunner;
	public static final UploadTest uploadRunner;
	
	public static boolean testActive;
	
	static {
		// One callback with kind 0 is shared by both runners, so a finished download starts the
		// upload.
		CoroutineFolds callback = new CoroutineFolds(0);
		// Loading this class reads MeasurementController.instance and both URLs. It throws if
		// either is unset at that point.
		downloadRunner = new DownloadTest(Objects.requireNonNull((String) MeasurementController.instance.config.downloadUrl.value),
				callback, 
				MeasurementController.instance.config.performanceTestTimeout.value,
				MeasurementController.instance.config.performanceTestTimeoutConn.value,
				MeasurementController.instance.config.performanceTestTimeoutRead.value);
		
		final MeasurementSettings settings = MeasurementController.instance.config;
		// upload size outside 1..10 falls back to 1
		uploadRunner = new UploadTest(Objects.requireNonNull((String) MeasurementController.instance.config.uploadUrl.value), callback, settings.performanceTestTimeout.value, ((settings.performanceTestUploadSize.value > 10) || (settings.performanceTestUploadSize.value <= 0)) ? (short) 1 : (settings.performanceTestUploadSize.value), settings.performanceTestTimeoutConn.value, settings.performanceTestTimeoutRead.value);
	}
}
