package de.pellatec.truth;

/**
 * A DE API answer whose time, signature, type or encryption does not check out.
 */
public final class SignatureException extends Exception {
}
