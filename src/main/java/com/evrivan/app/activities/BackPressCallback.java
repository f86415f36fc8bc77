/*
 * Back-press callback, enabled from construction through super(true), that finishes the paywall
 * and every activity below it in its task. Both kind branches call finishAffinity, so kind makes
 * no difference.
 */
package com.evrivan.app.activities;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press callback that closes the paywall together with the activities below it.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final int kind;
    public final ActivityPaywall target;

    public BackPressCallback(ActivityPaywall target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                target.finishAffinity();
                break;
            }
            default: {
                target.finishAffinity();
                break;
            }
        }
    }
}
