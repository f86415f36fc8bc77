/*
 * Wraps a view in a ViewHolder with no fields and no per-item binding.
 */
package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;


public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) { super(view); }
}
