/*
 * Binds a list of categories to overlay text rows and tracks two separate indices: focusedPosition
 * for the row under focus and selectedPosition for the active category. Each setter stores the new
 * index and refreshes the old and new rows. It skips any index outside the list, so a value such
 * as -1 is stored without a refresh. Row clicks go to CategoryClickRouter kind 0, which asks the
 * overlay's player to select that category.
 */
package com.evrivan.app.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;
import com.evrivan.app.models.Category;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<Category> categories;
    public final StreamPlayerHolder overlay;

    public int selectedPosition;
    public int focusedPosition;

    /**
     * The list is stored by reference, not copied, so the caller's later changes appear once the
     * adapter is notified.
     */
    public CategoryAdapter(ArrayList categories, int selectedPosition, int focusedPosition, StreamPlayerHolder overlay) {
        this.categories = categories;
        this.selectedPosition = selectedPosition;
        this.focusedPosition = focusedPosition;
        this.overlay = overlay;
    }

    /**
     * Example with four categories: moving focus from 2 to 5 refreshes row 2 and skips 5 because
     * it is out of range, yet focusedPosition still becomes 5.
     */
    public void setHighlightedPosition(int focusedPosition) {
        int previousFocusedPosition = this.focusedPosition;
        this.focusedPosition = focusedPosition;
        if (previousFocusedPosition >= 0 && previousFocusedPosition < categories.size()) {
            notifyItemChanged(previousFocusedPosition);
        }
        if (focusedPosition >= 0 && focusedPosition < categories.size()) {
            notifyItemChanged(focusedPosition);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        int previousSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (previousSelectedPosition >= 0 && previousSelectedPosition < categories.size()) {
            notifyItemChanged(previousSelectedPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < categories.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_overlay_category, parent, false);
        return new CategoryViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        TextView labelTextView = viewHolder.label;
        labelTextView.setText(categories.get(position).category_name);

        // When a row is both focused and selected, the focus colour wins because it is checked
        // first.
        boolean focused = position == focusedPosition;
        boolean selected = position == selectedPosition;
        if (focused) {
            // Focused row gets a solid highlight.
            labelTextView.setBackgroundColor(0xFF3D7DCC);
        } else if (selected) {
            // Currently selected category gets a translucent highlight.
            labelTextView.setBackgroundColor(0x553D7DCC);
        } else {
            labelTextView.setBackgroundColor(0x00000000);
        }
        // Both text colour and weight depend only on whether the row is focused or selected; all
        // other rows get the second colour and normal weight.
        labelTextView.setTextColor(focused || selected ? 0xFFFFFFFF : 0xAAFFFFFF);
        labelTextView.setTypeface(null, focused || selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);

        // Each bind creates a new router that holds the position bound at that moment.
        holder.itemView.setOnClickListener(new CategoryClickRouter(this, position, 0));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
