package de.sellemex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a BSSID, so that records can tell access points apart without holding their address.
 */
public abstract class BssidHasher {

    /**
     * SHA-512 of the text as lower-case hex, 128 characters; null gives null.
     */
    public static String hash(final String bssid) {
        if (bssid == null) {
            return null;
        }
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-512").digest(bssid.getBytes(FileUtils.UTF8));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (final byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
