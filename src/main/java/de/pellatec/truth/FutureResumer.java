/*
 * Runnable that blocks on future.get() and hands the outcome to a coroutine continuation. A value
 * resumes it directly. A failure is unwrapped to its cause, which goes to e for a cancellation and
 * is otherwise resumed wrapped in kotlin.i.
 */
package de.pellatec.truth;

import java.util.concurrent.CancellationException;

public final class FutureResumer implements Runnable {
    public final kotlinx.coroutines.i continuation;
    public final com.google.common.util.concurrent.t future;

    public FutureResumer(kotlinx.coroutines.i continuation, com.google.common.util.concurrent.t future) {
        this.continuation = continuation;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            this.continuation.resumeWith(this.future.get());
        } catch (Throwable th) {
            // The cause is preferred because a failed get() commonly wraps the real error; with no
            // cause, the throwable itself is used.
            Throwable cause = th.getCause();
            if (cause == null) {
                cause = th;
            }
            // The test is on th, not on the unwrapped cause, so only a CancellationException
            // thrown by get() itself takes this branch.
            if (th instanceof CancellationException) {
                this.continuation.e(cause);
            } else {
                this.continuation.resumeWith(new kotlin.i(cause));
            }
        }
    }
}
