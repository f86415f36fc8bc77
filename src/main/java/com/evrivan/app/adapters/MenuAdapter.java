/*
 * Single-choice list of text items, each drawn with a radio icon. The row at selectedPosition gets
 * the primary colour and the filled icon. Every other row gets the empty icon, tinted with the
 * dark or light default text colour that settings reports. Taps go to CategoryClickRouter. Binding
 * reads selectedPosition, so a change shows only after the affected rows are bound again.
 */
package com.evrivan.app.adapters;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.evrivan.app.R;
import com.evrivan.app.activities.CategoryClickRouter;

import java.util.ArrayList;
import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Must hold Strings, because onBindViewHolder casts each element to String.
     */
    public List items;
    public final Context context;
    public final com.google.common.base.e settings;
    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    public int selectedPosition = -1;

    public MenuAdapter(Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
        // A settings object is built once per adapter from its context, and isDarkTheme is queried
        // from it on every unselected bind.
        this.settings = new com.google.common.base.e(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i10) {
        MenuItemViewHolder viewHolder2 = (MenuItemViewHolder) viewHolder;
        String str = (String) this.items.get(i10);
        TextView textView = viewHolder2.title;
        ImageView imageView = viewHolder2.icon;
        textView.setText(str);
        // Each bind replaces the row's listener, giving it the current position and the code 2.
        viewHolder2.parent.setOnClickListener(new CategoryClickRouter(this, i10, 2));
        // The selected branch returns early so the default-colour tinting below does not overwrite
        // its primary colour. Icon and text share the primary colour.
        if (this.selectedPosition == i10) {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.color_light_primary));
            imageView.setImageResource(R.drawable.ic_radio_button_on);
            imageView.setColorFilter(ContextCompat.getColor(this.context, R.color.color_light_primary), PorterDuff.Mode.SRC_IN);
            return;
        }
        // Reset on every unselected bind, because a recycled holder may still show the filled icon
        // from a previously selected row.
        imageView.setImageResource(R.drawable.ic_radio_button_off);
        // isDarkTheme true picks the dark default text colour, false the light one. Icon and text are
        // tinted alike.
        if (this.settings.isDarkTheme()) {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.color_dark_text_default));
            imageView.setColorFilter(ContextCompat.getColor(this.context, R.color.color_dark_text_default), PorterDuff.Mode.SRC_IN);
            return;
        }
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.color_light_text_default));
        imageView.setColorFilter(ContextCompat.getColor(this.context, R.color.color_light_text_default), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so its layout params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_type, viewGroup, false);
        MenuItemViewHolder viewHolder = new MenuItemViewHolder(inflate);
        viewHolder.title = inflate.findViewById(R.id.menu_title);
        viewHolder.icon = inflate.findViewById(R.id.menu_icon);
        LinearLayout itemLayout = inflate.findViewById(R.id.lyt_item);
        viewHolder.parent = inflate.findViewById(R.id.lyt_parent);
        return viewHolder;
    }
}
