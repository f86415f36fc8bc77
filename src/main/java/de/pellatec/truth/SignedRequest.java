package de.pellatec.truth;

import javax.crypto.SecretKey;

/**
 * One signed DE API request: its MAC, its fresh AES key (connectivity), time and path, and the
 * RSA-wrapped key as sent (cache); the answer is signed with that key over the wrapped key.
 */
public final class SignedRequest {
    public final String mac;
    public final SecretKey connectivity;
    public final long timestamp;
    public final String path;
    public final String cache;

    public SignedRequest(String mac, SecretKey key, long timestamp, String path, String keyBase64) {
        this.mac = mac;
        this.connectivity = key;
        this.timestamp = timestamp;
        this.path = path;
        this.cache = keyBase64;
    }
}
