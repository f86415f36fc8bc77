/*
 * Dialog button handler whose mode picks the action: mode 0 closes the given RecentFragment's
 * activity and then ends the whole process, and every other mode does nothing.
 */
package com.evrivan.app.fragments;

import android.content.DialogInterface;


public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int mode;

    public DialogClickListener(int i, Object object) {
        this.target = object;
        this.mode = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 0 expects a RecentFragment target.
        switch (mode) {
            case 0:
                ((RecentFragment) target).activity.finish();
                System.exit(0);
                break;
            default:
                break;
        }
    }
}
