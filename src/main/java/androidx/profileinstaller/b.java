package androidx.profileinstaller;

import androidx.fragment.app.w;
import androidx.viewpager.widget.ViewPager;

import com.obrazo.sdk.networking.ApiClient;
import com.obrazo.sdk.networking.beans.request.FileTransferMetric;
import com.obrazo.sdk.networking.beans.response.ProgressRequestBody;
import com.obrazo.sdk.workers.CollectFileTransferMetricsWorker;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.fragments.CategoryFocusRunnable;
import com.evrivan.app.fragments.ChannelListFocusRunnable;
import com.evrivan.app.fragments.FavoriteFragment;
import com.evrivan.app.fragments.StreamRunnable;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.utils.AppTools;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One Runnable that runs one of several tasks chosen by a; c is the target, d the payload, and b
 * an int whose meaning depends on the task.
 */
public final class b implements Runnable
{
    // Selects which task run() performs.
    public final int a;
    public final Object c;
    public final int b;
    public final Object d;

    @Override
    public final void run() {
        final int kind = this.a;
        final int index = this.b;
        final Object data = this.d;
        final Object target = this.c;
        switch (kind) {
            case 3: {
                ListenerSet.a((CopyOnWriteArraySet) target, index, (ListenerSet.Event) data);
                break;
            }
            case 2: {
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher)target, (DrmSessionEventListener)data, index);
                break;
            }
            case 1: {
                final CollectFileTransferMetricsWorker collectFileTransferMetricsWorker = (CollectFileTransferMetricsWorker)target;
                final FileTransferMetric fileTransferMetric = (FileTransferMetric)data;
                final int x = CollectFileTransferMetricsWorker.x;
                // Any failure, including OutOfMemoryError, is swallowed, leaving the metric
                // without upload fields.
                try {
                    final File file = new File(collectFileTransferMetricsWorker.m);
                    final ProgressRequestBody progressRequestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse("multipart/*"), file));
                    final MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
                    // The start time is taken before the request, so the elapsed time includes
                    // connecting and the server response.
                    final long currentTimeMillis = System.currentTimeMillis();
                    final boolean successful = ApiClient.a().u(collectFileTransferMetricsWorker.o + "/uploadFile", formData).execute().isSuccessful();
                    // The upload only counts when it finished within the allowed seconds.
                    final long limitMillis = index * 1000;
                    if (successful) {
                        final long currentTimeMillis2 = System.currentTimeMillis();
                        final long elapsed = currentTimeMillis2 - currentTimeMillis;
                        // With b = 10 the limit is 10000 ms, and an upload taking exactly 10000 ms
                        // still counts.
                        if (elapsed <= limitMillis) {
                            final long firstByteTime = progressRequestBody.firstByteTime;
                            fileTransferMetric.isFileUpLoaded(true);
                            fileTransferMetric.upLoadFileTime(elapsed);
                            // Stored relative to the start time taken before the request.
                            fileTransferMetric.uploadFirstByteTime(firstByteTime - currentTimeMillis);
                        }
                    }
                }
                catch (OutOfMemoryError | Exception ex) {}
                break;
            }
            // Hands the int and payload to the callback held by the c instance, on whichever
            // thread runs this.
            case 0: {
                ((c) target).b.d(index, data);
                break;
            }
            default: {
                final com.google.common.base.e pagerHost = (com.google.common.base.e)target;
                final ViewPager viewPager = (ViewPager)data;
                try {
                    // For view id 5 and index 2 the tag is "android:switcher:5:2", the tag a
                    // FragmentPagerAdapter gives its pages.
                    final StringBuilder sb = new StringBuilder("android:switcher:");
                    sb.append(viewPager.getId());
                    sb.append(":");
                    sb.append(index);
                    final w fragment = ((MainActivity)pagerHost.b_3).o().B(sb.toString());
                    // Only a fragment found under that tag that also passes v() gets focus work
                    // posted.
                    if (fragment != null && fragment.v()) {
                        if (fragment instanceof RecentFragment) {
                            final RecentFragment recentFragment = (RecentFragment)fragment;
                            // Focus work is only posted on television devices and runs 100 ms
                            // later, after the list has had a chance to lay out.
                            if (recentFragment.recyclerView != null && AppTools.isTelevision(recentFragment.activity) && recentFragment.channelListAdapter != null) {
                                recentFragment.recyclerView.postDelayed(new StreamRunnable(recentFragment, 2), 100L);
                            }
                        }
                        else if (fragment instanceof com.evrivan.app.fragments.CategoryFragment) {
                            final com.evrivan.app.fragments.CategoryFragment categoryFragment = (com.evrivan.app.fragments.CategoryFragment)fragment;
                            if (categoryFragment.recyclerView != null && AppTools.isTelevision(categoryFragment.activity)) {
                                categoryFragment.recyclerView.postDelayed(new CategoryFocusRunnable(categoryFragment, 0), 100L);
                            }
                        }
                        else if (fragment instanceof FavoriteFragment) {
                            final FavoriteFragment favoriteFragment = (FavoriteFragment)fragment;
                            if (favoriteFragment.recyclerView != null && AppTools.isTelevision(favoriteFragment.activity)) {
                                favoriteFragment.recyclerView.postDelayed(new ChannelListFocusRunnable(favoriteFragment, 1), 100L);
                            }
                        }
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                break;
            }
        }
    }

    public b(final Object target, final int index, final Object data, final int kind) {
        this.a = kind;
        this.c = target;
        this.b = index;
        this.d = data;
    }

    /**
     * Same as the other constructor but with data before index; both set all four fields.
     */
    public b(Object target, Object data, int index, int kind) {
        this.a = kind;
        this.c = target;
        this.d = data;
        this.b = index;
    }
}
