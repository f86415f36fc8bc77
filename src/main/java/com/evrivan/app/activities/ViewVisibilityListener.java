/*
 * Makes a choice list visible when AppTools.runDelayed reports completion; SettingsClickListener
 * creates one per dialog with index 0, 1 or 2. Every index, any other value included, runs the
 * same setVisibility call, so the index does not change behavior.
 */
package com.evrivan.app.activities;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.listener.CompleteListener;

public final class ViewVisibilityListener implements CompleteListener {

    public final int index;
    /**
     * Held until onComplete runs, so the dialog's list stays referenced until the delay ends.
     */
    public final RecyclerView recyclerView;

    public ViewVisibilityListener(RecyclerView recyclerView, int i) {
        this.index = i;
        this.recyclerView = recyclerView;
    }

    @Override // com.evrivan.app.listener.CompleteListener
    public final void onComplete() {
        switch (this.index) {
            case 0:
                int i = ActivitySettings.DEFAULT_FLAG;
                this.recyclerView.setVisibility(View.VISIBLE);
                return;
            case 1:
                int i2 = ActivitySettings.DEFAULT_FLAG;
                this.recyclerView.setVisibility(View.VISIBLE);
                return;
            default:
                int i3 = ActivitySettings.DEFAULT_FLAG;
                this.recyclerView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
