package com.evrivan.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration.Builder;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;

import com.evrivan.app.activities.ActivitySplash;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.sellemex.NcmqServer;
import de.sellemex.NetCheckController;
import io.bravovia.adapters.netcheck.NetcheckManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * The host's part under Robolectric: the device as it reports itself (with its MPEG audio decoder), the
 * server setting, waiting; the manifest's providers made at process start, a user's answer to a
 * permission request; a new process's Netcheck SDK; and what the screen tests share: the stub's data with more channels,
 * started screens, list rows.
 */
public final class Host {

    /** A phone reports a touchscreen, telephony and a front camera; a TV the television UI mode and leanback. */
    public static void reportDevice(boolean tv) {
        Application app = RuntimeEnvironment.getApplication();
        if (tv) {
            shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        } else {
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        }
        // the active network reaches the internet over Wi-Fi
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // a device's MPEG audio decoder: silence, one frame's samples (MPEG-1 1152, else 576) for each frame
        MediaFormat mpeg = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 48000, 2);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.mp3.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mpeg).build()).build());
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_MPEG, new ShadowMediaCodec.CodecConfig(4096, 2 * 2 * 1152,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    private int channels = 2;

                    @Override
                    public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        if (in.remaining() < 4) return;
                        int samples = (in.get(in.position() + 1) & 0x08) != 0 ? 1152 : 576;
                        out.put(new byte[samples * channels * 2]);
                    }
                }));
    }

    /** Android makes each of the manifest's content providers when the process starts; Robolectric makes none. */
    public static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** The Firebase app, which its provider (FirebaseInitProvider, in the manifest) starts at process start. */
    public static void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.evrivan.app.firebaseinitprovider");
    }

    /** A user who allows what a permission request asks: granted, and the answer handed back to the activity; the permissions. */
    public static String[] allow(Activity activity, Intent request) {
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]));
        return permissions;
    }

    /** The setting that takes the server address's place: the stub on this machine. */
    public static void pointAt(ApiServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evrivan.app_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString("server_host", server.url().replace("http://", "")).commit();
    }

    /**
     * The splash checks the server key it carries against the app's id; with the shipped key that
     * check stops the start with its error dialog, and it stays in force. Runs begin behind it: the
     * dialog is put away and the splash goes on as a passed check goes on, with the stub's address.
     */
    public static void beginBehindTheKeyCheck(ActivitySplash splash, ApiServer server) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        ((SharedPreferences.Editor) splash.appPrefs.c_2).putString("api_url", server.url()).apply();
        splash.checkRegistration(server.url());
    }

    /** Runs the main looper, its clock too, until done holds (network answers arrive meanwhile). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The Netcheck SDK as a new process finds it: the process-wide WorkManager, synchronous, and no
     * controller, server or preparation left by an earlier test.
     */
    public static void newNetcheckProcess() throws ReflectiveOperationException {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Builder().setExecutor(new SynchronousExecutor()).build());
        } catch (IllegalStateException alreadyInitialized) {
            // the process-wide WorkManager of an earlier test
        }
        NetCheckController.instance = null;
        NcmqServer.instance = null;
        java.lang.reflect.Field prepared = NetcheckManager.class.getDeclaredField("isPrepared");
        prepared.setAccessible(true);
        prepared.set(NetcheckManager.INSTANCE, false);
    }

    /** The stub's data with count more channels (copies of its first, ids 401 on, named "Extra 1" on), in a temporary file. */
    public static String dataWithMoreChannels(int count) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray channels = data.getAsJsonArray("channels");
        for (int i = 1; i <= count; i++) {
            JsonObject extra = channels.get(0).getAsJsonObject().deepCopy();
            extra.addProperty("channel_id", String.valueOf(400 + i));
            extra.addProperty("channel_name", "Extra " + i);
            channels.add(extra);
        }
        File file = File.createTempFile("api-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** The intent of the given screen among those that the activity started. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    /** The row of a list at a position, once the list is laid out at a phone's width. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
