package com.evrivan.app.rests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.callbacks.CallbackConfig;
import com.evrivan.app.models.Channel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {

    private ApiServer server;
    private ApiInterface api;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DATA);
        api = ApiClient2.createApi(server.url());
    }

    @After
    public void stopServer() {
        ApiSettings.installToken = "";
        server.stop();
    }

    private static List<String> names(CallbackChannel answer) {
        List<String> names = new ArrayList<>();
        for (Channel channel : answer.posts) names.add(channel.channel_name);
        return names;
    }

    @Test
    public void categoryChannelsComeInPages() throws Exception {
        CallbackChannel first = api.getChannelsByCategorySimple(1, 1, 2, "YOUR_API_KEY").execute().body();
        CallbackChannel second = api.getChannelsByCategorySimple(1, 2, 2, "YOUR_API_KEY").execute().body();

        assertEquals("ok", first.status);
        assertEquals(3, first.count_total);
        assertEquals(List.of("Evrivan News 24", "World Report"), names(first));
        assertEquals(List.of("City Live"), names(second));
        assertEquals("News", second.posts.get(0).category_name);
    }

    @Test
    public void searchFindsChannelsByName() throws Exception {
        CallbackChannel found = api.getSearchChannel("live", 10, "YOUR_API_KEY").execute().body();

        assertEquals(List.of("City Live"), names(found));
    }

    @Test
    public void unknownCategoryGivesTheEmptyAnswer() throws Exception {
        CallbackChannel answer = api.getChannelsByCategorySimple(999, 1, 10, "YOUR_API_KEY").execute().body();

        assertEquals("ok", answer.status);
        assertEquals(0, answer.count_total);
        assertTrue(answer.posts.isEmpty());
    }

    @Test
    public void requestsAreSignedWithTheRegisteredInstallToken() throws Exception {
        String nonce = api.getNonce().execute().body().nonce;
        ApiSettings.installToken = api.registerInstall("android-id", "YOUR_API_KEY", nonce, "",
                "Robolectric", "Android 15 (API 35)", "9.3").execute().body().token;

        CallbackConfig config = api.getConfig("com.evrivan.app", "YOUR_API_KEY").execute().body();
        assertTrue(config.app.allowed_versions.contains("9.3"));

        ApiSettings.installToken = "not-issued";
        Response<CallbackConfig> refused = api.getConfig("com.evrivan.app", "YOUR_API_KEY").execute();
        assertEquals(401, refused.code());
    }
}
