package com.evrivan.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evrivan.app.Host.row;
import static com.evrivan.app.Host.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrivan.app.Host;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityCategoryDetail;
import com.evrivan.app.activities.ActivityChannelDetail;
import com.evrivan.app.activities.ActivitySearch;
import com.evrivan.app.activities.CategoryDetailListener;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.adapters.ChannelSection;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.databases.dao.ChannelEntity;
import com.evrivan.app.fragments.CategoryFragment;
import com.evrivan.app.fragments.FavoriteFragment;
import com.evrivan.app.fragments.RecentFragment;
import com.evrivan.app.models.Category;
import com.evrivan.app.models.Channel;
import com.evrivan.app.rests.ApiSettings;
import com.evrivan.app.utils.ChannelCache;
import com.google.common.base.e;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

/** The phone's browsing: the Recent, Category and Favorite tabs, a category's channels, search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final e dao = (e) AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).get();

    /** A phone whose start passed the version check, with the stub serving the given data. */
    private void start(String data, int channelLayout) throws Exception {
        server = ApiServer.start(data);
        Host.reportDevice(false);
        app.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("api_url", server.url()).putBoolean("version_check_passed", true)
                .putInt("video_list", channelLayout).commit();
    }

    @After
    public void stop() {
        server.stop();
        ApiSettings.installToken = "";
        ChannelCache.INSTANCE.clear();
        dao.deleteFavorite("101"); // the database outlives the test
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The names of the channels in a list, loading rows and ad slots left out. */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            if (item != null && ((Channel) item).channel_name != null) names.add(((Channel) item).channel_name);
        }
        return names;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theRecentTabListsTheChannelsAndLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        // 15 channels: a page of 12, then 3
        start(Host.dataWithMoreChannels(8), 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecentFragment recent = tab(main, RecentFragment.class);
        Host.idleUntil(() -> names(recent.channelListAdapter.items).size() >= 12);
        assertEquals(List.of("Evrivan News 24", "World Report", "City Live", "Sport Arena"), names(recent.channelListAdapter.items).subList(0, 4));
        // the grid takes an ad slot at its fifth place
        assertEquals(2, recent.channelListAdapter.getItemViewType(4));

        recent.recyclerView.scrollToPosition(recent.channelListAdapter.getItemCount() - 1);
        Host.idleUntil(() -> names(recent.channelListAdapter.items).size() == 15);
        assertEquals(List.of("Extra 6", "Extra 7", "Extra 8"), names(recent.channelListAdapter.items).subList(12, 15));
        assertEquals(2, recent.currentPage);

        // a tapped row opens the channel's sheet
        row(recent.recyclerView, 1).performClick();
        assertTrue(recent.networkUtils.sheetDialog.isShowing());
    }

    @Test
    public void theHomeSectionsGroupTheChannelsUnderTheFeaturedOneAndOpenACategoryOrAChannel() throws Exception {
        start(ApiServer.DATA, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecentFragment recent = tab(main, RecentFragment.class);
        Host.idleUntil(() -> !recent.categoryAdapter.items.isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object section : recent.categoryAdapter.items) titles.add(((ChannelSection) section).title);
        // an ad row after every third section
        assertEquals(Arrays.asList("News", "Sports", "Music", null), titles);
        assertEquals("Evrivan News 24", recent.heroChannelName.getText().toString());

        row(recent.recyclerView, 1).findViewById(R.id.row_see_all).performClick();
        Category sports = (Category) started(main, ActivityCategoryDetail.class).getSerializableExtra("key.EXTRA_OBJC");
        assertEquals(2, sports.cid);
        assertEquals("Sports", sports.category_name);

        // a card opens the channel's sheet with the playable channels of its section
        row(row(recent.recyclerView, 0).findViewById(R.id.row_recycler), 1).performClick();
        shadowOf(main.getMainLooper()).idle();
        Bundle sheet = recent.getChildFragmentManager().findFragmentByTag("channel_detail").requireArguments();
        assertEquals("World Report", ((Channel) sheet.getSerializable("channel")).channel_name);
        assertEquals(List.of("Evrivan News 24", "World Report"), names((List<?>) sheet.getSerializable("stream_list")));
        assertEquals(1, sheet.getInt("stream_index"));
    }

    @Test
    public void backOffersTheExitDialogWhoseButtonsShareAndLeaveAndTheMenuOpensSearch() throws Exception {
        start(ApiServer.DATA, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        started(main, ActivitySearch.class);

        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, main.dialogLayout.getVisibility());
        main.shareButton.performClick();
        Intent share;
        do share = shadowOf(main).getNextStartedActivity(); while (!Intent.ACTION_SEND.equals(share.getAction()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evrivan.app"));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.dialogLayout.getVisibility());

        main.getOnBackPressedDispatcher().onBackPressed();
        main.exitButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCategoryOpensItsDetailWithItsChannels() throws Exception {
        start(ApiServer.DATA, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the navigation's second item turns the pager to the Category tab and titles it
        main.bottomNavigation.setSelectedItemId(main.bottomNavigation.getMenu().getItem(1).getItemId());
        shadowOf(main.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.title_nav_category), main.toolbarTitle.getText().toString());

        CategoryFragment categories = tab(main, CategoryFragment.class);
        Host.idleUntil(() -> categories.adapter.getItemCount() == 3);
        row(categories.recyclerView, 1).performClick();
        Intent open = started(main, ActivityCategoryDetail.class);

        ActivityCategoryDetail detail = Robolectric.buildActivity(ActivityCategoryDetail.class, open).setup().get();
        Host.idleUntil(() -> !detail.channelAdapter.items.isEmpty());
        assertEquals(List.of("Sport Arena", "Goal Highlights"), names(detail.channelAdapter.items));

        // pulled to refresh, the page comes from the server again, once
        ((CategoryDetailListener) detail.channelAdapter.nativeAdHelper).onRefresh();
        Host.idleUntil(() -> !detail.channelAdapter.items.isEmpty());
        assertEquals(List.of("Sport Arena", "Goal Highlights"), names(detail.channelAdapter.items));
        assertEquals(2, detail.lastListSize);
    }

    @Test
    public void aSearchFindsChannelsByNameAndABlankQueryIsRefused() throws Exception {
        start(ApiServer.DATA, 0);
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();

        search.searchInput.setText("   ");
        assertEquals(View.GONE, search.clearButton.getVisibility());
        search.findViewById(R.id.bt_search).performClick();
        shadowOf(search.getMainLooper()).idle();
        assertNull(search.searchCall);
        assertTrue(shows(search.getWindow().getDecorView(), app.getString(R.string.msg_search_empty)));

        search.searchInput.setText("RE");
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idleUntil(() -> !search.channelAdapter.items.isEmpty());
        assertEquals(List.of("World Report", "Sport Arena"), names(search.channelAdapter.items));

        row(search.findViewById(R.id.recyclerView), 1).performClick();
        assertEquals("201", ((Channel) started(search, ActivityChannelDetail.class).getSerializableExtra("key.EXTRA_OBJC")).channel_id);
    }

    @Test
    public void theFavoriteTabShowsASavedChannelAsTheServerNowHasIt() throws Exception {
        start(ApiServer.DATA, 0);
        Channel saved = new Channel();
        saved.channel_id = "101";
        saved.channel_name = "as saved";
        saved.channel_image = "";
        saved.channel_type = "URL";
        dao.saveFavorite(ChannelEntity.entity(saved));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavoriteFragment favorites = tab(main, FavoriteFragment.class);
        Host.idleUntil(() -> names(favorites.adapter.items).equals(List.of("Evrivan News 24")));
        assertEquals("Evrivan News 24", dao.getFavorite("101").channel_name);

        // its sheet removes it, and the tab follows
        row(favorites.recyclerView, 0).findViewById(R.id.overflow).performClick();
        favorites.utils.sheetDialog.findViewById(R.id.btn_favorite).performClick();
        assertTrue(favorites.adapter.items.isEmpty());
        assertEquals(View.VISIBLE, favorites.rootView.findViewById(R.id.lyt_no_favorite).getVisibility());
    }
}
