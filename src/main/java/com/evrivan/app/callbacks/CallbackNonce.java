/*
 * Nonce response holding a status string and a nonce string, both null by default.
 */
package com.evrivan.app.callbacks;

public class CallbackNonce {
    public String status;
    public String nonce;
}
