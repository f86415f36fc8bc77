package de.sellemex;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

import kotlin.jvm.internal.Ref;

/** Notes when a TLS handshake completed and the cipher suite it agreed on. */
public final class HandshakeListener implements HandshakeCompletedListener {
    private final Ref.LongRef end;
    private final Ref.ObjectRef<String> keyInfo;

    public HandshakeListener(Ref.LongRef end, Ref.ObjectRef<String> keyInfo) {
        this.end = end;
        this.keyInfo = keyInfo;
    }

    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        end.element = System.currentTimeMillis();
        keyInfo.element = event.getCipherSuite();
    }
}
