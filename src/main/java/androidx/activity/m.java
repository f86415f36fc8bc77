/*
 * Defers a runnable to the activity's next frame or draw, and detaches itself from draw callbacks
 * once the activity reports fully drawn or a ten-second deadline passes. execute() stores the
 * runnable, onDraw() runs it and checks the reporter, and run() removes the draw listener.
 */
package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

/**
 * Runs the given runnable on the next draw of the activity's decor view and stops
 * listening for draws once the activity reports itself drawn or the deadline passes.
 */
public final class m implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final ComponentActivity d;
    /**
     * Deadline on the uptime clock, 10000 ms after construction; draws after it detach the
     * listener.
     */
    public final long a;
    public boolean c;
    public Runnable b;

    public m(ComponentActivity activity) {
        this.d = activity;
        this.a = SystemClock.uptimeMillis() + 10000;
        this.c = false;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.b = runnable;
        View decorView = this.d.getWindow().getDecorView();
        if (this.c) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        // b is cleared after running, so whichever of this frame callback and onDraw() runs first
        // consumes it, and the other finds null.
        decorView.postOnAnimation(() -> { if (this.b != null) { this.b.run(); this.b = null; } });
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.b;
        if (runnable != null) {
            runnable.run();
            this.b = null;
            FullyDrawnReporter reporter = this.d.getFullyDrawnReporter();
            boolean fullyDrawnReported;
            synchronized (reporter) {
                fullyDrawnReported = reporter.isFullyDrawnReported();
            }
            if (fullyDrawnReported) {
                this.c = false;
                // Removal is posted rather than done inline because ViewTreeObserver rejects
                // removing a draw listener from inside onDraw.
                this.d.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        // With nothing pending, each draw only checks the deadline.
        if (SystemClock.uptimeMillis() > this.a) {
            this.c = false;
            this.d.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
