package androidx.core.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.view.View;

import androidx.core.view.accessibility.s;

import com.bumptech.glide.load.engine.y;
import com.bumptech.glide.load.resource.bitmap.b0;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.ads.ao0;
import com.google.android.gms.internal.ads.g5;
import com.google.android.gms.internal.ads.g60;
import com.google.android.gms.internal.ads.gb;
import com.google.android.gms.internal.ads.gc;
import com.google.android.gms.internal.ads.h61;
import com.google.android.gms.internal.ads.hl1;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.jo0;
import com.google.android.gms.internal.ads.ma;
import com.google.android.gms.internal.ads.n2;
import com.google.android.gms.internal.ads.of0;
import com.google.android.gms.internal.ads.os;
import com.google.android.gms.internal.ads.ou;
import com.google.android.gms.internal.ads.q1;
import com.google.android.gms.internal.ads.q41;
import com.google.android.gms.internal.ads.rb;
import com.google.android.gms.internal.ads.rx;
import com.google.android.gms.internal.ads.sb;
import com.google.android.gms.internal.ads.t;
import com.google.android.gms.internal.ads.ub0;
import com.google.android.gms.internal.ads.vi0;
import com.google.android.gms.internal.ads.vn0;
import com.google.android.gms.internal.ads.vq0;
import com.google.android.gms.internal.ads.vt0;
import com.google.android.gms.internal.ads.wg;
import com.google.android.gms.internal.ads.wp0;
import com.google.android.gms.internal.ads.xg;
import com.google.android.gms.internal.ads.xq0;
import com.google.android.gms.internal.ads.yu1;
import com.google.android.gms.internal.ads.zzbzu;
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

import j$.util.Objects;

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

public final class k implements com.bumptech.glide.load.resource.transcode.a,
        com.google.android.gms.ads.internal.util.client.e, n2, h61, com.google.android.gms.tasks.c, yu1, s, Callback {
    public final int a_3;
    public Object c;
    public int b_3;

    public k(int requesterType, int[] data, int ordinal) {
        this.a_3 = ordinal;
        switch (ordinal) {
            case 7:
                {
                    int length = data.length;
                    if (length == 4) {
                        this.b_3 = requesterType;
                        this.c = data;
                        return;
                    }
                    int capacity = com.google.android.exoplayer2.util.a.g(length, 44);
                    StringBuilder builder = new StringBuilder(capacity);
                    String prefix = gb.a("");
                    String suffix = gb.a("");
                    String message = builder.append(prefix).append(length).append(suffix).toString();
                    throw new IllegalArgumentException(message);
                }
            default:
                {
                    this.b_3 = requesterType;
                    q41 brands;
                    if (data != null) {
                        int[] copyOf = Arrays.copyOf(data, data.length);
                        int copyLength = copyOf.length;
                        brands = new q41(copyOf, copyLength);
                    } else {
                        brands = q41.c;
                    }
                    this.c = brands;
                    return;
                }
        }
    }

    public k(int size, int ordinal) {
        this.a_3 = ordinal;
        switch (ordinal) {
            case 11:
                this.c = new long[size];
                return;
            default:
                this.c = new wg(2);
                this.b_3 = size;
                return;
        }
    }

    public k(int ordinal, char length) {
        this.a_3 = ordinal;
    }

    public k(byte value, int ordinal) {
        this.a_3 = ordinal;
        switch (ordinal) {
            case 5:
                this.c = new vi0(8);
                return;
            case 8:
                this.c = new ArrayList();
                this.b_3 = 0;
                return;
            default:
                this.c = Bitmap.CompressFormat.JPEG;
                this.b_3 = 100;
                return;
        }
    }

    public k(String text) {
        this.a_3 = 1;
        this.c = text;
        this.b_3 = 0;
    }

    public k(byte[] payload) {
        this.a_3 = 1;
        Objects.requireNonNull(payload);
        this.c = null;
        this.b_3 = 1;
    }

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

    public k(boolean first, boolean second, boolean third) {
        boolean anySet = first || second || third;
        this.b_3 = anySet ? 1 : 0;
        this.a_3 = 15;
    }

    private final void p(Throwable unused) {
    }

    @Override
    public boolean a(View view) {
        ((BottomSheetBehavior) this.c).J(this.b_3);
        return true;
    }

    @Override
    public boolean b(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(feature);
    }

    @Override
    public MediaCodecInfo c(int index) {
        if (((MediaCodecInfo[]) this.c) == null) {
            this.c = new MediaCodecList(this.b_3).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.c)[index];
    }

    @Override
    public boolean d(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    @Override
    public y e(y resource, com.bumptech.glide.load.h options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.c, this.b_3, byteArrayOutputStream);
        resource.c();
        return new b0(byteArrayOutputStream.toByteArray());
    }

    public void f(int used, int extra) {
        int required = used + extra;
        char[] chars = (char[]) this.c;
        if (chars.length <= required) {
            int doubled = used * 2;
            if (required >= doubled) {
                doubled = required;
            }
            this.c = Arrays.copyOf(chars, doubled);
        }
    }

    @Override
    public void g(Object result) {
        int type = this.a_3;
        if (type != 10) {
            jo0 holder = (jo0) this.c;
            String value = (String) result;
            int number = this.b_3;
            vn0 config = holder.a;
            if (!config.i0) {
                xq0 pinger = holder.c;
                wp0 info = holder.e;
                pinger.b(value, config.x0, info, null);
                return;
            }
            vq0 store = holder.d;
            String id = holder.b.b;
            store.getClass();
            com.google.android.gms.ads.internal.j.C.k.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            ma record = new ma(currentTimeMillis, id, value, number);
            of0 executor = store.a;
            executor.getClass();
            executor.a(new os(executor, 15, record));
            return;
        }
        int number = this.b_3;
        Bundle bundle = ((ub0) ((ou) this.c).e).e;
        String key = com.google.android.exoplayer2.util.a.c(number);
        com.google.android.exoplayer2.util.a.t(com.google.android.gms.ads.internal.j.C.k, bundle, key);
    }

    public void h() {
        kotlinx.serialization.json.internal.b pool = kotlinx.serialization.json.internal.b.c;
        char[] chars = (char[]) this.c;
        pool.getClass();
        chars.getClass();
        synchronized (pool) {
            int limit = pool.b + chars.length;
            if (limit < kotlinx.serialization.json.internal.a.a) {
                pool.b = limit;
                pool.a.addLast(chars);
            }
        }
    }

    public void i(String text) {
        text.getClass();
        int length = text.length();
        if (length == 0) {
            return;
        }
        f(this.b_3, length);
        char[] chars = (char[]) this.c;
        int position = this.b_3;
        text.getChars(0, text.length(), chars, position);
        this.b_3 += length;
    }

    // parts is empty, so reading it throws and the error is rethrown unchanged.
    public int j(long offset) {
        try {
            int[] parts = {};
            int part0 = parts[0];
            int part1 = parts[1];
            int part2 = parts[2];
            int part3 = parts[3];
            int part4 = parts[4];
            int part5 = parts[5];
            int part6 = parts[6];
            int part7 = parts[7];
            int mixed = com.google.android.exoplayer2.util.a.i(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6);
            int remainder = part7 % 84353895;
            long[] longParts = {};
            long longPart0 = longParts[0];
            long longPart1 = longParts[1];
            long longPart2 = longParts[2];
            long longPart3 = longParts[3];
            long longPart4 = longParts[4];
            long longPart5 = longParts[5];
            long longPart6 = longParts[6];
            long longPart7 = longParts[7];
            long longMixed = (~longPart0 & longPart1 | longPart2) + (longPart0 & longPart3 | longPart4) - longPart5 + longPart6;
            long longRemainder = longPart7 % 438792350L;
            long index;
            if (offset >= 0L) {
                index = this.b_3 + (mixed ^ remainder) - offset;
            } else {
                index = (longMixed ^ longRemainder) + -offset;
            }
            if (index < 0L || index >= this.b_3) {
                throw new rb();
            }
            return (int) index;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Hashes six-word windows of each line and writes the queued hashes as Base64.
    public String k(ArrayList lines) {
        StringBuilder sb = new StringBuilder();
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            sb.append(((String) lines.get(i)).toLowerCase(Locale.US));
            sb.append('\n');
        }
        String[] split = sb.toString().split("\n");
        if (split.length == 0) {
            return "";
        }
        String str = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 10);
        int capacity = this.b_3;
        PriorityQueue priorityQueue = new PriorityQueue(capacity, new t(6));
        for (int lineIndex = 0; lineIndex < split.length; lineIndex++) {
            String[] words = rx.u(split[lineIndex], false);
            if (words.length != 0) {
                int length = words.length;
                if (length < 6) {
                    long wordsHash = g60.M(length, words);
                    g60.r(capacity, wordsHash, g60.A(words, 0, length), length, priorityQueue);
                } else {
                    long hash = g60.M(6, words);
                    g60.r(capacity, hash, g60.A(words, 0, 6), 6, priorityQueue);
                    for (int start = 1; start < words.length - 5; start++) {
                        int removed = rx.b(words[start - 1]);
                        int added = rx.b(words[start + 5]);
                        String window = g60.A(words, start, 6);
                        long power = g60.E(5, 16785407L);
                        long rolled = (hash + 1073807359L - (removed + 2147483647L) % 1073807359L * power % 1073807359L)
                                % 1073807359L * 16785407L % 1073807359L;
                        hash = ((added + 2147483647L) % 1073807359L + rolled) % 1073807359L;
                        g60.r(capacity, hash, window, words.length, priorityQueue);
                    }
                }
            }
        }
        Iterator it = priorityQueue.iterator();
        while (it.hasNext()) {
            xg entry = (xg) it.next();
            try {
                base64OutputStream.write(((wg) this.c).v1(entry.b));
            } catch (IOException e) {
                com.google.android.gms.ads.internal.util.client.i.f("Error while writing hash to byteStream", e);
                break;
            }
        }
        try {
            base64OutputStream.close();
        } catch (IOException e2) {
            com.google.android.gms.ads.internal.util.client.i.f("HashManager: Unable to convert to Base64.", e2);
        }
        try {
            byteArrayOutputStream.close();
            str = byteArrayOutputStream.toString();
        } catch (IOException e3) {
            com.google.android.gms.ads.internal.util.client.i.f("HashManager: Unable to convert to Base64.", e3);
        }
        return str;
    }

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

    @Override
    public void m(Throwable error) {
        switch (this.a_3) {
            case 10:
                return;
            default:
                com.google.android.gms.ads.internal.j.C.h.f("BufferingUrlPinger.attributionReportingManager", error);
                return;
        }
    }

    // Runs TEA-style rounds on b_3 and value with the key held in c, then writes both words big-endian into out.
    public void n(int value, byte[] out) {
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
        while (true) {
            if (state != 719824015) {
                if (state != 1519235462) {
                    if (state != 1777080124) {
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
                int[] key = (int[]) this.c;
                first += (second << four ^ second >>> five) + second ^ sum + key[sum & three];
                sum += delta;
                second += key[sum >>> eleven & three] + sum ^ (first << four ^ first >>> five) + first;
                state -= 799411447;
                continue;
            }
            int finished = -235787554 + state;
            state += 799411447;
            if (sum == endSum) {
                state = finished;
            }
        }
    }

    @Override
    public void o(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value((long) this.b_3);
        jsonWriter.endObject();
        com.google.android.gms.ads.internal.util.client.f.d(jsonWriter, (Map) this.c);
        jsonWriter.endObject();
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
                mainActivity.channelAdapter.stopLoading();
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
                        mainActivity.channelAdapter.stopLoading();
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
                        mainActivity.channelAdapter.stopLoading();
                        return;
                    }
                    if (page == 1) {
                        mainActivity.channelAdapter.clearItems();
                    }
                    if (mainActivity.getPackageManager().hasSystemFeature("android.software.leanback") || !mainActivity.deviceInfo.isTablet()) {
                        mainActivity.channelAdapter.addItems(list);
                    } else {
                        mainActivity.channelAdapter.addItemsCompact(list);
                    }
                    if (list.size() < 12) {
                        mainActivity.channelAdapter.stopLoading();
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
                            Context context = ((RecentFragment) this.c).O();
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
                                    if (heroFragment.s()) {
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
                                        ((com.bumptech.glide.m) ((com.bumptech.glide.m) com.bumptech.glide.b.e(heroFragment.activity.getApplicationContext())
                                                .k(imageUrl).k(R.color.color_shimmer)).b()).y(heroFragment.heroImage);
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

    public long q(q1 input) throws IOException {
        byte[] buffer = ((vi0) this.c).a_3;
        input.l(buffer, 0, 1, false);
        int firstByte = buffer[0] & 0xff;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        int value = firstByte & ~mask;
        int length = extraBytes + 1;
        input.l(buffer, 1, extraBytes, false);
        for (int index = 1; index <= extraBytes; index++) {
            value = (value << 8) + (buffer[index] & 0xFF);
        }
        this.b_3 += length;
        return (long) value;
    }

    // parts is empty, so reading it throws and the error is rethrown unchanged.
    public void r(ac item) {
        try {
            int[] parts = {};
            int part0 = parts[0];
            int part1 = parts[1];
            int part2 = parts[2];
            int part3 = parts[3];
            int part4 = parts[4];
            int part5 = parts[5];
            int part6 = parts[6];
            int part7 = parts[7];
            int mixed = com.google.android.exoplayer2.util.a.i(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6);
            int remainder = part7 % 937558955;
            int size = this.b_3;
            if (size >= (remainder ^ mixed)) {
                throw new sb();
            }
            ArrayList items = (ArrayList) this.c;
            if (size == items.size()) {
                items.add(item);
            } else {
                items.set(this.b_3, item);
            }
            this.b_3++;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void s(long[] values) {
        int length = values.length + this.b_3;
        long[] current = (long[]) this.c;
        if (length > current.length) {
            int currentLength = current.length;
            this.c = Arrays.copyOf(current, Math.max(currentLength + currentLength, length));
        }
        System.arraycopy(values, 0, (long[]) this.c, this.b_3, values.length);
        this.b_3 = length;
    }

    public long t(int index) {
        if (index < 0 || index >= this.b_3) {
            int size = this.b_3;
            int indexLength = String.valueOf(index).length();
            int sizeLength = String.valueOf(size).length();
            io.bravovia.api.f.h(com.google.android.exoplayer2.util.a.n(index, size, "Invalid index ", ", size is ",
                    new StringBuilder(indexLength + 24 + sizeLength)));
            return 0L;
        }
        return ((long[]) this.c)[index];
    }

    @Override
    public Object then(com.google.android.gms.tasks.k task) {
        if (task.l()) {
            int number = this.b_3;
            hl1 provider = (gc) this.c;
            vt0 client = (vt0) task.j();
            byte[] bytes = ((jc) provider.c()).b();
            client.getClass();
            g5 event = new g5(client, bytes);
            event.b = number;
            event.y();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public String toString() {
        switch (this.a_3) {
            case 6:
                q41 brands = (q41) this.c;
                ArrayList compatibleBrands = new ArrayList(brands.b);
                for (int i = 0; i < brands.b; i++) {
                    rx.R(i, brands.b);
                    compatibleBrands.add(ao0.x(brands.a[i]));
                }
                String major = ao0.x(this.b_3);
                String compatible = compatibleBrands.toString();
                StringBuilder sb = new StringBuilder(com.google.android.exoplayer2.util.a.k(major.length() + 37, 1, compatible));
                sb.append("UnsupportedBrands{major=");
                sb.append(major);
                sb.append(", compatible=");
                sb.append(compatible);
                sb.append("}");
                return sb.toString();
            case 22:
                return new String((char[]) this.c, 0, this.b_3);
            default:
                return super.toString();
        }
    }

    // parts is empty, so reading it throws and the error is rethrown unchanged.
    public ac u() {
        try {
            int[] parts = {};
            int part0 = parts[0];
            int part1 = parts[1];
            int part2 = parts[2];
            int part3 = parts[3];
            int part4 = parts[4];
            int part5 = parts[5];
            int part6 = parts[6];
            int part7 = parts[7];
            int mixed = com.google.android.exoplayer2.util.a.i(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6);
            int remainder = part7 % 459541652;
            int size = this.b_3;
            if (size <= 0) {
                throw new rb();
            }
            int step = remainder ^ mixed;
            ArrayList items = (ArrayList) this.c;
            ac item = (ac) items.get(size + step);
            items.set(this.b_3 + step, null);
            this.b_3 += step;
            return item;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public ac v(long offset) {
        return (ac) ((ArrayList) this.c).get(j(offset));
    }

    public int w() {
        zzbzu info = (zzbzu) this.c;
        Bundle bundle = info.zza.getBundle("extras");
        if (bundle == null) {
            return -1;
        }
        if (!bundle.isEmpty()) {
            switch (bundle.getString("query_info_type", "")) {
                case "requester_type_0":
                    return 0;
                case "requester_type_1":
                    return 1;
                case "requester_type_2":
                    return 2;
                case "requester_type_3":
                    return 3;
                case "requester_type_4":
                    return 4;
                case "requester_type_5":
                    return 5;
                case "requester_type_6":
                    return 6;
                case "requester_type_7":
                    return 7;
                case "requester_type_8":
                    return 8;
                default:
                    break;
            }
        }
        return -1;
    }

    @Override
    public int zza() {
        if (((MediaCodecInfo[]) this.c) == null) {
            this.c = new MediaCodecList(this.b_3).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.c).length;
    }

    @Override
    public boolean zzc() {
        return true;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
