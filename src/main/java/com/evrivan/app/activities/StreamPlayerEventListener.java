/*
 * Reacts to ExoPlayer events for the stream player activity, driving its loading indicator, stall
 * watchdog, first-run hint overlay and error retries. Only onPlaybackStateChanged, onPlayerError
 * and onPlayerErrorChanged have bodies; every other Player.Listener callback is an empty override.
 * State changes schedule or cancel the activity's watchdogTask on watchdogHandler, and reaching
 * READY sets streamReady, which StreamPlayerClickListener checks before opening track selection.
 * Errors reload the stream through the errorCount counter until it reaches three, and after that
 * the player stops and a snackbar is shown.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ImageView;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoSize;
import com.evrivan.app.R;
import com.evrivan.app.utils.AppTools;

import java.util.List;

public final class StreamPlayerEventListener implements Player.Listener {
    public final ActivityStreamPlayer activity;

    public StreamPlayerEventListener(ActivityStreamPlayer activityStreamPlayer) {
        this.activity = activityStreamPlayer;
    }

    /**
     * The empty overrides from here through onVolumeChanged give no response to those events; a
     * new event that must drive the UI needs its logic added in the matching method.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onCues(List<Cue> cues) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Both are read from the activity on every call, so replacing watchdogTask or
        // watchdogHandler on the activity takes effect at the next state change.
        Runnable watchdog = this.activity.watchdogTask;
        Handler hiddenHandler = this.activity.watchdogHandler;

        // Readiness marks playback as started, which opens up track selection.
        if (state == Player.STATE_READY) {
            hiddenHandler.removeCallbacks(watchdog);
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.streamReady = true;
            // With overlayEnabled on, the player controller is hidden as soon as the stream is
            // ready.
            if (this.activity.overlayEnabled) {
                this.activity.playerView.hideController();
            }
            // The hint shows only when autoHideEnabled is still false, there are at least two
            // channels, the overlay is enabled and hint_overlay_shown is unset; a list with one
            // channel never qualifies.
            if (!this.activity.autoHideEnabled && this.activity.channelList != null && this.activity.channelList.size() > 1 && this.activity.overlayEnabled) {
                SharedPreferences hintPrefs = this.activity.getSharedPreferences("player_hints", 0);
                if (!hintPrefs.getBoolean("hint_overlay_shown", false)) {
                    // Setting autoHideEnabled here makes later READY events skip this block; this
                    // method reads hint_overlay_shown but never writes it.
                    this.activity.autoHideEnabled = true;
                    boolean isTV = AppTools.isTelevision(this.activity);
                    ImageView hintArrowUp = this.activity.findViewById(R.id.hint_arrow_up);
                    ImageView hintArrowDown = this.activity.findViewById(R.id.hint_arrow_down);
                    // On television the arrows get the dedicated hint drawables and the button
                    // reads "OK"; other devices keep the layout's arrows and read "TAP".
                    if (isTV) {
                        hintArrowUp.setImageResource(R.drawable.ic_hint_arrow_up);
                        hintArrowDown.setImageResource(R.drawable.ic_hint_arrow_down);
                    }
                    this.activity.hintOkButton.setText(isTV ? "OK" : "TAP");
                    this.activity.hintOverlay.setVisibility(View.VISIBLE);
                }
            }
        }

        switch (state) {
            // IDLE, for example after stop(), means nothing is loading, so any pending stall check
            // is dropped.
            case Player.STATE_IDLE:
                hiddenHandler.removeCallbacks(watchdog);
                return;
            case Player.STATE_BUFFERING:
                this.activity.progressBar.setVisibility(View.VISIBLE);
                hiddenHandler.removeCallbacks(watchdog);
                // Removing the callback before posting keeps at most one pending check, timed 5 s
                // from the latest BUFFERING event; a READY, IDLE or ENDED state before then
                // cancels it.
                hiddenHandler.postDelayed(watchdog, 5000);
                return;
            case Player.STATE_READY:
                hiddenHandler.removeCallbacks(watchdog);
                this.activity.progressBar.setVisibility(View.GONE);
                return;
            case Player.STATE_ENDED:
                hiddenHandler.removeCallbacks(watchdog);
                Log.d("ActivityStreamPlayer", "STATE_ENDED — stream closed, reconnecting");
                // The watchdog is cancelled first so that only the delayed task scheduled 2000 ms
                // later runs after the stream ends.
                hiddenHandler.postDelayed(new com.google.android.datatransport.runtime.scheduling.jobscheduling.j(11, this), 2000);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Log.d("ActivityStreamPlayer", "onPlayerError " + error.getMessage());
        // Starting from 0, the first error logs "Auto-retry 1/3" and reloads; the fourth error,
        // with the count at 3, falls through to stop. This class never resets the counter.
        if (this.activity.errorCount < 3) {
            this.activity.errorCount = this.activity.errorCount + 1;
            Log.d("ActivityStreamPlayer", "Auto-retry " + this.activity.errorCount + "/3");
            this.activity.reloadStream();
            return;
        }
        // stop() moves the player to IDLE, which runs the IDLE branch above and cancels any
        // pending watchdog.
        this.activity.player.stop();
        // Any earlier snackbar is dismissed before the field is replaced, so only one is kept.
        if (this.activity.snackbar != null) {
            this.activity.snackbar.dismiss();
        }
        ActivityStreamPlayer activityStreamPlayer = this.activity;
        activityStreamPlayer.snackbar = com.google.android.material.snackbar.Snackbar.make(activityStreamPlayer.findViewById(R.id.root_view), this.activity.getString(R.string.msg_stream_unavailable), com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
        this.activity.snackbar.show();
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        // This callback only logs; retries and the error message are handled in onPlayerError.
        Log.d("ActivityStreamPlayer", "onPlayerErrorChanged " + error);
    }
}
