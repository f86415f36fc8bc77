/*
 * Key listener whose kind picks one of two behaviours. Kind 0 lets a WebView's back key step
 * through its page history, and any other kind turns a DPAD_CENTER release into a synthetic tap at
 * the centre of the view. Kind 1 and the default branch are identical. Returning true consumes the
 * key, while false passes it on to other handlers.
 */
package com.evrivan.app.activities;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public final class KeyEventListener implements View.OnKeyListener {

    public final int kind;

    public KeyEventListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {

            case 0: { // WebView : back key navigates back in the page history
                // Only the down event is acted on, so the matching up event returns false; with no
                // history left, false lets the back key reach normal back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction()== KeyEvent.ACTION_DOWN) {
                    // The listener must be attached to a WebView, or this cast throws.
                    WebView localVar = (WebView) view;
                    if (localVar.canGoBack()) {
                        localVar.goBack();
                        return true;
                    }
                }
                return false;
            }



            case 1: { // DPAD_CENTER release → simulate a tap at the view's centre
                // The press itself returns false, so only the release generates the synthetic tap.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // Example: a 300 by 100 view gets its tap at (150, 50) in the view's own
                    // coordinates.
                    float centerX = view.getWidth() / 2f;
                    float centerY = view.getHeight() / 2f;
                    long now = android.os.SystemClock.uptimeMillis();
                    android.view.MotionEvent down =
                            android.view.MotionEvent.obtain(now, now,
                                    android.view.MotionEvent.ACTION_DOWN, centerX, centerY, 0);
                    // The up event is stamped 100 ms after the down, so the pair looks like a
                    // short tap; both use meta state 0.
                    android.view.MotionEvent up =
                            android.view.MotionEvent.obtain(now, now + 100,
                                    android.view.MotionEvent.ACTION_UP, centerX, centerY, 0);
                    // The events go straight to this view, down before up, as a real touch would.
                    view.dispatchTouchEvent(down);
                    view.dispatchTouchEvent(up);
                    // recycle returns the events to the shared pool, so neither may be used after
                    // this.
                    down.recycle();
                    up.recycle();
                    return true;
                }
                return false;
            }

            default: { // DPAD_CENTER release → simulate a tap at the view's centre
                // Same synthetic tap as kind 1.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    float centerX = view.getWidth() / 2f;
                    float centerY = view.getHeight() / 2f;
                    long now = android.os.SystemClock.uptimeMillis();
                    android.view.MotionEvent down =
                            android.view.MotionEvent.obtain(now, now,
                                    android.view.MotionEvent.ACTION_DOWN, centerX, centerY, 0);
                    android.view.MotionEvent up =
                            android.view.MotionEvent.obtain(now, now + 100,
                                    android.view.MotionEvent.ACTION_UP, centerX, centerY, 0);
                    view.dispatchTouchEvent(down);
                    view.dispatchTouchEvent(up);
                    down.recycle();
                    up.recycle();
                    return true;
                }
                return false;
            }
        }
    }
}
