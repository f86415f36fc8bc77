/*
 * Runs the app's main screen, building one of two setups depending on whether the inflated layout
 * contains tv_category_list. The phone setup links a ViewPager to a navigation rail, bottom bar or
 * pill bar. The two-pane setup lists categories on the left, with special rows -1 (recent) and -2
 * (favorites), and channels on the right. Channels come from ChannelCache when it is loaded, from
 * the local database for favorites, or otherwise from paged network requests of 12.
 * dispatchKeyEvent moves D-pad focus between the top buttons, the category pane and the channel
 * pane, using channelsLoaded to track which pane has focus. onCreate and onResume also handle
 * notification launch extras, in-app update and review, permissions, the exit dialog, ads and a
 * soft paywall counter.
 */
package com.evrivan.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigationrail.NavigationRailView;
import com.evrivan.app.R;
import com.evrivan.app.adapters.CategoryRow;
import com.evrivan.app.adapters.ChannelAdapter;
import com.evrivan.app.adapters.TvCategoryAdapter;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.models.Channel;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.rests.ApiInterface;
import com.evrivan.app.utils.AppBarLayoutBehavior;
import com.evrivan.app.utils.AppTools;
import com.evrivan.app.utils.ChannelCache;
import com.evrivan.app.utils.MainPageChangeListener;
import com.evrivan.app.utils.MainPagerAdapter;
import com.evrivan.app.utils.RtlViewPager;
import com.evrivan.app.utils.TrackPagerAdapter;
import com.solodroidx.ads.appopen.AppOpenAd;

import io.bravovia.Bravovia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with the process lifecycle in onCreate and unregisters in onDestroy. Of the
 * process callbacks, only onStart does any work; the other overrides are empty.
 */
public class MainActivity extends AppCompatActivity implements DefaultLifecycleObserver {

    public static final int ZERO = 0;

    /**
     * Its b_3 field is read as SharedPreferences and its c_2 field is used as the matching Editor.
     * It also supplies getApiUrl and isDarkTheme.
     */
    public com.google.common.base.e appSettings;
    /**
     * Ads are resumed through j, released through d and shown through k; its c_2 is cast to
     * AppOpenAd and destroyed in onDestroy.
     */
    public com.google.android.gms.internal.consent_sdk.c adManager;
    public CoordinatorLayout parentView;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    /**
     * Stays null until checkForAppUpdate registers it; startUpdateFlow returns without doing
     * anything while it is null.
     */
    public androidx.activity.result.ActivityResultLauncher<IntentSenderRequest> updateLauncher;

    public LinearLayout dialogLayout;
    public View dimBackground;
    public FloatingActionButton rateButton, shareButton;
    public Button exitButton, cancelButton;
    public NavigationRailView navigationRail;
    public BottomNavigationView bottomNavigation;
    public LinearLayout nativeAdView;

    public ViewPager viewPager;

    public AppUpdateManager appUpdateManager;
    /**
     * isBoxAdsEnabled decides whether ads are shown on devices detected as TV, and whether channel
     * lists get ad rows mixed in.
     */
    public AdsConfigHandler deviceInfo;
    /**
     * Set at the end of onCreate and used only to size the exit dialog to 85% of the window width.
     */
    public int screenWidth;

    public RecyclerView categoryList, channelList;
    public TvCategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    public TextView categoryTitle;
    public ProgressBar loadingProgress;
    public TextView emptyView;

    /**
     * Uses -1 for the recent row, -2 for favorites, and server category ids for all others.
     * onResume and next-page loading read it to know what to reload.
     */
    public int selectedCategoryId = -1;
    /**
     * Last page loaded for the current category. The next network page requested is pageNumber +
     * 1, and a cache-served list counts as page 1.
     */
    public int pageNumber = 0;
    /**
     * True while a next-page request is in flight. It blocks further DPAD_DOWN paging so that
     * pressing at the last row cannot start a second request.
     */
    public boolean loadingMore = false;
    /**
     * Besides marking that a list was shown, this flag also tracks the focused pane in
     * dispatchKeyEvent: false means keys come from the category list, true means from the channel
     * list. DPAD_RIGHT sets it and DPAD_LEFT back to categories clears it.
     */
    public boolean channelsLoaded = false;
    /**
     * Paging continues only while this exceeds the adapter's item count. For example, 24 against
     * 12 loaded rows lets the last-row DPAD_DOWN request another page.
     */
    public int lastListSize = 0;

    /**
     * Set just before the paywall is started, so the resume that follows its return skips both the
     * empty-list reload and the paywall counter.
     */
    public boolean skipNextResume = false;

    /**
     * Built with 4, with this activity stored in its b_3. Its b_3 is cast back to MainActivity to
     * reach the support fragment manager for the pager adapters.
     */
    public com.google.common.base.e navigationHelper;
    public RtlViewPager viewPagerRtl;

    public LinearLayout topActionBar;
    public ImageView topSearchButton, topSettingsButton;

    public LinearLayout pillNav;
    public LinearLayout pillHomeButton, pillFavoriteButton;
    public ImageView pillHomeIcon, pillFavoriteIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so it comes before layout inflation.
        AppTools.applyTheme(this);
        // Draws the window edge-to-edge; the inset listeners registered below on the top action
        // bar and the decor view take care of system bar padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        appSettings = new com.google.common.base.e(this);
        deviceInfo = new AdsConfigHandler(this);
        // The two-pane browser further down is enabled by whether tv_category_list exists in the
        // inflated layout, not by a second isTelevision check.
        setContentView(AppTools.isTelevision(this)
                ? R.layout.activity_main_tv
                : R.layout.activity_main);
        AppTools.setupFullscreenLayout(this);

        com.google.common.base.e navigationHelper = new com.google.common.base.e(4);
        navigationHelper.b_3 = this;
        this.navigationHelper = navigationHelper;

        adManager = new com.google.android.gms.internal.consent_sdk.c(this);
        // The process lifecycle outlives this activity, so onDestroy removes the observer again to
        // drop the reference.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AppTools.runDelayed(new MainActivityCallback(this, 5), 100);

        // Starts filling the shared channel cache. loadChannels and category changes in
        // dispatchKeyEvent check its loaded flag and fall back to network requests until it is
        // set.
        ChannelCache.INSTANCE.loadAndRefresh(this, appSettings.getApiUrl());

        AppBarLayout appBarLayout = findViewById(R.id.tab_appbar_layout);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(new AppBarLayoutBehavior());

        toolbar = findViewById(R.id.toolbar);
        AppTools.setupToolbar(this, toolbar, "", false);

        toolbarTitle = findViewById(R.id.title_toolbar);
        parentView = findViewById(R.id.parent_view);

        navigationRail = findViewById(R.id.navigation_rail);
        bottomNavigation = findViewById(R.id.navigation);

        // Only one navigation view is configured, and the rail takes priority. When the rail is
        // absent, bottomNavigation is used without a null check, so a layout must provide one of
        // the two.
        if (navigationRail != null) {
            navigationRail.getMenu().clear();
            navigationRail.inflateMenu(R.menu.navigation_default);
            if (appSettings.isDarkTheme()) {
                navigationRail.setBackgroundColor(ContextCompat.getColor(this, R.color.color_dark_bottom_navigation));
            } else {
                navigationRail.setBackgroundColor(ContextCompat.getColor(this, R.color.color_light_bottom_navigation));
            }
            navigationRail.setLabelVisibilityMode(1);
        } else {
            bottomNavigation.getMenu().clear();
            bottomNavigation.inflateMenu(R.menu.navigation_default);
            if (appSettings.isDarkTheme()) {
                bottomNavigation.setBackgroundColor(ContextCompat.getColor(this, R.color.color_dark_bottom_navigation));
            } else {
                bottomNavigation.setBackgroundColor(ContextCompat.getColor(this, R.color.color_light_bottom_navigation));
            }
            bottomNavigation.setLabelVisibilityMode(1);
        }

        viewPager = findViewById(R.id.viewpager);
        viewPagerRtl = findViewById(R.id.viewpager_rtl);

        boolean hasTvCategoryList = findViewById(R.id.tv_category_list) != null;
        // Phone setup: item selections on the nav view change the page, and page changes update
        // the nav view and toolbar title through MainPageChangeListener.
        if (!hasTvCategoryList) {
            com.google.common.base.e navigationHelper2 = this.navigationHelper;
            ViewPager viewPager2 = viewPager;
            com.google.android.material.navigation.NavigationBarView bottomNav = navigationRail != null ? navigationRail : bottomNavigation;
            TextView toolbarTitle2 = toolbarTitle;
            viewPager2.setVisibility(View.VISIBLE);
            androidx.fragment.app.FragmentManager fragmentManager = ((MainActivity) navigationHelper2.b_3).getSupportFragmentManager();
            TrackPagerAdapter pagerAdapter = new TrackPagerAdapter(navigationHelper2, fragmentManager, 1);
            viewPager2.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side alive, so switching tabs does not recreate
            // their fragments.
            viewPager2.setOffscreenPageLimit(3);
            bottomNav.setOnItemSelectedListener(new androidx.fragment.app.c(navigationHelper2, 20, viewPager2));
            viewPager2.addOnPageChangeListener(new MainPageChangeListener(navigationHelper2, bottomNav, viewPager2, toolbarTitle2));
        }

        topActionBar = findViewById(R.id.top_action_bar);
        // The top action bar is used only when there is no navigation rail. Its insets listener
        // (callback variant 1) is attached only in that case.
        if (topActionBar != null && navigationRail == null) {
            topSearchButton = findViewById(R.id.btn_top_search);
            topSettingsButton = findViewById(R.id.btn_top_settings);

            if (topSearchButton != null) {
                topSearchButton.setOnClickListener(new MainActivityClickListener(this, 9));
            }
            if (topSettingsButton != null) {
                topSettingsButton.setOnClickListener(new MainActivityClickListener(this, 10));
            }

            final LinearLayout actionBarLayout = topActionBar;
            MainActivityCallback listener = new MainActivityCallback(this, 1);
            ViewCompat.setOnApplyWindowInsetsListener(actionBarLayout, listener);
        }

        pillNav = findViewById(R.id.pill_nav);
        // When the layout has a pill bar and no rail, this replaces any adapter set on viewPager
        // above with MainPagerAdapter and keeps two offscreen pages.
        if (pillNav != null && navigationRail == null) {
            if (viewPager != null) {
                androidx.fragment.app.FragmentManager fragmentManager = ((MainActivity) this.navigationHelper.b_3).getSupportFragmentManager();
                MainPagerAdapter pagerAdapter = new MainPagerAdapter(fragmentManager);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(2);
            }

            pillHomeButton = findViewById(R.id.pill_btn_home);
            pillFavoriteButton = findViewById(R.id.pill_btn_favorite);
            pillHomeIcon = findViewById(R.id.pill_icon_home);
            pillFavoriteIcon = findViewById(R.id.pill_icon_favorite);

            pillHomeButton.setOnClickListener(new MainActivityClickListener(this, 0));
            pillFavoriteButton.setOnClickListener(new MainActivityClickListener(this, 1));

            if (viewPager != null) {
                // This page listener is the activity-package MainPageChangeListener built from the
                // activity, not the utils class with the same name used above.
                viewPager.addOnPageChangeListener(new com.evrivan.app.activities.MainPageChangeListener(this));
            }

            // Highlights Home at start to match the pager's initial page 0.
            updateBottomNavSelection(0);
        }

        final View bottomPanel = findViewById(R.id.lyt_bottom);
        View root = getWindow().getDecorView();
        final androidx.fragment.app.c listener2 = new androidx.fragment.app.c(this, 18, bottomPanel);
        // Inset handling for the whole decor view; the bottom panel is passed to the listener
        // along with the activity.
        ViewCompat.setOnApplyWindowInsetsListener(root, listener2);

        // Two-pane browser setup. Every view found here is used later without null checks, except
        // rightPanel and emptyView below, so the layout must provide them.
        if (hasTvCategoryList) {
            categoryList = findViewById(R.id.tv_category_list);
            channelList = findViewById(R.id.tv_channel_list);
            categoryTitle = findViewById(R.id.tv_category_title);
            loadingProgress = findViewById(R.id.tv_loading);
            emptyView = findViewById(R.id.tv_empty);

            View rightPanel = findViewById(R.id.tv_right_panel);
            if (rightPanel != null) {
                boolean isDark = appSettings.isDarkTheme();
                rightPanel.setBackgroundColor(ContextCompat.getColor(this, isDark ? R.color.color_dark_background : R.color.color_light_background));
            }

            if (emptyView != null) {
                boolean isDark = appSettings.isDarkTheme();
                emptyView.setTextColor(ContextCompat.getColor(this, isDark ? R.color.color_white : R.color.color_dark_background));
            }

            View btnTvSearch = findViewById(R.id.btn_tv_search);
            View btnTvSettings = findViewById(R.id.btn_tv_settings);

            if (btnTvSearch != null) {
                btnTvSearch.setOnClickListener(new MainActivityClickListener(this, 7));
            }
            if (btnTvSettings != null) {
                btnTvSettings.setOnClickListener(new MainActivityClickListener(this, 8));
            }

            String baseUrl = appSettings.getApiUrl();

            categoryAdapter = new TvCategoryAdapter(this, baseUrl);
            categoryList.setLayoutManager(new LinearLayoutManager(this));
            categoryList.setAdapter(categoryAdapter);

            // The recent (-1) and favorites (-2) rows are placed first, so position 0 is always
            // recent and matches the initial selectedCategoryId of -1. Server categories are added
            // later by the categories callback.
            List<CategoryRow> specialCategories = new ArrayList<>();
            String recentTitle = getString(R.string.title_nav_recent);
            CategoryRow recentCat = new CategoryRow(-1, R.drawable.ic_nav_home, recentTitle, "");
            specialCategories.add(recentCat);
            String favTitle = getString(R.string.title_nav_favorite);
            CategoryRow favoriteCat = new CategoryRow(-2, R.drawable.ic_nav_favorite, favTitle, "");
            specialCategories.add(favoriteCat);
            ArrayList categoryItems = categoryAdapter.items;
            categoryItems.clear();
            categoryItems.addAll(specialCategories);
            categoryAdapter.notifyDataSetChanged();
            // Select the first row and refresh both the old and new selection
            int previousSelection = categoryAdapter.selectedPosition;
            categoryAdapter.selectedPosition = 0;
            categoryAdapter.notifyItemChanged(previousSelection);
            categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
            categoryAdapter.host = new MainActivityCallback(this, 2);

            channelList.setLayoutManager(new LinearLayoutManager(this));
            // With no item animator, rows rebound during selection and list changes switch at once
            // with no animation.
            channelList.setItemAnimator(null);
            ArrayList<Channel> emptyChannels = new ArrayList<>();
            channelAdapter = new ChannelAdapter(this, channelList, emptyChannels);
            channelList.setAdapter(channelAdapter);
            channelAdapter.itemClickListener = new MainActivityCallback(this, 3);
            channelAdapter.actionListener = new MainActivityCallback(this, 4);

            final ApiInterface apiService = ApiClient2.createApi(appSettings.getApiUrl());
            // The category request is asynchronous; its result is handled by the k callback, which
            // holds this activity.
            apiService.getAllCategories("YOUR_API_KEY").enqueue(new com.google.android.gms.ads.nonagon.signalgeneration.k(27, this));

            // First load for the default recent row. If the cache is already loaded it fills the
            // list at once; otherwise page 1 is requested over the network.
            loadChannels(-1, 1);
        }

        final Intent intent = getIntent();
        intent.getStringExtra("id");
        String notificationTitle = intent.getStringExtra("title");
        intent.getStringExtra("message");
        intent.getStringExtra("image");
        String launchUrl = intent.getStringExtra("launch_url");
        String openLink = intent.getStringExtra("link");
        intent.getStringExtra("unique_id");

        // The "providers" preference decides where the notification's post id comes from.
        SharedPreferences prefs = getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE);
        prefs.edit();
        String notification;
        if (prefs.getString("providers", "").equals("onesignal")) {
            // With the onesignal provider, the post id is taken from the static field
            // kotlin.reflect.d0.b_3 rather than from the intent extras.
            notification = kotlin.reflect.d0.b_3;
        } else {
            notification = intent.getStringExtra("post_id");
        }

        boolean isFromNotification = notification != null && !notification.equals("");
        long postIdLong = 0L;
        if (isFromNotification) {
            // A non-empty value that is not a whole number makes parseLong throw here, during
            // onCreate.
            postIdLong = Long.parseLong(notification);
        }

        // Notification handling runs only when the intent carries unique_id. A positive post id
        // opens ActivityNotificationDetail, and the static is then reset to "0", which parses to
        // 0, so a later onCreate on the onesignal path does not open the detail again.
        if (intent.hasExtra("unique_id")) {
            if (postIdLong > 0L) {
                Intent detailIntent = new Intent(this, ActivityNotificationDetail.class);
                detailIntent.putExtra("id", notification);
                startActivity(detailIntent);
                kotlin.reflect.d0.b_3 = "0";
            }
            // launch_url takes precedence over link, and a link of "0" counts as no link.
            if (launchUrl != null && !launchUrl.equals("")) {
                AppTools.openLink(this, notificationTitle, launchUrl);
            } else if (openLink != null && !openLink.equals("") && !openLink.equals("0")) {
                AppTools.openLink(this, notificationTitle, openLink);
            }
        }

        // Both extras switch the pager to page 1 only when their value equals the key name itself.
        if (getIntent().hasExtra("category_position")) {
            String categoryPos = getIntent().getStringExtra("category_position");
            if (categoryPos != null && categoryPos.equals("category_position")) {
                viewPager.setCurrentItem(1);
            }
        }

        if (getIntent().hasExtra("channel_position")) {
            String channelPos = getIntent().getStringExtra("channel_position");
            if (channelPos != null && channelPos.equals("channel_position")) {
                viewPager.setCurrentItem(1);
            }
        }

        // Must run during onCreate: registerForActivityResult inside it is only allowed before the
        // activity reaches STARTED.
        checkForAppUpdate();

        // Counts launches before asking for a review. Launches one to four raise the stored token
        // from 0 to 4. From the fifth launch on, the token reads 4, which is above 3, so the
        // review flow is requested on every launch after that, since the token is never reset.
        int inAppReviewToken = ((SharedPreferences) appSettings.b_3).getInt("in_app_review_token", 0);
        if (inAppReviewToken <= 3) {
            int current = ((SharedPreferences) appSettings.b_3).getInt("in_app_review_token", 0) + 1;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) appSettings.c_2;
            editor.putInt("in_app_review_token", current);
            editor.apply();
        } else {
            Context applicationContext = getApplicationContext();
            Context context = applicationContext == null ? this : applicationContext;
            ReviewManager manager = ReviewManagerFactory.create(context);
            com.google.android.gms.tasks.Task rr = manager.requestReviewFlow();
            rr.addOnCompleteListener(new androidx.fragment.app.c(this, 19, manager));
            rr.addOnFailureListener(new com.google.gson.internal.c(14));
        }

        Log.d("MainActivity", "in app review token : " + Integer.valueOf(((SharedPreferences) appSettings.b_3).getInt("in_app_review_token", 0)));

        String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Request code 100 is handled in onRequestPermissionsResult, which initializes Bravovia
        // and then asks again for notification permission if it is still not granted.
        ActivityCompat.requestPermissions(this, locationPermissions, 100);

        // checkSelfPermission returns 0 for granted, so this asks for notification permission only
        // on API 33+ when it is not yet held.
        if (Build.VERSION.SDK_INT >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            String[] notifPermissions = {"android.permission.POST_NOTIFICATIONS"};
            ActivityCompat.requestPermissions(this, notifPermissions, 22);
        }

        getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.h0(this, 12));

        // The exit dialog exists only outside TV mode. On TV, dialogLayout stays null, and the
        // sizing step at the end of onCreate returns early.
        if (!AppTools.isTelevision(this)) {
            dialogLayout = findViewById(R.id.custom_dialog_layout);
            if (appSettings.isDarkTheme()) {
                dialogLayout.setBackgroundResource(R.drawable.bg_dialog_dark);
            } else {
                dialogLayout.setBackgroundResource(R.drawable.bg_dialog_light);
            }
            // Clicks on the dialog body get their own listener, separate from the dim background's
            // listener, which is wired below to dismiss.
            dialogLayout.setOnClickListener(new PlaceholderClickListener());

            dimBackground = findViewById(R.id.dim_background);
            rateButton = findViewById(R.id.btn_rate);
            shareButton = findViewById(R.id.btn_share);
            exitButton = findViewById(R.id.btn_exit);
            cancelButton = findViewById(R.id.btn_cancel);
            nativeAdView = findViewById(R.id.native_ad_view);

            // Ads are shown only when the device lacks the leanback feature and either is not
            // treated as a TV or has box ads enabled. onResume and showAds repeat the same test.
            boolean noLeanback = !getPackageManager().hasSystemFeature("android.software.leanback");
            if (noLeanback && (!AppTools.isTelevision(this) || deviceInfo.isBoxAdsEnabled())) {
                AppTools.addNativeAd(this, nativeAdView, "medium");
                adManager.h("medium");
            }

            rateButton.setOnClickListener(new MainActivityClickListener(this, 2));
            shareButton.setOnClickListener(new MainActivityClickListener(this, 3));
            exitButton.setOnClickListener(new MainActivityClickListener(this, 4));
            dimBackground.setOnClickListener(new MainActivityClickListener(this, 5));
            cancelButton.setOnClickListener(new MainActivityClickListener(this, 6));
        }

        // WindowMetrics is used on API 30 and above; older versions fall back to the default
        // display's DisplayMetrics.
        if (Build.VERSION.SDK_INT >= 30) {
            android.view.WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            android.graphics.Rect bounds = windowMetrics.getBounds();
            screenWidth = bounds.width();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }

        View dialogView = dialogLayout;
        if (dialogView == null) return;
        // For example, a 1080 px wide window gives a dialog width of (int) (1080 * 0.85) = 918 px.
        int dialogWidth = (int) (screenWidth * 0.85);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = dialogWidth;
        dialogLayout.setLayoutParams(layoutParams);
    }

    /**
     * Registers the update launcher, then asks the Play update manager for update info; callback
     * variant 8 receives the AppUpdateInfo on success. The same callback is reused in
     * onActivityResult after a failed update.
     */
    public final void checkForAppUpdate() {
        Context applicationContext = getApplicationContext();
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext);

        MainActivityCallback listener = new MainActivityCallback(this, 7);
        this.updateLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult(), listener);

        MainActivityCallback taskListener = new MainActivityCallback(this, 8);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(taskListener);
    }

    /**
     * Requests an immediate update that may delete asset packs. It returns quietly when either the
     * info or the launcher is missing, or when this update type is not allowed for the given info.
     */
    public final void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build();
        androidx.activity.result.ActivityResultLauncher<IntentSenderRequest> launcher = updateLauncher;

        if (appUpdateInfo == null || launcher == null) {
            return;
        }
        // Nothing is launched when the requested update type is not available for this info.
        if (!appUpdateInfo.isUpdateTypeAllowed(options)) {
            return;
        }
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, launcher, options);
    }

    /**
     * Depth-first search in child index order that returns the first visible leaf which is
     * clickable and is either focusable or a Button. A hidden view prunes its whole subtree
     * because isShown is false, and null means no view qualifies.
     */
    public static View findFocusableView(View view) {
        if (!view.isShown()) return null;

        boolean hasNoChildren = (!(view instanceof ViewGroup) ||
                ((ViewGroup) view).getChildCount() == 0);
        if (hasNoChildren &&
                view.isClickable() &&
                (view.isFocusable() || view instanceof Button)) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < (vg).getChildCount(); i++) {
                ViewGroup vg2 = (ViewGroup) view;
                View v = vg2.getChildAt(i);
                v = findFocusableView(v);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results that arrive with request code 124; results from updateLauncher go to its
        // own callback. Result 0 shows the cancel message and -1 the success message. Any other
        // code shows the failure message and queries update info again through callback 8, so the
        // update is offered again.
        if (requestCode == 124) {
            if (resultCode == 0) {
                String cancelMsg = getString(R.string.msg_cancel_update);
                showSnackbar(cancelMsg);
                return;
            }
            if (resultCode == -1) {
                String successMsg = getString(R.string.msg_success_update);
                showSnackbar(successMsg);
                return;
            }
            String failMsg = getString(R.string.msg_failed_update);
            showSnackbar(failMsg);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityCallback(this, 8));
        }
    }

    /**
     * Anchored to parentView, which onCreate finds; calling this before that lookup would pass a
     * null view.
     */
    public final void showSnackbar(String message) {
        com.google.android.material.snackbar.Snackbar.make(parentView, message, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        if (!AppTools.isTelevision(this)) {
            AppTools.runDelayed(new MainActivityCallback(this, 0), 100);
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onResume() {
        super.onResume();

        boolean noLeanback = !getPackageManager().hasSystemFeature("android.software.leanback");
        if (noLeanback && (!AppTools.isTelevision(this) || deviceInfo.isBoxAdsEnabled())) {
            // Uses the same ad condition as onCreate.
            adManager.j();
        }

        // On TV the status bar is colored to match the dark toolbar on every resume.
        if (AppTools.isTelevision(this)) {
            getWindow().addFlags(Integer.MIN_VALUE);
            getWindow().clearFlags(67108864);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_dark_toolbar));
        }

        // Returns before the reload and the paywall counter, so coming back from the paywall
        // neither reloads lists nor counts as another launch.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        // Only the two-pane browser creates channelAdapter, so on phones this block never runs. An
        // empty list is refilled for the current selection, with favorites read from the database.
        if (channelAdapter != null && channelAdapter.items.size() == 0) {
            if (selectedCategoryId == -2) {
                loadFavoriteChannels();
            } else {
                loadChannels(selectedCategoryId, 1);
            }
        }

        String paywallMode = ((SharedPreferences) appSettings.b_3).getString("paywall_mode", "off");
        if ("soft".equals(paywallMode)) {
            int frequency = ((SharedPreferences) appSettings.b_3).getInt("paywall_soft_frequency", 3);
            // A stored frequency of zero or less is replaced with 3, which also keeps the modulo
            // below from dividing by zero.
            if (frequency <= 0) frequency = 3;

            // The counter rises on every resume that is not skipped, not only on cold launches.
            // With frequency 3, the paywall opens at counts 3, 6, 9 and so on.
            int launchCount = ((SharedPreferences) appSettings.b_3).getInt("paywall_launch_count", 0) + 1;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) appSettings.c_2;
            editor.putInt("paywall_launch_count", launchCount);
            editor.apply();

            if (launchCount % frequency == 0) {
                skipNextResume = true;
                Intent paywallIntent = new Intent(this, ActivityPaywall.class);
                paywallIntent.putExtra("mode",            "soft");
                paywallIntent.putExtra("title",           ((SharedPreferences) appSettings.b_3).getString("paywall_title", ""));
                paywallIntent.putExtra("message",         ((SharedPreferences) appSettings.b_3).getString("paywall_message", ""));
                paywallIntent.putExtra("button_text",     ((SharedPreferences) appSettings.b_3).getString("paywall_button_text", ""));
                paywallIntent.putExtra("url",             ((SharedPreferences) appSettings.b_3).getString("paywall_url", ""));
                paywallIntent.putExtra("contact_email",   ((SharedPreferences) appSettings.b_3).getString("paywall_contact_email", ""));
                startActivity(paywallIntent);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only in TV mode. When focus is lost, the f runnable is posted on the main looper after a
        // delay: 600 ms when the configuration's UI mode type is television, and 1400 ms when
        // isTelevision holds but the UI mode type is something else.
        if (!hasFocus && AppTools.isTelevision(this)) {
            int uiMode = getResources().getConfiguration().uiMode;
            int uiModeType = uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK;
            int delay = (uiModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) ? 600 : 1400;
            Handler handler = new Handler(Looper.getMainLooper());
            com.obrazo.sdk.workers.f restoreRunnable = new com.obrazo.sdk.workers.f(this);
            handler.postDelayed(restoreRunnable, (long) delay);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases ads, clears the static app-open flag and destroys the open ad held in
        // adManager.c_2 before unregistering the process observer.
        releaseAds();
        AppOpenAd.isAppOpenAdLoaded = false;
        ((AppOpenAd) adManager.c_2).destroyOpenAd();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        if (AppTools.isTelevision(this)) {
            // On TV a j runnable is posted on the toolbar, so it runs after the menu has been
            // inflated and the toolbar laid out.
            toolbar.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.j(12, this));
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Search releases ads before leaving; settings keeps them.
        if (item.getItemId() == R.id.menu_search) {
            startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
            releaseAds();
            return true;
        } else if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(getApplicationContext(), ActivitySettings.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. Bravovia is initialized no matter what the grant
        // results are, and code 22 results fall through with no action.
        if (requestCode == 100) {
            Bravovia.initialize(this, "YOUR_BRAVOVIA_ASSET_KEY", true);
            if (Build.VERSION.SDK_INT >= 33 &&
                    checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 22);
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events and everything on layouts without
        // categoryList use default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        if (categoryList == null) {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();

        View topSearch = findViewById(R.id.btn_tv_search);
        View topSettings = findViewById(R.id.btn_tv_settings);
        boolean isTopButtonFocused = (topSearch != null && topSearch.isFocused()) ||
                (topSettings != null && topSettings.isFocused());

        // Top-button zone: DOWN jumps to the first channel, while LEFT and RIGHT move between
        // search and settings. Other keys, or LEFT and RIGHT at the ends, fall through to default
        // focus search.
        if (isTopButtonFocused) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                scrollChannelListTo(0);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (topSettings != null && topSettings.isFocused() && topSearch != null) {
                    topSearch.requestFocus();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (topSearch != null && topSearch.isFocused() && topSettings != null) {
                    topSettings.requestFocus();
                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        }

        // Focus is in the category list
        if (!channelsLoaded || channelAdapter == null) {
            // DPAD_RIGHT from the category pane marks the channel pane as focused and focuses the
            // first laid-out channel row, or the list itself when no child is laid out yet.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && channelList != null) {
                channelsLoaded = true;
                View firstChild = channelList.getChildAt(0);
                if (firstChild != null) {
                    firstChild.requestFocus();
                    return true;
                }
                channelList.requestFocus();
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Walk up to the direct child of the category list
                View itemView = categoryList.findFocus();
                // Focus can sit on a nested view inside a row, so the loop climbs parents until it
                // reaches the row that is a direct child of the list.
                while (itemView != null && itemView.getParent() instanceof View && itemView.getParent() != categoryList) {
                    itemView = (View) itemView.getParent();
                }
                int pos = -1;
                if (itemView != null && itemView.getParent() == categoryList) {
                    RecyclerView.ViewHolder viewHolder = categoryList.getChildViewHolder(itemView);
                    if (viewHolder != null) {
                        pos = viewHolder.getAbsoluteAdapterPosition();
                    }
                }

                int itemCount = categoryAdapter != null ? categoryAdapter.items.size() : 0;

                // Unknown positions and moves past either end are consumed, so focus cannot leave
                // the category list upward or downward.
                if (pos < 0 || (keyCode == KeyEvent.KEYCODE_DPAD_UP && pos <= 0)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pos >= itemCount - 1)) {
                    return true;
                }

                // For example, DPAD_DOWN on favorites (position 1) in a five-row list gives newPos
                // 2. That row's id becomes selectedCategoryId, and its channels are shown before
                // default dispatch moves focus to the same row.
                int newPos = keyCode == KeyEvent.KEYCODE_DPAD_UP ?
                        pos - 1 : pos + 1;

                CategoryRow catItem = null;
                if (categoryAdapter != null) {
                    ArrayList items = categoryAdapter.items;
                    boolean isValidPos = newPos >= 0 && newPos < items.size();
                    if (isValidPos) {
                        catItem = (CategoryRow) items.get(newPos);
                    }
                }

                if (catItem != null) {
                    selectedCategoryId = catItem.id;
                    TvCategoryAdapter adapter = categoryAdapter;
                    int previousSelection = adapter.selectedPosition;
                    adapter.selectedPosition = newPos;
                    adapter.notifyItemChanged(previousSelection);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    if (categoryTitle != null) {
                        categoryTitle.setText(catItem.name);
                    }
                    // Paging state is reset before filling, so pages from the previous category
                    // are not continued.
                    int catId = catItem.id;

                    if (channelAdapter != null) {
                        channelAdapter.clear();
                        channelList.scrollToPosition(0);
                        loadingMore = false;
                        pageNumber = 0;
                        lastListSize = 0;

                        // Favorites come from the local database. Other ids are served from a
                        // loaded cache, and if the cache is not loaded yet they are fetched from
                        // the network.
                        if (catId == -2) {
                            loadFavoriteChannels();
                        } else {
                            ChannelCache tvCache = ChannelCache.INSTANCE;
                            // Unlike loadChannels, this cached path does not set channelsLoaded,
                            // so focus stays tracked as being in the category pane.
                            if (tvCache.loaded) {
                                List<Channel> channels = catId == -1
                                        ? new ArrayList<>(tvCache.getVisibleChannels())
                                        : new ArrayList<>(tvCache.getChannelsForCategory(String.valueOf(catId)));
                                loadingProgress.setVisibility(View.GONE);
                                lastListSize = channels.size();
                                pageNumber = 1;
                                if (channels.isEmpty()) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    channelAdapter.removeLoadingPlaceholders();
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    // Plain rows are used on leanback devices or when box ads are
                                    // off; otherwise ad rows are mixed in.
                                    if (getPackageManager().hasSystemFeature("android.software.leanback") || !deviceInfo.isBoxAdsEnabled()) {
                                        channelAdapter.addItems(channels);
                                    } else {
                                        channelAdapter.addItemsWithAds(channels);
                                    }
                                    channelAdapter.removeLoadingPlaceholders();
                                }
                            } else {
                                loadChannels(catId, 1);
                            }
                        }
                    }
                }
            }
            // Returns the default dispatch result after updating the selection, so the framework
            // still moves focus to the neighboring category row.
            return super.dispatchKeyEvent(event);
        }

        // Focus is in the channel list
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            View focusedChannel = channelList.findFocus();

            View itemView = focusedChannel;
            while (itemView != null && itemView.getParent() instanceof View && itemView.getParent() != channelList) {
                itemView = (View) itemView.getParent();
            }
            View channelItemView = itemView;

            // LEFT on a row that itself holds focus goes back to the category pane. The list
            // scrolls to the selected category and posts an m task with that position to run after
            // the scroll. LEFT from a nested view inside a row only moves focus up to the row.
            if (channelItemView != null && channelItemView.getParent() == channelList && channelItemView == focusedChannel) {
                channelsLoaded = false;
                int targetPos = categoryAdapter != null ? categoryAdapter.selectedPosition : 0;
                categoryList.scrollToPosition(targetPos);
                categoryList.post(new androidx.core.content.res.m(this, targetPos, 4));
                return true;
            }
            if (channelItemView != null) {
                channelItemView.requestFocus();
                return true;
            }
        } else {
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                return super.dispatchKeyEvent(event);
            }

            View itemView = channelList.findFocus();
            while (itemView != null && itemView.getParent() instanceof View && itemView.getParent() != channelList) {
                itemView = (View) itemView.getParent();
            }
            int pos = -1;
            if (itemView != null && itemView.getParent() == channelList) {
                RecyclerView.ViewHolder viewHolder = channelList.getChildViewHolder(itemView);
                if (viewHolder != null) {
                    pos = viewHolder.getAbsoluteAdapterPosition();
                }
            }
            // With an empty adapter this is -1, so any DPAD_DOWN counts as being at or past the
            // last row.
            int lastPos = channelAdapter.items.size() - 1;

            if (pos != -1) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (pos != 0) {
                        scrollChannelListTo(pos - 1);
                        return true;
                    }
                    // DPAD_UP on the first channel moves focus to the top search button when it
                    // exists.
                    if (topSearch != null) {
                        topSearch.requestFocus();
                        return true;
                    }
                } else if (!loadingMore) {
                    if (pos < lastPos) {
                        scrollChannelListTo(pos + 1);
                        return true;
                    }
                    // At the last item: fetch the next page if more channels are available
                    if (lastListSize > channelAdapter.items.size() && selectedCategoryId != -2) {
                        loadingMore = true;
                        channelAdapter.showLoadingFooter();
                        // The loading footer is added first, so scrolling to the new last index
                        // brings it into view.
                        channelList.scrollToPosition(channelAdapter.items.size() - 1);
                        loadChannels(selectedCategoryId, pageNumber + 1);
                        return true;
                    }
                }
            }
        }
        // Remaining UP, DOWN and LEFT presses in the channel pane are consumed, which blocks the
        // framework's own focus search there.
        return true;
    }

    /**
     * Only the two-pane browser sets loadingProgress, so this does nothing on phones. A page-1
     * request is served in full from the cache when it is loaded; otherwise it goes to the network
     * 12 channels at a time.
     */
    public final void loadChannels(int categoryId, int page) {
        if (loadingProgress == null) return;

        if (page == 1) {
            ChannelCache cache = ChannelCache.INSTANCE;
            if (cache.loaded) {
                // Category -1 maps to the cache's visible channels. Other ids are looked up by
                // their string form, for example 7 becomes "7".
                List<Channel> channels = categoryId == -1
                        ? new ArrayList<>(cache.getVisibleChannels())
                        : new ArrayList<>(cache.getChannelsForCategory(String.valueOf(categoryId)));
                loadingProgress.setVisibility(View.GONE);
                loadingMore = false;
                lastListSize = channels.size();
                pageNumber = 1;
                channelAdapter.clear();
                if (channels.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    channelAdapter.removeLoadingPlaceholders();
                    return;
                }
                emptyView.setVisibility(View.GONE);
                if (getPackageManager().hasSystemFeature("android.software.leanback") || !deviceInfo.isBoxAdsEnabled()) {
                    channelAdapter.addItems(channels);
                } else {
                    channelAdapter.addItemsWithAds(channels);
                }
                channelAdapter.removeLoadingPlaceholders();
                // The cache path marks the channel pane as loaded and attaches a layout-change
                // listener through the a class with this activity.
                channelsLoaded = true;
                channelList.addOnLayoutChangeListener(new com.google.android.material.bottomappbar.a(2, this));
                return;
            }
        }

        // Only first pages show the full-screen spinner. Later pages rely on the footer added in
        // dispatchKeyEvent.
        if (page == 1) {
            loadingProgress.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // One k callback per request carries the requested page number with this activity. The
        // callback is shared by both endpoints.
        androidx.core.provider.k cb = new androidx.core.provider.k(this, page, 19);

        ApiInterface api = ApiClient2.createApi(appSettings.getApiUrl());

        // Category -1 uses the recent-channel endpoint; all other ids use the category endpoint
        // with the same page size of 12.
        if (categoryId == -1) {
            api.getRecentChannel(page, 12, "YOUR_API_KEY").enqueue(cb);
        } else {
            api.getChannelsByCategorySimple(categoryId, page, 12, "YOUR_API_KEY").enqueue(cb);
        }
    }

    /**
     * Reads favorites from the database on the calling thread. Any exception during the read or
     * the mapping shows the no-favorites message instead of a list.
     */
    public final void loadFavoriteChannels() {
        if (loadingProgress == null) return;

        loadingProgress.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        channelAdapter.clear();

        try {
            AppDatabase db = AppDatabase.getDatabase(this);
            // db.get() is cast to e, which provides getFavorites.
            com.google.common.base.e daoRef = (com.google.common.base.e) db.get();
            List<ChannelEntity> favorites = daoRef.getFavorites();

            loadingProgress.setVisibility(View.GONE);

            if (favorites == null || favorites.isEmpty()) {
                emptyView.setText(R.string.no_favorite_found);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            ArrayList<Channel> channels = new ArrayList<>();
            // Each stored favorite is swapped for the matching cached channel when one exists, so
            // the list shows current cached data. A favorite with a null or empty channel_id keeps
            // its stored copy. Each lookup scans the whole cache, so the cost grows with favorites
            // times cached channels.
            for (ChannelEntity entity : favorites) {
                Channel ch = entity.original();
                ChannelCache cache = ChannelCache.INSTANCE;
                String channelId = ch.channel_id;
                Channel fresh = null;
                // Prefer the cached copy of the channel when one exists
                synchronized (cache) {
                    if (channelId != null && !channelId.isEmpty()) {
                        Iterator<Channel> it = cache.channels.iterator();
                        while (it.hasNext()) {
                            Channel rider = it.next();
                            if (channelId.equals(rider.channel_id)) {
                                fresh = rider;
                                break;
                            }
                        }
                    } else {
                        fresh = null;
                    }
                }

                Channel finalChannel = ch;
                if (fresh != null) {
                    finalChannel = fresh;
                }
                channels.add(finalChannel);
            }

            channelAdapter.addItems(channels);
            channelAdapter.removeLoadingPlaceholders();
        } catch (Exception e) {
            loadingProgress.setVisibility(View.GONE);
            emptyView.setText(R.string.no_favorite_found);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the dialog and dim layer in from alpha 0 over 300 ms. Only the dialog's animation has
     * a listener (variant 0); the system bars, a delayed b task and the banner are adjusted to
     * match.
     */
    public final void showCustomDialog() {
        dialogLayout.setAlpha(0f);
        dimBackground.setAlpha(0f);
        dialogLayout.setVisibility(View.VISIBLE);
        dimBackground.setVisibility(View.VISIBLE);
        dialogLayout.animate().alpha(1f).setDuration(300).setListener(new DialogAnimatorListener(this, 0));
        dimBackground.animate().alpha(1f).setDuration(300).setListener(null);

        applySystemBarsAppearance(false);

        AppTools.runDelayed(new com.google.android.exoplayer2.analytics.b(4, this, true), 100);

        View bv = findViewById(R.id.bannerAdView);
        if (bv != null) {
            bv.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors showCustomDialog with 300 ms fade-outs, whose end listeners are variants 1 and 2.
     * The bars are restored, the b task runs again with false, and the banner is shown.
     */
    public final void hideCustomDialog() {
        dialogLayout.animate().alpha(0f).setDuration(300).setListener(new DialogAnimatorListener(this, 1));
        dimBackground.animate().alpha(0f).setDuration(300).setListener(new DialogAnimatorListener(this, 2));

        applySystemBarsAppearance(true);

        AppTools.runDelayed(new com.google.android.exoplayer2.analytics.b(4, this, false), 100);

        View bv = findViewById(R.id.bannerAdView);
        if (bv != null) {
            bv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 0 highlights Home and 1 highlights Favorite; any other position clears both.
     * Background resource 0 removes the highlight, and inactive icons are tinted white with alpha
     * 0xCC.
     */
    public final void updateBottomNavSelection(int position) {
        if (pillHomeButton == null) return;
        boolean isDark = appSettings.isDarkTheme();
        int activeColor = ContextCompat.getColor(this, isDark ? R.color.color_dark_accent : R.color.color_light_primary);
        int inactiveColor = 0xCCFFFFFF;

        pillHomeButton.setBackgroundResource(position == 0 ? R.drawable.bg_pill_nav_item_active : 0);
        pillFavoriteButton.setBackgroundResource(position == 1 ? R.drawable.bg_pill_nav_item_active : 0);

        pillHomeIcon.setColorFilter(position == 0 ? activeColor : inactiveColor);
        pillFavoriteIcon.setColorFilter(position == 1 ? activeColor : inactiveColor);
    }

    /**
     * Scrolls to the position, then posts an m task with the layout manager and position so it
     * runs after the scroll request. Nothing happens when the list or its layout manager is
     * missing.
     */
    public final void scrollChannelListTo(int position) {
        if (channelList != null) {
            RecyclerView vv = channelList;
            LinearLayoutManager lm = (LinearLayoutManager) vv.getLayoutManager();
            if (lm != null) {
                channelList.scrollToPosition(position);
                channelList.post(new androidx.core.content.res.m(lm, position, 5));
            }
        }
    }

    /**
     * Status bar icons are never set to the light appearance. Light navigation bar icons are used
     * only in the light theme when lightBars is true, so showCustomDialog (false) and
     * hideCustomDialog (true) switch them only there.
     */
    public final void applySystemBarsAppearance(boolean lightBars) {
        if (appSettings.isDarkTheme()) {
            Window w = getWindow();
            View decor = getWindow().getDecorView();
            WindowCompat.getInsetsController(w, decor).setAppearanceLightStatusBars(false);
            Window w2 = getWindow();
            View decor2 = getWindow().getDecorView();
            WindowCompat.getInsetsController(w2, decor2).setAppearanceLightNavigationBars(false);
        } else {
            Window w = getWindow();
            View decor = getWindow().getDecorView();
            WindowCompat.getInsetsController(w, decor).setAppearanceLightStatusBars(false);
            Window w2 = getWindow();
            View decor2 = getWindow().getDecorView();
            WindowCompat.getInsetsController(w2, decor2).setAppearanceLightNavigationBars(lightBars);
        }
    }

    @Override
    public final void onCreate(LifecycleOwner tVar) {
    }

    @Override
    public final void onPause(LifecycleOwner tVar) {
    }

    @Override
    public final AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * Also called before opening search and from onDestroy.
     */
    public final void releaseAds() {
        adManager.d();
    }

    /**
     * Uses the same leanback, TV and box-ads check as onCreate and onResume before calling k.
     */
    public final void showAds() {
        boolean noLeanback = !getPackageManager().hasSystemFeature("android.software.leanback");
        if (noLeanback && (!AppTools.isTelevision(this) || deviceInfo.isBoxAdsEnabled())) {
            adManager.k();
        }
    }
}
