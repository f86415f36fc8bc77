package com.evrivan.app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s0;

/** RecyclerView scroll listener that ignores scroll state changes. */
public final class NoOpScrollListener extends s0 {

    /**
     * Scroll-state changes are deliberately ignored here.
     */
    @Override
    public final void a(RecyclerView recyclerView, int i10) { }
}
