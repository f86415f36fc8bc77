package androidx.core.provider;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityCategoryDetail;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.callbacks.CallbackDetailCategory;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.fragments.StreamRunnable;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.ChannelCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not AndroidX: the app's Retrofit callbacks of paged channel lists, merged under one name (the
 * library roles merged here are left to the published libraries). Kind 18 is a page of
 * ActivityCategoryDetail, 19 a page of MainActivity's TV channel pane, 20 (default) RecentFragment's
 * list; c is the screen and b_3 the page asked for.
 */
public final class k implements Callback {
    public final int a_3;
    public Object c;
    public int b_3;

    public k(Object holder, int position, int type) {
        this.a_3 = type;
        this.c = holder;
        this.b_3 = position;
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        switch (this.a_3) {
            case 18:
                if (!call.isCanceled()) {
                    ActivityCategoryDetail.onLoadFailed((ActivityCategoryDetail) this.c, this.b_3);
                    return;
                }
                return;
            case 19:
                MainActivity mainActivity = (MainActivity) this.c;
                int page = this.b_3;
                mainActivity.loadingProgress.setVisibility(8);
                mainActivity.loadingMore = false;
                if (page == 1) {
                    mainActivity.emptyView.setVisibility(0);
                }
                mainActivity.channelAdapter.removeLoadingPlaceholders();
                return;
            default:
                if (!call.isCanceled()) {
                    RecentFragment.onLoadFailed((RecentFragment) this.c, this.b_3);
                    return;
                }
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.a_3) {
            case 18:
                {
                    int page = this.b_3;
                    ActivityCategoryDetail activityCategoryDetail = (ActivityCategoryDetail) this.c;
                    CallbackDetailCategory callbackDetailCategory = (CallbackDetailCategory) response.body();
                    if (callbackDetailCategory == null || !callbackDetailCategory.status.equals("")) {
                        ActivityCategoryDetail.onLoadFailed(activityCategoryDetail, page);
                        return;
                    }
                    activityCategoryDetail.currentPage = page;
                    activityCategoryDetail.postTotal = callbackDetailCategory.count_total;
                    activityCategoryDetail.showPosts(callbackDetailCategory.posts);
                    return;
                }
            case 19:
                {
                    int page = this.b_3;
                    MainActivity mainActivity = (MainActivity) this.c;
                    mainActivity.loadingProgress.setVisibility(8);
                    mainActivity.loadingMore = false;
                    if (response.body() == null || !"".equals(((CallbackChannel) response.body()).status)) {
                        if (page == 1) {
                            mainActivity.emptyView.setVisibility(0);
                        }
                        mainActivity.channelAdapter.removeLoadingPlaceholders();
                        return;
                    }
                    List<Channel> list = ((CallbackChannel) response.body()).posts;
                    if (page == 1) {
                        mainActivity.lastListSize = ((CallbackChannel) response.body()).count_total;
                    }
                    mainActivity.pageNumber = page;
                    if (list == null || list.isEmpty()) {
                        if (page == 1) {
                            mainActivity.emptyView.setVisibility(0);
                        }
                        mainActivity.channelAdapter.removeLoadingPlaceholders();
                        return;
                    }
                    if (page == 1) {
                        mainActivity.channelAdapter.clear();
                    }
                    if (mainActivity.getPackageManager().hasSystemFeature("android.software.leanback") || !mainActivity.deviceInfo.isBoxAdsEnabled()) {
                        mainActivity.channelAdapter.addItems(list);
                    } else {
                        mainActivity.channelAdapter.addItemsWithAds(list);
                    }
                    if (list.size() < 12) {
                        mainActivity.channelAdapter.removeLoadingPlaceholders();
                    }
                    if (page == 1) {
                        mainActivity.channelsLoaded = true;
                        mainActivity.channelList.addOnLayoutChangeListener(new com.google.android.material.bottomappbar.a(3, this));
                        return;
                    }
                    return;
                }
            default:
                {
                    CallbackChannel callbackChannel = (CallbackChannel) response.body();
                    if (callbackChannel != null && callbackChannel.status.equals("")) {
                        RecentFragment recentFragment = (RecentFragment) this.c;
                        recentFragment.postTotal = callbackChannel.count_total;
                        if (recentFragment.isCategoryMode) {
                            ChannelCache instance = ChannelCache.INSTANCE;
                            boolean wasLoaded = instance.loaded;
                            ArrayList previousChannels = new ArrayList<>(instance.getVisibleChannels());
                            Channel previousFeatured = RecentFragment.findFeaturedChannel((RecentFragment) this.c, previousChannels);
                            instance.populate(callbackChannel.posts);
                            Context context = ((RecentFragment) this.c).requireContext();
                            new Thread(new com.google.android.exoplayer2.video.d(instance, 5, context)).start();
                            if (wasLoaded && !((RecentFragment) this.c).allChannels.isEmpty()) {
                                Channel newFeatured = RecentFragment.findFeaturedChannel((RecentFragment) this.c, callbackChannel.posts);
                                List<Channel> posts = callbackChannel.posts;
                                // Unchanged only when both lists hold the same ids and names in the same order.
                                boolean listChanged = true;
                                if (previousChannels.size() == posts.size()) {
                                    listChanged = false;
                                    for (int index = 0; index < previousChannels.size(); index++) {
                                        Channel oldChannel = (Channel) previousChannels.get(index);
                                        Channel newChannel = posts.get(index);
                                        String oldId = oldChannel.channel_id;
                                        String newId = newChannel.channel_id;
                                        if (oldId == null ? newId != null : !oldId.equals(newId)) {
                                            listChanged = true;
                                            break;
                                        }
                                        String oldName = oldChannel.channel_name;
                                        String newName = newChannel.channel_name;
                                        if (oldName == null ? newName != null : !oldName.equals(newName)) {
                                            listChanged = true;
                                            break;
                                        }
                                    }
                                }
                                boolean sameFeatured;
                                if (previousFeatured == null && newFeatured == null) {
                                    sameFeatured = true;
                                } else if (previousFeatured != null && newFeatured != null) {
                                    String oldId = previousFeatured.channel_id;
                                    String newId = newFeatured.channel_id;
                                    String oldName = previousFeatured.channel_name;
                                    String newName = newFeatured.channel_name;
                                    String oldUrl = previousFeatured.channel_url;
                                    String newUrl = newFeatured.channel_url;
                                    sameFeatured = (oldId == null ? newId == null : oldId.equals(newId))
                                            && (oldName == null ? newName == null : oldName.equals(newName))
                                            && (oldUrl == null ? newUrl == null : oldUrl.equals(newUrl));
                                } else {
                                    sameFeatured = false;
                                }
                                if (!listChanged && sameFeatured) {
                                    ((RecentFragment) this.c).setLoading(false);
                                    return;
                                }
                                if (!sameFeatured && !listChanged) {
                                    ((RecentFragment) this.c).setLoading(false);
                                    RecentFragment heroFragment = (RecentFragment) this.c;
                                    if (heroFragment.isAdded()) {
                                        View heroContainer = heroFragment.heroContainer;
                                        if (heroContainer == null) {
                                            return;
                                        }
                                        heroFragment.heroChannel = newFeatured;
                                        if (newFeatured == null) {
                                            heroContainer.setVisibility(8);
                                            Player oldPlayer = heroFragment.player;
                                            if (oldPlayer != null) {
                                                oldPlayer.release();
                                                heroFragment.player = null;
                                            }
                                            return;
                                        }
                                        heroFragment.heroChannelName.setText(newFeatured.channel_name);
                                        heroFragment.heroChannelCategory.setText(newFeatured.category_name);
                                        String channelImage = newFeatured.channel_image;
                                        String imageUrl = channelImage != null && !channelImage.isEmpty()
                                                ? heroFragment.settings.K0() + "/upload/" + newFeatured.channel_image.replace(" ", "%20")
                                                : "";
                                        com.bumptech.glide.Glide.with(heroFragment.activity.getApplicationContext())
                                                .load(imageUrl).placeholder(R.color.color_shimmer).centerCrop().into(heroFragment.heroImage);
                                        Player player = heroFragment.player;
                                        if (player != null) {
                                            player.stop();
                                            heroFragment.player.setMediaItem(MediaItem.fromUri(newFeatured.channel_url));
                                            heroFragment.player.prepare();
                                            heroFragment.player.setPlayWhenReady(true);
                                            return;
                                        }
                                        heroFragment.recyclerView.post(new StreamRunnable(heroFragment, 0));
                                    }
                                    return;
                                }
                            }
                        }
                        ((RecentFragment) this.c).showChannels(callbackChannel.posts);
                    } else {
                        RecentFragment.onLoadFailed((RecentFragment) this.c, this.b_3);
                    }
                    return;
                }
        }
    }
}
