/*
 * Stand-in for the ads SDK com.solodroidx.ads (not served by any registry): the members the app
 * calls, plain. The holder keeps its ad slot empty and hidden: there is no ad to fill it with.
 */
package com.solodroidx.ads.nativead;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }

    public void buildNativeAd(Context context) {
        itemView.setVisibility(View.GONE);
    }
}
