/*
 * Holder for a loading row; progressBar stays null until assigned, because the constructor only
 * stores the item view.
 */
package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestedLoadingViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public SuggestedLoadingViewHolder(View itemView) {
        super(itemView);
    }
}
