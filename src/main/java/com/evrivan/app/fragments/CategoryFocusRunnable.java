/*
 * Runs one of two jobs for CategoryFragment, picked by the action code: starting the category
 * request, or moving D-pad focus to the first focusable row of its RecyclerView. The request job
 * is what the fragment's loadCategories posts after its delay, and it stores the Call on the
 * fragment so onDestroyView can cancel it. The focus job sets the row's left and up neighbours, so
 * D-pad moves from that row go to the navigation rail and the parent layout.
 */
package com.evrivan.app.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;
import com.evrivan.app.rests.ApiClient2;

import retrofit2.Call;

public final class CategoryFocusRunnable implements Runnable {
    public final int action;
    public final CategoryFragment categoryFragment;

    public CategoryFocusRunnable(CategoryFragment categoryFragment, int action) {
        this.action = action;
        this.categoryFragment = categoryFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        CategoryFragment categoryFragment = this.categoryFragment;
        // Code 0 and every code other than 1 run the same focus steps.
        switch (action) {
            case 0: {
                // findViewHolderForAdapterPosition returns null for a position that is not laid
                // out yet, so focus moves only to a row that is on screen.
                RecyclerView.ViewHolder firstHolder = categoryFragment.recyclerView.findViewHolderForAdapterPosition(0);
                if (firstHolder != null && firstHolder.itemView.isFocusable()) {
                    firstHolder.itemView.requestFocus();
                    firstHolder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                    firstHolder.itemView.setNextFocusUpId(R.id.lyt_parent);
                    return;
                } else {
                    // The fallback scan stops at the first bound, focusable row within the first
                    // ten positions or the list size, whichever is smaller. With 3 items it checks
                    // positions 0, 1 and 2, and if none qualifies, focus stays where it was.
                    for (int position = 0; position < categoryFragment.adapter.items.size() && position < 10; position++) {
                        RecyclerView.ViewHolder holder = categoryFragment.recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder != null && holder.itemView.isFocusable()) {
                            holder.itemView.requestFocus();
                            holder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                            holder.itemView.setNextFocusUpId(R.id.lyt_parent);
                            break;
                        }
                    }
                    return;
                }
            }
            case 1: {
                // Builds the API from the URL in gridPrefs and keeps the Call before enqueueing
                // it, so a destroyed view can cancel it while it is in flight.
                Call call = ApiClient2.createApi(categoryFragment.gridPrefs.getApiUrl()).getAllCategories("YOUR_API_KEY");
                categoryFragment.categoryCall = call;
                call.enqueue(new com.google.android.play.core.appupdate.f(6, categoryFragment));
                return;
            }
            default: {
                RecyclerView.ViewHolder firstHolder = categoryFragment.recyclerView.findViewHolderForAdapterPosition(0);
                if (firstHolder != null && firstHolder.itemView.isFocusable()) {
                    firstHolder.itemView.requestFocus();
                    firstHolder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                    firstHolder.itemView.setNextFocusUpId(R.id.lyt_parent);
                    return;
                } else {
                    for (int position = 0; position < categoryFragment.adapter.items.size() && position < 10; position++) {
                        RecyclerView.ViewHolder holder = categoryFragment.recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder != null && holder.itemView.isFocusable()) {
                            holder.itemView.requestFocus();
                            holder.itemView.setNextFocusLeftId(R.id.navigation_rail);
                            holder.itemView.setNextFocusUpId(R.id.lyt_parent);
                            break;
                        }
                    }
                    return;
                }
            }
        }
    }
}
