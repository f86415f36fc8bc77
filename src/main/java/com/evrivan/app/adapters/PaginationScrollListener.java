/*
 * Scroll listener whose mode 0 asks a ChannelAdapter's native ad helper to insert an ad once the
 * staggered grid shows its last item. The mode picks the adapter and layout manager types that are
 * cast on each onScrolled call. The argument passed to insertAd is the item count divided by 12 on
 * TV-class devices without box ads, or when the configured ad type is not recognised. It is
 * divided by 13 for the nine listed ad networks.
 */
package com.evrivan.app.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrivan.app.activities.AdsConfigHandler;
import com.evrivan.app.utils.AppTools;

import java.util.ArrayList;

/**
 * A mismatch between mode and the concrete adapter or layout manager fails with ClassCastException
 * on the first scroll.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.LayoutManager layoutManager;

    /**
     * Mode 0 needs a ChannelAdapter and a StaggeredGridLayoutManager. Other modes need a
     * ChannelListAdapter and a LinearLayoutManager.
     */
    public PaginationScrollListener(RecyclerView.Adapter f0Var, RecyclerView.LayoutManager p0Var, int i10) {
        this.mode = i10;
        this.adapter = f0Var;
        this.layoutManager = p0Var;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i10, int i11) {
        switch (this.mode) {
            case 0: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapter;
                AdsConfigHandler adsConfigHandler = channelAdapter.preferences;
                Context context = channelAdapter.context;
                ArrayList arrayList = channelAdapter.items;
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.layoutManager;
                // Last completely visible position of every span, honouring reverse layout
                int[] iArr = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                // Takes the largest position across all spans. For example, per-span results [10,
                // 11] give 11. Spans with no fully visible item report RecyclerView.NO_POSITION
                // (-1), which never wins against a real position.
                int i13 = iArr[0];
                for (int i14 = 0; i14 < staggeredGridLayoutManager.getSpanCount(); i14++) {
                    int i15 = iArr[i14];
                    if (i13 < i15) {
                        i13 = i15;
                    }
                }
                // Fires only when no load is in progress, the furthest fully visible position is
                // the last index, and a helper exists. For example, 24 items need position 23.
                // Nothing here sets loadingMore, so the check runs again on every scroll event
                // while these hold.
                if (!channelAdapter.loadingMore && i13 == arrayList.size() - 1 && channelAdapter.nativeAdHelper != null) {
                    // The leanback feature alone is enough. The television check counts only when
                    // box ads are disabled.
                    if (context.getPackageManager().hasSystemFeature("android.software.leanback") || (AppTools.isTelevision(context) && !adsConfigHandler.isBoxAdsEnabled())) {
                        // Integer division truncates, so 24 items give 2 and 23 items give 1.
                        channelAdapter.nativeAdHelper.insertAd(arrayList.size() / 12);
                        break;
                    } else {
                        // Maps each known ad-network string to 0 through 8. Any other value leaves
                        // -1.
                        String adType = adsConfigHandler.getAdType();
                        int i16 = -1;
                        switch (adType) {
                            case "startapp":
                                i16 = 0;
                                break;
                            case "admob":
                                i16 = 1;
                                break;
                            case "applovin":
                                i16 = 2;
                                break;
                            case "wortise":
                                i16 = 3;
                                break;
                            case "applovin_max":
                                i16 = 4;
                                break;
                            case "facebook":
                                i16 = 5;
                                break;
                            case "applovin_discovery":
                                i16 = 6;
                                break;
                            case "google_ad_manager":
                                i16 = 7;
                                break;
                            case "fan":
                                i16 = 8;
                                break;
                        }
                        AdInsertCallback adInsertCallback = channelAdapter.nativeAdHelper;
                        switch (i16) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                // Every known network shares the divisor 13. For 36 items this
                                // gives 2, whereas the default branch would give 3.
                                adInsertCallback.insertAd(arrayList.size() / 13);
                                break;
                            default:
                                // An unrecognised ad type falls back to the same divisor 12 as the
                                // TV path.
                                adInsertCallback.insertAd(arrayList.size() / 12);
                                break;
                        }
                    }
                }
                break;
            }
            case 1:
                ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();
                ((ArrayList) ((ChannelListAdapter) this.adapter).items).size();
                break;
            default:
                ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();
                ((ChannelListAdapter) this.adapter).items.size();
                break;
        }
    }
}
