/*
 * Runs measurement work as an Android service whose start intent carries a StartTrigger name as
 * its action. Each start command maps the action back to a trigger. It submits the controller's
 * two background tasks to separate executors when the controller calls for them. Then, depending
 * on the trigger, it schedules a follow-up job or runs a stop task on a new thread. The static
 * starting flag ties startService to showForegroundNotification: it is set just before
 * startForegroundService and cleared once startForeground has run.
 */
package de.sellemex;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;

import com.google.android.gms.internal.measurement.p4;

import java.util.Objects;

import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class MeasurementService extends Service {
	private static final String TAG = "NCmqSrvMgr";
	private static final String TITLE = "Probe Data";
	
	/**
	 * While set, further startService calls on API 26 and later are dropped, and onStartCommand
	 * and onDestroy post the notification.
	 */
	private static boolean _sFlgIsStarting;
	
	private final ThreadPoolExecutor _mMscStart1;
	private final ThreadPoolExecutor _mNioStart1;
	private final Runnable _mRunStopSimple100ms;
	private final Runnable _mRunStopJobOreo1s;
	private final Runnable _mNioRun;
	private final Runnable _mMscRun;
	
	public MeasurementService() {
		this._mMscStart1 = CoroutineContexts.newExecutor(TAG);
		this._mNioStart1 = CoroutineContexts.newExecutor(TAG);
		this._mRunStopSimple100ms = new StopServiceTask();
		this._mRunStopJobOreo1s = new com.google.android.gms.measurement.internal.b3(10, this);
		this._mNioRun = new com.obrazo.sdk.workers.f(5);
		this._mMscRun = new com.obrazo.sdk.workers.f(6);
	}
	
	/**
	 * Acts only when BuildFlags.isOreo is set. With a configured job class, it schedules job 0 to
	 * run between 60 and 120 seconds from now with a 1 ms linear backoff, logging any result other
	 * than JobScheduler.RESULT_SUCCESS. A missing job class returns before the stop thread starts;
	 * a null controller skips scheduling but still starts it.
	 */
	public final void scheduleJob(final NetCheckController nCtrl, final StartTrigger startTrig) {
		if (!BuildFlags.isOreo) {
			return;
		}
		
		if (nCtrl != null) {
			final Class jobClazz = (Class) nCtrl.csiConfig.jobServiceClass;
			if (jobClazz == null) {
				return;
			}
			
			final ComponentName name = new ComponentName(this.getApplication(), jobClazz);
			final JobInfo info = new JobInfo.Builder(0, name).setBackoffCriteria(1L, 0).setMinimumLatency(60000L)
					.setOverrideDeadline(120000L).build();
			if (this.getApplication().getSystemService(JobScheduler.class).schedule(info) != 1) {
				Log2.warningFormat(TAG, "Job %s not created/scheduled!", jobClazz);
			}
		}
		
		new Thread(this._mRunStopJobOreo1s, startTrig.name()).start();
	}
	
	@Override
	public final IBinder onBind(final Intent intent) {
		return null;
	}
	
	@Override
	public final void onCreate() {
		Log2.debugObject("create", TAG);
		showForegroundNotification();
	}
	
	@Override
	public final void onDestroy() {
		Log2.info(TAG, "destroy");
		// A service started with startForegroundService must still call startForeground, so a
		// pending start posts the notification before it is removed.
		if (MeasurementService._sFlgIsStarting) {
			showForegroundNotification();
		}
		this.stopForeground(true);
	}
	
	@Override
	public final void onLowMemory() {
		Log2.info(TAG, "lowMemory");
	}
	
	@Override
	public final int onStartCommand(final Intent intent, final int n, final int n2) {
		StartTrigger trigT = StartTrigger.UNKNOWN;
		
		if (intent != null) {
			final String action = intent.getAction();
			
			// A null intent or an action matching no trigger name leaves UNKNOWN; a null lookup
			// array makes requireNonNull throw.
			final Object[] vals = StartTrigger.lookup.elements;
			StartTrigger[] cases = (StartTrigger[]) (vals == null ? null : vals.clone());
			Objects.requireNonNull(cases);
			for (final StartTrigger s : cases) {
				if (s.name().equals(action)) {
					trigT = s;
					break;
				}
			}
		}
		
		Log2.debug(TAG, "Action: %s", trigT);
		
		if (MeasurementService._sFlgIsStarting) {
			showForegroundNotification();
		}
		
		final NetCheckController netCtrl = NetCheckController.instance;
		if (netCtrl == null) {
			Log2.errorMessage(TAG, "MCsrvCtrl not  init!");
		} else {
			// Skipped while the controller already has a loop thread.
			if (netCtrl.isActive() && netCtrl.loopThread == null) {
				this._mMscStart1.execute(this._mMscRun);
			}
			
			if (netCtrl.shouldRun()) {
				this._mNioStart1.execute(this._mNioRun);
			}
		}
		
		// Ordinals 1 and 2 schedule the follow-up job and 3 does nothing. Ordinal 0 and any other
		// ordinal start the stop task on a thread named after the trigger when BuildFlags.isOreo
		// is set.
		switch (trigT.ordinal()) {
			default: {
				if (!BuildFlags.isOreo) {
					break;
				}
				new Thread(this._mRunStopSimple100ms, trigT.name()).start();
				break;
			}
			case 3: {
				break;
			}
			case 2: {
				this.scheduleJob(netCtrl, trigT);
				break;
			}
			case 1: {
				this.scheduleJob(netCtrl, trigT);
				break;
			}
			case 0: {
				if (!BuildFlags.isOreo) {
					break;
				}
				new Thread(this._mRunStopSimple100ms, trigT.name()).start();
				break;
			}
		}
		
		return super.onStartCommand(intent, n, n2);
	}
	
	public final void showForegroundNotification() {
		if (!BuildFlags.isOreo) {
			return;
		}
		
		final NotificationManager systemService = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Minimum importance, secret on the lockscreen and no badge; creating an existing channel
		// id again does not add a second channel.
		final NotificationChannel notificationChannel = new NotificationChannel("NCmqSrvMgr", TITLE, NotificationManager.IMPORTANCE_MIN);
		notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
		notificationChannel.setShowBadge(false);
		systemService.createNotificationChannel(notificationChannel);
		
		final Date buildDate = SdkBootstrap.buildDate;
		final Icon brandedIcon = AppIconHolder.icon;
		// The same notification id is canceled by stopService.
		startForeground(1693010970, new Notification.Builder(this, "NCmqSrvMgr").setSmallIcon(brandedIcon).setContentText(TITLE).setOnlyAlertOnce(true).setPriority(Notification.PRIORITY_MIN).build());
		
		MeasurementService._sFlgIsStarting = false;
	}
	
	public static boolean isServiceStarting() {
		if (!MeasurementService._sFlgIsStarting) {
			return false;
		}
		
		Log2.errorMessage("NCmqSrvMgr", "service is starting...");
		return true;
	}
	
	public static void startService(final StartTrigger startTrigger) {
		if (!NetCheckController.isInitialized()) {
			return;
		}
		
		NetCheckController netCtrl = NetCheckController.instance;
		
		final Class serviceClazz = (Class)netCtrl.csiConfig.serviceClass;
		
		if(null == serviceClazz) {
			return;
		}
		
		final Application app = p4.b_3;
		
		final Intent intent = new Intent(app, (Class)serviceClazz);
		intent.setAction(startTrigger.name());
		// Below API 26 every call starts the service.
		if (Build.VERSION.SDK_INT < 26) {
			app.startService(intent);
		} else if (!MeasurementService._sFlgIsStarting) {
			MeasurementService._sFlgIsStarting = true;
			app.startForegroundService(intent);
		}
	}
	
	public static void stopService(final StartTrigger startTrigger) {
		final NetCheckController netCtrl = NetCheckController.instance;
		if(netCtrl == null) {
			return;
		}
		
		Class serviceClazz = (Class)netCtrl.csiConfig.serviceClass;
		
		if(null == serviceClazz) {
			return;
		}
		
		final Context app = p4.b_3;
		
		final NotificationManager notMgr = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
		
		final Intent intent = new Intent(app, (Class)serviceClazz);
		// Cancels the notification before stopping; without a controller or service class nothing
		// happens.
		notMgr.cancel(1693010970);
		app.stopService(intent);
	}
}
