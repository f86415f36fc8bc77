package com.evrivan.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrivan.app.Host;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.models.Channel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelCacheTest {

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
        ChannelCache.INSTANCE.clear();
    }

    private static String text(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theRefreshedCacheIsSavedAndANewCacheStartsFromTheFile() throws Exception {
        server = ApiServer.start(ApiServer.DATA);
        Host.reportDevice(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString("api_url", server.url()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(main.getFilesDir(), "channel_cache.json");
        Host.idleUntil(() -> text(file).endsWith("]"));

        server.stop();
        ChannelCache fresh = new ChannelCache();
        fresh.loadAndRefresh(main, server.url());

        assertTrue(fresh.loaded);
        List<String> names = new ArrayList<>();
        for (Channel channel : fresh.getChannelsForCategory("2")) names.add(channel.channel_name);
        assertEquals(List.of("Sport Arena", "Goal Highlights"), names);
        assertEquals(7, fresh.getVisibleChannels().size());
    }
}
