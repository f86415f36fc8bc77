/*
 * Dialog button handler whose only effect, for indices 0 to 3, is to dismiss the dialog.
 * SettingsClickListener passes 0, 1 and 2 for the cancel buttons of its choice dialogs and 3 for
 * the about dialog's OK button. Any other index leaves the dialog open.
 */
package com.evrivan.app.activities;

import android.content.DialogInterface;


public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int index;

    public DialogDismissListener(int i) {
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                int i2 = ActivitySettings.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
            case 1:
                int i3 = ActivitySettings.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
            case 2:
                int i4 = ActivitySettings.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
            case 3:
                int i5 = ActivitySettings.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
        }
    }
}
