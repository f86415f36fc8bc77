package com.google.android.exoplayer2.audio;

import com.evrivan.app.fragments.CategoryFragment;

/**
 * Not ExoPlayer: the app's posted tasks merged under one name. Kind 2 sets the refresh indicator of
 * CategoryFragment b to c.
 */
public final class b implements Runnable {
    public final int a;
    public final Object b;
    public final boolean c;

    public b(int kind, Object target, boolean flag) {
        this.a = kind;
        this.b = target;
        this.c = flag;
    }

    @Override
    public void run() {
        ((CategoryFragment) b).swipeRefresh.setRefreshing(c);
    }
}
