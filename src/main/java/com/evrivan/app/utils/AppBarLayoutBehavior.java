package com.evrivan.app.utils;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar's behavior on the main and detail screens: the bar scrolls with the content but is
 * not dragged by touches on the bar itself, so a swipe on it scrolls nothing.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior() {
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }
}
