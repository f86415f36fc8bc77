/*
 * Schedules and handles a repeating alarm that restarts measurement when the controller runs
 * without WorkManager. startAlarm builds a service PendingIntent for the configured receiver class
 * and arms a repeating wall-clock alarm. The two wrappers pick a 10 second or a one hour interval.
 * onReceive starts MeasurementService with the START_OREO_JOB trigger for any broadcast that
 * carries an action.
 */
package de.sellemex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.p4;

public abstract class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = "NCmqAlarm";
	private static final long TM_ALARM_EXIT_RESTART = 10000;            // 10 sec
	/**
	 * One hour in milliseconds, used by startAlarmRestartAuto.
	 */
	private static final long TM_ALARM_AUTO_RESTART = 3600000;

	@SuppressWarnings("MethodWithMultipleReturnPoints")
	public static void startAlarm(long tmIvl) {
		// Nothing is scheduled in WorkManager mode, before the controller exists, while it is
		// inactive, or when no receiver class is configured.
		if (!NetCheckController.isInitialized() || BuildFlags.useWorkManager) return;
		final Class<?> cls = (Class)NetCheckController.instance.csiConfig.receiverClass;
		if (!NetCheckController.instance.isActive() || (cls == null)) return;

		Log2.debug(TAG, "restart in %ds", (tmIvl / 1000));
		final Context ctx = p4.b_3;
		// The AlarmManager is fetched on the first call and cached in p4.i for later calls.
		if (p4.i == null) p4.i = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		final AlarmManager am = p4.i;
		if ((ctx == null) || (am == null)) {
			Log2.errorMessage(TAG, "Context=null!");
			return;
		}

		final Intent intent = new Intent(ctx, cls);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent for this
		// target, so each call re-arms a single alarm. Newer Android versions get a
		// foreground-service intent.
		final PendingIntent pendingIntent = BuildFlags.isModernAndroid ?
			PendingIntent.getForegroundService(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)
			: PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// RTC does not wake the device. The first trigger is tmIvl from now and then repeats every
		// tmIvl; for example, startAlarmRestartExit fires after 10 s and every 10 s after that.
		am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + tmIvl, tmIvl, pendingIntent);
	}

	public static void startAlarmRestartAuto() { startAlarm(TM_ALARM_AUTO_RESTART); }

	public static void startAlarmRestartExit()  { startAlarm(TM_ALARM_EXIT_RESTART); }

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		// Broadcasts are ignored in WorkManager mode, matching startAlarm, which schedules nothing
		// in that mode.
		if (BuildFlags.useWorkManager) return;
		final String action = intent.getAction();
		Log2.debug(TAG, "onReceive(): %s", action);
		if (!NetCheckController.isInitialized() || (action == null)) return;
		MeasurementService.startService(StartTrigger.START_OREO_JOB);
	}
}
