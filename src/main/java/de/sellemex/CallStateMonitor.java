/*
 * Watches audio mode changes and camera availability, and sets the shared monitor state's call
 * type for an ongoing OTT call to voice or video from a map of flags. start creates both listeners
 * and the flag map and registers the listeners on the main executor. stop unregisters those same
 * listener objects, so start must run first.
 */
package de.sellemex;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;

import com.google.android.gms.internal.measurement.p4;

import java.util.HashMap;
import java.util.Iterator;

import de.dalnevia.data.impl.CallSampleSink;
import de.dalnevia.data.impl.CallType;
import de.dalnevia.data.impl.StateRecord;

public final class CallStateMonitor extends SilentStateListener implements CallSampleSink {
	public AudioModeListener audioListener;
	public CameraAvailabilityCallback cameraListener;
	public HashMap callFlags;

	@Override
	public void start() {
		audioListener = new AudioModeListener(this);
		cameraListener = new CameraAvailabilityCallback(this);
		callFlags = new HashMap();
		// The audio and camera services are fetched once and cached in shared static fields, which
		// stop reuses.
		if (p4.k == null)
			p4.k = (AudioManager) p4.b_3.getSystemService(Context.AUDIO_SERVICE);
		p4.k.addOnModeChangedListener(p4.b_3.getMainExecutor(), audioListener);
		if (p4.l == null)
			p4.l = (CameraManager) p4.b_3.getSystemService(Context.CAMERA_SERVICE);
		p4.l.registerAvailabilityCallback(p4.b_3.getMainExecutor(), cameraListener);
    }

	@Override
	public void stop() {
		if (p4.k == null)
			p4.k = (AudioManager) p4.b_3.getSystemService(Context.AUDIO_SERVICE);
		p4.k.removeOnModeChangedListener(audioListener);
		if (p4.l == null)
			p4.l = (CameraManager) p4.b_3.getSystemService(Context.CAMERA_SERVICE);
		p4.l.unregisterAvailabilityCallback(cameraListener);
	}

	/**
	 * Switches an ongoing OTT call between voice and video: voice only while every flag is TRUE.
	 */
	public void updateCallType() {
		final NetCheckController nc = NetCheckController.instance;
		CallType t = nc.monitorState.callType;
		if ((t != CallType.OTT_CALL) && (NetCheckController.instance.monitorState.callType != CallType.OTT_VIDEO_CALL))
			return;
		// A NullPointerException thrown here, such as from callFlags still being null before
		// start, is swallowed and the call type is left as it was.
		try {
			boolean foundAll = true;
			Iterator it = callFlags.keySet().iterator();
			while (it.hasNext()) {
				String key = (String)it.next();
				// Once one value is not TRUE the result stays false, and an empty map leaves it
				// true. Example: {a=TRUE, b=FALSE} gives OTT_VIDEO_CALL.
				if (!foundAll || !Boolean.TRUE.equals(callFlags.get(key)))
					foundAll = false;
			}
			t = (foundAll) ? CallType.OTT_CALL : CallType.OTT_VIDEO_CALL;
			SignalMonitor state = NetCheckController.instance.monitorState;
			state.callType = t;
			NetCheckController.setThroughputActive(state.callType);
		} catch (NullPointerException npe) {
		}
	}

	@Override
	public void stAddSample(SysStateMonitor stateMonitor, StateRecord sample) {
	}
}
