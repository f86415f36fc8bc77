package com.google.android.gms.measurement.internal;

import android.os.SystemClock;
import android.util.Log;

import com.evrivan.app.activities.ActivityStreamPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import de.sellemex.FileUtils;
import de.sellemex.MeasurementService;
import de.sellemex.NetCheckController;
import de.sellemex.StartTrigger;

/**
 * Delayed tasks: kind 10 stops the measurement service a second after its job was scheduled;
 * kind 12 checks for a sample once the controller exists; kind 9 is the stream player's progress
 * check, every two seconds while a stream plays: a stream that is ready to play but whose position
 * stands still for three checks in a row is stalled, and is reloaded.
 */
public final class b3 implements Runnable {
    public final int a;
    public final Object b;

    public b3(int kind, Object target) {
        a = kind;
        b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 9: {
                ActivityStreamPlayer activity = (ActivityStreamPlayer) b;
                ExoPlayer player = activity.player;
                if (player == null) {
                    return;
                }
                long position = player.getCurrentPosition();
                boolean playing = player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
                activity.stallCount = playing && position == activity.lastPosition ? activity.stallCount + 1 : 0;
                activity.lastPosition = position;
                activity.lastCheckTime = SystemClock.elapsedRealtime();
                if (activity.stallCount >= 3) {
                    Log.d("ActivityStreamPlayer", "Stalled at " + position + " ms, reload " + (activity.reloadCount + 1));
                    // reloadStream clears the counts and posts this check again.
                    activity.reloadStream();
                    return;
                }
                activity.watchdogHandler.postDelayed(this, 2000L);
                break;
            }
            case 10:
                FileUtils.sleepQuietly(1000);
                MeasurementService.stopService(StartTrigger.START_OREO_JOB);
                break;
            case 12:
                if (NetCheckController.isInitialized())
                    NetCheckController.instance.checkAndSample();
                break;
        }
    }
}
