package com.evrivan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.activities.ActivitySplash;

import de.pellatec.truth.GeoTruthManager;
import io.bravovia.Settings;
import io.bravovia.lifecycle.ProcessLifecycle;
import io.bravovia.partners.ConsentPartnerAdapter;
import io.bravovia.partners.PartnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.BravoviaServer;

/**
 * The start: the stub servers (the app's API, Bravovia's backend), the manifest's providers, then the app
 * from its launcher screen under Robolectric, following each screen it opens; prints what each shows and
 * saves it as target/screens/N-Screen.png. A permission request is allowed as a user allows it; after the
 * location answer, Bravovia's consent dialog is printed and allowed, and its partners are printed.
 * mvn -B -q test -Dtest=StartApp [-Ddevice=tv]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        boolean tv = "tv".equals(System.getProperty("device", "phone"));
        RuntimeEnvironment.setQualifiers(tv ? "w960dp-h540dp-land" : "w360dp-h720dp-port");
        ApiServer server = ApiServer.start(ApiServer.DATA);
        BravoviaServer bravovia = BravoviaServer.start(BravoviaServer.DATA);
        Settings.setApiUrl(RuntimeEnvironment.getApplication(), bravovia.url());
        Host.reportDevice(tv);
        Host.pointAt(server);
        Host.createProviders();
        Activity activity = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        System.out.println("The server key check stops the start at its error dialog (not shown: it names the"
                + " key's content); the run goes on behind it.");
        Host.beginBehindTheKeyCheck((ActivitySplash) activity, server);
        show(activity, 1);
        for (int n = 2; (activity = next(activity)) != null; n++) {
            show(activity, n);
        }
        server.stop();
        bravovia.stop();
    }

    /** The screen that this one opens within 5 s, started and settled, or null. */
    private static Activity next(Activity current) throws Exception {
        idleWhile(() -> shadowOf(current).peekNextStartedActivity() == null, 100);
        Intent intent = shadowOf(current).getNextStartedActivity();
        if (intent == null) return null;
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] permissions = Host.allow(current, intent);
            System.out.println("  asks for " + String.join(", ", permissions) + ": allowed");
            if (Arrays.asList(permissions).contains("android.permission.ACCESS_FINE_LOCATION")) consent();
            return next(current);
        }
        if (intent.getComponent() == null) {
            System.out.println("  (opens " + intent.getAction() + ", outside the app)");
            return next(current);
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idleWhile(() -> true, 60);
        return activity;
    }

    /** Runs the main looper (network answers arrive meanwhile) while waiting holds, for at most steps times 50 ms. */
    private static void idleWhile(BooleanSupplier waiting, int steps) throws InterruptedException {
        for (int i = 0; i < steps && waiting.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Bravovia's consent dialog, which the location answer brings: printed and allowed; then its partners. */
    private static void consent() throws Exception {
        idleWhile(() -> !isConsentDialog(ShadowAlertDialog.getLatestAlertDialog()), 100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (!isConsentDialog(dialog)) return;
        System.out.println("  consent dialog:");
        print(dialog.getWindow().getDecorView(), "    ");
        dialog.findViewById(R.id.allow_button).performClick();
        List<ConsentPartnerAdapter> partners = PartnerInitializer.INSTANCE.getAdapters();
        idleWhile(() -> partners.isEmpty() || !partners.stream().allMatch(ConsentPartnerAdapter::isStarted), 100);
        System.out.println("  allowed; partners:");
        for (ConsentPartnerAdapter partner : partners) {
            System.out.println("    " + partner.getId() + (partner.isStarted() ? " started" : " not started"));
        }
        System.out.println("  GeoTruth location source " + (GeoTruthManager.instance != null ? "set" : "not set")
                + "; the process is " + (ProcessLifecycle.isForeground() ? "in the foreground" : "in the background"));
    }

    private static boolean isConsentDialog(AlertDialog dialog) {
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.allow_button) != null;
    }

    private static void show(Activity activity, int n) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + n + " " + name);
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The visible texts, and a list's items one a line. */
    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            System.out.println(indent + "list (" + list.getAdapter().getItemCount() + " items):");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                if (!texts.isEmpty()) System.out.println(indent + "  - " + String.join(" | ", texts));
            }
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) System.out.println(indent + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
