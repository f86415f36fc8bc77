/*
 * Restarts category loading when the user pulls to refresh, after emptying the list shown by
 * CategoryFragment's adapter.
 */
package com.evrivan.app.fragments;

import java.util.ArrayList;

import com.evrivan.app.adapters.ContentAdapter;

public final class CategoryRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final CategoryFragment categoryFragment;

    public CategoryRefreshListener(CategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onRefresh() {
        CategoryFragment categoryFragment = this.categoryFragment;
        ContentAdapter contentAdapter = categoryFragment.adapter;
        // Throws NullPointerException before anything changes if the adapter has not been created.
        contentAdapter.getClass();
        // A new empty list replaces the old one, and notifyDataSetChanged redraws the list empty
        // before loadCategories fetches again.
        contentAdapter.items = new ArrayList<>();
        contentAdapter.notifyDataSetChanged();
        categoryFragment.loadCategories();
    }
}
