package com.evrivan.app.activities;

import android.content.Intent;
import android.view.View;

import com.evrivan.app.adapters.ChannelActionListener;
import com.evrivan.app.adapters.ChannelItemClickListener;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

/**
 * Reacts to taps on search results. The action control opens a channel sheet through the
 * activity's utils. A row click opens the channel detail screen and then calls into consentForm,
 * using the ad manager's interstitial interval.
 */
public final class SearchChannelListener implements ChannelItemClickListener,
                                                     ChannelActionListener {

    public final ActivitySearch searchActivity;

    public SearchChannelListener(ActivitySearch searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onChannelAction(View view, Channel channel) {
        searchActivity.utils.showChannelSheet(searchActivity, searchActivity.parentView, channel, false, false,
                new com.google.gson.internal.c(12), null, -1, null);
    }

    @Override
    public void onChannelClick(View view, Channel channel) {
        // The intent targets the detail activity through the application context but is started
        // from the activity, so it joins the activity's task.
        Intent profileIntent = new Intent(searchActivity.getApplicationContext(), ActivityChannelDetail.class);
        profileIntent.putExtra("key.EXTRA_OBJC", channel);

        searchActivity.startActivity(profileIntent);
        // k runs only when the device lacks the leanback feature and is either not a television
        // per AppTools or has box ads enabled; a leanback device always skips it.
        if (!searchActivity.getPackageManager().hasSystemFeature("android.software.leanback") && (!AppTools.isTelevision(searchActivity) || searchActivity.adManager.isBoxAdsEnabled())) {
            searchActivity.consentForm.k();
        }
        // g runs after every click, whatever the outcome of the check above.
        searchActivity.consentForm.g(searchActivity.adManager.getInterstitialAdInterval());
    }

}
