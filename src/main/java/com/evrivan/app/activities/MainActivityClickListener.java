/*
 * A single click listener serves the main screen's controls, chosen by the action code. Codes 0
 * and 1 switch the pager tab and the bottom bar. Code 2 opens the store listing and code 3 shares
 * a text link. Code 4 exits and tears down the ads, codes 5 and 6 only close the dialog, codes 7
 * and 9 open search (9 also releases ads), and 8 and any other code open settings.
 */
package com.evrivan.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrivan.app.R;
import com.solodroidx.ads.appopen.AppOpenAd;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch(action) {
            case 0:
                // The pager may be null, but the bottom bar selection is updated anyway.
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(0);
                }
                activity.updateBottomNavSelection(0);
                break;
            case 1:
                if (activity.viewPager != null) {
                    activity.viewPager.setCurrentItem(1);
                }
                activity.updateBottomNavSelection(1);
                break;
            case 2:
                // Several of these dialog buttons close the custom dialog after starting their
                // action.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evrivan.app")));
                activity.hideCustomDialog();
                break;
            case 3:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                // The shared text is the app's share string followed by a newline and the store
                // link.
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_content) + "\nhttps://play.google.com/store/apps/details?id=com.evrivan.app");
                share.setType("text/plain");
                activity.startActivity(share);
                activity.hideCustomDialog();
                break;
            case 4:
                // Clearing isAppOpenAdLoaded stops onComplete's code 0 from trying to show an ad.
                // The observer is removed so the activity no longer receives process lifecycle
                // events after it finishes.
                activity.finish();
                activity.releaseAds();
                AppOpenAd.isAppOpenAdLoaded = false;
                ((AppOpenAd) activity.adManager.c_2).destroyOpenAd();
                androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().removeObserver(activity);
                activity.hideCustomDialog();
                break;
            case 5:
                activity.hideCustomDialog();
                break;
            case 6:
                activity.hideCustomDialog();
                break;
            case 7:
                activity.startActivity(new Intent(activity, ActivitySearch.class));
                break;
            case 8:
                activity.startActivity(new Intent(activity, ActivitySettings.class));
                break;
            case 9:
                activity.startActivity(new Intent(activity, ActivitySearch.class));
                activity.releaseAds();
                break;
            default:
                activity.startActivity(new Intent(activity, ActivitySettings.class));
                break;
        }
    }
}
