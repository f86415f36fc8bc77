/*
 * A dialog button handler that ends the splash screen. Code 1 only finishes the activity. Every
 * other code also calls System.exit(0), which ends the whole process and not just this screen.
 */
package com.evrivan.app.activities;

import android.content.DialogInterface;

public final class SplashExitListener implements DialogInterface.OnClickListener {
    public final ActivitySplash activity;
    public final int action;

    public SplashExitListener(ActivitySplash activity, int i) {
        this.activity = activity;
        this.action = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(action) {
            case 0:
                activity.finish();
                // finish() comes before exit, so the activity is marked finishing before the
                // process ends.
                System.exit(0);
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.finish();
                System.exit(0);
                break;
            case 3:
                activity.finish();
                System.exit(0);
                break;
            default:
                activity.finish();
                System.exit(0);
                break;
        }
    }
}
