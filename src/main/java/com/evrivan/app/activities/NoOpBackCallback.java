/*
 * Back-press callback with an empty handler, so while it is enabled (initially per z) it absorbs
 * back presses and nothing happens.
 */
package com.evrivan.app.activities;

import androidx.activity.OnBackPressedCallback;

/**
 * A back-press callback that does nothing.
 */
public final class NoOpBackCallback extends OnBackPressedCallback {

    public NoOpBackCallback(boolean z) {
        super(z);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
