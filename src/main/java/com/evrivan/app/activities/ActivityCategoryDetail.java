package com.evrivan.app.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrivan.app.R;
import com.evrivan.app.adapters.ChannelAdapter;
import com.evrivan.app.models.Category;
import com.evrivan.app.models.Channel;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.utils.AppTools;
import com.evrivan.app.utils.ChannelCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The channels of one category (extra key.EXTRA_OBJC, a Category), page by page. It holds what
 * CategoryDetailListener and the page callback androidx.core.provider.k kind 18 use. Once the
 * channel cache has loaded, page 1 is the category's whole list from it and no further page is
 * asked for (CategoryDetailListener.insertAd); otherwise pages of 12 come from the server.
 */
public class ActivityCategoryDetail extends AppCompatActivity {
    public ChannelAdapter channelAdapter;
    public int lastListSize;
    public int pageNumber;
    public int currentPage;
    public int postTotal;
    public Category category;
    public AppTools appTools;
    public View parentView;
    public Call loadCall;
    public AdsConfigHandler deviceInfo;
    public com.google.android.gms.internal.consent_sdk.c mediationManager;
    public com.google.common.base.e settings;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_category_detail);
        category = (Category) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        appTools = new AppTools(this);
        deviceInfo = new AdsConfigHandler(this);
        mediationManager = new com.google.android.gms.internal.consent_sdk.c(this);
        settings = new com.google.common.base.e(this);
        parentView = findViewById(R.id.parent_view);
        AppTools.setupToolbar(this, findViewById(R.id.toolbar), category.category_name, true);

        // One column for the list, channel_grid_columns for grid2 and one more for grid3, as the
        // Recent tab lays them out; the staggered grid gives the adapter its load-more listener.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        int columns = getResources().getInteger(R.integer.channel_grid_columns);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(settings.getChannelListLayout() == 0 ? 1 : settings.getChannelListLayout() == 1 ? columns : columns + 1, 1));
        channelAdapter = new ChannelAdapter(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(channelAdapter);
        CategoryDetailListener listener = new CategoryDetailListener(this);
        channelAdapter.itemClickListener = listener;
        channelAdapter.actionListener = listener;
        channelAdapter.nativeAdHelper = listener;
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.color_light_primary);
        swipeRefresh.setOnRefreshListener(listener);
        findViewById(R.id.failed_retry).setOnClickListener(view -> loadChannels(1));
        loadChannels(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadCall != null) loadCall.cancel();
    }

    /** Loads the given page of the category's channels. */
    public void loadChannels(int page) {
        findViewById(R.id.lyt_failed_home).setVisibility(View.GONE);
        if (page == 1 && ChannelCache.INSTANCE.loaded) {
            List<Channel> channels = new ArrayList<>(ChannelCache.INSTANCE.getChannelsForCategory(String.valueOf(category.cid)));
            currentPage = 1;
            postTotal = channels.size();
            channelAdapter.clear();
            showPosts(channels);
            return;
        }
        if (page == 1) {
            swipeRefresh.setRefreshing(true);
        } else {
            channelAdapter.showLoadingFooter();
        }
        loadCall = ApiClient2.createApi(settings.getApiUrl()).getChannelByCategory(category.cid, page, 12, "YOUR_API_KEY");
        loadCall.enqueue(new androidx.core.provider.k(this, page, 18));
    }

    /** Shows a loaded page of channels. */
    public void showPosts(List<Channel> posts) {
        pageNumber = currentPage;
        lastListSize = postTotal;
        swipeRefresh.setRefreshing(false);
        // Ad slots as on the other channel lists: none on leanback, nor on a TV without box ads.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) || (AppTools.isTelevision(this) && !deviceInfo.isBoxAdsEnabled())) {
            channelAdapter.addItems(posts);
        } else {
            channelAdapter.addItemsWithAds(posts);
        }
        findViewById(R.id.no_item_message).setVisibility(channelAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A page could not be loaded: the loading row goes, and a first page shows the failure view. */
    public static void onLoadFailed(ActivityCategoryDetail activity, int page) {
        activity.channelAdapter.removeLoadingPlaceholders();
        activity.swipeRefresh.setRefreshing(false);
        if (page == 1) {
            ((TextView) activity.findViewById(R.id.failed_message)).setText(AppTools.isInternetAvailable(activity) ? R.string.failed_text : R.string.no_internet_text);
            activity.findViewById(R.id.lyt_failed_home).setVisibility(View.VISIBLE);
        }
    }
}
