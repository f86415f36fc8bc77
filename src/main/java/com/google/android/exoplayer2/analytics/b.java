package com.google.android.exoplayer2.analytics;

import android.view.View;

import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.listener.CompleteListener;

/**
 * Not ExoPlayer: the app's deferred tasks merged under one name. Kind 4 follows MainActivity b's
 * exit dialog: while it shows (c true) the navigation under it is hidden, and it comes back when
 * the dialog closes.
 */
public final class b implements CompleteListener {
    public final int a;
    public final Object b;
    public final boolean c;

    public b(int kind, Object target, boolean flag) {
        this.a = kind;
        this.b = target;
        this.c = flag;
    }

    @Override
    public void onComplete() {
        MainActivity activity = (MainActivity) b;
        View navigation = activity.navigationRail != null ? activity.navigationRail : activity.bottomNavigation;
        if (navigation != null) {
            navigation.setVisibility(c ? View.GONE : View.VISIBLE);
        }
    }
}
