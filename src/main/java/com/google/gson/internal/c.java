package com.google.gson.internal;

import android.util.Log;

import com.evrivan.app.listener.CompleteListener;
import com.evrivan.app.listener.TaskListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.solodroidx.ads.listener.OnShowAdCompleteListener;

/**
 * Not Gson: the app's listeners that have nothing more to do, merged under one name. Kinds 9 to 12
 * and 19 end a channel sheet, 13 ends a video bridge call, 14 hears a failed in-app review
 * request, 15 ends an ad.
 */
public final class c implements CompleteListener, TaskListener, OnShowAdCompleteListener, OnFailureListener {
    public final int a;

    public c(int kind) {
        this.a = kind;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void run() {
    }

    @Override
    public void onShowAdComplete() {
    }

    @Override
    public void onFailure(Exception e) {
        switch (a) {
            case 14:
                Log.d("MainActivity", "in app review failed: " + e.getMessage());
                break;
            default:
                break;
        }
    }
}
