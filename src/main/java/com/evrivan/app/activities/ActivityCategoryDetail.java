package com.evrivan.app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrivan.app.adapters.ChannelAdapter;
import com.evrivan.app.models.Category;
import com.evrivan.app.models.Channel;
import com.evrivan.app.utils.AppTools;

import java.util.List;

import retrofit2.Call;

/**
 * The channels of one category (extra key.EXTRA_OBJC, a Category), page by page. It holds what
 * CategoryDetailListener and the page callback androidx.core.provider.k kind 18 use.
 */
public class ActivityCategoryDetail extends AppCompatActivity {
    public ChannelAdapter channelAdapter;
    public int lastListSize;
    public int pageNumber;
    public int currentPage;
    public int postTotal;
    public Category category;
    public AppTools appTools;
    public View parentView;
    public Call loadCall;
    public AdsConfigHandler deviceInfo;
    public com.google.android.gms.internal.consent_sdk.c mediationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Category) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        appTools = new AppTools(this);
        deviceInfo = new AdsConfigHandler(this);
        mediationManager = new com.google.android.gms.internal.consent_sdk.c(this);
    }

    /** Loads the given page of the category's channels. */
    public void loadChannels(int page) {
    }

    /** Shows a loaded page of channels. */
    public void showPosts(List<Channel> posts) {
    }

    /** A page could not be loaded. */
    public static void onLoadFailed(ActivityCategoryDetail activity, int page) {
    }
}
