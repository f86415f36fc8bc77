/*
 * Shows categories from the server in a RecyclerView, with a shimmer placeholder, pull-to-refresh,
 * an error layout with retry, and an empty layout. onAttach must run first, because onCreateView
 * reads the activity to build gridPrefs and the adapter. onCreateView sets up the views and calls
 * loadCategories, which resets the error and empty layouts, turns refreshing on, and posts
 * CategoryFocusRunnable with code 1 to the main-thread handler one second later. That runnable
 * sends the request and stores it in categoryCall, and onDestroyView clears pending posts and
 * cancels the stored call.
 */
package com.evrivan.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.evrivan.app.R;
import com.evrivan.app.adapters.ContentAdapter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Lists categories in one of three layouts from gridPrefs.getCategoryListLayout(): 0 list, 1 grid, 2 grid with one
 * more column. Any other value changes no shimmer and sets no layout manager.
 */
public class CategoryFragment extends Fragment {
    /**
     * Set in onAttach by casting the context, so the host must be an AppCompatActivity or a
     * ClassCastException is thrown.
     */
    public AppCompatActivity activity;
    public ContentAdapter adapter;
    /**
     * Stays null until the delayed request runnable has run.
     */
    public Call categoryCall = null;
    public com.google.common.base.e gridPrefs;
    public RecyclerView recyclerView;
    public View rootView;
    public ShimmerFrameLayout shimmerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Bound to the main looper so the delayed request runs on the UI thread. It is owned here so
     * onDestroyView can drop any post still waiting.
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);
        this.rootView = view;
        this.gridPrefs = new com.google.common.base.e(this.activity);
        this.shimmerView = view.findViewById(R.id.shimmer_view_container);
        View listShimmer = this.rootView.findViewById(R.id.lyt_shimmer_category_list);
        View grid2Shimmer = this.rootView.findViewById(R.id.lyt_shimmer_category_grid2);
        View grid3Shimmer = this.rootView.findViewById(R.id.lyt_shimmer_category_grid3);
        // Only one shimmer placeholder is shown, matching the layout the list will use.
        if (this.gridPrefs.getCategoryListLayout().intValue() == 0) {
            listShimmer.setVisibility(View.VISIBLE);
            grid2Shimmer.setVisibility(View.GONE);
            grid3Shimmer.setVisibility(View.GONE);
        } else if (this.gridPrefs.getCategoryListLayout().intValue() == 1) {
            listShimmer.setVisibility(View.GONE);
            grid2Shimmer.setVisibility(View.VISIBLE);
            grid3Shimmer.setVisibility(View.GONE);
        } else if (this.gridPrefs.getCategoryListLayout().intValue() == 2) {
            listShimmer.setVisibility(View.GONE);
            grid2Shimmer.setVisibility(View.GONE);
            grid3Shimmer.setVisibility(View.VISIBLE);
        }
        SwipeRefreshLayout swipeRefreshLayout = this.rootView.findViewById(R.id.swipe_refresh_layout_category);
        this.swipeRefresh = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeResources(R.color.color_light_primary);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerViewCategory);
        // Grid layouts take their column count from a resource. If it is 3, layout 1 gets 3
        // columns and layout 2 gets 4.
        int gridColumns = this.activity.getResources().getInteger(R.integer.category_grid_columns);
        if (this.gridPrefs.getCategoryListLayout().intValue() == 0) {
            // A single vertical span makes the staggered grid act as a plain list.
            this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        } else if (this.gridPrefs.getCategoryListLayout().intValue() == 1) {
            this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(gridColumns, 1));
        } else if (this.gridPrefs.getCategoryListLayout().intValue() == 2) {
            this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(gridColumns + 1, 1));
        }
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.grid_space_category);
        // The list layout gets only top and bottom padding so rows span the full width. Grid
        // layouts get equal padding on all four sides.
        if (this.gridPrefs.getCategoryListLayout().intValue() == 0) {
            this.recyclerView.setPadding(0, dimensionPixelOffset, 0, dimensionPixelOffset);
        } else {
            this.recyclerView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
        }
        AppCompatActivity activity = this.activity;
        // The adapter starts with an empty list that is filled later. Its settings come from a
        // separate com.google.common.base.e built on the same activity.
        ArrayList list = new ArrayList<>();
        ContentAdapter contentAdapter = new ContentAdapter();
        contentAdapter.items = list;
        contentAdapter.context = activity;
        contentAdapter.settings = new com.google.common.base.e(activity);
        this.adapter = contentAdapter;
        this.recyclerView.setAdapter(contentAdapter);
        // The adapter's baseUrl field and the swipe gesture each get a CategoryRefreshListener.
        // For swipes, that listener clears the adapter and calls loadCategories.
        this.adapter.baseUrl = new CategoryRefreshListener(this);
        this.swipeRefresh.setOnRefreshListener(new CategoryRefreshListener(this));
        loadCategories();
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending runnable, so a request still waiting out its
        // one-second delay never starts after the view is gone.
        this.loadHandler.removeCallbacksAndMessages(null);
        setRefreshing(false);
        Call call = this.categoryCall;
        // Only a call that has been executed is cancelled. A null call means no request was
        // started.
        if (call != null && call.isExecuted()) {
            this.categoryCall.cancel();
        }
        this.shimmerView.stopShimmer();
    }

    public final void loadCategories() {
        // Hides the error and empty layouts so the list is visible while loading, and replaces any
        // old error text.
        showError("", false);
        setRefreshing(true);
        showEmpty(false);
        // The request is built only when this post runs, one second later, on the main thread.
        this.loadHandler.postDelayed(new CategoryFocusRunnable(this, 1), 1000L);
    }

    /**
     * Sets the message on every call, even when hiding, then swaps visibility between the list and
     * the failed layout.
     */
    public final void showError(String message, boolean show) {
        View failedLayout = this.rootView.findViewById(R.id.lyt_failed_category);
        ((TextView) this.rootView.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            this.recyclerView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        }
        // The retry listener is attached again on every call. setOnClickListener replaces the
        // earlier one, so only one is ever active.
        this.rootView.findViewById(R.id.failed_retry).setOnClickListener(new com.google.android.material.datepicker.t(7, this));
    }

    public final void showEmpty(boolean show) {
        // Always uses the fixed no-category string, so callers only choose whether the layout is
        // shown.
        View emptyLayout = this.rootView.findViewById(R.id.lyt_no_item_category);
        ((TextView) this.rootView.findViewById(R.id.no_item_message)).setText(R.string.no_category_found);
        if (show) {
            this.recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void setRefreshing(boolean refreshing) {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        // Turning refreshing off takes effect at once and also hides and stops the shimmer.
        if (!refreshing) {
            swipeRefreshLayout.setRefreshing(refreshing);
            this.shimmerView.setVisibility(View.GONE);
            this.shimmerView.stopShimmer();
        } else {
            // Turning refreshing on is posted to the swipe layout's queue, so it runs on a later
            // pass of the UI thread rather than during this call.
            swipeRefreshLayout.post(new com.google.android.exoplayer2.audio.b(2, this, refreshing));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }
}
