package com.evrivan.app.adapters;

import android.view.View;

import androidx.recyclerview.widget.f1;

/**
 * Holder with no bound views. The item view is shown exactly as inflated.
 */
public final class EmptyViewHolder extends f1 {
    public EmptyViewHolder(View view) { super(view); }
}
