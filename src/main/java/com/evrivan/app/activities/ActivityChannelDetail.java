/*
 * Shows the detail screen for one channel passed in the intent, along with optional list context
 * used when playing it. Online, it shows a shimmer and posts a delayed ChannelDetailLoader, and
 * swipe-to-refresh repeats that path. Offline, it fills the views straight from the intent's
 * Channel and turns refresh off. Favorite state is read from channelDao into isFavorite by
 * updateFavoriteIcon and flipped by toggleFavorite. Ad setup, ad resume and interstitials all run
 * behind the same leanback/television/box-ads test. Any request left in loadCall is cancelled in
 * onDestroy.
 */
package com.evrivan.app.activities;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.evrivan.app.R;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.databases.dao.ChannelDao;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppBarLayoutBehavior;
import com.evrivan.app.utils.AppTools;

import java.util.ArrayList;

import retrofit2.Call;

public class ActivityChannelDetail extends androidx.appcompat.app.AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;


    // activity transition
    public Channel channel;
    /**
     * Raw list from the stream_channel_list extra; it is handed unchanged, with channelIndex, to
     * AppTools.playChannel in openStream.
     */
    public ArrayList channelList;
    /**
     * Set to -1 when the intent lacks the extra, as are channelTotal and categoryId; channelPage
     * falls back to 1 instead.
     */
    public int channelIndex = -1;
    public int channelTotal = -1;
    public int channelPage = 1;
    /**
     * Null when the extra is missing; openStream then passes no extras bundle at all.
     */
    public String channelSource = null;
    public int categoryId = -1;

    /**
     * Cancelled in onDestroy only when non-null and not already cancelled.
     */
    public Call loadCall = null;

    /**
     * Only updateFavoriteIcon writes this; toggleFavorite picks between delete and save from its
     * value.
     */
    public boolean isFavorite;
    public ChannelDao channelDao;

    // views
    public LinearLayout contentLayout;
    public CoordinatorLayout parentView;
    public ImageView channelImage;
    public ImageButton favoriteButton, overflowButton;
    public TextView channelName;
    public TextView channelCategory;
    public WebView channelDescription;
    public TextView totalViews;
    public RelativeLayout suggestedLayout;
    public TextView toolbarTitle;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerView;
    public View lyt_failed;

    public AppTools appUtils;
    public AdsConfigHandler appSettings;
    public com.google.android.gms.internal.consent_sdk.c adManager;

    public com.google.common.base.e appConfig;

    public androidx.activity.OnBackPressedDispatcher backPressedDispatcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout is styled with it.
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_detail);
        AppTools.setupSystemBars(this);

        // The Channel extra is dereferenced without a null check here and at the toolbar title, so
        // callers must supply it under key.EXTRA_OBJC.
        channel = (Channel) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        channelList = (ArrayList) getIntent().getSerializableExtra("stream_channel_list");
        channelIndex = getIntent().getIntExtra("stream_channel_index", -1);
        channelTotal = getIntent().getIntExtra("stream_channel_total", -1);
        channelPage = getIntent().getIntExtra("stream_channel_page", 1);
        channelSource = getIntent().getStringExtra("stream_channel_source");
        categoryId = getIntent().getIntExtra("stream_channel_category_id", -1);

        appUtils = new AppTools(this);
        appConfig = new com.google.common.base.e(this);
        appSettings = new AdsConfigHandler(this);

        adManager = new com.google.android.gms.internal.consent_sdk.c(this);

        // Ad setup runs only when the device lacks the leanback feature and is either not detected
        // as a television or has box ads enabled. For example, a non-leanback device detected as a
        // TV with box ads off gets no ads. onResume and showInterstitialAd repeat the same test.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            if (!AppTools.isTelevision(this) || appSettings.isBoxAdsEnabled()) {
                adManager.f();
                adManager.g(1);
                LinearLayout adLayout = findViewById(R.id.native_ad_view);
                AppTools.addNativeAd(this, adLayout, "large");
                adManager.h("large");
            }
        }

        // The DAO must be set before updateFavoriteIcon runs near the end of onCreate, because
        // that method queries it.
        channelDao = AppDatabase.getDatabase(this).get();

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarLayoutParams.setBehavior(new AppBarLayoutBehavior());

        // All views are looked up before startLoading, because setLoading and showFailedMessage
        // touch contentLayout, shimmerView and swipeRefresh right away.
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.color_light_primary);
        swipeRefresh.setRefreshing(false);
        contentLayout = findViewById(R.id.lyt_main_content);
        shimmerView = findViewById(R.id.shimmer_view_container);
        parentView = findViewById(R.id.parent_view);
        toolbarTitle = findViewById(R.id.title_toolbar);
        favoriteButton = findViewById(R.id.btn_favorite);
        overflowButton = findViewById(R.id.btn_overflow);
        channelImage = findViewById(R.id.channel_image);
        channelName = findViewById(R.id.channel_name);
        channelCategory = findViewById(R.id.channel_category);
        channelDescription = findViewById(R.id.channel_description);
        totalViews = findViewById(R.id.total_views);
        suggestedLayout = findViewById(R.id.lyt_suggested);
        lyt_failed = findViewById(R.id.lyt_failed_home);

        // With a connection the loader fills the screen and the refresh listener repeats it;
        // without one, the else branch builds the page from the intent data alone.
        if (AppTools.isInternetAvailable(this)) {
            startLoading();
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    startLoading();
                }
            });
        } else {
            channelName.setText(channel.channel_name);
            channelCategory.setText(channel.category_name);
            channelCategory.setVisibility(View.VISIBLE);

            String channelType = channel.channel_type;
            // Comparing only after the null check keeps a channel with no type on the generic
            // image path.
            if (channelType != null && channelType.equals("YOUTUBE")) {
                // A YouTube channel with a non-empty channel_image still loads from the server
                // upload path. With an empty one, the thumbnail URL is built from video_id. Spaces
                // are encoded, so "my logo.png" loads as ".../upload/my%20logo.png".
                if(!channel.channel_image.equals("")){
                    com.bumptech.glide.Glide
                            .with(this)
                            .load(appConfig.getApiUrl() + "/upload/" + channel.channel_image.replace(" ", "%20"))
                            .placeholder(R.drawable.ic_thumbnail)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(channelImage);
                }else{
                    String YOUTUBE_THUMB = "https://img.youtube.com/vi/" + channel.video_id + "/mqdefault.jpg";
                    com.bumptech.glide.Glide
                            .with(this)
                            .load(YOUTUBE_THUMB)
                            .placeholder(R.drawable.ic_thumbnail)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(channelImage);
                }
            } else {
                com.bumptech.glide.Glide
                        .with(this)
                        .load(appConfig.getApiUrl() + "/upload/" + channel.channel_image.replace(" ", "%20"))
                        .placeholder(R.drawable.ic_thumbnail)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(channelImage);
            }

            // One listener class serves the image, overflow, favorite and retry views, told apart
            // by the integer selector 0 to 3.
            channelImage.setOnClickListener(new ChannelDetailClickListener(this, 0));

            overflowButton.setOnClickListener(new ChannelDetailClickListener(this, 1));

            AppTools.setupWebView(this, channelDescription, channel.channel_description);

            favoriteButton.setOnClickListener(new ChannelDetailClickListener(this, 2));

            // setLoading(false) stops the shimmer and shows the content. Refresh is then disabled
            // because no refresh listener was attached on this offline path.
            suggestedLayout.setVisibility(View.GONE);
            setLoading(false);
            // disable refresh swipe layout
            swipeRefresh.setEnabled(false);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Toolbar colour follows the dark-theme flag; the light theme reuses the same primary
        // colour as the refresh spinner.
        if (appConfig.isDarkTheme()) {
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(ActivityChannelDetail.this, R.color.color_dark_toolbar));
        } else {
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(ActivityChannelDetail.this, R.color.color_light_primary));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The action bar title is cleared because the category name is shown in toolbarTitle
            // instead.
            getSupportActionBar().setTitle("");
        }

        toolbarTitle.setText(channel.category_name);
        // Sets both isFavorite and the icon from the database before the user can tap the favorite
        // button.
        updateFavoriteIcon();

        backPressedDispatcher = getOnBackPressedDispatcher();
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it once the
        // activity is destroyed.
        backPressedDispatcher.addCallback(this, new androidx.fragment.app.h0(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen adds no menu items.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing Up through the dispatcher makes the toolbar arrow and the system back button
            // run the same registered callback.
            backPressedDispatcher.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void startLoading() {
        // Any earlier failure view is hidden and the shimmer shown first. The loader then runs 200
        // ms later on the Handler of the calling thread, which is the main thread when called from
        // onCreate or the refresh listener.
        showFailedMessage("", false);
        setLoading(true);
        new Handler().postDelayed(new ChannelDetailLoader(this, 0), 200);
    }

    /**
     * Passing true hides the content and shows and starts the shimmer. Passing false stops the
     * refresh spinner, hides the shimmer and shows the content.
     */
    public final void setLoading(boolean swipe) {
        if (swipe) {
            contentLayout.setVisibility(View.GONE);
            shimmerView.setVisibility(View.VISIBLE);
            shimmerView.startShimmer();
        } else {
            // Only reached with swipe false, so this always stops the refresh spinner.
            swipeRefresh.setRefreshing(swipe);
            shimmerView.setVisibility(View.GONE);
            shimmerView.stopShimmer();
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The branch uses the cached isFavorite, so updateFavoriteIcon must have run at least once
     * before this is called; onCreate guarantees that.
     */
    public final void toggleFavorite() {
        String message;
        if (isFavorite) {
            channelDao.deleteFavorite(channel.channel_id);
            message = getString(R.string.favorite_removed);
        } else {
            // The Channel is converted to its Room entity before saving; removal needs only
            // channel_id.
            ChannelEntity channelEntity = ChannelEntity.entity(channel);
            channelDao.saveFavorite(channelEntity);
            message = getString(R.string.favorite_added);
        }
        com.google.android.material.snackbar.Snackbar.make(parentView, message, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
        // The state is read back from the database rather than just inverted, so the icon shows
        // what was actually stored.
        updateFavoriteIcon();
    }

    public final void updateFavoriteIcon() {
        // Any stored record for this id counts as a favorite; null means it is not one.
        isFavorite = (channelDao.getFavorite(channel.channel_id) != null);
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.ic_menu_favorite);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_menu_favorite_outline);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The shimmer is stopped here because it may still be running if loading never finished.
        shimmerView.stopShimmer();
        if (loadCall != null && !loadCall.isCanceled()) {
            loadCall.cancel();
        }

        adManager.d();
    }

    public final void showFailedMessage(final String message, boolean show) {
        // The failure views are looked up by id on each call rather than through the lyt_failed
        // field.
        View lytFailed = findViewById(R.id.lyt_failed_home);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            lytFailed.setVisibility(View.VISIBLE);
        } else {
            lytFailed.setVisibility(View.GONE);
        }
        // The retry listener, selector 3, is attached again on every call, including the hide call
        // that startLoading makes.
        findViewById(R.id.failed_retry).setOnClickListener(new ChannelDetailClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            if (!AppTools.isTelevision(this) || appSettings.isBoxAdsEnabled()) {
                adManager.j();
            }
        }
    }

    /**
     * Shows an interstitial only on every Nth call, counting calls in shared preferences so the
     * count survives across screens and launches.
     */
    public final void showInterstitialAd() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return;
        } else if (AppTools.isTelevision(this) && !appSettings.isBoxAdsEnabled()) {
            return;
        }

        SharedPreferences preferences = (SharedPreferences) appSettings.getSource();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) appSettings.getTarget();
        // A missing counter reads as 1. With an interval of 3, successive calls store 2, then 3,
        // then reset to 1 and call adManager.k(). With an interval of 1 or less, every call
        // reaches the reset branch.
        if (preferences.getInt("interstitial_ad_counter", 1) < appSettings.getInterstitialAdInterval()) {
            editor.putInt("interstitial_ad_counter", preferences.getInt("interstitial_ad_counter", 1) + 1);
            editor.apply();

        } else {
            editor.putInt("interstitial_ad_counter", 1);
            editor.apply();
            adManager.k();
        }
    }

    public final void openStream(Channel channel) {
        // open stream channel
        Bundle extras = null;
        // Paging extras are sent only when both a positive total and a source are known; otherwise
        // playChannel gets a null bundle.
        if (channelTotal > 0 && channelSource != null) {
            extras = new Bundle();
            extras.putInt("channel_total", channelTotal);
            extras.putInt("channel_page", channelPage);
            extras.putString("channel_source", channelSource);
            // The -1 default means "no category", so the key is left out rather than stored as -1.
            if (categoryId >= 0) {
                extras.putInt("channel_category_id", categoryId);
            }
        }
        AppTools.playChannel(this, parentView, channel, channelList, channelIndex, extras);
    }

    /**
     * Static entry point for the loader, which takes the activity instance as an argument.
     */
    public static void showLoadFailure(ActivityChannelDetail activity) {
        activity.setLoading(false);
        // This must follow setLoading(false), which makes the content visible; hiding it
        // afterwards leaves only the failure view on screen.
        activity.contentLayout.setVisibility(View.GONE);

        if (AppTools.isInternetAvailable(activity)) {
            activity.showFailedMessage(activity.getString(R.string.failed_text), true);
        } else {
            activity.showFailedMessage(activity.getString(R.string.failed_text), true);
        }
    }

}
