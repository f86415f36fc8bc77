/*
 * Holds an overlay category row whose root view is itself the label, so the inflated root must be
 * a TextView or the constructor's cast throws.
 */
package com.evrivan.app.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public CategoryViewHolder(View view) {
        super(view);
        label = (TextView) view;
    }
}
