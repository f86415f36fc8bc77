package com.obrazo.sdk.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obrazo.sdk.utils.location.ServingUrlLocationListener;
import com.obrazo.sdk.workers.CollectVideoMetricsWorker;
import com.obrazo.sdk.workers.VideoMetricsSink;
import com.obrazo.sdk.youtube.player.listeners.OnVideoServingUrlInterceptedListener;
import com.obrazo.sdk.youtube.player.listeners.YouTubePlayerListener;

import j$.util.DesugarCollections;
import j$.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A WebView that runs the player and fans player events out to registered listeners. Callbacks are
 * posted to the main thread.
 */
public final class YouTubeWebView extends WebView implements YouTubePlayer, YouTubePlayerBridge.YouTubePlayerBridgeCallbacks {
    public final Set listeners;
    public final Handler mainHandler;
    public androidx.core.view.inputmethod.c playerHost;
    public String videoId;
    public OnVideoServingUrlInterceptedListener servingListener;

    public YouTubeWebView(Context appContext, ServingUrlLocationListener servingListener2) {
        super(appContext, null, 0);

        servingListener = servingListener2;

        // Posted player callbacks always run on the main thread, whatever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        // A concurrent set lets listeners be added or removed while another thread iterates it.
        Set<YouTubePlayerListener> listenersTmp = Collections.newSetFromMap(
                new ConcurrentHashMap<>()
        );
        listeners = listenersTmp;
    }

    @Override
    public final Collection getListeners() {
        // Callers get an unmodifiable snapshot. Later adds or removes do not affect a collection
        // already returned.
        return DesugarCollections.unmodifiableCollection(new HashSet(listeners));
    }

    public final boolean addListener(YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    public final boolean removeListener(YouTubePlayerListener listener) {
        return listeners.remove(listener);
    }

    /** @noinspection deprecation*/
    @Override
    public final void destroy() {
        // References and pending callbacks are dropped first, so no event reaches a listener once
        // teardown starts. Passing null removes every queued task.
        servingListener = null;

        listeners.clear();

        mainHandler.removeCallbacksAndMessages(null);

        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        try {
            destroyDrawingCache();
            setWebChromeClient(new WebChromeClient());
        } catch (OutOfMemoryError | Exception failedToReleaseWebView) {
            // best-effort cleanup before the WebView is destroyed
        }

        // The base destroy comes last, after all listener and handler cleanup.
        super.destroy();
    }

    public final void postPlaybackStarted() {
        Runnable playbackStartedTask = new PlayerCallbackTask(this, 0);
        mainHandler.post(playbackStartedTask);
    }

    public final void postPlaybackPaused() {
        Runnable playbackPausedTask = new PlayerCallbackTask(this, 1);
        mainHandler.post(playbackPausedTask);
    }

    public final void postPlaybackReady() {
        Runnable playbackReadyTask = new PlayerCallbackTask(this, 2);
        mainHandler.post(playbackReadyTask);
    }

    public final void postStateChanged() {
        Runnable stateChangedTask = new PlayerCallbackTask(this, 3);
        mainHandler.post(stateChangedTask);
    }

    public final void loadVideoAt(String videoId, float time) {
        Runnable loadVideoTask = new TimeCallbackTask(this, videoId, time, 0);
        mainHandler.post(loadVideoTask);
    }

    @Override
    public final void initMetricsWorker() {
        // playerHost must be set before this runs. The worker keeps this view and receives player
        // events through the sink registered here.
        androidx.fragment.app.c host = (androidx.fragment.app.c) playerHost.b;
        int state = YouTubePlayerView.defaultState;
        CollectVideoMetricsWorker worker = (CollectVideoMetricsWorker) host.b_3;
        Context context = (Context) host.c_2;
        worker.youTubeWebView = this;
        addListener(worker.metricsSink = new VideoMetricsSink(worker, this, context));
    }
}
