package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * progressBar stays null until the creator assigns it after construction.
 */
public final class LoadingViewHolder2 extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadingViewHolder2(View itemView) {
        super(itemView);
    }
}
