/*
 * Takes one snapshot from up to five environment sensors per state sample. The constructor finds
 * which default sensors exist; stPrepare resets the readings and registers one shared listener for
 * each present sensor; stAddSample waits up to one second on a semaphore, hands a SensorRecord or
 * null to the SysStateMonitor, then unregisters. The reading fields hold the latest values, with
 * NaN and MIN_VALUE marking a reading not yet set. Each round must run prepare, then add.
 */
package de.sellemex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.android.gms.internal.measurement.p4;

import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.SensorRecord;
import de.dalnevia.data.impl.StateRecord;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class SensorSampler extends SilentStateListener implements CallSampleSink {
	public final SensorManager sensorManager;

	public final Sensor lightSensor;

	public final Sensor magneticSensor;

	public final Sensor proximitySensor;

	public final float proximityMaxRange;

	public final Sensor pressureSensor;

	public final Sensor humiditySensor;

	/**
	 * Number of present sensors; stAddSample waits for this many permits, so with zero the wait
	 * succeeds at once and a record of sentinel values is passed on.
	 */
	public final int sensorCount;

	public final SensorListener listener;

	/**
	 * Starts with no permits and is drained in stPrepare, so permits left over from an earlier
	 * round cannot satisfy the next wait.
	 */
	public final Semaphore sampleSemaphore;

	public float reading3;

	public float reading2;

	public float reading1;

	public short reading4;

	public byte reading5;

	public short reading6;

	public byte reading7;

	@Override
	public final void start() {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void stAddSample(SysStateMonitor sysStateMonitor, StateRecord stateRecord) {
		boolean isTimeout = false;
		SensorRecord sample;
		try {
			// A failed wait drops the sample only when no permit arrived at all; for example, with
			// 3 sensors and 2 permits available, a record is still built from whatever the fields
			// hold.
			if (!sampleSemaphore.tryAcquire(sensorCount, 1000, TimeUnit.MILLISECONDS)) {
				isTimeout = sampleSemaphore.availablePermits() == 0;
			}
		} catch (InterruptedException e) {
			// An interrupted wait is handled like a timeout and yields a null sample.
			isTimeout = true;
		}
		if (isTimeout) {
			sample = null;
		} else {
			sample = new SensorRecord(reading4, reading1, reading2, reading3, reading5, reading6, reading7);
		}
		sysStateMonitor.addSampleTo(stateRecord, sample);
		// Because it unregisters after every sample, the listener is active only between stPrepare
		// and stAddSample.
		sensorManager.unregisterListener(listener);
	}

	@Override
	public final void stPrepare() {
		if (sensorCount > 0) {
			// The sentinels are reset before registering, so values from the previous round are
			// not reported again.
			reading3 = reading2 = reading1 = Float.NaN;
			reading6 = reading4 = Short.MIN_VALUE;
			reading7 = reading5 = Byte.MIN_VALUE;
			sampleSemaphore.drainPermits();
			SensorManager manager = sensorManager;
			SensorListener eventListener = listener;
			if (lightSensor != null) {
				manager.registerListener(eventListener, lightSensor, 2);
			}
			if (magneticSensor != null) {
				manager.registerListener(eventListener, magneticSensor, 2);
			}
			if (proximitySensor != null) {
				manager.registerListener(eventListener, proximitySensor, 2);
			}
			if (pressureSensor != null) {
				manager.registerListener(eventListener, pressureSensor, 2);
			}
			if (humiditySensor != null) {
				manager.registerListener(eventListener, humiditySensor, 2);
			}
		}
	}

	public SensorSampler() {
		// The SensorManager is cached in the shared static p4.o, so later instances reuse it.
		if (p4.o == null) {
			p4.o = (SensorManager)p4.b_3.getSystemService(Context.SENSOR_SERVICE);
		}
		sensorManager = p4.o;

		lightSensor = sensorManager.getDefaultSensor(5);
		magneticSensor = sensorManager.getDefaultSensor(2);
		proximitySensor = sensorManager.getDefaultSensor(8);
		float mp;
		if (proximitySensor == null) {
			mp = 0.0F;
		} else {
			mp = proximitySensor.getMaximumRange();
		}

		// Zero when the device has no proximity sensor.
		proximityMaxRange = mp;
		pressureSensor = sensorManager.getDefaultSensor(6);
		humiditySensor = sensorManager.getDefaultSensor(12);
		int n;
		if (lightSensor != null) {
			n = 1;
		} else {
			n = 0;
		}
		if (magneticSensor != null) {
			n += 1;
		}
		if (proximitySensor != null) {
			n += 1;
		}
		if (pressureSensor != null) {
			n += 1;
		}

		if (humiditySensor != null) {
			n += 1;
		}

		sensorCount = n;
		listener = new SensorListener(this);
		sampleSemaphore = new Semaphore(0);
		// The readings start at the same sentinels that stPrepare restores.
		reading3 = reading2 = reading1 = Float.NaN;
		reading6 = reading4 = Short.MIN_VALUE;
		reading7 = reading5 = Byte.MIN_VALUE;
	}
}
