/*
 * Turns touch gestures on the stream player into overlay and channel actions. A confirmed single
 * tap toggles the channel overlay, and a mostly vertical fling switches channel, but only while
 * player.overlayEnabled is true.
 */
package com.evrivan.app.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ActivityStreamPlayer player;

    public FlingGestureListener(ActivityStreamPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Tap toggles the channel overlay.
        if (!player.overlayEnabled) return true;
        // Returning true marks the tap as handled, even when the overlay is disabled.
        if (player.overlayVisible) {
            player.hideChannelOverlay();
        } else {
            player.showChannelOverlay();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) return false;
        if (!player.overlayEnabled) return false;
        float deltaY = e2.getY() - e1.getY();
        float deltaX = e2.getX() - e1.getX();
        // Example: an upward drag with deltaX 30, deltaY -120 and velocityY 500 passes all three
        // tests and calls switchChannel(1); the same fling downward would call switchChannel(-1).
        if (Math.abs(deltaY) > Math.abs(deltaX)
                && Math.abs(deltaY) > 80.0F
                && Math.abs(velocityY) > 80.0F) {
            player.switchChannel(deltaY < 0 ? 1 : -1);
            return true;
        }
        return false;
    }
}
