package com.evrivan.app.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evrivan.app.Host;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.databases.dao.ChannelEntity;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** The TV's two-pane browser: the category column and the channel pane, driven by D-pad keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TvBrowseTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final e dao = (e) AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).get();

    /** A TV whose start passed the version check, with the stub serving the given data, its screen up. */
    private MainActivity start(String data) throws Exception {
        server = ApiServer.start(data);
        Host.reportDevice(true);
        app.getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("api_url", server.url()).putBoolean("version_check_passed", true).commit();
        // a remote's keys take a device out of touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> main.categoryAdapter.getItemCount() == 5 && main.channelsLoaded);
        return main;
    }

    @After
    public void stop() {
        server.stop();
        ApiSettings.installToken = "";
        ChannelCache.INSTANCE.clear();
        dao.deleteFavorite("101"); // the database outlives the test
    }

    /** The names of the channels in the pane, loading rows left out. */
    private static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (Object item : main.channelAdapter.items) {
            if (item != null) names.add(((Channel) item).channel_name);
        }
        return names;
    }

    /** A remote's key: the screen has it first; a key that it leaves moves the focus, as the window does. */
    private static void press(MainActivity main, int keyCode) {
        boolean handled = main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
        View focused = main.getWindow().getDecorView().findFocus();
        View next = handled || focused == null ? null : focused.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
        shadowOf(main.getMainLooper()).idle();
    }

    /** The row of a list at a position, as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Focus back in the category column, on its selected row. */
    private static void backToTheCategories(MainActivity main) {
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(row(main.categoryList, main.categoryAdapter.selectedPosition).isFocused());
    }

    @Test
    public void movingDownTheCategoryColumnLoadsThatCategorysChannels() throws Exception {
        MainActivity main = start(ApiServer.DATA);
        // the pane starts on the recent channels, its first row in focus
        assertEquals("Evrivan News 24", names(main).get(0));
        assertEquals(7, names(main).size());
        assertTrue(row(main.channelList, 0).isFocused());
        Host.idleUntil(() -> ChannelCache.INSTANCE.loaded);

        backToTheCategories(main);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN); // favourites
        press(main, KeyEvent.KEYCODE_DPAD_DOWN); // the first category, Sports after it
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(3, main.categoryAdapter.selectedPosition);
        assertTrue(row(main.categoryList, 3).isSelected());
        assertEquals("Sports", main.categoryTitle.getText().toString());
        assertEquals(List.of("Sport Arena", "Goal Highlights"), names(main));

        // up on the first row stays there
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, main.categoryAdapter.selectedPosition);
        assertEquals(7, names(main).size());
    }

    @Test
    public void aCategoryReachedBeforeTheChannelsAreCachedComesFromTheServer() throws Exception {
        MainActivity main = start(ApiServer.DATA);
        Host.idleUntil(() -> ChannelCache.INSTANCE.loaded);
        ChannelCache.INSTANCE.clear(); // as before the cache has loaded

        backToTheCategories(main);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN); // favourites
        press(main, KeyEvent.KEYCODE_DPAD_DOWN); // the first category
        Host.idleUntil(() -> names(main).equals(List.of("Evrivan News 24", "World Report", "City Live")));
        assertEquals("News", main.categoryTitle.getText().toString());
    }

    @Test
    public void reachingTheEndOfThePaneLoadsTheNextPage() throws Exception {
        // 15 channels: a page of 12, then 3
        MainActivity main = start(Host.dataWithMoreChannels(8));
        assertEquals(12, names(main).size());
        assertEquals(15, main.lastListSize);

        for (int i = 0; i < 11; i++) press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(row(main.channelList, 11).isFocused());
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        Host.idleUntil(() -> names(main).size() == 15);
        assertEquals(List.of("Extra 6", "Extra 7", "Extra 8"), names(main).subList(12, 15));
        assertEquals(2, main.pageNumber);
        assertEquals(15, main.channelAdapter.getItemCount()); // its loading row gone
    }

    @Test
    public void theFavouritesRowListsASavedChannel() throws Exception {
        Channel saved = new Channel();
        saved.channel_id = "101";
        saved.channel_name = "as saved";
        saved.channel_image = "";
        saved.channel_type = "URL";
        dao.saveFavorite(ChannelEntity.entity(saved));

        MainActivity main = start(ApiServer.DATA);
        Host.idleUntil(() -> ChannelCache.INSTANCE.loaded);
        backToTheCategories(main);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(app.getString(R.string.title_nav_favorite), main.categoryTitle.getText().toString());
        // as the server now has it
        assertEquals(List.of("Evrivan News 24"), names(main));
        assertEquals(View.GONE, main.emptyView.getVisibility());
    }

    @Test
    public void aChannelOpensThePlayer() throws Exception {
        MainActivity main = start(ApiServer.DATA);
        // a remote: Down to the second row, Right to its play icon, OK
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(row(main.channelList, 1).findViewById(R.id.overflow).isFocused());
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play;
        do play = shadowOf(main).getNextStartedActivity();
        while (!ActivityStreamPlayer.class.getName().equals(play.getComponent().getClassName()));
        assertEquals("102", play.getStringExtra("channel_id"));
        assertEquals(((Channel) main.channelAdapter.items.get(1)).channel_url, play.getStringExtra("url"));
        assertEquals("recent", play.getStringExtra("channel_source"));
        // the playable list leaves out the YouTube and embed channels
        assertEquals(1, play.getIntExtra("channel_index", -1));
    }
}
