/*
 * RecyclerView adapter for the home screen, where every element of items is a ChannelSection.
 * Sections whose expanded flag is true become native ad slots. All other sections become rows with
 * a title, a row_see_all view, an optional icon and a nested horizontal list driven by a new
 * ContentAdapter. An ad slot gets a real ad holder only on devices that pass the leanback,
 * television and box-ads checks. Every other ad slot gets an invisible zero-size placeholder, so
 * item positions stay the same on every device. The items list starts empty and is exposed as a
 * public field.
 */
package com.evrivan.app.adapters;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActionClickListener;
import com.evrivan.app.activities.AdsConfigHandler;
import com.evrivan.app.activities.KeyEventListener;
import com.evrivan.app.fragments.ChannelEventListener;
import com.evrivan.app.utils.AppTools;
import com.solodroidx.ads.nativead.NativeAdViewHolder;

import java.util.ArrayList;

public final class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ChannelEventListener clickListener;
    public ChannelEventListener longClickListener;
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; the two methods must agree
     * on them.
     */
    private static final int ROW = 0;
    private static final int AD = 1;
    public final Context context;
    public final String baseUrl;
    public final ArrayList items;
    /**
     * Created from the activity in the constructor; onCreateViewHolder calls its c method to get
     * the ad view holder.
     */
    public final com.google.android.gms.internal.consent_sdk.c adFactory;
    /**
     * Only its isBoxAdsEnabled result is used here, to decide whether a television device gets a
     * real ad.
     */
    public final AdsConfigHandler deviceHelper;

    public HomeCategoryAdapter(AppCompatActivity activity, String baseUrl) {
        this.context = activity;
        this.baseUrl = baseUrl;
        this.items = new ArrayList<>();
        this.adFactory = new com.google.android.gms.internal.consent_sdk.c(activity);
        this.deviceHelper = new AdsConfigHandler(activity);
    }

    // Ta metoda musi istnieć
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Casting here throws ClassCastException if items holds anything other than a
        // ChannelSection. An expanded section maps to AD, and any other section maps to ROW.
        ChannelSection item = (ChannelSection) items.get(position);
        return item.expanded ? AD : ROW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelSection item = (ChannelSection) items.get(position);

        // Ad holders are built against the context alone; the section's fields are not read for
        // them.
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
            adFactory.getClass();
            adViewHolder.buildNativeAd(context);
            return;
        }

        // Holders of any other type, such as the placeholder made for ineligible ad slots, are
        // left unbound.
        if (!(holder instanceof SectionViewHolder)) {
            return;
        }

        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        TextView titleView = sectionViewHolder.titleView;
        RecyclerView rowRecyclerView = sectionViewHolder.listView;
        String title = item.title;
        String iconUrl = item.link;
        titleView.setText(title);
        // A new ActionClickListener with code 3 and this section replaces the old one on each
        // bind, so a recycled row never acts on its previous section.
        sectionViewHolder.subtitleView.setOnClickListener(new ActionClickListener(this, 3, item));
        ShapeableImageView imageView = sectionViewHolder.imageView;
        // The icon is loaded only when the inflated layout has the icon view and the section has a
        // non-empty link. Glide shows the shimmer color until the image arrives and then
        // center-crops it into the view.
        if (imageView != null && iconUrl != null && !iconUrl.isEmpty()) {
            String imageUrl = "";
            if (!iconUrl.isEmpty()) {
                // Links starting with http are used as they are. Other links are placed under
                // baseUrl plus /upload/, with spaces encoded; for example, baseUrl "B" and link "a
                // b.png" give "B/upload/a%20b.png".
                if (iconUrl.startsWith("http")) {
                    imageUrl = iconUrl;
                } else {
                    imageUrl = this.baseUrl + "/upload/" + iconUrl.replace(" ", "%20");
                }
            }
            ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.color.color_shimmer))
                    .centerCrop()).into(imageView);
        }

        // The nested adapter is rebuilt on every bind from the section's channels, and its
        // settings field gets an object built from 18 and this adapter.
        ContentAdapter contentAdapter = new ContentAdapter(context, baseUrl, item.channels);
        contentAdapter.settings = new androidx.core.view.inputmethod.c(18, this);
        rowRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rowRecyclerView.setAdapter(contentAdapter);
        // Each bind gives the nested list its own new recycled view pool, so item views are not
        // pooled across rows.
        rowRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A real ad holder requires the device to lack the leanback feature. A device AppTools
        // reports as a television also needs box ads enabled. So a leanback device always gets the
        // placeholder, a non-television phone always gets an ad, and a non-leanback television
        // gets an ad only when box ads are on.
        if (viewType == AD) {
            if (!context.getPackageManager().hasSystemFeature("android.software.leanback")
                    && (!AppTools.isTelevision(context) || deviceHelper.isBoxAdsEnabled())) {
                RecyclerView.ViewHolder vh = adFactory.c(context, parentView);

                // On television, the ad card can take focus for key navigation but not in touch
                // mode, and KeyEventListener with code 2 handles its key events.
                if (AppTools.isTelevision(context)) {
                    vh.itemView.setFocusable(true);
                    vh.itemView.setFocusableInTouchMode(false);
                    vh.itemView.setClickable(true);
                    vh.itemView.setOnKeyListener(new KeyEventListener(2));
                }

                return vh;
            }

            // Ineligible ad slots still need a holder, so a gone, zero-size View fills the
            // position without taking up space.
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            view.setVisibility(View.GONE);
            return new EmptyViewHolder(view);
        }

        // The row's child views are looked up once here and cached in the holder. findViewById
        // returns null if the layout lacks row_category_icon, and onBindViewHolder checks for that
        // before loading an icon.
        View view = inflater.inflate(R.layout.item_home_category_row, parentView, false);
        SectionViewHolder sectionViewHolder = new SectionViewHolder(view);
        sectionViewHolder.titleView = view.findViewById(R.id.row_title);
        sectionViewHolder.subtitleView = view.findViewById(R.id.row_see_all);
        sectionViewHolder.listView = view.findViewById(R.id.row_recycler);
        sectionViewHolder.imageView = view.findViewById(R.id.row_category_icon);
        return sectionViewHolder;
    }
}
