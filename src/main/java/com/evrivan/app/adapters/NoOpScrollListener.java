package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView scroll listener that ignores scroll state changes. */
public final class NoOpScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Scroll-state changes are deliberately ignored here.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i10) { }
}
