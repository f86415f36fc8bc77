/*
 * Implements one class whose two fields, c and b_3, serve a different job depending on which
 * constructor built it. The main job is handling Retrofit callbacks: kinds 18 and 19 and the
 * default route onResponse and onFailure to a screen held in c, updating that screen's paging
 * state and views. Other methods reuse the same fields in other ways: a lazily filled
 * MediaCodecInfo array whose list kind is b_3, growable char and long buffers whose used length is
 * b_3, and a block step keyed by an int array in c. Each group of methods casts c to its own type,
 * so only the methods that match the constructor used can work on an instance.
 */
package androidx.core.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityCategoryDetail;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.callbacks.CallbackDetailCategory;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.fragments.StreamRunnable;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.ChannelCache;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not AndroidX: the app's Retrofit callbacks of paged channel lists, merged under one name with
 * library roles (those that build without their library stay, unused; the others are left to the
 * published libraries). Kind 18 is a page of
 * ActivityCategoryDetail, 19 a page of MainActivity's TV channel pane, 20 (default) RecentFragment's
 * list; c is the screen and b_3 the page asked for.
 */
public final class k implements Callback {
    /**
     * Chooses the branch taken in onFailure and onResponse; every constructor sets it and it never
     * changes afterwards.
     */
    public final int a_3;
    /**
     * Holds the target screen, the codec array, the char or long buffer, or the int key, depending
     * on which methods the instance is used with; several constructors leave it null.
     */
    public Object c;
    /**
     * Holds the requested page number for callbacks, the used length for the buffers, and the
     * MediaCodecList kind for the codec methods.
     */
    public int b_3;

    /**
     * Sets only the kind. c stays null and b_3 stays zero; the char argument is never read.
     */
    public k(int ordinal, char length) {
        this.a_3 = ordinal;
    }

    /**
     * Kind 1, with the string kept in c and a count of zero.
     */
    public k(String text) {
        this.a_3 = 1;
        this.c = text;
        this.b_3 = 0;
    }

    /**
     * Also kind 1, but the payload is only checked for null, which throws NullPointerException,
     * and is not stored; b_3 becomes 1.
     */
    public k(byte[] payload) {
        this.a_3 = 1;
        Objects.requireNonNull(payload);
        this.c = null;
        this.b_3 = 1;
    }

    /**
     * The argument order differs from the next constructor: here the first int becomes b_3 and the
     * last becomes the kind.
     */
    public k(int requesterType, Object info, int ordinal) {
        this.a_3 = ordinal;
        this.b_3 = requesterType;
        this.c = info;
    }

    public k(Object holder, int position, int type) {
        this.a_3 = type;
        this.c = holder;
        this.b_3 = position;
    }

    /**
     * Stores 1 in b_3 when any flag is true and 0 otherwise. For example, (false, true, false)
     * gives 1. The kind is fixed at 15 and c is left null.
     */
    public k(boolean first, boolean second, boolean third) {
        boolean anySet = first || second || third;
        this.b_3 = anySet ? 1 : 0;
        this.a_3 = 15;
    }

    private final void p(Throwable unused) {
    }

    /**
     * Only the feature name reaches the capabilities check; mimeType is ignored.
     */
    public boolean b(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(feature);
    }

    /**
     * On the first call, builds the codec array using b_3 as the MediaCodecList kind and caches it
     * in c, so later calls and zza share it. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public MediaCodecInfo c(int index) {
        if (((MediaCodecInfo[]) this.c) == null) {
            this.c = new MediaCodecList(this.b_3).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.c)[index];
    }

    public boolean d(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    /**
     * Ensures the char buffer can take extra more chars after used. It grows to the larger of
     * twice used and used + extra. Example: length 16, used 10, extra 8 gives required 18; twice
     * used is 20, so the new length is 20.
     */
    public void f(int used, int extra) {
        int required = used + extra;
        char[] chars = (char[]) this.c;
        // The buffer also grows when its length equals required exactly, so one slot always stays
        // free past the new end.
        if (chars.length <= required) {
            int doubled = used * 2;
            if (required >= doubled) {
                doubled = required;
            }
            this.c = Arrays.copyOf(chars, doubled);
        }
    }

    /**
     * Calling getClass on a null text throws NullPointerException before the buffer is touched.
     */
    public void i(String text) {
        text.getClass();
        int length = text.length();
        if (length == 0) {
            return;
        }
        // Growth must come first so that getChars has room to copy at offset b_3.
        f(this.b_3, length);
        char[] chars = (char[]) this.c;
        int position = this.b_3;
        text.getChars(0, text.length(), chars, position);
        this.b_3 += length;
    }

    /**
     * Appends a zero long, doubling the array when it is full. Example: with size 4 and length 4,
     * the array grows to 8 and slot 4 gets 0, leaving size 5.
     */
    public void l() {
        int size = this.b_3;
        long[] values = (long[]) this.c;
        if (size == values.length) {
            this.c = Arrays.copyOf(values, size + size);
        }
        long[] grown = (long[]) this.c;
        int position = this.b_3;
        this.b_3 = position + 1;
        grown[position] = 0;
    }

    // Runs TEA-style rounds on b_3 and value with the key held in c, then writes both words big-endian into out.
    public void n(int value, byte[] out) {
        // Drives a small state machine. The start value selects the setup branch, and subtracting
        // 1057256109 there gives 719824015, the check state.
        int state = 1777080124;
        int sum = 0;
        int endSum = 0;
        int first = 0;
        int second = 0;
        int four = 0;
        int five = 0;
        int three = 0;
        int delta = 0;
        int eleven = 0;
        int twentyFour = 0;
        int sixteen = 0;
        int byteMask = 0;
        int two = 0;
        int eight = 0;
        int six = 0;
        int seven = 0;
        // The check state computes the exit state 484036461 and moves to the round state
        // 1519235462, and each round subtracts back to the check state. Once sum equals endSum,
        // the exit state matches no branch and falls into the output writing. Because sum starts
        // at 0, one check runs before the first round.
        while (true) {
            if (state != 719824015) {
                if (state != 1519235462) {
                    if (state != 1777080124) {
                        // out must hold at least eight bytes: the first word goes into out[0..3]
                        // and the second into out[4..7], most significant byte first. Masking with
                        // 255 and then shifting left and right by 24 keeps just that byte before
                        // the cast.
                        out[0] = (byte) (first >> twentyFour);
                        out[1] = (byte) ((first >> sixteen & byteMask) << twentyFour >> twentyFour);
                        out[two] = (byte) ((first >> eight & byteMask) << twentyFour >> twentyFour);
                        out[three] = (byte) ((first & byteMask) << twentyFour >> twentyFour);
                        out[four] = (byte) (second >> twentyFour);
                        out[five] = (byte) ((second >> sixteen & byteMask) << twentyFour >> twentyFour);
                        out[six] = (byte) ((second >> eight & byteMask) << twentyFour >> twentyFour);
                        out[seven] = (byte) ((second & byteMask) << twentyFour >> twentyFour);
                        return;
                    }
                    // b_3 supplies the first word and the value argument the second; both are
                    // updated in place by every round.
                    first = this.b_3;
                    state -= 1057256109;
                    three = 3;
                    byteMask = 255;
                    seven = 7;
                    six = 6;
                    two = 2;
                    twentyFour = 24;
                    eleven = 11;
                    delta = 1340169305;
                    five = 5;
                    four = 4;
                    endSum = -64255200;
                    sixteen = 16;
                    eight = 8;
                    second = value;
                    sum = 0;
                    continue;
                }
                // The key needs at least four ints, since each index is masked with three. The
                // first update uses the low bits of sum before delta is added; the second uses
                // bits 11 and 12 after.
                int[] key = (int[]) this.c;
                first += (second << four ^ second >>> five) + second ^ sum + key[sum & three];
                sum += delta;
                second += key[sum >>> eleven & three] + sum ^ (first << four ^ first >>> five) + first;
                state -= 799411447;
                continue;
            }
            // The exit state depends on the current state, so it is only correct when computed
            // here in the check state.
            int finished = -235787554 + state;
            state += 799411447;
            if (sum == endSum) {
                state = finished;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        switch (this.a_3) {
            case 18:
                // A cancelled call reports nothing, so no failure path runs for it.
                if (!call.isCanceled()) {
                    ActivityCategoryDetail.onLoadFailed((ActivityCategoryDetail) this.c, this.b_3);
                    return;
                }
                return;
            case 19:
                // No cancellation check here. The progress bar and loadingMore are reset whether
                // or not the call was cancelled.
                MainActivity mainActivity = (MainActivity) this.c;
                int page = this.b_3;
                mainActivity.loadingProgress.setVisibility(View.GONE);
                mainActivity.loadingMore = false;
                // Only a failed first page shows the empty view; later pages keep the rows already
                // listed.
                if (page == 1) {
                    mainActivity.emptyView.setVisibility(View.VISIBLE);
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
                    // A null body or a status other than ok goes through the same failure routine
                    // as onFailure, with the requested page.
                    if (callbackDetailCategory == null || !callbackDetailCategory.status.equals("ok")) {
                        ActivityCategoryDetail.onLoadFailed(activityCategoryDetail, page);
                        return;
                    }
                    // The page number and total are recorded only when the response succeeds.
                    activityCategoryDetail.currentPage = page;
                    activityCategoryDetail.postTotal = callbackDetailCategory.count_total;
                    activityCategoryDetail.showPosts(callbackDetailCategory.posts);
                    return;
                }
            case 19:
                {
                    int page = this.b_3;
                    MainActivity mainActivity = (MainActivity) this.c;
                    mainActivity.loadingProgress.setVisibility(View.GONE);
                    mainActivity.loadingMore = false;
                    // The status is compared as "ok".equals, so a null status counts as a failure
                    // instead of throwing.
                    if (response.body() == null || !"ok".equals(((CallbackChannel) response.body()).status)) {
                        if (page == 1) {
                            mainActivity.emptyView.setVisibility(View.VISIBLE);
                        }
                        mainActivity.channelAdapter.removeLoadingPlaceholders();
                        return;
                    }
                    List<Channel> list = ((CallbackChannel) response.body()).posts;
                    if (page == 1) {
                        // The total count is taken from the first page only.
                        mainActivity.lastListSize = ((CallbackChannel) response.body()).count_total;
                    }
                    // The page number is stored before the list is checked, so an empty page still
                    // advances it.
                    mainActivity.pageNumber = page;
                    if (list == null || list.isEmpty()) {
                        if (page == 1) {
                            mainActivity.emptyView.setVisibility(View.VISIBLE);
                        }
                        mainActivity.channelAdapter.removeLoadingPlaceholders();
                        return;
                    }
                    if (page == 1) {
                        // The first page replaces the adapter contents; later pages append to
                        // them.
                        mainActivity.channelAdapter.clear();
                    }
                    // Ads are mixed in only when the device lacks the leanback feature and box ads
                    // are enabled.
                    if (mainActivity.getPackageManager().hasSystemFeature("android.software.leanback") || !mainActivity.deviceInfo.isBoxAdsEnabled()) {
                        mainActivity.channelAdapter.addItems(list);
                    } else {
                        mainActivity.channelAdapter.addItemsWithAds(list);
                    }
                    // Fewer than 12 rows is treated as the final page, so the loading placeholders
                    // go. For example, 7 rows removes them and 12 keeps them.
                    if (list.size() < 12) {
                        mainActivity.channelAdapter.removeLoadingPlaceholders();
                    }
                    if (page == 1) {
                        mainActivity.channelsLoaded = true;
                        // The layout listener is added only after the first page loads.
                        mainActivity.channelList.addOnLayoutChangeListener(new com.google.android.material.bottomappbar.a(3, this));
                        return;
                    }
                    return;
                }
            default:
                {
                    CallbackChannel callbackChannel = (CallbackChannel) response.body();
                    // Anything but a non-null body whose status is ok ends in onLoadFailed with
                    // the requested page.
                    if (callbackChannel != null && callbackChannel.status.equals("ok")) {
                        RecentFragment recentFragment = (RecentFragment) this.c;
                        recentFragment.postTotal = callbackChannel.count_total;
                        if (recentFragment.isCategoryMode) {
                            ChannelCache instance = ChannelCache.INSTANCE;
                            // The loaded flag and a copy of the visible channels are taken before
                            // populate runs, because populate replaces the cache contents that the
                            // comparison below needs.
                            boolean wasLoaded = instance.loaded;
                            ArrayList previousChannels = new ArrayList<>(instance.getVisibleChannels());
                            Channel previousFeatured = RecentFragment.findFeaturedChannel((RecentFragment) this.c, previousChannels);
                            instance.populate(callbackChannel.posts);
                            Context context = ((RecentFragment) this.c).requireContext();
                            new Thread(new com.google.android.exoplayer2.video.d(instance, 5, context)).start();
                            // The comparison runs only when the cache was already loaded and the
                            // fragment already lists channels; otherwise the fresh list is simply
                            // shown.
                            if (wasLoaded && !((RecentFragment) this.c).allChannels.isEmpty()) {
                                Channel newFeatured = RecentFragment.findFeaturedChannel((RecentFragment) this.c, callbackChannel.posts);
                                List<Channel> posts = callbackChannel.posts;
                                // Unchanged only when both lists hold the same ids and names in the same order.
                                boolean listChanged = true;
                                // Lists of different sizes count as changed without a loop. For
                                // example, 10 old entries against 11 new ones is a change.
                                if (previousChannels.size() == posts.size()) {
                                    listChanged = false;
                                    for (int index = 0; index < previousChannels.size(); index++) {
                                        Channel oldChannel = (Channel) previousChannels.get(index);
                                        Channel newChannel = posts.get(index);
                                        String oldId = oldChannel.channel_id;
                                        String newId = newChannel.channel_id;
                                        // This equality is null-safe: two null ids count as equal,
                                        // and one null id counts as different.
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
                                // The featured channel counts as the same when both are absent, or
                                // when both are present with equal id, name and url. One present
                                // and one absent counts as different.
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
                                // Neither the list nor the featured channel changed, so only the
                                // loading state is cleared and nothing is redrawn.
                                if (!listChanged && sameFeatured) {
                                    ((RecentFragment) this.c).setLoading(false);
                                    return;
                                }
                                // Only the featured channel changed, so the list is kept and the
                                // hero area is updated in place.
                                if (!sameFeatured && !listChanged) {
                                    ((RecentFragment) this.c).setLoading(false);
                                    RecentFragment heroFragment = (RecentFragment) this.c;
                                    // If the fragment is not added, or its hero container is null,
                                    // nothing beyond clearing the loading state happens.
                                    if (heroFragment.isAdded()) {
                                        View heroContainer = heroFragment.heroContainer;
                                        if (heroContainer == null) {
                                            return;
                                        }
                                        heroFragment.heroChannel = newFeatured;
                                        // With no featured channel, the hero is hidden and the
                                        // player released. Nulling the field means a later update
                                        // takes the branch that posts a StreamRunnable.
                                        if (newFeatured == null) {
                                            heroContainer.setVisibility(View.GONE);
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
                                        // The image URL is built from the API URL plus /upload/
                                        // and the image name with spaces as %20. For example, "my
                                        // logo.png" becomes ".../upload/my%20logo.png". A null or
                                        // empty name gives an empty string.
                                        String imageUrl = channelImage != null && !channelImage.isEmpty()
                                                ? heroFragment.settings.getApiUrl() + "/upload/" + newFeatured.channel_image.replace(" ", "%20")
                                                : "";
                                        com.bumptech.glide.Glide.with(heroFragment.activity.getApplicationContext())
                                                .load(imageUrl).placeholder(R.color.color_shimmer).centerCrop().into(heroFragment.heroImage);
                                        Player player = heroFragment.player;
                                        // An existing player is reused: it is stopped, given the
                                        // new channel URL, prepared and set to play.
                                        if (player != null) {
                                            player.stop();
                                            heroFragment.player.setMediaItem(MediaItem.fromUri(newFeatured.channel_url));
                                            heroFragment.player.prepare();
                                            heroFragment.player.setPlayWhenReady(true);
                                            return;
                                        }
                                        // Without a player, a StreamRunnable is posted to the
                                        // recycler view, so it runs on the main thread after work
                                        // already queued there.
                                        heroFragment.recyclerView.post(new StreamRunnable(heroFragment, 0));
                                    }
                                    return;
                                }
                                // The sections are built again from the fresh list alone, not
                                // after the cached one that they showed.
                                ((RecentFragment) this.c).allChannels.clear();
                            }
                        }
                        ((RecentFragment) this.c).showChannels(callbackChannel.posts);
                    } else {
                        // Reports the failure for the requested page through the fragment's
                        // failure routine.
                        RecentFragment.onLoadFailed((RecentFragment) this.c, this.b_3);
                    }
                    return;
                }
        }
    }

    /**
     * Appends all values and advances b_3. Example: with length 8 and b_3 at 6, adding 5 values
     * needs 11, so the array grows to max(16, 11) = 16.
     */
    public void s(long[] values) {
        int length = values.length + this.b_3;
        long[] current = (long[]) this.c;
        if (length > current.length) {
            int currentLength = current.length;
            this.c = Arrays.copyOf(current, Math.max(currentLength + currentLength, length));
        }
        // The copy comes after any growth, so the target array always has room from b_3 onward.
        System.arraycopy(values, 0, (long[]) this.c, this.b_3, values.length);
        this.b_3 = length;
    }

    /**
     * Shares the lazily built codec array with c(int) and returns how many codecs it holds.
     */
    public int zza() {
        if (((MediaCodecInfo[]) this.c) == null) {
            this.c = new MediaCodecList(this.b_3).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.c).length;
    }

    /**
     * Always answers true.
     */
    public boolean zzc() {
        return true;
    }

    /**
     * Because T is inferred at the call site, any Throwable, checked ones included, is thrown
     * without being declared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
