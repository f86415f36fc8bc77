/*
 * Shows a detail screen for an item named by the intent's "id" string, reusing the channel detail
 * layout. It always starts with a shimmer and a delayed NotificationDetailTask, and
 * pull-to-refresh and the retry button both run that same path again. The favorite icon is set
 * once from channelDao using the notification id. Ad setup, ad resume and interstitials all sit
 * behind the same leanback/television/box-ads test. onDestroy stops the shimmer and cancels any
 * request held in loadCall.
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
import com.evrivan.app.utils.AppBarLayoutBehavior;
import com.evrivan.app.utils.AppTools;

import retrofit2.Call;

public class ActivityNotificationDetail extends androidx.appcompat.app.AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    // activity transition
    public String notificationId;

    /**
     * Cancelled in onDestroy only when non-null and not already cancelled.
     */
    public Call loadCall = null;

    /**
     * Written by updateFavoriteIcon from the database lookup.
     */
    public boolean isFavorite;
    public ChannelDao channelDao;

    // views
    public com.facebook.shimmer.ShimmerFrameLayout shimmerView;
    public CoordinatorLayout parentView;
    public ImageButton favoriteButton, overflowButton;
    public ImageView channelImage;
    public TextView channelName;
    public TextView channelCategory;
    public RelativeLayout suggestedLayout;
    public WebView channelDescription;
    public TextView totalViews;
    public LinearLayout contentLayout;
    public TextView toolbarTitle;
    public SwipeRefreshLayout swipeRefresh;

    public AppTools appUtils;
    public AdsConfigHandler appSettings;
    public com.google.android.gms.internal.consent_sdk.c adManager;

    public com.google.common.base.e appConfig;

    public androidx.activity.OnBackPressedDispatcher backPressedDispatcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated so its views are styled with it.
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_detail);
        AppTools.setupSystemBars(this);

        notificationId = getIntent().getStringExtra("id");

        appUtils = new AppTools(this);
        appConfig = new com.google.common.base.e(this);
        appSettings = new AdsConfigHandler(this);

        adManager = new com.google.android.gms.internal.consent_sdk.c(this);

        // Ads are set up only when the device lacks leanback and is either not detected as a
        // television or has box ads enabled; onResume and showInterstitialAd use the same test.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            if (!AppTools.isTelevision(this) || appSettings.isBoxAdsEnabled()) {
                adManager.f();
                adManager.g(1);
                LinearLayout adLayout = findViewById(R.id.native_ad_view);
                AppTools.addNativeAd(this, adLayout, "large");
                adManager.h("large");
            }
        }

        // Needed before updateFavoriteIcon further down, which queries this DAO.
        channelDao = AppDatabase.getDatabase(this).get();

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarLayoutParams.setBehavior(new AppBarLayoutBehavior());

        // Views must be bound before startLoading, whose setLoading and showFailedMessage calls
        // touch them right away.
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

        // Unlike the channel screen there is no connectivity check; loading starts regardless, and
        // a failure goes through showLoadFailure.
        startLoading();
        swipeRefresh.setOnRefreshListener(new NotificationDetailCallbacks(this));

        // No click listener is attached to favoriteButton here, so the icon only reflects the
        // stored state.
        updateFavoriteIcon();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Toolbar colour follows the dark-theme flag.
        if (appConfig.isDarkTheme()) {
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(ActivityNotificationDetail.this, R.color.color_dark_toolbar));
        } else {
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(ActivityNotificationDetail.this, R.color.color_light_primary));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The action bar title is left empty; nothing in this class sets toolbarTitle.
            getSupportActionBar().setTitle("");
        }

        backPressedDispatcher = getOnBackPressedDispatcher();
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        backPressedDispatcher.addCallback(this, new androidx.fragment.app.h0(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no menu inflated, so no items appear.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the dispatcher so it runs the same callback as the system back
            // button.
            backPressedDispatcher.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void startLoading() {
        // The failure view is hidden and the shimmer started before the task is posted to run 200
        // ms later on the calling thread's Handler.
        showFailedMessage("", false);
        setLoading(true);
        new Handler().postDelayed(new NotificationDetailTask(this, 0), 200);
    }

    /**
     * True hides the content and shows and starts the shimmer. False stops the spinner, hides and stops the shimmer, and shows
     * the content.
     */
    public final void setLoading(boolean swipe) {
        if (swipe) {
            contentLayout.setVisibility(View.GONE);
            shimmerView.setVisibility(View.VISIBLE);
            shimmerView.startShimmer();
        } else {
            // Reached only when swipe is false, so the refresh spinner is always stopped here.
            swipeRefresh.setRefreshing(swipe);
            shimmerView.setVisibility(View.GONE);
            shimmerView.stopShimmer();
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void updateFavoriteIcon() {
        // Any stored record for notificationId counts as a favorite.
        isFavorite = (channelDao.getFavorite(notificationId) != null);
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.ic_menu_favorite);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_menu_favorite_outline);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Stops a shimmer left running if loading never completed.
        shimmerView.stopShimmer();
        if (loadCall != null && !loadCall.isCanceled()) {
            loadCall.cancel();
        }

        adManager.d();
    }

    public final void showFailedMessage(final String message, boolean show) {
        // Failure views are looked up by id on every call.
        View lytFailed = findViewById(R.id.lyt_failed_home);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            lytFailed.setVisibility(View.VISIBLE);
        } else {
            lytFailed.setVisibility(View.GONE);
        }
        // The retry button runs startLoading again, which hides this failure view before loading.
        findViewById(R.id.failed_retry).setOnClickListener(view -> startLoading());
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
     * Counts calls in shared preferences and shows an interstitial only when the count reaches the
     * configured interval.
     */
    public final void showInterstitialAd() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return;
        } else if (AppTools.isTelevision(this) && !appSettings.isBoxAdsEnabled()) {
            return;
        }

        SharedPreferences preferences = (SharedPreferences) appSettings.getSource();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) appSettings.getTarget();
        // A missing counter reads as 1. With an interval of 3, calls store 2, then 3, then reset
        // to 1 and call adManager.k(), so one call in three reaches it.
        if (preferences.getInt("interstitial_ad_counter", 1) < appSettings.getInterstitialAdInterval()) {
            editor.putInt("interstitial_ad_counter", preferences.getInt("interstitial_ad_counter", 1) + 1);
            editor.apply();

        } else {
            editor.putInt("interstitial_ad_counter", 1);
            editor.apply();

            adManager.k();
        }
    }

    /**
     * Static entry point taking the activity, for use by the loading task.
     */
    public static void showLoadFailure(ActivityNotificationDetail activity) {
        activity.setLoading(false);
        // Hiding the content must come after setLoading(false), which makes it visible, so only
        // the failure view remains.
        activity.contentLayout.setVisibility(View.GONE);

        if (AppTools.isInternetAvailable(activity)) {
            activity.showFailedMessage(activity.getString(R.string.failed_text), true);
        } else {
            activity.showFailedMessage(activity.getString(R.string.failed_text), true);
        }
    }

}
