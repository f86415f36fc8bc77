package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

import com.evrivan.app.activities.ActivityStreamPlayer;

/**
 * Not Material: the app's touch listeners merged under one name. Kind 1 hands the touches on the
 * stream player b's view to its gesture detector (tap: overlay, fling: change channel).
 */
public final class h implements View.OnTouchListener {
    public final int a;
    public final Object b;

    public h(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return ((ActivityStreamPlayer) b).gestureDetector.onTouchEvent(event);
    }
}
