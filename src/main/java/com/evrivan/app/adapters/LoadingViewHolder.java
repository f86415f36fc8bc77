/*
 * Wraps a loading row; progressBar starts null and the adapter fills it from R.id.loadMore after
 * construction.
 */
package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public LoadingViewHolder(View view) {
        super(view);
    }
}
