/*
 * Plays one live channel at a time in ExoPlayer and lets the viewer change channels with remote
 * keys, touch, or a sliding overlay that has a category column and a channel column. onCreate
 * reads the starting channel and its surrounding list from the launching Intent, builds the
 * player, starts playback, and requests the full channel list and the categories. playChannel and
 * reloadStream both read the channelUrl and dataSourceFactory fields through buildMediaSource, so
 * those fields must be set first. The overlay's lists and highlight indexes are kept apart from
 * the playing list (channelList, channelIndex, channelSource, channelPage, channelTotal), and
 * playOverlayChannel copies one into the other. dispatchKeyEvent routes each key by whether the
 * overlay is open, enabled but closed, or disabled for the current channel's category.
 */
package com.evrivan.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.measurement.internal.b3;
import com.evrivan.app.R;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.databases.dao.ChannelDao;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.models.Category;
import com.evrivan.app.models.Channel;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.rests.ApiInterface;
import com.evrivan.app.utils.AppTools;
import com.evrivan.app.utils.ChannelCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * All state is held in public fields, and the listeners, callbacks and tasks created below are
 * each constructed with this activity passed in.
 */
public class ActivityStreamPlayer extends AppCompatActivity {
    public static final int TAG = 0;
    public String channelUrl;
    public String userAgent;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public DefaultDataSource.Factory dataSourceFactory;
    public ProgressBar progressBar;
    public ImageView fullscreenIcon;
    public ImageView aspectRatioButton;
    public TextView aspectRatioLabel;
    public com.google.common.base.e settings;
    public com.google.android.gms.internal.consent_sdk.c adsManager;
    public AdsConfigHandler adsConfig;
    public View hintOverlay;
    public TextView hintOkButton;
    public com.google.android.material.snackbar.Snackbar snackbar;
    public View channelInfoOverlay;
    public ImageView overlayChannelIcon;
    public TextView overlayChannelName;
    public GestureDetector gestureDetector;
    public View channelListOverlay;
    public RecyclerView categoryRecycler;
    public RecyclerView channelRecycler;
    public ProgressBar channelLoading;
    /**
     * Id of the channel now playing: playOverlayChannel compares against it to avoid restarting
     * the same stream, and indexOfChannel uses it to put the overlay highlight on the playing row.
     */
    public String channelId = "";
    public boolean isFullscreen = false;
    public final Handler aspectLabelHandler = new Handler();
    /**
     * Position in the Fit, Zoom, Stretch cycle (0, 1, 2), advanced modulo 3 by cycleResizeMode.
     */
    public int resizeModeIndex = 0;
    public Boolean streamReady = false;
    /**
     * The list that up and down surfing walks: it starts as the Intent's "channel_list" extra, is
     * replaced by playOverlayChannel, and grows through addPlayableChannels when a further page
     * arrives.
     */
    public ArrayList channelList = null;
    /**
     * Index of the playing channel in channelList, or -1 when the Intent gave none; switchChannel
     * adds the key's offset to it.
     */
    public int channelIndex = -1;
    /**
     * Total channel count for the playing list; switchChannel asks for another page only while
     * channelList is shorter than this, so -1 or 0 turns paging off.
     */
    public int channelTotal = -1;
    public int channelPage = 1;
    /**
     * "recent", "favorite" or "category" when set by playOverlayChannel, otherwise the Intent's
     * value; it picks the endpoint switchChannel pages from and the category showChannelOverlay
     * opens on.
     */
    public String channelSource = null;
    public int channelCategoryId = -1;
    /**
     * Set by switchChannel before a page request so a second key press cannot start another
     * request while one is pending.
     */
    public boolean pageLoading = false;
    /**
     * Whether the current channel's category allows the overlay; when false, updateControllerMode
     * turns on the player's own controller and dispatchKeyEvent maps keys to play, pause and seek.
     */
    public boolean overlayEnabled = true;
    public boolean errorShown = false;
    public boolean autoHideEnabled = false;
    public final Handler infoOverlayHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset to 0 by playChannel for each new channel; reloadStream leaves it as is.
     */
    public int errorCount = 0;
    public final Handler watchdogHandler = new Handler(Looper.getMainLooper());
    public final StreamPlayerWatchdogTask watchdogTask = new StreamPlayerWatchdogTask(this, 1);
    /**
     * stallCount, lastPosition and lastCheckTime are reset to 0, -1 and -1 before every new source
     * so values from the previous stream do not carry over.
     */
    public int stallCount = 0;
    public long lastPosition = -1;
    public long lastCheckTime = -1;
    public int reloadCount = 0;
    public final b3 progressCheckTask = new b3(9, this);
    public boolean overlayVisible = false;
    /**
     * Which overlay column has key focus: 0 the category list, 1 the channel list, 2 the aspect
     * ratio button.
     */
    public int focusColumn = 1;
    /**
     * Category row under the key highlight; it can move ahead of selectedCategory while the user
     * previews categories with up and down.
     */
    public int highlightedCategory = 0;
    public int highlightedChannel = 0;
    /**
     * Category row whose channels are committed; selectedCategoryId reads the cid at this
     * position.
     */
    public int selectedCategory = 0;
    /**
     * Whether a channel row is drawn highlighted; setupChannelList passes the highlight index only
     * when this is true and focusColumn is 1.
     */
    public boolean channelFocused = false;
    public ChannelDao channelDao;
    /**
     * Categories from the server, null until they arrive; while null, filterByVisibleCategories
     * keeps every channel and updateOverlayAvailability changes nothing.
     */
    public List categories = null;
    public ArrayList overlayCategories = null;
    public List overlayChannels = null;
    /**
     * Maps a category cid to its playable channels so returning to a category does not load it
     * again; entries are written by loadCategoryChannels.
     */
    public final HashMap categoryChannelCache = new HashMap();
    public List allChannels = null;
    /**
     * Size of allChannels after filtering, used by playOverlayChannel as channelTotal for the All
     * Channels list.
     */
    public int allChannelsTotal = -1;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;

    /**
     * Returns a new list, never null, in the input order, keeping only non-null channels with a
     * non-empty name whose type is neither "YOUTUBE" nor "EMBED"; a null input gives an empty
     * list.
     */
    public static ArrayList filterPlayable(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (Channel channel : (List<Channel>) list) {
                if (channel != null && channel.channel_name != null && !channel.channel_name.isEmpty() && !"YOUTUBE".equals(channel.channel_type) && !"EMBED".equals(channel.channel_type)) {
                    arrayList.add(channel);
                }
            }
        }
        return arrayList;
    }

    /**
     * Linear search by channel_id that returns -1 when the id or list is null or nothing matches;
     * callers wrap the result in Math.max(0, ...) so a missing channel highlights row 0, for
     * example id "7" in ids ["3", "7"] gives 1 and id "9" gives 0.
     */
    public static int indexOfChannel(String str, List list) {
        if (list != null && str != null) {
            for (int i = 0; i < list.size(); i++) {
                if (str.equals(((Channel) list.get(i)).channel_id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds a string of the form "Dalvik/<vm version> (Linux; U; Android <release>; <model>
     * Build/<id>)" from system properties and Build fields.
     */
    public static String buildDefaultUserAgent() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("Dalvik/");
        sb.append(System.getProperty("java.vm.version"));
        sb.append(" (Linux; U; Android ");
        String release = Build.VERSION.RELEASE;
        // An empty release string is replaced by "1.0" so the Android part is never blank.
        if (release.length() <= 0) {
            release = "1.0";
        }
        sb.append(release);
        // The model is added only on release builds, where CODENAME is "REL"; on other builds the
        // text goes straight from the release to " Build/".
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                sb.append("; ");
                sb.append(model);
            }
        }
        String buildId = Build.ID;
        if (buildId.length() > 0) {
            sb.append(" Build/");
            sb.append(buildId);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Positions 0 and 1 always hold the entries with cid -1 (All Channels) and cid -2 (Favorites),
     * so the list never has fewer than two rows; server categories follow in their order, only
     * those with show_overlay equal to 1.
     */
    public final ArrayList buildOverlayCategories() {
        ArrayList arrayList = new ArrayList();
        Category category = new Category();
        category.cid = -1;
        category.category_name = "All Channels";
        arrayList.add(category);
        Category favorites = new Category();
        favorites.cid = -2;
        favorites.category_name = "Favorites";
        arrayList.add(favorites);
        List list = this.categories;
        if (list != null) {
            for (Category item : (List<Category>) list) {
                if (item.show_overlay == 1) {
                    arrayList.add(item);
                }
            }
        }
        return arrayList;
    }

    /**
     * Chooses the source type from the URI; ExoPlayer's inferContentType returns 0 for DASH, 2 for
     * HLS, 3 for RTSP and 4 for anything else.
     */
    public final BaseMediaSource buildMediaSource(Uri uri) {
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(String.valueOf(uri)));
        // TextUtils.isEmpty(null) is true, so the type is always inferred from the uri argument
        // and the ".null" branch is never taken.
        int typeIfUnknown = TextUtils.isEmpty(null) ? Util.inferContentType(uri) : Util.inferContentType(".null");
        if (typeIfUnknown != 0) {
            if (typeIfUnknown == 2) {
                // HLS sources use the shared dataSourceFactory, so the channel's user agent and
                // the 30 second timeouts apply to playlist and segment requests.
                return new HlsMediaSource.Factory(this.dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(mediaItem);
            }
            if (typeIfUnknown == 3) {
                // The RTSP factory is built without dataSourceFactory, so the user agent and
                // timeouts from buildDataSourceFactory do not apply to it.
                return new RtspMediaSource.Factory().createMediaSource(MediaItem.fromUri(uri));
            }
            if (typeIfUnknown == 4) {
                // For an unrecognised extension this reads the channelUrl field, not the uri
                // argument: a URL such as ".../hls/live" that has no playlist extension but
                // contains "hls" is played as HLS, and anything else goes to the progressive
                // source with the default extractors.
                return channelUrl.contains("hls") ? new HlsMediaSource.Factory(this.dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(mediaItem) : new ProgressiveMediaSource.Factory(this.dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
            }
            androidx.work.impl.utils.a.m(androidx.privacysandbox.ads.adservices.java.internal.a.e(typeIfUnknown, "Unsupported type: "));
            // Any other type, including 1, throws in the call above.
            return null;
        }
        // Type 0 is DASH, also built on the shared dataSourceFactory.
        return new DashMediaSource.Factory(this.dataSourceFactory).createMediaSource(mediaItem);
    }

    /**
     * Does nothing unless the hint is visible, so calls from both the click listener and
     * dispatchKeyEvent are harmless when it is already gone.
     */
    public final void dismissHintOverlay() {
        if (hintOverlay.getVisibility() != View.VISIBLE) return;
        hintOverlay.setVisibility(View.GONE);
        // Remember that the hint was dismissed
        getSharedPreferences("player_hints", MODE_PRIVATE)
                .edit().putBoolean("hint_overlay_shown", true).apply();
    }

    /**
     * Runs at most once: after allChannels is set it returns at once. If the channel cache is not
     * loaded it asks the server for page 1 of up to 300 recent channels and returns, leaving the
     * result to the callback; otherwise it builds the list at once from the cache.
     */
    public final void loadAllChannels() {
        if (this.allChannels != null) {
            return;
        }
        ChannelCache cache = ChannelCache.INSTANCE;
        if (!cache.loaded) {
            ApiClient2.createApi(settings.getApiUrl()).getRecentChannel(1, 300, "YOUR_API_KEY").enqueue(new com.google.android.gms.ads.nonagon.signalgeneration.k(25, this));
            return;
        }
        List channels = new ArrayList(cache.getVisibleChannels());
        // Keeps playable channels first and then those in overlay-visible categories; while
        // categories is still null the second step passes the list through unchanged, so hidden
        // categories are not yet removed.
        this.allChannels = filterByVisibleCategories(filterPlayable(channels));
        this.allChannelsTotal = this.allChannels.size();
        // When the overlay is already open on All Channels, the new list replaces what it shows;
        // the highlight moves to the playing channel only if the user has not started moving
        // through the channel rows.
        if (this.overlayVisible && selectedCategoryId() == -1) {
            this.overlayChannels = this.allChannels;
            if (!this.channelFocused) {
                this.highlightedChannel = Math.max(0, indexOfChannel(this.channelId, this.overlayChannels));
            }
            setupChannelList();
        }
    }

    /**
     * Fills categoryChannelCache for one category. From the loaded cache this happens at once;
     * otherwise the first page of up to 300 channels is requested and the result is handled by the
     * callback, which is given the category.
     */
    public final void loadCategoryChannels(Category category) {
        ChannelCache cache = ChannelCache.INSTANCE;
        if (cache.loaded) {
            List channels = new ArrayList(cache.getChannelsForCategory(String.valueOf(category.cid)));
            List filtered = filterPlayable(channels);
            // The cid key is boxed to Integer here and in the containsKey and get calls, so all
            // three use the same key.
            this.categoryChannelCache.put(category.cid, filtered);
            this.channelLoading.setVisibility(View.GONE);
            if (this.overlayVisible) {
                // The loaded list is shown only if this category is still the selected one or is
                // the row highlighted in the category column; results for a category the user has
                // already moved past are cached but leave the overlay untouched.
                boolean isSelected = selectedCategoryId() == category.cid;
                boolean isHighlighted = this.focusColumn == 0 && this.overlayCategories != null
                        && this.highlightedCategory < this.overlayCategories.size()
                        && ((Category) this.overlayCategories.get(this.highlightedCategory)).cid == category.cid;
                if (isSelected || isHighlighted) {
                    this.overlayChannels = filtered;
                    if (!this.channelFocused) {
                        // A committed category highlights the playing channel if it is in the
                        // list; a previewed category starts at row 0.
                        this.highlightedChannel = isSelected ? Math.max(0, indexOfChannel(this.channelId, filtered)) : 0;
                    }
                    setupChannelList();
                }
            }
            return;
        }
        ApiClient2.createApi(settings.getApiUrl()).getChannelByCategory(category.cid, 1, 300, "YOUR_API_KEY").enqueue(new AdsConfigHandler(this, 1, category));
    }

    /**
     * Category ids are compared as strings because cid is an int and category_id is a String, so
     * cid 5 matches "5" but not "05"; channels with a null category_id are dropped, and a null or
     * empty categories list returns the input unchanged.
     */
    public final List filterByVisibleCategories(List list) {
        if (this.categories == null || this.categories.isEmpty()) {
            return list;
        }
        HashSet hashSet = new HashSet();
        for (Category category : (List<Category>) this.categories) {
            if (category.show_overlay == 1) {
                hashSet.add(String.valueOf(category.cid));
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            Channel channel = (Channel) obj;
            if (channel.category_id != null && hashSet.contains(channel.category_id)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Searches only the server categories; the -1 and -2 entries exist only in overlayCategories,
     * so callers handle those ids before calling this, and null comes back when categories has not
     * arrived or no cid matches.
     */
    public final Category findCategory(int i) {
        List list = this.categories;
        if (list == null) {
            return null;
        }
        for (Category category : (List<Category>) list) {
            if (category.cid == i) {
                return category;
            }
        }
        return null;
    }

    /**
     * Clears overlayVisible before the 200 ms slide to the left starts, so keys pressed during the
     * animation already follow the closed-overlay branch of dispatchKeyEvent.
     */
    public final void hideChannelOverlay() {
        if (this.overlayVisible) {
            View view = this.channelListOverlay;
            if (view == null) {
                return;
            }
            this.overlayVisible = false;
            view.animate().translationX(-1000.0f).setDuration(200L).withEndAction(new StreamPlayerWatchdogTask(this, 4)).start();
            ImageView imageView = this.aspectRatioButton;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                // The same value dispatchKeyEvent sets when focus leaves the button, so the button
                // does not reopen looking focused.
                this.aspectRatioButton.setBackgroundColor(1711276032);
            }
            // Focus goes back to the channel column; showChannelOverlay also sets it, so both
            // paths agree.
            this.focusColumn = 1;
        }
    }

    /**
     * Reads favorites from the local database and returns before the caller continues, turning
     * each row back into a Channel with original() and then dropping non-playable ones.
     */
    public final ArrayList loadFavorites() {
        List<ChannelEntity> rows = channelDao.getFavorites();
        ArrayList channels = new ArrayList();
        for (ChannelEntity entity : rows) channels.add(entity.original());
        return filterPlayable(channels);
    }

    /**
     * Commits a category: position becomes both selected and highlighted, focus moves to the
     * channel column, and the category highlight is cleared with -1. focusChannels decides whether
     * row 0 is drawn highlighted, because setupChannelList passes a highlight only when
     * channelFocused is true.
     */
    public final void selectCategory(int position, boolean focusChannels) {
        this.selectedCategory = this.highlightedCategory = position;
        this.focusColumn = 1;
        this.highlightedChannel = 0;
        this.channelFocused = focusChannels;
        CategoryAdapter adapter = this.categoryAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            this.categoryAdapter.setHighlightedPosition(-1);
        }
        int cid = selectedCategoryId();
        this.channelLoading.setVisibility(View.GONE);
        // All Channels falls back to the playable part of channelList until loadAllChannels has
        // produced allChannels.
        if (cid == -1) {
            List list = this.allChannels;
            if (list == null) {
                list = filterPlayable(channelList);
            }
            this.overlayChannels = list;
            setupChannelList();
            return;
        }
        if (cid == -2) {
            ArrayList favorites = loadFavorites();
            this.overlayChannels = favorites;
            // With no favorites there is no channel row to focus, so focus is returned to the
            // category column.
            if (favorites.isEmpty()) {
                this.focusColumn = 0;
                this.channelFocused = false;
            }
            setupChannelList();
            return;
        }
        Category category = findCategory(cid);
        // An id missing from categories leaves the overlay showing its previous channel list.
        if (category == null) {
            return;
        }
        if (this.categoryChannelCache.containsKey(category.cid)) {
            this.overlayChannels = (List) this.categoryChannelCache.get(category.cid);
            setupChannelList();
            return;
        }
        // An empty list is shown with the spinner until loadCategoryChannels fills the cache; the
        // spinner is hidden there only on the cache path.
        this.overlayChannels = new ArrayList();
        setupChannelList();
        this.channelLoading.setVisibility(View.VISIBLE);
        loadCategoryChannels(category);
    }

    /**
     * Switches to another channel. The periodic checks are removed and their counters reset before
     * the new source is prepared so the old stream's positions are not compared with the new
     * one's, and the player is stopped before the source is replaced.
     */
    public final void playChannel(Channel channel) {
        this.watchdogHandler.removeCallbacks(this.watchdogTask);
        this.watchdogHandler.removeCallbacks(this.progressCheckTask);
        this.stallCount = 0;
        this.lastPosition = -1L;
        this.lastCheckTime = -1L;
        com.google.android.material.snackbar.Snackbar bar = this.snackbar;
        if (bar != null) {
            bar.dismiss();
            this.snackbar = null;
        }
        // channelUrl and dataSourceFactory must be set before buildMediaSource, which reads both
        // fields; the factory is rebuilt because each channel can carry its own user agent.
        this.channelId = channel.channel_id;
        this.channelUrl = channel.channel_url;
        String agent = channel.user_agent;
        this.userAgent = agent;
        this.errorCount = 0;
        this.dataSourceFactory = buildDataSourceFactory(agent);
        this.streamReady = false;
        this.progressBar.setVisibility(View.VISIBLE);
        BaseMediaSource source = buildMediaSource(Uri.parse(this.channelUrl));
        this.player.stop();
        this.player.setMediaSource(source);
        this.player.prepare();
        this.player.setPlayWhenReady(true);
        String id = this.channelId;
        if (AppTools.isInternetAvailable(this)) {
            // A view is reported to the server only when a connection is available; the response
            // is handled by a callback.
            ApiClient2.createApi(settings.getApiUrl()).updateView(id).enqueue(new com.google.android.gms.measurement.internal.x(22));
        }
        if (this.channelInfoOverlay != null) {
            this.overlayChannelName.setText(channel.channel_name);
            if (this.overlayChannelIcon != null) {
                String imageUrl = "";
                String image = channel.channel_image;
                if (image != null && !image.isEmpty()) {
                    // Spaces in the file name become %20, so "my logo.png" gives apiUrl +
                    // "/upload/my%20logo.png"; with no image name an empty string is passed and
                    // the placeholder drawable is set as the placeholder.
                    imageUrl = settings.getApiUrl() + "/upload/" + channel.channel_image.replace(" ", "%20");
                }
                com.bumptech.glide.Glide.with(this).load(imageUrl)
                        .placeholder(R.drawable.ic_thumbnail).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(this.overlayChannelIcon);
            }
            this.channelInfoOverlay.setVisibility(View.VISIBLE);
            this.channelInfoOverlay.setAlpha(1.0f);
            // Clearing every pending task on this handler before posting leaves only one 3000 ms
            // timer, so fast surfing restarts the count from the last switch.
            this.infoOverlayHandler.removeCallbacksAndMessages(null);
            this.infoOverlayHandler.postDelayed(new StreamPlayerWatchdogTask(this, 3), 3000L);
        }
        // Only on devices without the leanback feature and, when the device is a television, only
        // if box ads are enabled.
        if (!getPackageManager().hasSystemFeature("android.software.leanback") && (!AppTools.isTelevision(this) || this.adsConfig.isBoxAdsEnabled())) {
            this.adsManager.k();
        }
        // Posted last, after the new source is prepared, so the first check sees the new stream.
        this.watchdogHandler.post(this.progressCheckTask);
    }

    /**
     * Shows a category's channels without changing selectedCategory or focus; an index past the
     * end of overlayCategories is ignored. It follows the same All Channels, Favorites, cached and
     * loading paths as selectCategory.
     */
    public final void previewCategory(int i) {
        if (this.overlayCategories == null || i >= this.overlayCategories.size()) {
            return;
        }
        int cid = ((Category) this.overlayCategories.get(i)).cid;
        this.highlightedChannel = 0;
        if (cid == -1) {
            List list = this.allChannels;
            if (list == null) {
                list = filterPlayable(this.channelList);
            }
            this.overlayChannels = list;
            setupChannelList();
            return;
        }
        if (cid == -2) {
            this.overlayChannels = loadFavorites();
            setupChannelList();
            return;
        }
        Category category = findCategory(cid);
        if (category != null) {
            if (this.categoryChannelCache.containsKey(category.cid)) {
                this.overlayChannels = (List) this.categoryChannelCache.get(category.cid);
                setupChannelList();
                return;
            }
            this.overlayChannels = new ArrayList();
            setupChannelList();
            this.channelLoading.setVisibility(View.VISIBLE);
            loadCategoryChannels(category);
        }
    }

    /**
     * Restarts the same channel with the resets of playChannel but errorCount, the retries that
     * onPlayerError counts. It does not call stop, keeps
     * the data source factory, and increments reloadCount.
     */
    public final void reloadStream() {
        // Both callbacks are removed before the post at the end so only one progress check stays
        // pending after repeated reloads.
        this.watchdogHandler.removeCallbacks(this.watchdogTask);
        this.watchdogHandler.removeCallbacks(this.progressCheckTask);
        this.stallCount = 0;
        this.lastPosition = -1L;
        this.lastCheckTime = -1L;
        this.reloadCount++;
        BaseMediaSource source = buildMediaSource(Uri.parse(this.channelUrl));
        this.player.setMediaSource(source);
        this.player.prepare();
        this.player.setPlayWhenReady(true);
        this.watchdogHandler.post(this.progressCheckTask);
    }

    /**
     * Returns -1, which callers treat as All Channels, when the overlay categories are not built
     * yet or the selected position is past the end.
     */
    public final int selectedCategoryId() {
        if (this.overlayCategories == null || this.selectedCategory >= this.overlayCategories.size()) {
            return -1;
        }
        return ((Category) this.overlayCategories.get(this.selectedCategory)).cid;
    }

    /**
     * Shows the close icon, hides the system bars with swipe-to-reveal behaviour, hides the action
     * bar, asks for landscape and stretches the player view to fill its parent.
     */
    public final void enterFullscreen() {
        this.fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exo_fullscreen_close));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int i = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        controller.hide(7);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setRequestedOrientation(0);
        // The cast assumes the player view sits directly inside a RelativeLayout; any other parent
        // would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.playerView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.playerView.setLayoutParams(layoutParams);
        this.isFullscreen = true;
    }

    /**
     * Recreates the adapter each time; a category row is highlighted only when focus is in the
     * category column, otherwise -1 is passed.
     */
    public final void setupCategoryList() {
        this.overlayCategories = buildOverlayCategories();
        this.categoryAdapter = new CategoryAdapter(this.overlayCategories, this.selectedCategory, this.focusColumn == 0 ? this.highlightedCategory : -1, new StreamPlayerHolder(this));
        this.categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.categoryRecycler.setAdapter(this.categoryAdapter);
        this.categoryRecycler.scrollToPosition(this.selectedCategory);
    }

    /**
     * Recreates the adapter from overlayChannels, which must not be null because its size is read
     * for the scroll target.
     */
    public final void setupChannelList() {
        int i = -1;
        if (this.focusColumn == 1 && this.channelFocused) {
            i = this.highlightedChannel;
        }
        this.channelAdapter = new ChannelAdapter(this, this.overlayChannels, this.channelId, settings.getApiUrl(), i, new StreamPlayerHolder(this));
        this.channelRecycler.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, swapping lists does not animate rows.
        this.channelRecycler.setItemAnimator(null);
        this.channelRecycler.setAdapter(this.channelAdapter);
        // The scroll target is clamped to the list, so highlightedChannel 8 with 5 channels
        // scrolls to 4, and an empty list gives max(0, -1), which is 0.
        this.channelRecycler.scrollToPosition(Math.max(0, Math.min(this.highlightedChannel, this.overlayChannels.size() - 1)));
    }

    /**
     * Opens the overlay on the category the playing list came from: Favorites for "favorite", the
     * matching category for "category" with a positive id, otherwise row 0, All Channels. A
     * category hidden from the overlay is not in the list, so it also falls back to row 0.
     */
    public final void showChannelOverlay() {
        if (!this.overlayEnabled || this.channelListOverlay == null) {
            return;
        }
        this.overlayVisible = true;
        this.focusColumn = 1;
        this.channelFocused = false;
        this.channelLoading.setVisibility(View.GONE);
        this.overlayCategories = buildOverlayCategories();
        int index = 0;
        if ("favorite".equals(this.channelSource)) {
            for (int pos = 0; pos < this.overlayCategories.size(); pos++) {
                if (((Category) this.overlayCategories.get(pos)).cid == -2) {
                    index = pos;
                    break;
                }
            }
        } else if ("category".equals(this.channelSource) && this.channelCategoryId > 0) {
            int pos = 0;
            while (true) {
                if (pos >= this.overlayCategories.size()) {
                    break;
                }
                if (((Category) this.overlayCategories.get(pos)).cid == this.channelCategoryId) {
                    index = pos;
                    break;
                }
                pos++;
            }
        }
        this.selectedCategory = index;
        this.highlightedCategory = index;
        // overlayCategories always has at least the two fixed rows, so index 0 is in range.
        int cid = index < this.overlayCategories.size() ? ((Category) this.overlayCategories.get(index)).cid : -1;
        if (cid == -1) {
            List list = this.allChannels;
            if (list != null) {
                this.overlayChannels = list;
            } else {
                // Until allChannels exists the playing list stands in, and loadAllChannels may
                // replace it when its data comes in.
                this.overlayChannels = filterPlayable(this.channelList);
                loadAllChannels();
            }
            this.highlightedChannel = Math.max(0, indexOfChannel(this.channelId, this.overlayChannels));
        } else if (cid == -2) {
            this.overlayChannels = loadFavorites();
            this.highlightedChannel = Math.max(0, indexOfChannel(this.channelId, this.overlayChannels));
        } else {
            Category category = findCategory(cid);
            // A missing category leaves overlayChannels and highlightedChannel as they were.
            if (category == null || !this.categoryChannelCache.containsKey(category.cid)) {
                if (category != null) {
                    this.overlayChannels = new ArrayList();
                    this.highlightedChannel = 0;
                    this.channelLoading.setVisibility(View.VISIBLE);
                    loadCategoryChannels(category);
                }
            } else {
                this.overlayChannels = (List) this.categoryChannelCache.get(category.cid);
                this.highlightedChannel = Math.max(0, indexOfChannel(this.channelId, this.overlayChannels));
            }
        }
        // Both lists are rebuilt after the fields above are set, because the adapters read them
        // when they are created.
        setupCategoryList();
        setupChannelList();
        // The panel starts 1000 px off to the left and slides in over 250 ms.
        this.channelListOverlay.setTranslationX(-1000.0f);
        this.channelListOverlay.setVisibility(View.VISIBLE);
        this.channelListOverlay.animate().translationX(0.0f).setDuration(250L).start();
        ImageView imageView = this.aspectRatioButton;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        // Categories are requested again if the request from onCreate has not yet filled the
        // field.
        if (this.categories == null) {
            ApiClient2.createApi(settings.getApiUrl()).getAllCategories("YOUR_API_KEY").enqueue(new com.google.android.play.core.appupdate.f(4, this));
        }
    }

    /**
     * Moves by offset i through channelList; dispatchKeyEvent passes +1 for up and -1 for down.
     * There is no wrap-around: a target below 0 is ignored. For example, channelIndex 3 with 4
     * loaded channels and i = +1 gives target 4, which is past the end, so the next page is
     * requested if channelTotal is above 4.
     */
    public final void switchChannel(int i) {
        ArrayList arrayList = this.channelList;
        if (arrayList == null || arrayList.isEmpty()) return;
        int target = this.channelIndex + i;
        if (target < 0) return;
        if (target < this.channelList.size()) {
            this.channelIndex = target;
            updateOverlayAvailability();
            hideChannelOverlay();
            playChannel((Channel) this.channelList.get(target));
            return;
        }
        // Past the end of the loaded list: fetch the next page if more channels exist
        if (i > 0 && this.channelTotal > 0 && this.channelList.size() < this.channelTotal && this.channelSource != null && !this.pageLoading) {
            // Requests use pages of 12 from channelPage + 1, on the category or recent endpoint
            // according to channelSource; the callback receives the page number and the offset.
            this.pageLoading = true;
            int nextPage = this.channelPage + 1;
            ApiInterface api = ApiClient2.createApi(settings.getApiUrl());
            if ("category".equals(this.channelSource)) {
                api.getChannelByCategory(this.channelCategoryId, nextPage, 12, "YOUR_API_KEY")
                        .enqueue(new PlayerResponseCallback(this, nextPage, i, 0));
            } else {
                api.getRecentChannel(nextPage, 12, "YOUR_API_KEY")
                        .enqueue(new PlayerResponseCallback(this, nextPage, i, 1));
            }
        }
    }

    /**
     * Plays an overlay row and makes that row's list the surfing list; an index out of range only
     * closes the overlay.
     */
    public final void playOverlayChannel(int i) {
        List list = this.overlayChannels;
        if (list == null || i < 0 || i >= list.size()) {
            hideChannelOverlay();
            return;
        }
        Channel channel = (Channel) this.overlayChannels.get(i);
        int categoryId = selectedCategoryId();
        if (categoryId == -1) {
            List all = this.allChannels;
            // The list is copied, so later changes to channelList through paging do not alter
            // allChannels or the cached category list.
            this.channelList = new ArrayList(all == null ? this.overlayChannels : all);
            this.channelSource = "recent";
            this.channelCategoryId = -1;
            this.channelPage = 1;
            int total = this.allChannelsTotal;
            // All Channels uses the total from loadAllChannels; Favorites and categories use the
            // list size, so switchChannel does not page past them because the list is never
            // shorter than the total.
            this.channelTotal = total > 0 ? total : this.channelList.size();
        } else if (categoryId == -2) {
            this.channelList = new ArrayList(this.overlayChannels);
            this.channelSource = "favorite";
            this.channelCategoryId = -1;
            this.channelPage = 1;
            this.channelTotal = this.channelList.size();
        } else {
            this.channelList = new ArrayList(this.overlayChannels);
            this.channelSource = "category";
            this.channelCategoryId = categoryId;
            this.channelPage = 1;
            this.channelTotal = this.channelList.size();
        }
        this.channelIndex = i;
        updateOverlayAvailability();
        hideChannelOverlay();
        String channel_id = channel.channel_id;
        // Picking the channel already playing updates the list and index but does not restart the
        // stream.
        if (channel_id != null && channel_id.equals(this.channelId)) {
            return;
        }
        playChannel(channel);
    }

    /**
     * Cycles Fit, Zoom, Stretch and back; for example, index 2 gives (2 + 1) % 3 = 0, Fit.
     */
    public final void cycleResizeMode() {
        int mode = (this.resizeModeIndex + 1) % 3;
        this.resizeModeIndex = mode;
        String label;
        int resizeMode;
        if (mode == 1) {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            label = "Zoom";
        } else if (mode == 2) {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
            label = "Stretch";
        } else {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
            label = "Fit";
        }
        this.playerView.setResizeMode(resizeMode);
        ImageView imageView = this.aspectRatioButton;
        if (imageView != null) {
            // The fit icon is shown only while in Zoom mode; Fit and Stretch both show the fill
            // icon.
            imageView.setImageResource(mode == 1 ? R.drawable.ic_exo_aspect_fit : R.drawable.ic_exo_aspect_fill);
        }
        TextView textView = this.aspectRatioLabel;
        if (textView != null) {
            textView.setText(label);
            this.aspectRatioLabel.setVisibility(View.VISIBLE);
            // Clearing earlier posts before the 2000 ms delay means quick repeated presses give
            // one delay counted from the last press.
            this.aspectLabelHandler.removeCallbacksAndMessages(null);
            this.aspectLabelHandler.postDelayed(new StreamPlayerWatchdogTask(this, 2), 2000L);
        }
    }

    /**
     * Decides overlayEnabled from the playing channel's category. The id comes from
     * channelCategoryId, or, when that is 0 or less, from the current channel's category_id, with
     * a non-numeric value ignored. An unknown or non-positive id, or an id not found in
     * categories, enables the overlay; a found category enables it only if show_overlay is 1.
     */
    public final void updateOverlayAvailability() {
        int index;
        if (this.categories == null) {
            // Nothing changes until categories has arrived.
            return;
        }
        int categoryId = this.channelCategoryId;
        if (categoryId <= 0 && this.channelList != null && (index = this.channelIndex) >= 0 && index < this.channelList.size()) {
            try {
                categoryId = Integer.parseInt(((Channel) this.channelList.get(this.channelIndex)).category_id);
            } catch (NumberFormatException ignored) {
            }
        }
        if (categoryId <= 0) {
            this.overlayEnabled = true;
            updateControllerMode();
            return;
        }
        for (Category category : (List<Category>) this.categories) {
            if (category.cid == categoryId) {
                this.overlayEnabled = category.show_overlay == 1;
                updateControllerMode();
                return;
            }
        }
        this.overlayEnabled = true;
        updateControllerMode();
    }


    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key-down actions (0) are handled here; key-up events and unhandled keys go to the
        // default dispatch at the end.
        if (keyEvent.getAction() == 0) {
            if (hintOverlay != null && hintOverlay.getVisibility() == View.VISIBLE) {
                // The first key press while the hint is shown only dismisses it and is consumed.
                dismissHintOverlay();
                return true;
            }

            int keyCode = keyEvent.getKeyCode();
            // Android key codes: 19 and 20 are D-pad up and down, 88 and 87 media previous and
            // next, 21 and 22 D-pad left and right, 23 D-pad center and 66 Enter.
            boolean isUp = keyCode == 19 || keyCode == 88;
            boolean isDown = keyCode == 20 || keyCode == 87;
            boolean isLeft = keyCode == 21;
            boolean isRight = keyCode == 22;
            boolean isOk = keyCode == 23 || keyCode == 66;

            // ── Overlay is open ──────────────────────────────────────
            if (overlayVisible) {
                // ── Column 2: Aspect ratio button ────────────────────
                if (focusColumn == 2) {
                    if (isLeft) {   // move left → back to channel list
                        focusColumn = 1;
                        if (aspectRatioButton != null) aspectRatioButton.setBackgroundColor(1711276032); // unfocused
                        channelFocused = true;
                        if (channelAdapter != null) channelAdapter.setHighlightedPosition(highlightedChannel);
                        return true;
                    }
                    if (isOk) {   // OK → cycle resize mode
                        cycleResizeMode();
                        return true;
                    }

                    // ── Column 1: Channel list ───────────────────────────
                } else if (focusColumn == 1) {
                    if (isRight) {   // move right → aspect ratio button
                        focusColumn = 2;
                        channelFocused = false;
                        if (channelAdapter != null) channelAdapter.setHighlightedPosition(-1);
                        if (aspectRatioButton != null) aspectRatioButton.setBackgroundColor(1728053247); // focused
                        return true;
                    }
                    if (isLeft) {   // move left → category list
                        focusColumn = 0;
                        channelFocused = false;
                        if (channelAdapter != null) channelAdapter.setHighlightedPosition(-1);
                        if (categoryAdapter != null) categoryAdapter.setHighlightedPosition(highlightedCategory);
                        categoryRecycler.scrollToPosition(highlightedCategory);
                        return true;
                    }
                    if (isUp) {    // up — highlight previous channel
                        channelFocused = true;
                        int prev = highlightedChannel;
                        // Row 0 is the top limit; pressing up there keeps the highlight on row 0.
                        if (prev > 0) highlightedChannel = prev - 1;
                        if (channelAdapter != null) channelAdapter.setHighlightedPosition(highlightedChannel);
                        channelRecycler.scrollToPosition(highlightedChannel);
                        return true;
                    }
                    if (isDown) {   // down — highlight next channel
                        // With no channel list this branch does not return, and the key is
                        // consumed by the general check after the columns.
                        List listCheck = overlayChannels;
                        if (listCheck != null) {
                            channelFocused = true;
                            if (highlightedChannel < listCheck.size() - 1) highlightedChannel = highlightedChannel + 1;
                            if (channelAdapter != null) channelAdapter.setHighlightedPosition(highlightedChannel);
                            channelRecycler.scrollToPosition(highlightedChannel);
                            return true;
                        }
                    }
                    if (isOk) {   // OK — play highlighted channel
                        playOverlayChannel(highlightedChannel);
                        return true;
                    }
                    // ── Column 0: Category list ──────────────────────────
                } else {
                    List list = overlayCategories;
                    // The list is rebuilt only for the bounds check when the overlay categories
                    // are missing.
                    if (list == null) list = buildOverlayCategories();

                    if (isRight) {   // move right — make the highlighted category the selected one
                        if (selectedCategory != highlightedCategory) {
                            selectedCategory = highlightedCategory;
                            if (categoryAdapter != null) categoryAdapter.setSelectedPosition(highlightedCategory);
                        }
                        focusColumn = 1;
                        if (categoryAdapter != null) categoryAdapter.setHighlightedPosition(-1); // remove highlight
                        channelFocused = true;
                        // Entering the channel column always starts at row 0, not at the playing
                        // channel.
                        highlightedChannel = 0;
                        if (channelAdapter != null) channelAdapter.setHighlightedPosition(0);
                        channelRecycler.scrollToPosition(highlightedChannel);
                        return true;
                    }
                    if (isUp) {    // up — browse category (load channels but keep selection)
                        if (highlightedCategory > 0) {
                            highlightedCategory--;
                            if (categoryAdapter != null) categoryAdapter.setHighlightedPosition(highlightedCategory);
                            categoryRecycler.scrollToPosition(highlightedCategory);
                            // Up and down in this column only preview; selectedCategory changes
                            // only on right or OK.
                            previewCategory(highlightedCategory);
                            return true;
                        }
                    }
                    if (isDown) {   // down — browse category (load channels but keep selection)
                        if (highlightedCategory < list.size() - 1) {
                            highlightedCategory++;
                            if (categoryAdapter != null) categoryAdapter.setHighlightedPosition(highlightedCategory);
                            categoryRecycler.scrollToPosition(highlightedCategory);
                            previewCategory(highlightedCategory);
                            return true;
                        }
                    }
                    if (isOk) {   // OK — commit category selection
                        selectCategory(highlightedCategory, true);
                        return true;
                    }
                }

                // Navigation keys a column did not handle are still consumed, so focus cannot move
                // to other views while the overlay is open.
                if (isUp || isDown || isLeft || isRight || isOk) return true;

                // ── Overlay closed ───────────────────────────────────────
            } else if (overlayEnabled) {
                // Channel surf up/down
                if (isUp || isDown) {
                    if (channelList == null || channelList.isEmpty()) return true;
                    // Up moves to the next index and down to the previous one.
                    switchChannel(isUp ? 1 : -1);
                    return true;
                }
                if (isOk) {
                    showChannelOverlay();
                    return true;
                }

            } else {
                // Overlay disabled for this channel: keys control playback

                // OK, play/pause or space → pause/resume
                if (isOk || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.play();
                        }
                    }
                    return true;
                }

                // Dedicated play and pause keys
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (player != null) player.play();
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (player != null) player.pause();
                    return true;
                }

                // Left = seek back 10 seconds
                if (isLeft) {
                    if (player != null) {
                        // Seeking back is clamped at 0, so at position 4000 ms the player seeks to
                        // 0.
                        long seekBack = Math.max(0, player.getCurrentPosition() - 10_000);
                        player.seekTo(seekBack);
                        playerView.showController(); // show seek bar
                        return true;
                    }
                }

                // Right = seek forward 10 seconds
                if (isRight) {
                    if (player != null) {
                        long duration = player.getDuration();
                        long seekFwd = player.getCurrentPosition() + 10_000;
                        // A known duration caps the forward seek; a live stream reports an unset,
                        // negative duration, so the target is used without a cap.
                        player.seekTo(duration > 0 ? Math.min(duration, seekFwd) : seekFwd);
                        playerView.showController(); // show seek bar
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_KEEP_SCREEN_ON keeps the display on while the activity is shown.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_streaming);
        AppTools.setupBlackSystemBars(this);
        this.settings = new com.google.common.base.e(this);
        this.adsConfig = new AdsConfigHandler(this);
        this.adsManager = new com.google.android.gms.internal.consent_sdk.c(this);
        // get() is called on the database; the object it returns is used below as the favorites
        // DAO.
        this.channelDao = AppDatabase.getDatabase(this).get();
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_black));
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_black));
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        Intent intent = getIntent();
        this.channelId = intent.getStringExtra("channel_id");
        this.channelUrl = intent.getStringExtra("url");
        this.userAgent = intent.getStringExtra("user_agent");
        this.channelList = (ArrayList) intent.getSerializableExtra("channel_list");
        this.channelIndex = intent.getIntExtra("channel_index", -1);
        this.channelTotal = intent.getIntExtra("channel_total", -1);
        this.channelPage = intent.getIntExtra("channel_page", 1);
        this.channelSource = intent.getStringExtra("channel_source");
        this.channelCategoryId = intent.getIntExtra("channel_category_id", -1);
        // Uses the same gating as playChannel, passing the configured interstitial interval.
        if (!getPackageManager().hasSystemFeature("android.software.leanback") && (!AppTools.isTelevision(this) || this.adsConfig.isBoxAdsEnabled())) {
            this.adsManager.g(this.adsConfig.getInterstitialAdInterval());
        }
        String id = this.channelId;
        if (AppTools.isInternetAvailable(this)) {
            ApiClient2.createApi(settings.getApiUrl()).updateView(id).enqueue(new com.google.android.gms.measurement.internal.x(22));
        }
        this.progressBar = findViewById(R.id.progress_bar);
        this.dataSourceFactory = buildDataSourceFactory(this.userAgent);
        // Buffers at least 15 s and at most 50 s of media, starts playback after the library
        // default, resumes after a rebuffer once 5 s are loaded, and ranks time thresholds above
        // size limits.
        LoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 50000, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, 5000)
                .setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(true).build();
        AdaptiveTrackSelection.Factory defaultBandwidthMeter = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this, defaultBandwidthMeter);
        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(this);
        defaultRenderersFactory.setExtensionRendererMode(1);
        this.player = new ExoPlayer.Builder(this).setRenderersFactory(defaultRenderersFactory).setTrackSelector(defaultTrackSelector).setLoadControl(loadControl).build();
        this.playerView = findViewById(R.id.exoPlayerView);
        this.playerView.setPlayer(this.player);
        // The built-in controller starts off; updateControllerMode turns it on only for channels
        // whose overlay is disabled.
        this.playerView.setUseController(false);
        this.playerView.requestFocus();
        this.channelInfoOverlay = findViewById(R.id.channel_info_overlay);
        this.overlayChannelIcon = findViewById(R.id.overlay_channel_icon);
        this.overlayChannelName = findViewById(R.id.overlay_channel_name);
        this.channelListOverlay = findViewById(R.id.channel_list_overlay);
        this.categoryRecycler = findViewById(R.id.overlay_category_recycler);
        this.channelRecycler = findViewById(R.id.overlay_channel_recycler);
        this.channelLoading = findViewById(R.id.overlay_channel_loading);
        hintOverlay = findViewById(R.id.hint_overlay);
        hintOkButton = findViewById(R.id.hint_ok_button);
        // Dismiss on tap anywhere; key presses dismiss it in dispatchKeyEvent
        hintOverlay.setOnClickListener(new StreamPlayerClickListener(this, 1));
        this.fullscreenIcon = this.playerView.findViewById(R.id.exo_fullscreen_icon);
        this.fullscreenIcon.setOnClickListener(new StreamPlayerClickListener(this, 3));
        this.aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null) aspectRatioButton.setOnClickListener(new StreamPlayerClickListener(this, 0));
        this.aspectRatioLabel = findViewById(R.id.aspect_ratio_label);
        // Fullscreen is entered only when settings.getPlayerMode() returns 1.
        if (settings.getPlayerMode() == 1) enterFullscreen();
        // Playback starts here with the Intent's URL before the overlay data has loaded.
        BaseMediaSource mediaSource = buildMediaSource(Uri.parse(this.channelUrl));
        this.player.setMediaSource(mediaSource);
        this.player.prepare();
        this.player.setPlayWhenReady(true);
        this.watchdogHandler.post(this.progressCheckTask);
        this.player.addListener(new StreamPlayerEventListener(this));
        View trackSelectionView = this.playerView.findViewById(R.id.exo_track_selection_view);
        if (trackSelectionView != null) {
            trackSelectionView.setOnClickListener(new StreamPlayerClickListener(this, 2));
        }
        View castButton = this.playerView.findViewById(R.id.btn_cast);
        if (castButton != null) {
            castButton.setVisibility(View.GONE);
        }
        // Touch gestures are set up only when the device is not a television.
        if (!AppTools.isTelevision(this)) {
            this.gestureDetector = new GestureDetector(this, new FlingGestureListener(this));
            this.playerView.setOnTouchListener(new com.google.android.material.textfield.h(1, this));
        }
        getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.h0(this, 8));
        // The full channel list and the categories are both requested at start so the overlay can
        // open with data already loaded.
        loadAllChannels();
        ApiClient2.createApi(settings.getApiUrl()).getAllCategories("YOUR_API_KEY").enqueue(new com.google.android.play.core.appupdate.f(4, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending tasks on both main-looper handlers are removed before the player is stopped and
        // released, so none of them runs against a released player.
        this.watchdogHandler.removeCallbacksAndMessages(null);
        this.infoOverlayHandler.removeCallbacksAndMessages(null);
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            this.player.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing only clears play-when-ready; the player keeps its source and position for
        // onResume.
        this.player.setPlayWhenReady(false);
        this.player.getPlaybackState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.player.setPlayWhenReady(true);
        this.player.getPlaybackState();
    }

    /**
     * With the overlay enabled the controller is hidden and disabled; otherwise it is enabled,
     * shown, and auto-hides after 3000 ms or on touch.
     */
    public final void updateControllerMode() {
        if (overlayEnabled) {
            this.playerView.setControllerShowTimeoutMs(0);
            this.playerView.setUseController(false);
            this.playerView.hideController();
            return;
        }
        this.playerView.setControllerShowTimeoutMs(3000);
        this.playerView.setControllerHideOnTouch(true);
        this.playerView.setUseController(true);
        this.playerView.requestFocus();
        this.playerView.showController();
    }

    /**
     * The value "default" selects the string from buildDefaultUserAgent; any other value, null
     * included, is passed to setUserAgent unchanged. Both branches allow redirects between http
     * and https and use 30 second connect and read timeouts.
     */
    public final DefaultDataSource.Factory buildDataSourceFactory(String str) {
        DefaultHttpDataSource.Factory httpFactory;
        if ("default".equals(str)) {
            httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setUserAgent(buildDefaultUserAgent()).setConnectTimeoutMs(30000).setReadTimeoutMs(30000);
            Log.d("ActivityStreamPlayer", "user agent : " + buildDefaultUserAgent());
        } else {
            httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setUserAgent(str).setConnectTimeoutMs(30000).setReadTimeoutMs(30000);
            Log.d("ActivityStreamPlayer", "user agent : " + str);
        }
        // DefaultDataSource wraps the HTTP factory so the same factory also opens file, asset and
        // content URIs.
        return new DefaultDataSource.Factory(getApplicationContext(), httpFactory);
    }

    /**
     * Appends a fetched page to channelList in order, skipping "YOUTUBE" and "EMBED" types; unlike
     * filterPlayable it does not check for null channels or empty names, and it does nothing while
     * channelList is null.
     */
    public static void addPlayableChannels(ActivityStreamPlayer activityStreamPlayer, List list) {
        if (list == null || activityStreamPlayer.channelList == null) {
            return;
        }
        for (Channel channel : (List<Channel>) list) {
            if (!"YOUTUBE".equals(channel.channel_type) && !"EMBED".equals(channel.channel_type)) {
                activityStreamPlayer.channelList.add(channel);
            }
        }
    }
}
