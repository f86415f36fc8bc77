/*
 * Sets AppTools.sheetDialog to null when the dialog is dismissed, so the owner no longer holds
 * that dialog.
 */
package com.evrivan.app.utils;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final AppTools owner;

    public DismissListener(AppTools owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.sheetDialog = null;
    }
}
