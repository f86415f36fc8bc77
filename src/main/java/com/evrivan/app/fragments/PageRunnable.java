/*
 * Deferred call to fetchRecentChannels on the given RecentFragment with the stored page; mode 0
 * and every other mode make the same call.
 */
package com.evrivan.app.fragments;

public final class PageRunnable implements Runnable {

    public final int mode, page;
    public final RecentFragment fragment;

    public PageRunnable(RecentFragment fragment, int page, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                fragment.fetchRecentChannels(page);
                break;
            default:
                fragment.fetchRecentChannels(page);
                break;
        }
    }

}
