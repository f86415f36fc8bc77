package com.google.android.play.core.appupdate;

import android.location.Location;

import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityNotificationDetail;
import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.NotificationChannelClickListener;
import com.evrivan.app.activities.NotificationDetailCallbacks;
import com.evrivan.app.activities.NotificationDetailTask;
import com.evrivan.app.adapters.ChannelListAdapter;
import com.evrivan.app.callbacks.CallbackCategories;
import com.evrivan.app.callbacks.CallbackChannelDetail;
import com.evrivan.app.models.Channel;
import com.evrivan.app.fragments.CategoryFocusRunnable;
import com.evrivan.app.fragments.CategoryFragment;
import com.evrivan.app.utils.AppTools;
import com.google.android.gms.ads.nonagon.signalgeneration.k;
import com.google.android.gms.tasks.OnSuccessListener;

import de.sellemex.LocationSampler;
import de.sellemex.Node;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helper chosen by kind. Kind 9: prints a record tree into the StringBuilder b_3. Kind 6: the
 * Retrofit callback of CategoryFragment b_3's categories (the list, or the empty or error view).
 * Kind 10: hands the last known location to the location sampler b_3. Kind 2: the Retrofit
 * callback of ActivityNotificationDetail b_3's channel (the channel, its actions and the suggested
 * list, or the failure view). Kind 4: the Retrofit callback of the stream player b_3's categories,
 * which decide where its channel overlay shows.
 */
public final class f implements Callback, OnSuccessListener<Object> {
    public final int a;
    public Object b_3;

    public f(final int kind, final Object target) {
        this.a = kind;
        this.b_3 = target;
    }

    public f(final int kind) {
        this.a = kind;
        if (kind == 9) {
            b_3 = new StringBuilder();
        }
    }

    @Override
    public final void onSuccess(final Object result) {
        switch (a) {
            case 10:
                if (result != null)
                    ((LocationSampler) b_3).lastLocation = (Location) result;
                break;
        }
    }

    /**
     * Appends the node's type name, then its children in brackets, e.g. "state[cell gps]".
     */
    public final void j0(final Node node) {
        final StringBuilder sb = (StringBuilder) b_3;
        sb.append(node.getTypeName());
        if (node.hasChildren() && node.getChildren() != null && !node.getChildren().isEmpty()) {
            sb.append('[');
            for (int i = 0; i < node.getChildren().size(); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                j0((Node) node.getChildren().get(i));
            }
            sb.append(']');
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (a == 4) {
            ActivityStreamPlayer player = (ActivityStreamPlayer) b_3;
            CallbackCategories body = (CallbackCategories) response.body();
            if (body != null && "ok".equals(body.status) && body.categories != null) {
                player.categories = body.categories;
                player.updateOverlayAvailability();
                if (player.overlayVisible) {
                    player.setupCategoryList();
                }
            }
            return;
        }
        if (a == 2) {
            showNotificationDetail((ActivityNotificationDetail) b_3, (CallbackChannelDetail) response.body());
            return;
        }
        CategoryFragment fragment = (CategoryFragment) b_3;
        CallbackCategories result = (CallbackCategories) response.body();
        if (result == null || !"ok".equals(result.status) || result.categories == null) {
            onFailure(call, null);
            return;
        }
        fragment.setRefreshing(false);
        fragment.adapter.items = new ArrayList<>(result.categories);
        fragment.adapter.notifyDataSetChanged();
        fragment.showEmpty(result.categories.isEmpty());
        if (AppTools.isTelevision(fragment.activity)) {
            fragment.recyclerView.postDelayed(new CategoryFocusRunnable(fragment, 0), 100L);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (call.isCanceled()) return;
        if (a == 4) {
            // The player asks again when its overlay opens.
            return;
        }
        if (a == 2) {
            ActivityNotificationDetail.showLoadFailure((ActivityNotificationDetail) b_3);
            return;
        }
        CategoryFragment fragment = (CategoryFragment) b_3;
        fragment.setRefreshing(false);
        fragment.showError(fragment.getString(AppTools.isInternetAvailable(fragment.activity)
                ? R.string.failed_text : R.string.no_internet_text), true);
    }

    /** Kind 2: shows the notification's channel with its play, sheet and favourite actions. */
    private static void showNotificationDetail(ActivityNotificationDetail detail, CallbackChannelDetail body) {
        if (body == null || !"ok".equals(body.status) || body.post == null) {
            ActivityNotificationDetail.showLoadFailure(detail);
            return;
        }
        Channel channel = body.post;
        k.showChannel(detail, detail.appConfig.getApiUrl(), channel, detail.channelImage, detail.channelName,
                detail.channelCategory, detail.channelDescription);
        detail.toolbarTitle.setText(channel.category_name);
        detail.channelImage.setOnClickListener(new NotificationChannelClickListener(detail, channel, 0));
        detail.overflowButton.setOnClickListener(new NotificationChannelClickListener(detail, channel, 1));
        detail.favoriteButton.setOnClickListener(new NotificationChannelClickListener(detail, channel, 2));
        detail.updateFavoriteIcon();
        ChannelListAdapter adapter = k.showSuggested(detail, body);
        NotificationDetailCallbacks callbacks = new NotificationDetailCallbacks(detail);
        adapter.favoriteListener = callbacks;
        adapter.detailListener = callbacks;
        detail.setLoading(false);
        if (!adapter.items.isEmpty()) {
            detail.suggestedLayout.post(new NotificationDetailTask(detail, 1));
        }
    }
}
