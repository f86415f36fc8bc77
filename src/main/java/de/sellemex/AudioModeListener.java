/*
 * Turns each audio mode change into a call type and stores it in the controller's shared monitor
 * state. It then updates throughput activity for that type and asks the owning monitor to update
 * its call type.
 */
package de.sellemex;

import android.media.AudioManager;

import de.dalnevia.data.impl.CallType;

public final class AudioModeListener implements AudioManager.OnModeChangedListener {

    public final CallStateMonitor owner;
    
    public AudioModeListener(CallStateMonitor mon) {
        owner = mon;
    }

    @Override
    public final void onModeChanged(int mode) {
        Log2.info("NCsysStateDevAudio", "Current mode = " + mode);
        // Any mode value other than the five listed becomes UNKNOWN.
        NetCheckController.instance.monitorState.callType =
            mode == AudioManager.MODE_RINGTONE ? CallType.RINGTONE :
            mode == AudioManager.MODE_IN_CALL ? CallType.REGULAR_CALL :
            mode == AudioManager.MODE_IN_COMMUNICATION ? CallType.OTT_CALL :
            mode == AudioManager.MODE_CALL_SCREENING ? CallType.OTT_VIDEO_CALL :
            mode == AudioManager.MODE_NORMAL ? CallType.NONE :
            CallType.UNKNOWN;
        NetCheckController.setThroughputActive(NetCheckController.instance.monitorState.callType);
        owner.updateCallType();
    }
}
