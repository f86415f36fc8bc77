package androidx.browser.customtabs;

import com.evrivan.app.callbacks.CallbackChannelDetail;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.fragments.FavoriteFragment;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not AndroidX: FavoriteFragment's callback for one favourite's fresh detail. The favourite is saved
 * again with the server's data (keeping when it was added); when the last answer of the refresh is
 * in, the list is shown again and the refresh indicator stops.
 */
public final class k implements Callback<CallbackChannelDetail> {
    public final FavoriteFragment a;
    public final ChannelEntity b;
    public final AtomicInteger c;
    public final boolean d;

    public k(FavoriteFragment fragment, ChannelEntity entity, AtomicInteger pending, boolean loadingBar) {
        this.a = fragment;
        this.b = entity;
        this.c = pending;
        this.d = loadingBar;
    }

    @Override
    public void onResponse(Call<CallbackChannelDetail> call, Response<CallbackChannelDetail> response) {
        CallbackChannelDetail detail = response.body();
        if (detail != null && "ok".equals(detail.status) && detail.post != null) {
            ChannelEntity fresh = ChannelEntity.entity(detail.post);
            fresh.saved_date = b.saved_date;
            a.channelDao.saveFavorite(fresh);
        }
        done();
    }

    @Override
    public void onFailure(Call<CallbackChannelDetail> call, Throwable t) {
        done();
    }

    private void done() {
        if (c.decrementAndGet() > 0 || !a.isAdded()) return;
        a.displayFavorites(a.channelDao.getFavorites());
        if (d) {
            a.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
