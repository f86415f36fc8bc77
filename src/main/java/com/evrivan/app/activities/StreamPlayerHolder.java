/*
 * Holds a final reference to an ActivityStreamPlayer and has no behavior of its own.
 */
package com.evrivan.app.activities;

public final class StreamPlayerHolder {
    public final ActivityStreamPlayer player;

    public StreamPlayerHolder(ActivityStreamPlayer player) {
        this.player = player;
    }
}
