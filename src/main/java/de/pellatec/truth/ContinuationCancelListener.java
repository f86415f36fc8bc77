package de.pellatec.truth;

import android.os.CancellationSignal;

public final class ContinuationCancelListener implements CancellationSignal.OnCancelListener {
    public final kotlinx.coroutines.o continuation;

    public ContinuationCancelListener(kotlinx.coroutines.o continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onCancel() {
        // Cancellation passes null through N, the same call LocationConsumer uses for a result.
        this.continuation.N(null);
    }
}
