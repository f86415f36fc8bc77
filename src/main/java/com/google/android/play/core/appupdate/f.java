package com.google.android.play.core.appupdate;

import android.location.Location;

import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.callbacks.CallbackCategories;
import com.evrivan.app.fragments.CategoryFocusRunnable;
import com.evrivan.app.fragments.CategoryFragment;
import com.evrivan.app.utils.AppTools;
import com.google.android.gms.tasks.OnSuccessListener;

import de.sellemex.LocationSampler;
import de.sellemex.Node;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helper chosen by kind. Kind 9: prints a record tree into the StringBuilder b_3. Kind 6: the
 * Retrofit callback of CategoryFragment b_3's categories (the list, or the empty or error view).
 * Kind 10: hands the last known location to the location sampler b_3. Kind 4: the Retrofit
 * callback of the stream player b_3's categories, which decide where its channel overlay shows.
 */
public final class f implements Callback, OnSuccessListener<Object> {
    public final int a;
    public Object b_3;

    public f(final int kind, final Object target) {
        this.a = kind;
        this.b_3 = target;
    }

    public f(final int kind) {
        this.a = kind;
        if (kind == 9) {
            b_3 = new StringBuilder();
        }
    }

    @Override
    public final void onSuccess(final Object result) {
        switch (a) {
            case 10:
                if (result != null)
                    ((LocationSampler) b_3).lastLocation = (Location) result;
                break;
        }
    }

    /**
     * Appends the node's type name, then its children in brackets, e.g. "state[cell gps]".
     */
    public final void j0(final Node node) {
        final StringBuilder sb = (StringBuilder) b_3;
        sb.append(node.getTypeName());
        if (node.isLeaf() && node.getChildren() != null && !node.getChildren().isEmpty()) {
            sb.append('[');
            for (int i = 0; i < node.getChildren().size(); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                j0((Node) node.getChildren().get(i));
            }
            sb.append(']');
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (a == 4) {
            ActivityStreamPlayer player = (ActivityStreamPlayer) b_3;
            CallbackCategories body = (CallbackCategories) response.body();
            if (body != null && "ok".equals(body.status) && body.categories != null) {
                player.categories = body.categories;
                player.updateOverlayAvailability();
                if (player.overlayVisible) {
                    player.setupCategoryList();
                }
            }
            return;
        }
        CategoryFragment fragment = (CategoryFragment) b_3;
        CallbackCategories result = (CallbackCategories) response.body();
        if (result == null || !"ok".equals(result.status) || result.categories == null) {
            onFailure(call, null);
            return;
        }
        fragment.setRefreshing(false);
        fragment.adapter.items = new ArrayList<>(result.categories);
        fragment.adapter.notifyDataSetChanged();
        fragment.showEmpty(result.categories.isEmpty());
        if (AppTools.isTelevision(fragment.activity)) {
            fragment.recyclerView.postDelayed(new CategoryFocusRunnable(fragment, 0), 100L);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (a == 4) {
            // The player asks again when its overlay opens.
            return;
        }
        CategoryFragment fragment = (CategoryFragment) b_3;
        if (call.isCanceled()) return;
        fragment.setRefreshing(false);
        fragment.showError(fragment.getString(AppTools.isInternetAvailable(fragment.activity)
                ? R.string.failed_text : R.string.no_internet_text), true);
    }
}
