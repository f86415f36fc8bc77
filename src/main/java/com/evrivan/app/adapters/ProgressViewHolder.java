/*
 * Holder whose progress field the constructor leaves null. It must be assigned by the code that
 * creates the holder.
 */
package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ProgressBar;


public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progress;

    public ProgressViewHolder(View inflate) {
        super(inflate);
    }
}
