/*
 * Shows recent channels in one of two modes, chosen once in onCreateView. Category mode is used
 * for the list layout on non-television devices: channels are grouped into sections under a muted,
 * auto-playing hero video of a featured channel. Otherwise channels go into a list or grid
 * adapter, with ads on some devices. onCreateView builds the views and calls loadChannels(1),
 * which checks a version preference and then posts fetchRecentChannels after one second on a
 * main-looper handler. fetchRecentChannels enqueues the request. showChannels renders a batch of
 * channels, and onLoadFailed shows a failure view. State shared across these steps includes
 * currentPage, allChannels, heroChannel and player, and onAttach must set activity before any of
 * it runs.
 */
package com.evrivan.app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.evrivan.app.R;
import com.evrivan.app.adapters.ChannelAdapter;
import com.evrivan.app.adapters.ChannelSection;
import com.evrivan.app.adapters.HomeCategoryAdapter;
import com.evrivan.app.models.Channel;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class RecentFragment extends Fragment {

    /**
     * Set in onAttach and read by nearly every method, so it is null until the fragment is
     * attached.
     */
    public AppCompatActivity activity;
    public View rootView;

    public ChannelAdapter channelListAdapter;
    public RecyclerView recyclerView;
    public LinearLayout parentView;
    /**
     * Only read here, in openChannelDetail, where it is passed to the bottom sheet as post_total.
     */
    public int postTotal = 0;
    /**
     * Holds the error code most recently given to onLoadFailed, or 0 if no failure has been
     * recorded.
     */
    public int loadState = 0;
    /**
     * fetchRecentChannels sets this to the page being requested, and refresh and retry reset it to
     * 0. showChannels compares it to 1, and openChannelDetail forwards it to the bottom sheet.
     */
    public int currentPage = 0;
    public boolean isFirstLoad = true;
    public com.google.common.base.e settings;
    public com.evrivan.app.utils.AppTools networkUtils;
    /**
     * Holds the latest enqueued request so that onDestroyView can cancel it.
     */
    public Call recentCall = null;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * Every delayed fetch goes through this handler, so onDestroyView can drop any fetch still
     * pending by clearing the handler.
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());

    // Home-style category mode fields
    public final java.util.ArrayList<com.evrivan.app.models.Channel> allChannels = new java.util.ArrayList<>();
    public HomeCategoryAdapter categoryAdapter;
    // Hero card
    public android.widget.FrameLayout heroContainer;
    public View heroView;
    public com.google.android.material.imageview.ShapeableImageView heroImage;
    public android.widget.TextView heroChannelName, heroChannelCategory;
    public com.google.android.exoplayer2.ui.StyledPlayerView heroPlayerView;
    /**
     * Created lazily by initPlayer, then released and set back to null in onDestroyView. While it
     * is non-null, showChannels skips choosing a hero.
     */
    public com.google.android.exoplayer2.ExoPlayer player;
    public android.widget.ImageView heroMuteButton;
    /**
     * The featured channel the hero card shows and plays. It stays null until showChannels finds a
     * featured channel.
     */
    public Channel heroChannel;
    /**
     * Fixed in onCreateView. Many null checks depend on it, because categoryAdapter exists only
     * when it is true and channelListAdapter only when it is false.
     */
    public boolean isCategoryMode = false;

    // ── Fragment lifecycle ────────────────────────────────────────────────────

    public static Channel findFeaturedChannel(RecentFragment fragment, List<Channel> slist) {
        for (Channel ch : slist) {
            if ("1".equals(ch.is_featured)
                    && !"YOUTUBE".equals(ch.channel_type)
                    && !"EMBED".equals(ch.channel_type)
                    && ch.channel_url != null && !ch.channel_url.isEmpty()) {
                return ch;
            }
        }
        return null;
    }

    /**
     * Stores the code, removes the adapter's loading placeholders in list mode and stops every
     * loading indicator. It then picks the message from current connectivity: failed_text when
     * online, no_internet_text when offline. Both messages come with a visible retry button.
     */
    public static void onLoadFailed(RecentFragment fragment, int errCode) {
        fragment.loadState = errCode;
        if (!fragment.isCategoryMode) {
            ChannelAdapter channelAdapter = fragment.channelListAdapter;
            if (channelAdapter != null) channelAdapter.removeLoadingPlaceholders();
        }
        fragment.setLoading(false);
        if (com.evrivan.app.utils.AppTools.isInternetAvailable(fragment.activity)) {
            fragment.showErrorView(fragment.getString(R.string.failed_text), true);
        } else {
            fragment.showErrorView(fragment.getString(R.string.no_internet_text), true);
        }
    }

    // Builds the view: a plain list/grid, or the category mode with a hero card
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Relies on onAttach having already set activity, which the settings and tools objects
        // below are built from.
        this.rootView                = inflater.inflate(R.layout.fragment_recent, container, false);
        this.settings                = new com.google.common.base.e(activity);
        this.networkUtils            = new com.evrivan.app.utils.AppTools(activity);
        this.parentView              = this.rootView.findViewById(R.id.parent_view);
        this.shimmerContainer        = this.rootView.findViewById(R.id.shimmer_view_container);
        android.view.View shimmerList  = this.rootView.findViewById(R.id.lyt_shimmer_channel_list);
        android.view.View shimmerGrid2 = this.rootView.findViewById(R.id.lyt_shimmer_channel_grid2);
        android.view.View shimmerGrid3 = this.rootView.findViewById(R.id.lyt_shimmer_channel_grid3);
        // The value from getChannelListLayout() picks one of three shimmer layouts: 0 is the list, 1 is grid2 and 2
        // is grid3. Any other value leaves all three at their layout defaults.
        if (this.settings.getChannelListLayout() == 0) {
            shimmerList.setVisibility(View.VISIBLE);
            shimmerGrid2.setVisibility(View.GONE);
            shimmerGrid3.setVisibility(View.GONE);
        } else if (this.settings.getChannelListLayout() == 1) {
            shimmerList.setVisibility(View.GONE);
            shimmerGrid2.setVisibility(View.VISIBLE);
            shimmerGrid3.setVisibility(View.GONE);
        } else if (this.settings.getChannelListLayout() == 2) {
            shimmerList.setVisibility(View.GONE);
            shimmerGrid2.setVisibility(View.GONE);
            shimmerGrid3.setVisibility(View.VISIBLE);
        }
        this.swipeRefreshLayout      = this.rootView.findViewById(R.id.swipe_refresh_layout);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.color_light_primary);
        this.recyclerView            = this.rootView.findViewById(R.id.recyclerView);

        // Column count for the grid2 layout, taken from resources so it can differ by screen
        // configuration.
        int integer = activity.getResources().getInteger(R.integer.channel_grid_columns);

        // ── Home-style category mode (list view only, not on tablets) ──
        isCategoryMode = (settings.getChannelListLayout() == 0)
                && !com.evrivan.app.utils.AppTools.isTelevision(activity);

        // A local alias of the same settings object as the field, used inside the category branch.
        com.google.common.base.e settings = this.settings;

        if(isCategoryMode) {
            // Apply home background gradient
            boolean isDark = settings.isDarkTheme();
            // ARGB colours: a darker pair for the dark theme and a lighter pair otherwise, blended
            // from top to bottom.
            int colorTop    = isDark ? 0xFF1C2B35 : 0xFFE3EAF0;
            int colorBottom = isDark ? 0xFF101D24 : 0xFFEFF4F8;
            android.graphics.drawable.GradientDrawable gradient =
                    new android.graphics.drawable.GradientDrawable(
                            android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{colorTop, colorBottom});
            parentView.setBackground(gradient);

            // Hero container
            heroContainer = rootView.findViewById(R.id.hero_container);
            // Inflated with attachToRoot false and then added explicitly, so heroView is the hero
            // layout's own root rather than the container.
            heroView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_home_hero, heroContainer, false);
            heroContainer.addView(heroView);
            heroImage           = heroView.findViewById(R.id.hero_image);
            heroChannelName     = heroView.findViewById(R.id.hero_channel_name);
            heroChannelCategory = heroView.findViewById(R.id.hero_channel_category);
            heroPlayerView      = heroView.findViewById(R.id.hero_player_view);
            heroMuteButton      = heroView.findViewById(R.id.hero_btn_mute);
            heroView.setOnClickListener(v -> openChannelDetail(heroChannel));
            heroMuteButton.setOnClickListener(v -> {
                if (player != null) {
                    // A volume of exactly 0 counts as muted. Pressing the button while muted sets
                    // volume 1 and shows ic_volume_notify, and pressing it otherwise sets 0 and
                    // shows ic_volume_off, so the icon always shows the new state.
                    boolean isMuted = player.getVolume() == 0f;
                    player.setVolume(isMuted ? 1f : 0f);
                    heroMuteButton.setImageResource(
                            isMuted ? R.drawable.ic_volume_notify : R.drawable.ic_volume_off);
                }
            });
            // Category list
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setClipToPadding(false);
            // Both values are in pixels. With a grid_space_channel of 8 px, the bottom padding is
            // 96 + 16 = 112 px, and since clipToPadding is off, rows can still scroll into that
            // space.
            int heroHeight   = 96  ;
            int bottomNavPx  = getResources().getDimensionPixelOffset(R.dimen.grid_space_channel) * 2;
            recyclerView.setPadding(0, 0, 0, heroHeight + bottomNavPx);
            // The adapter gets the API base URL. Its items list starts empty and is filled by
            // showChannels.
            categoryAdapter = new HomeCategoryAdapter(activity, settings.getApiUrl());
            recyclerView.setAdapter(categoryAdapter);
            categoryAdapter.clickListener = new ChannelEventListener(this);
        } else {
            // There is one column for list mode, channel_grid_columns for grid2, and one more than
            // that for grid3. For example, a value of 2 gives 2 or 3 columns. getChannelListLayout() values outside
            // 0–2 set no layout manager.
            if (settings.getChannelListLayout() == 0) {
                // The second argument, 1, is StaggeredGridLayoutManager.VERTICAL, so every layout
                // scrolls vertically.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
            } else if (this.settings.getChannelListLayout() == 1) {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(integer, 1));
            } else if (this.settings.getChannelListLayout() == 2) {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(integer + 1, 1));
            }

            // The list layout is padded only at top and bottom so rows span the full width, while
            // grids get the spacing on all four sides.
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.grid_space_channel);
            if (this.settings.getChannelListLayout() == 0) {
                recyclerView.setPadding(0, dimensionPixelOffset, 0, dimensionPixelOffset);
            } else {
                recyclerView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
            }

            // Starts with an empty list. showChannels appends each page with addItems or
            // addItemsWithAds.
            channelListAdapter = new ChannelAdapter(this.activity, this.recyclerView, new java.util.ArrayList<>());
            this.recyclerView.setAdapter(this.channelListAdapter);
        }

        // channelListAdapter exists only outside category mode, so its three listener slots are
        // filled here, each with a separate ChannelEventListener bound to this fragment.
        if (!isCategoryMode) {
            this.channelListAdapter.itemClickListener = new ChannelEventListener(this);
            ChannelAdapter channelAdapter = this.channelListAdapter;
            channelAdapter.actionListener = new ChannelEventListener(this);
            ChannelAdapter channelAdapter2 = this.channelListAdapter;
            channelAdapter2.nativeAdHelper = new ChannelEventListener(this);
        }

        // A pull-to-refresh restarts from page 1. In category mode it also clears the shared
        // ChannelCache and the accumulated lists, so loadChannels goes to the network instead of
        // the cache, and showChannels does not add to old sections.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {

                currentPage = 0;
                if (isCategoryMode) {
                    com.evrivan.app.utils.ChannelCache.INSTANCE.clear(); // force fresh fetch
                    categoryAdapter.items.clear();
                    allChannels.clear();
                }
                loadChannels(1);
            }
        });

        // Starts the first load as soon as the view exists, before the method returns.
        loadChannels(1);
        return this.rootView;
    }

    // Cancels the pending request and releases the hero player
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the handler first stops a delayed fetchRecentChannels from starting a new
        // request after the view is gone.
        this.loadHandler.removeCallbacksAndMessages(null);
        setLoading(false);
        // The request is cancelled only if it has already been executed.
        if (this.recentCall != null && this.recentCall.isExecuted()) {
            this.recentCall.cancel();
        }
        if (player != null) {
            // Setting the field to null after release lets initPlayer build a fresh player, and
            // lets showChannels choose a hero again, if the view is recreated.
            player.release();
            player = null;
        }
        this.shimmerContainer.stopShimmer();
    }

    // Lets phones rotate freely again
    @Override
    public final void onDetach() {
        super.onDetach();
        // Undoes the portrait lock set in onAttach. Television devices were never locked, so they
        // are left alone.
        if (!com.evrivan.app.utils.AppTools.isTelevision(activity)) activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // Stops hero playback
    @Override
    public final void onPause() {
        super.onPause();
        // stop(), unlike pause(), returns the player to STATE_IDLE. onResume checks for that state
        // and prepares the media again.
        if (player != null) player.stop();
    }

    // Reattaches the hero player and resumes playback
    @Override
    public final void onResume() {
        super.onResume();
        if (player != null) {
            if (heroPlayerView != null) {
                heroPlayerView.setPlayer(player);
            }
            // After the stop in onPause the player is idle, so the hero URL is set and prepared
            // again before play. A player that is not idle simply resumes.
            if (player.getPlaybackState() == Player.STATE_IDLE && heroChannel != null) {
                player.setMediaItem(MediaItem.fromUri(heroChannel.channel_url));
                player.prepare();
            }
            player.play();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {}

    // Keeps phones in portrait
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
        if (!com.evrivan.app.utils.AppTools.isTelevision(activity)) activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * With false, it stops the refresh spinner and hides and stops the shimmer. With true, only
     * the spinner is turned on: directly in category mode, or in list mode through post(), so it
     * runs on the view's message queue after the current pass.
     */
    public final void setLoading(boolean z) {
        if (!z) {
            this.swipeRefreshLayout.setRefreshing(false);
            this.shimmerContainer.setVisibility(View.GONE);
            this.shimmerContainer.stopShimmer();
        } else if (this.isCategoryMode) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            this.swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * The argument is the page number, and 1 means the first page, which drives the spinner, cache
     * and footer choices below.
     */
    public final void loadChannels(int i) {
        // The settings object's b_3 field, cast to SharedPreferences, must hold
        // version_check_passed as true. Otherwise the update dialog is shown and nothing is
        // loaded.
        if (!((SharedPreferences) this.settings.b_3).getBoolean("version_check_passed", false)) {
            showVersionDialog();
            return;
        }
        // Hides any earlier error or empty state, so the recycler is visible while loading.
        showErrorView("", false);
        showEmptyView(false);

        if (isCategoryMode && i == 1 && com.evrivan.app.utils.ChannelCache.INSTANCE.loaded) {
            // Serve from cache first, then fetch again after a delay
            setLoading(false);
            showChannels(com.evrivan.app.utils.ChannelCache.INSTANCE.getVisibleChannels());
            // The network fetch still follows one second later through the same handler, so
            // onDestroyView can cancel it.
            this.loadHandler.postDelayed(() -> fetchRecentChannels(i), 1000);
            return;
        }
        // Page 1 shows the pull-to-refresh spinner. Later pages add a loading footer to the list
        // adapter instead, and in category mode they show no indicator here.
        if (i == 1) {
            setLoading(true);
        } else {
            if (!isCategoryMode && this.channelListAdapter != null) this.channelListAdapter.showLoadingFooter();
        }
        // Every network fetch is delayed by 1000 ms. It runs on the main looper, and
        // fetchRecentChannels itself only enqueues the request.
        this.loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchRecentChannels(i);
            }
        }, 1000);
    }

    public final void fetchRecentChannels(int n2) {
        this.currentPage = n2;
        // Category mode asks for up to 9999 channels in one page, while list mode pages through 12
        // at a time.
        int pageSize = isCategoryMode ? 9999 : 12;
        // Kept in recentCall so the request can be cancelled when the view is destroyed.
        recentCall = com.evrivan.app.rests.ApiClient2.createApi(settings.getApiUrl())
                .getRecentChannel(n2, pageSize, "YOUR_API_KEY");

        recentCall.enqueue(new androidx.core.provider.k(this, n2,20));
    }

    /**
     * In category mode the new channels join allChannels, and every section is rebuilt from that
     * whole list. The other modes append only the new batch to the list adapter.
     */
    public final void showChannels(List<Channel> lsChannel) {
        if (isCategoryMode) {
            allChannels.addAll(lsChannel);
            // Group by category and add sections
            java.util.LinkedHashMap<String, List<Channel>> categorized = new java.util.LinkedHashMap<>();
            java.util.LinkedHashMap<String, String> categoryIds = new java.util.LinkedHashMap<>();
            for (Channel channel : allChannels) {
                // A missing or empty category name becomes "Other". The key joins id and name with
                // an underscore: id "5" with name "News" gives "5_News", and a null id with an
                // empty name gives "_Other". LinkedHashMap keeps categories in the order they
                // first appear.
                String categoryName = (channel.category_name == null ||
                        channel.category_name.isEmpty()) ? "Other" : channel.category_name;
                String key = (channel.category_id == null ? "" : channel.category_id) + "_" + categoryName;
                if (!categorized.containsKey(key)) {
                    categorized.put(key, new java.util.ArrayList<>());
                    categoryIds.put(key, channel.category_id != null ? channel.category_id : "");
                }
                categorized.get(key).add(channel);
            }
            java.util.List<ChannelSection> sections = new java.util.ArrayList<>();
            int sectionCount = 0;
            for (java.util.Map.Entry<String, List<Channel>> entry : categorized.entrySet()) {
                String categoryId = categoryIds.get(entry.getKey());
                // Every key contains an underscore, so the name is the text after the first one:
                // "5_News" gives "News".
                String displayName = entry.getKey().contains("_")
                        ? entry.getKey().substring(entry.getKey().indexOf('_') + 1)
                        : entry.getKey();
                // The first channel in the group with a non-empty category_image supplies the
                // image, prefixed with "category/". If none has one, the path stays empty.
                String categoryImage = "";
                for (Channel c : entry.getValue()) {
                    if (c.category_image != null && !c.category_image.isEmpty()) {
                        categoryImage = "category/" + c.category_image;
                        break;
                    }
                }
                sections.add(new ChannelSection(displayName, categoryId, categoryImage, entry.getValue()));
                sectionCount++;
                // Every third section is followed by an empty placeholder section
                if (sectionCount % 3 == 0) {
                    // The placeholder has a null name, id and image, no channels, and is marked
                    // expanded. With 7 categories, placeholders follow the 3rd and 6th sections,
                    // giving 9 entries.
                    ChannelSection placeholder = new ChannelSection(null, null, null, Collections.emptyList());
                    placeholder.expanded = true;
                    sections.add(placeholder);
                }
            }

            // The adapter's contents are replaced wholesale and fully rebound, since the sections
            // are rebuilt from scratch on each call.
            categoryAdapter.items.clear();
            categoryAdapter.items.addAll(sections);
            categoryAdapter.notifyDataSetChanged();
            // Set hero from first featured channel
            if (player == null) {
                Channel featured = null;
                for (Channel ch : allChannels) {
                    if ("1".equals(ch.is_featured)
                            && !"YOUTUBE".equals(ch.channel_type)
                            && !"EMBED".equals(ch.channel_type)
                            && ch.channel_url != null
                            && !ch.channel_url.isEmpty()) {
                        featured = ch;
                        break;
                    }
                }
                // If this batch has no featured channel, heroChannel keeps its previous value, and
                // if that is null the hero card is left unfilled.
                if (featured != null) {
                    this.heroChannel = featured;
                }
                if (this.heroChannel != null) {
                    heroChannelName.setText(heroChannel.channel_name);
                    heroChannelCategory.setText(heroChannel.category_name);
                    // Spaces in the file name become %20. For example, image "my logo.png" gives
                    // apiUrl + "/upload/my%20logo.png", and a missing image gives an empty URL.
                    String logoUrl = (heroChannel.channel_image != null
                            && !heroChannel.channel_image.isEmpty())
                            ? settings.getApiUrl() + "/upload/" +
                            heroChannel.channel_image.replace(" ", "%20") : "";
                    Glide.with(activity.getApplicationContext())
                            .load(logoUrl)
                            .placeholder(R.color.color_shimmer)
                            .centerCrop().into(heroImage);
                    // The card is hidden in landscape. onConfigurationChanged keeps this in step
                    // when the orientation later changes.
                    boolean isLandscape = getResources().getConfiguration().orientation
                            == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                    heroContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
                    // Start player after view layout completes
                    recyclerView.post(() -> initPlayer());
                }
            }
        } else if (this.activity.getPackageManager().hasSystemFeature("android.software.leanback")) {
            this.channelListAdapter.addItems(lsChannel);
        } else if (com.evrivan.app.utils.AppTools.isTelevision(this.activity)) {
            // Check if ads should be shown for tablet
            android.content.SharedPreferences adPrefs = this.activity.getSharedPreferences("com.evrivan.app_ads_preferences", android.content.Context.MODE_PRIVATE);
            android.content.SharedPreferences.Editor adEditor = adPrefs.edit();
            boolean boxAdsEnabled = adPrefs.getBoolean("box_ads_enabled", true);


            if (!boxAdsEnabled) {
                // Ads disabled for tablet - show regular list only
                this.channelListAdapter.addItems(lsChannel);
            } else {
                // Ads enabled - show ad grid
                this.channelListAdapter.addItemsWithAds(lsChannel);
            }
        } else {
            // Normal mobile mode
            this.channelListAdapter.addItemsWithAds(lsChannel);
        }
        // Each mode ends by clearing every loading indicator.
        setLoading(false);
        // Any empty batch shows the empty view, whatever page it came from.
        if (lsChannel.size() == 0) {
            showEmptyView(true);
        }
        if (this.currentPage == 1 && com.evrivan.app.utils.AppTools.isTelevision(this.activity)) {
            if (this.channelListAdapter != null) {
                this.recyclerView.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 100);
            }
        }
    }

    /**
     * Builds the list of streams the bottom sheet can move through, works out where the chosen
     * channel sits in it, and opens the sheet.
     */
    public final void openChannelDetail(Channel channel) {
        // Determine which stream list to use and find correct index
        List<Channel> streamList;
        // In category mode, a channel with a category id gets the channels of that same category.
        // If none match, all channels are used instead.
        if (isCategoryMode && channel.category_id != null && !channel.category_id.isEmpty()) {
            // Category mode — filter allChannels by same category_id, falling back to all channels
            streamList = new java.util.ArrayList<>();
            for (Channel ch : allChannels) {
                if (ch != null && channel.category_id.equals(ch.category_id)) {
                    streamList.add(ch);
                }
            }
            if (streamList.isEmpty()) {
                streamList = allChannels;
            }
        } else if (!isCategoryMode) {
            // Non-category mode — use the adapter's items
            streamList = channelListAdapter.items;
        } else {
            // Fallback — use allChannels
            streamList = allChannels;
        }
        // Always build filtered stream list
        List<Channel> filteredList = new java.util.ArrayList<>();
        int streamIndex = -1;
        // Skips null entries, entries without a name, and YOUTUBE and EMBED channels. For example,
        // [A, null, youtube, B] with B chosen gives [A, B] and index 1. The index stays -1 if
        // there is no match, and if an id appears twice, the later match wins.
        for (Channel ch : streamList) {
            if (ch == null) continue;
            if (ch.channel_name == null || ch.channel_name.isEmpty()) continue;
            if ("YOUTUBE".equals(ch.channel_type)) continue;
            if ("EMBED".equals(ch.channel_type)) continue;
            if (ch.channel_id != null && ch.channel_id.equals(channel.channel_id)) streamIndex = filteredList.size();
            filteredList.add(ch);
        }

        // A category id that is missing or not numeric stays -1. That makes the source "recent"
        // even in category mode.
        int categoryId = -1;
        try {
            if (channel.category_id != null && !channel.category_id.isEmpty()) {
                categoryId = Integer.parseInt(channel.category_id);
            }
        } catch (NumberFormatException ignored) {}
        String source = (isCategoryMode && categoryId != -1)
                ? "category"
                : "recent";

        // An empty filtered list is passed as null rather than as an empty list.
        java.util.List<Channel> finalList = filteredList.isEmpty() ? null : filteredList;
        int finalStreamIndex = streamIndex;
        int finalPostTotal = postTotal;
        int finalCurrentPage = currentPage;
        int finalCategoryId = categoryId;
        String finalSource = source;
        // Open ChannelBottomSheet directly
        ChannelBottomSheet sheet = new ChannelBottomSheet();
        android.os.Bundle bundle = new android.os.Bundle();
        // These argument keys, such as stream_list and stream_index, are what the bottom sheet is
        // given to work with.
        bundle.putSerializable("channel", channel);
        bundle.putSerializable("stream_list", (java.io.Serializable) finalList);
        bundle.putInt("stream_index", finalStreamIndex);
        bundle.putInt("post_total", finalPostTotal);
        bundle.putInt("current_page", finalCurrentPage);
        bundle.putString("source", finalSource);
        bundle.putInt("category_id", finalCategoryId);
        sheet.setArguments(bundle);
        // Shown through the child fragment manager under the tag "channel_detail", so the sheet is
        // tied to this fragment.
        sheet.show(getChildFragmentManager(), "channel_detail");
    }


    /**
     * Returns early if a player already exists or the activity or player view is missing, so
     * repeated posts create only one player. The player starts muted with zoom resizing. When the
     * first frame renders it clears heroView's background, and it prepares heroChannel's URL when
     * one is set.
     */
    private void initPlayer() {
        if (player != null || activity == null || heroPlayerView == null) return;
        player = new ExoPlayer.Builder(activity).build();
        heroPlayerView.setResizeMode(com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        heroPlayerView.setPlayer(player);
        heroPlayerView.setUseController(true);
        // Mute by default
        player.setVolume(0f);
        heroMuteButton.setImageResource(R.drawable.ic_volume_off);
        player.addListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                // Video is ready — now make overlay transparent
                if (activity != null && !activity.isFinishing()) {
                    heroView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                }
            }
        });
        if (heroChannel != null) {
            player.setMediaItem(MediaItem.fromUri(heroChannel.channel_url));
            player.prepare();
        }
        player.play();
    }

    /**
     * The dialog cannot be cancelled, and its OK button does nothing beyond closing it. Because
     * loadChannels returns after showing it, no data loads until another call finds the check
     * passed.
     */
    public final void showVersionDialog() {
        MaterialAlertDialogBuilder alertDialogBuilder =
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(getString(R.string.app_update_required));

        alertDialogBuilder.setMessage(getString(R.string.version_check_required));
        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok), (dialog, id) -> {
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (heroContainer == null || heroChannel == null) return;
        boolean isLandscape = newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        heroContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        if (isLandscape == false) {
            if (player != null) player.play();
        }
        if (isLandscape) {
            if (player != null) player.pause();
        }
    }
    /**
     * Resets the message text on every call, then toggles between the recycler and the empty
     * layout so that only one of them is visible.
     */
    public final void showEmptyView(boolean visible) {
        View lyt_no_item = this.rootView.findViewById(R.id.lyt_no_item_home);
        ((TextView) this.rootView.findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        if (visible) {
            this.recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        lyt_no_item.setVisibility(View.GONE);
    }

    /**
     * The retry listener is set again on every call, whether the error view is being shown or
     * hidden. Retry does the same reset as pull-to-refresh: page 0, in category mode a cleared
     * cache and cleared lists, then loadChannels(1).
     */
    public final void showErrorView(String msg, boolean visible) {
        View lyt_nointernet = this.rootView.findViewById(R.id.lyt_failed_home);
        ((TextView) this.rootView.findViewById(R.id.failed_message)).setText(msg);
        if (visible) {
            this.recyclerView.setVisibility(View.GONE);
            lyt_nointernet.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            lyt_nointernet.setVisibility(View.GONE);
        }
        this.rootView.findViewById(R.id.failed_retry).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 0;
                if (isCategoryMode) {
                    com.evrivan.app.utils.ChannelCache.INSTANCE.clear(); // force fresh fetch
                    categoryAdapter.items.clear();
                    allChannels.clear();
                }
                loadChannels(1);
            }
        });
    }

}
