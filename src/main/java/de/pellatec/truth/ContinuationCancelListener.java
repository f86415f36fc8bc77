package de.pellatec.truth;

import android.os.CancellationSignal;

public final class ContinuationCancelListener implements CancellationSignal.OnCancelListener {
    public final kotlinx.coroutines.CompletableDeferred continuation;

    public ContinuationCancelListener(kotlinx.coroutines.CompletableDeferred continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onCancel() {
        // Cancellation passes null through complete, the same call LocationConsumer uses for a result.
        this.continuation.complete(null);
    }
}
