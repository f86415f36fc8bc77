package com.evrivan.app.databases.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evrivan.app.models.Channel;
import com.google.common.base.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelDaoTest {

    private static Channel channel(String id, String name) {
        Channel channel = new Channel();
        channel.channel_id = id;
        channel.channel_name = name;
        channel.channel_type = "URL";
        return channel;
    }

    private static List<String> ids(List<ChannelEntity> favourites) {
        List<String> ids = new ArrayList<>();
        for (ChannelEntity favourite : favourites) ids.add(favourite.channel_id);
        return ids;
    }

    /** As AppTools.showChannelSheet and its favourite button use the DAO, on the main thread. */
    @Test
    public void favouritesAreSavedNewestFirstFetchedAndRemoved() {
        e dao = (e) AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).get();
        ChannelEntity news = ChannelEntity.entity(channel("101", "Evrivan News 24"));
        ChannelEntity goals = ChannelEntity.entity(channel("202", "Goal Highlights"));
        goals.saved_date = news.saved_date - 60_000;

        dao.saveFavorite(news);
        dao.saveFavorite(goals);
        assertEquals(List.of("101", "202"), ids(dao.getFavorites()));

        // saved again, a favourite moves to the top instead of standing twice
        dao.saveFavorite(ChannelEntity.entity(channel("202", "Goal Highlights")));
        assertEquals(List.of("202", "101"), ids(dao.getFavorites()));

        assertEquals("Evrivan News 24", dao.getFavorite("101").original().channel_name);
        dao.deleteFavorite("101");
        assertNull(dao.getFavorite("101"));
        assertEquals(List.of("202"), ids(dao.getFavorites()));
        dao.deleteFavorite("202"); // the database outlives the test
    }
}
