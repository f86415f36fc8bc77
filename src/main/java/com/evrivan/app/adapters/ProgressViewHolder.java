package com.evrivan.app.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.f1;

/**
 * progress starts null. Whoever creates the holder must assign it before use.
 */
public final class ProgressViewHolder extends f1 {
    public ProgressBar progress;

    public ProgressViewHolder(View inflate) {
        super(inflate);
    }
}
