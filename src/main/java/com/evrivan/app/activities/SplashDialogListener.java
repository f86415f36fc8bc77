/*
 * A dialog button handler that holds the API URL and application id captured when the dialog was
 * built. Both action codes do the same thing: pass those values to openExternalUrlAndExit.
 */
package com.evrivan.app.activities;

import android.content.DialogInterface;

public final class SplashDialogListener implements DialogInterface.OnClickListener {
    public final ActivitySplash activity;
    public final String apiUrl;
    public final String applicationId;
    public final int action;

    public SplashDialogListener(ActivitySplash activity, String apiUrl, String applicationId, int i) {
        this.activity = activity;
        this.apiUrl = apiUrl;
        this.applicationId = applicationId;
        this.action = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(action) {
            case 0:
                activity.openExternalUrlAndExit(apiUrl, applicationId);
                break;
            default:
                activity.openExternalUrlAndExit(apiUrl, applicationId);
                break;
        }
    }
}
