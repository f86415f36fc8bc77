/*
 * Frame callback that, when a frame is drawn, schedules the profile write off the main thread. It
 * posts a delayed task to a main-looper handler, and that task starts a new thread calling
 * ProfileInstaller.writeProfile with the stored context.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.Random;

public final class g implements Choreographer.FrameCallback
{
    public final Context a;

    public g(final ProfileInstallerInitializer initializer, final Context appContext) {
        this.a = appContext;
    }

    @Override
    public final void doFrame(final long frameTimeNanos) {
        Handler handler;
        // From API 28 an async handler is used, whose messages are not held back by sync barriers.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = Handler.createAsync(Looper.getMainLooper());
        }
        else {
            handler = new Handler(Looper.getMainLooper());
        }
        // The delay is 5000 ms plus a random 0 to 999 ms, so the write starts between 5000 and
        // 5999 ms later, on a fresh thread.
        handler.postDelayed(() -> new Thread(() -> ProfileInstaller.writeProfile(this.a)).start(), (long)new Random().nextInt(Math.max(1000, 1)) + 5000L);
    }
}
