package com.google.android.gms.ads.nonagon.signalgeneration;

import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.adapters.CategoryRow;
import com.evrivan.app.callbacks.CallbackCategories;
import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.models.Category;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not gms-ads: the app's Retrofit callbacks merged under one name. Kind 27 puts the categories
 * behind MainActivity b's fixed rows (recent, favourites) of the TV category column. Kind 25
 * fills the stream player b's "All Channels" list, as its loadAllChannels does from the cache.
 */
public final class k implements Callback {
    public final int a;
    public final Object b;

    public k(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (a == 25) {
            ActivityStreamPlayer player = (ActivityStreamPlayer) b;
            CallbackChannel result = (CallbackChannel) response.body();
            if (result == null || !"ok".equals(result.status) || result.posts == null) return;
            player.allChannels = player.filterByVisibleCategories(ActivityStreamPlayer.filterPlayable(result.posts));
            player.allChannelsTotal = player.allChannels.size();
            if (player.overlayVisible && player.selectedCategoryId() == -1) {
                player.overlayChannels = player.allChannels;
                if (!player.channelFocused) {
                    player.highlightedChannel = Math.max(0, ActivityStreamPlayer.indexOfChannel(player.channelId, player.overlayChannels));
                }
                player.setupChannelList();
            }
            return;
        }
        MainActivity activity = (MainActivity) b;
        CallbackCategories body = (CallbackCategories) response.body();
        if (body == null || !"ok".equals(body.status) || body.categories == null) return;
        for (Category category : body.categories) {
            activity.categoryAdapter.items.add(new CategoryRow(category.cid, 0, category.category_name, category.category_image));
        }
        activity.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
