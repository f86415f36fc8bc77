package com.google.android.gms.ads.nonagon.signalgeneration;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.ChannelClickListener;
import com.evrivan.app.activities.ChannelDetailClickListener;
import com.evrivan.app.activities.ChannelDetailListener;
import com.evrivan.app.activities.ChannelDetailLoader;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.adapters.CategoryRow;
import com.evrivan.app.adapters.ChannelListAdapter;
import com.evrivan.app.callbacks.CallbackCategories;
import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.callbacks.CallbackChannelDetail;
import com.evrivan.app.models.Category;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

import java.util.ArrayList;

import de.pellatec.truth.AddressFamilyComparator;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not gms-ads: the app's Retrofit callbacks merged under one name. Kind 23 renders the channel
 * detail of ActivityChannelDetail b (the fetched channel, its actions and the suggested list), or
 * its failure view. Kind 27 puts the categories behind MainActivity b's fixed rows (recent,
 * favourites) of the TV category column. Kind 25 fills the stream player b's "All Channels"
 * list, as its loadAllChannels does from the cache. Kind 29 is GeoTruth's name resolution with a
 * redirection handler b (an org.slf4j.helpers.f whose value names the host to resolve instead),
 * IPv4 first.
 */
public final class k implements Callback, Dns {
    public final int a;
    public final Object b;

    public k(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (a) {
            case 23: {
                ActivityChannelDetail activity = (ActivityChannelDetail) b;
                CallbackChannelDetail body = (CallbackChannelDetail) response.body();
                if (body == null || !"ok".equals(body.status) || body.post == null) {
                    ActivityChannelDetail.showLoadFailure(activity);
                    return;
                }
                Channel channel = body.post;
                activity.channel = channel;
                showChannel(activity, activity.appConfig.getApiUrl(), channel, activity.channelImage, activity.channelName,
                        activity.channelCategory, activity.channelDescription);
                activity.toolbarTitle.setText(channel.category_name);
                activity.channelImage.setOnClickListener(new ChannelClickListener(activity, channel, 0));
                activity.overflowButton.setOnClickListener(new ChannelClickListener(activity, channel, 1));
                activity.favoriteButton.setOnClickListener(new ChannelDetailClickListener(activity, 2));
                activity.updateFavoriteIcon();
                ChannelListAdapter adapter = showSuggested(activity, body);
                ChannelDetailListener listener = new ChannelDetailListener(activity);
                adapter.favoriteListener = listener;
                adapter.detailListener = listener;
                activity.setLoading(false);
                if (!adapter.items.isEmpty()) {
                    activity.suggestedLayout.post(new ChannelDetailLoader(activity, 1));
                }
                return;
            }
            case 25: {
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
            case 27:
            default: {
                MainActivity activity = (MainActivity) b;
                CallbackCategories body = (CallbackCategories) response.body();
                if (body == null || !"ok".equals(body.status) || body.categories == null) return;
                for (Category category : body.categories) {
                    activity.categoryAdapter.items.add(new CategoryRow(category.cid, 0, category.category_name, category.category_image));
                }
                activity.categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (a) {
            case 23:
                if (!call.isCanceled()) ActivityChannelDetail.showLoadFailure((ActivityChannelDetail) b);
                break;
            default:
                break;
        }
    }

    /**
     * Fills a detail screen's views from a channel, the image as the offline detail loads it (a
     * YouTube channel without image shows its video's thumbnail).
     */
    public static void showChannel(Activity activity, String apiUrl, Channel channel, ImageView image, TextView name,
                                   TextView category, WebView description) {
        name.setText(channel.channel_name);
        category.setText(channel.category_name);
        String url = "YOUTUBE".equals(channel.channel_type) && "".equals(channel.channel_image)
                ? "https://img.youtube.com/vi/" + channel.video_id + "/mqdefault.jpg"
                : apiUrl + "/upload/" + channel.channel_image.replace(" ", "%20");
        Glide.with(activity).load(url).placeholder(R.drawable.ic_thumbnail).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        AppTools.setupWebView(activity, description, channel.channel_description);
    }

    /** Lists the detail's suggested channels under the screen's recycler_view_suggested. */
    public static ChannelListAdapter showSuggested(Activity activity, CallbackChannelDetail body) {
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view_suggested);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ChannelListAdapter adapter = new ChannelListAdapter(activity, recyclerView,
                body.suggested != null ? new ArrayList<>(body.suggested) : new ArrayList<>());
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String redirected = ((org.slf4j.helpers.f) b).a();
        List<InetAddress> addresses = new ArrayList<>(Dns.SYSTEM.lookup(redirected == null ? hostname : redirected));
        addresses.sort(new AddressFamilyComparator(1));
        return addresses;
    }
}
