/*
 * A LocationState variant holding one message string, fixed at construction.
 */
package de.pellatec.truth;

public final class MessageState implements LocationState {
    public final String message;

    public MessageState(String message) {
        this.message = message;
    }
}
