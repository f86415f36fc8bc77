package com.google.android.material.bottomappbar;

import android.view.View;

import com.evrivan.app.activities.MainActivity;

/**
 * Not Material: MainActivity's layout listeners merged under one name. Once the TV channel pane has
 * laid out its first page, the first channel takes the focus (kind 2: b is the MainActivity; kind
 * 3: b is the page callback androidx.core.provider.k, whose c is the MainActivity).
 */
public final class a implements View.OnLayoutChangeListener {
    public final int a;
    public final Object b;

    public a(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        MainActivity activity = (MainActivity) (a == 3 ? ((androidx.core.provider.k) b).c : b);
        view.removeOnLayoutChangeListener(this);
        View first = activity.channelList.getChildAt(0);
        if (first != null) {
            first.requestFocus();
        }
    }
}
