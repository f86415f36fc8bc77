package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.view.View;

import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.activities.StreamPlayerEventListener;
import com.evrivan.app.activities.DialogAnimatorListener;

/**
 * Not datatransport: the app's focus Runnables merged under one name. Kind 10 focuses the dialog
 * button b; kind 12 focuses the first focusable view of MainActivity b's toolbar (on a TV, so that
 * the D-pad reaches its menu); kind 13 focuses the exit button of the exit dialog; kind 11 reloads
 * the stream of the player whose listener b saw it end.
 */
public final class j implements Runnable {
    public final int a;
    public final Object b;

    public j(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 12: {
                View view = MainActivity.findFocusableView(((MainActivity) b).toolbar);
                if (view != null) {
                    view.requestFocus();
                }
                return;
            }
            case 13:
                ((DialogAnimatorListener) b).activity.exitButton.requestFocus();
                return;
            case 11:
                ((StreamPlayerEventListener) b).activity.reloadStream();
                return;
            case 10:
            default:
                ((View) b).requestFocus();
        }
    }
}
