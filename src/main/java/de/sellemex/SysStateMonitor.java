/*
 * Watches telephony state through one or two telephony managers and the airplane-mode setting, and
 * adds samples to state records. The static block sets listenFlags before building INSTANCE; the
 * constructor makes one listener per manager, a cached thread pool and an airplane-mode receiver.
 * start subscribes the listeners and reads airplane mode once, stop unsubscribes them, and
 * addSampleTo lets any thread append a sample to a StateRecord.
 */
package de.sellemex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import de.dalnevia.data.impl.BaseMeasurement;
import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.ServiceState2;
import de.dalnevia.data.impl.StateRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public final class SysStateMonitor extends SilentStateListener implements CallSampleSink {

	public static final int listenFlags;
	public static final SysStateMonitor INSTANCE;
	
	public final boolean hasSecondSim;
	public final CellStateListener2 secondPhoneListener;
	public final CellStateListener2 phoneListener;
	public final ExecutorService executor;
	
	public long lastSignalTime;
	public SignalStrength lastSignal;
	public volatile Location lastLocation;
	public boolean airplaneMode;
	/** Whether the screen is on, as the screen sampler last saw it. */
	public volatile boolean screenOn = true;
	public boolean started;
	public SignalSnapshot lastSample;
	
	static {
		// A fixed listen mask, with one more bit set from Android P on.
		listenFlags = 0xE1 |
					(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 0x80000 : 0);
		INSTANCE = new SysStateMonitor();
	}
	
	public SysStateMonitor() {
		// hasSecondSim is fixed here, so a second listener exists only if p4.a(1) was non-null at
		// construction.
		this.hasSecondSim = com.google.android.gms.internal.measurement.p4.a(1) != null;
		this.phoneListener = new CellStateListener2(this, 0);
		this.secondPhoneListener = hasSecondSim ? new CellStateListener2(this, 1) : null;
		this.executor = Executors.newCachedThreadPool(new com.google.android.gms.common.util.concurrent.NamedThreadFactory("NCsysState"));
		new Semaphore(0);
		BroadcastReceiver receiver = new androidx.appcompat.app.d0(11, this);
		// The airplane-mode receiver stays registered for the object's lifetime, apart from start
		// and stop.
		com.google.android.gms.internal.measurement.p4.b_3.registerReceiver(receiver, 
			new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
	}
	
	public static void addSampleTo(StateRecord state, BaseMeasurement sample) {
		if (sample == null)
			return;
		// Locking on the record serializes concurrent adds to items; a null sample is ignored.
		synchronized (state) {
			state.items.add(sample);
		}
	}
	
	public void readAirplaneMode(Context context) {
		// The setting defaults to 0, so a missing value reads as airplane mode off.
		this.airplaneMode = Settings.Global.getInt(context.getContentResolver(), 
			Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		Log2.infoFormat("NCsysState", "Flightmode: %b", airplaneMode);
		// Turning it on forces both listeners to FLIGHT_MODE; turning it off leaves their service
		// state as it was.
		if (airplaneMode) {
			ServiceState2 serviceState = ServiceState2.FLIGHT_MODE;
			this.phoneListener.serviceStateType = serviceState;
			if (this.hasSecondSim)
				this.secondPhoneListener.serviceStateType = serviceState;
		}
	}
	
	@Override
	public void stAddSample(SysStateMonitor stateMonitor, StateRecord state) {
	}
	
	@Override
	public void start() {
		if (this.started)
			return;
		int flags;
		if (com.google.android.gms.internal.measurement.p4.a(0) != null) {
			TelephonyManager telephonyManager = com.google.android.gms.internal.measurement.p4.a(0);
			// Without a second manager the first is subscribed with mask 1 only, not listenFlags.
			if (hasSecondSim)
				flags = listenFlags;
			else
				flags = 1;
			telephonyManager.listen(this.phoneListener, flags);
		}
		if (com.google.android.gms.internal.measurement.p4.a(1) != null)
			com.google.android.gms.internal.measurement.p4.a(1).listen(this.secondPhoneListener, listenFlags);
		readAirplaneMode(com.google.android.gms.internal.measurement.p4.b_3);
		this.started = true;
	}
	
	@Override
	public void stop() {
		if (!this.started)
			return;
		if (com.google.android.gms.internal.measurement.p4.a(0) != null && this.phoneListener != null)
			com.google.android.gms.internal.measurement.p4.a(0).listen(this.phoneListener, 0);
		if (com.google.android.gms.internal.measurement.p4.a(1) != null && this.secondPhoneListener != null)
			com.google.android.gms.internal.measurement.p4.a(1).listen(this.secondPhoneListener, 0);
		this.started = false;
	}
	
}
