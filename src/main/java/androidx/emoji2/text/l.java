package androidx.emoji2.text;

import android.os.Handler;

import com.evrivan.app.activities.AdsConfigHandler;
import com.evrivan.app.activities.YoutubePlayerCallbacks;

/**
 * Not emoji2: the app's loader jobs merged under one name. Kind 14 runs on the executor of loader
 * a (AdsConfigHandler's executor and main-thread handler) and hands video b to the YouTube
 * player on the main thread; listener c hears that the video is loading.
 */
public final class l implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public l(Object loader, Object value, Object listener, int kind) {
        this.a = loader;
        this.b = value;
        this.c = listener;
        this.d = kind;
    }

    @Override
    public void run() {
        Handler handler = (Handler) ((AdsConfigHandler) a).getTarget();
        YoutubePlayerCallbacks callbacks = (YoutubePlayerCallbacks) c;
        handler.post(() -> {
            if (callbacks.activity.player != null) {
                callbacks.activity.player.loadVideo((String) b, 0f);
            }
            callbacks.onComplete();
        });
    }
}
