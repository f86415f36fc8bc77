/*
 * Checks credentials and schedules SDK start-up: init rejects an empty client id or token, calls
 * p4.b for contexts that are not a SpeedTestApp, then posts the start-up task to the main looper.
 */
package de.sellemex;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.p4;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class SdkBootstrap {
	public static final Date buildDate;
	public static boolean changed;
	public static Handler delayHandler;

	static {
		// Read only; the value is not used.
		boolean flag = BuildFlags.INIT_FLAG;
		Date buildDate2;
		try {
			// Parses a fixed timestamp; if parsing throws, the current time is used, so buildDate
			// is never null.
			buildDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse("2025-10-09 16:17:19");
		} catch (Throwable ig) {
			buildDate2 = new Date();
		}
		buildDate = buildDate2;
	}

	public static void init(final Application context, final String clientId, final String authToken,
			final Class mainClass,
			final Class speedTestClass,
			final Class locationPermissionClass) {
		if (FileUtils.isEmpty(clientId) || FileUtils.isEmpty(authToken)) {
			android.util.Log.e("NCmq", "MQ: Invalid paramters!");
			return;
		}
		if (!(context instanceof SpeedTestApp)) {
			p4.b(context, clientId, "6.5.2");
		}
		// The start-up runnable runs about 50 ms later on the main thread, so init returns before
		// start-up work begins; each call replaces delayHandler.
		delayHandler = new Handler(Looper.getMainLooper());
		delayHandler.postDelayed(new androidx.work.impl.d(context, clientId, authToken, mainClass, speedTestClass, locationPermissionClass), 50L);
	}
}
