/*
 * Dispatches row clicks from three adapters according to kind. Kind 0 selects a category in the
 * stream player overlay, kind 1 plays an overlay channel, and any other kind runs a menu action
 * after a 200 ms delay. source is cast to the adapter the kind expects, and position is the row
 * index captured when the listener was created.
 */
package com.evrivan.app.activities;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.adapters.MenuAdapter;

/**
 * Click listener for overlay rows and menu items; {@code kind} selects the action.
 */
public final class CategoryClickRouter implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter source;
    public final int      position;

    public CategoryClickRouter(RecyclerView.Adapter source, int position, int kind) {
        this.kind = kind;
        this.source = source;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                CategoryAdapter adapter = (CategoryAdapter) source;
                adapter.overlay.player.selectCategory(position, false);
                return;
            case 1:
                ChannelAdapter adapter2 = (ChannelAdapter) source;
                adapter2.overlay.player.playOverlayChannel(position);
                return;
            default: { // MenuAdapter : handle the menu click after a short delay
                MenuAdapter menuAdapter = (MenuAdapter) source;

                // new Handler() binds to the current thread's looper, which is the main thread for
                // click callbacks; the runnable androidx.core.content.res.m receives the menu
                // adapter, the position and 6, and runs 200 milliseconds later.
                new Handler().postDelayed(
                        new androidx.core.content.res.m(menuAdapter, position, 6), 200L);
            }
        }
    }

}
