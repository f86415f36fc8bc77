/*
 * Click listener with no effect: onClick reads a constant and returns.
 */
package com.evrivan.app.activities;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int placeholder = MainActivity.ZERO;
    }
}
