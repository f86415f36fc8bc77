/*
 * Runs the startup screen. onCreate paints a theme-based background behind the splash image and
 * schedules the rest of startup. checkRegistration and fetchConfig then queue Retrofit calls
 * against the configured API URL, reusing a stored install token when one exists and otherwise
 * starting a nonce-based handshake that buildAttestationChain can answer with a keystore
 * certificate chain. continueToNextScreen is the single routing point: it launches MainActivity
 * directly, resolves pending consent first, or shows the app-open ad held by MyApplication.
 * onResume reruns that routing once when paywallPending is set, unless a hard paywall mode is
 * stored.
 */
package com.evrivan.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.common.BitMatrix;
import com.evrivan.app.R;
import com.evrivan.app.models.App;
import com.evrivan.app.models.License;
import com.evrivan.app.models.Settings;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.rests.ApiSettings;
import com.evrivan.app.utils.AppTools;
import com.solodroidx.ads.appopen.AppOpenAd;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

import org.json.JSONArray;

import retrofit2.Call;

public class ActivitySplash extends AppCompatActivity {
    public static int TAG;
    public com.google.common.base.e appPrefs;
    public App app;
    public AdsConfigHandler adPolicy;
    public com.google.android.gms.internal.consent_sdk.c consentHelper;
    /**
     * Starts true in onCreate; while it is true, continueToNextScreen hands control to
     * consentHelper instead of launching anything or showing an ad.
     */
    public boolean consentPending;
    public ImageView splashImage;
    public Settings settings;
    /**
     * Holds the request built by fetchConfig, so the in-flight config call stays reachable from
     * the activity; it is null until fetchConfig runs.
     */
    public Call configCall = null;
    public License license;
    public boolean initialized = false;
    /**
     * Read and cleared by onResume, so each time it is set it triggers exactly one paywall check
     * followed by either the paywall or the normal routing.
     */
    public boolean paywallPending = false;
    /**
     * Appears in the connection error diagnostics as "REG:<value>"; checkRegistration sets it to
     * CACHED when a stored token is reused, and it stays null when nothing sets it.
     */
    public String registrationSource = null;

    /**
     * Builds the shared helpers before anything reads them, then passes startup to a
     * SplashAdListener built with code 2 through AppTools.runDelayed with a zero delay instead of
     * calling it inline.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.setupFullscreenLayout(this);
        setContentView(R.layout.activity_splash);

        // Init fields
        appPrefs = new com.google.common.base.e(this);
        adPolicy = new AdsConfigHandler(this);
        consentHelper = new com.google.android.gms.internal.consent_sdk.c(this);
        consentPending = true;
        splashImage = findViewById(R.id.img_splash);
        // Apply theme-aware background to splash screen
        boolean isDark = appPrefs.isDarkTheme();
        // The color goes on the image's parent rather than on the image, so the whole area around
        // the splash follows the stored dark or light theme preference.
        int bgColor = isDark
                ? getResources().getColor(R.color.color_dark_background, null)
                : getResources().getColor(R.color.color_light_background, null);
        ((ViewGroup) splashImage.getParent()).setBackgroundColor(bgColor);

        // Continue startup asynchronously
        AppTools.runDelayed(new SplashAdListener(this, 2), 0);
    }

    // ===== Registration & Config =====

    public final void checkRegistration(String apiUrl) {
        // Set before either request below is built, so both the config path and the handshake path
        // run with this API version value.
        ApiSettings.apiVersion = "9.3";

        // Check cached token
        String cachedToken = ((SharedPreferences) appPrefs.b_3).getString("install_token", null);
        // A stored token that is empty counts the same as a missing one and forces the full
        // handshake.
        if (cachedToken != null && !cachedToken.isEmpty()) {
            ApiSettings.installToken = cachedToken;
            registrationSource = "CACHED";
            fetchConfig(apiUrl);
            // Returning here skips the handshake. Without a token, a nonce request is enqueued
            // instead, and its reply goes to an AdsConfigHandler built with code 0 and the same
            // apiUrl, so later steps can target the same server.
            return;
        }

        // Full registration handshake
        ApiClient2.createApi(apiUrl).getNonce().enqueue(new AdsConfigHandler(this, 0, apiUrl));
    }

    /**
     * Creates a new P-256 signing key in the Android Keystore whose attestation certificate embeds
     * challenge, then returns that key's certificate chain as a JSON array string. Keystore,
     * provider and encoding failures surface as the declared checked exceptions, not as an empty
     * result.
     */
    public static String buildAttestationChain(byte[] challenge) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded, with a null parameter, before its aliases can be queried
        // or changed.
        ks.load(null);
        String alias = "evrivan_attest";
        // An old entry is removed so the returned chain always carries this call's challenge, not
        // a challenge from an earlier run.
        if (ks.containsAlias(alias)) ks.deleteEntry(alias);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        kpg.initialize(new KeyGenParameterSpec.Builder(
                alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setAttestationChallenge(challenge)
                .build());
        // The key pair itself is discarded; only the certificate chain the keystore stores for the
        // alias is returned.
        kpg.generateKeyPair();
        Certificate[] chain = ks.getCertificateChain(alias);
        JSONArray base64CertArray = new JSONArray();
        for (Certificate cert : chain) {
            // NO_WRAP keeps each Base64 certificate on one line, so every array element is a
            // single JSON string.
            base64CertArray.put(Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP));
        }
        Log.d("ActivitySplash", "Attestation chain built: " + chain.length + " certs");
        // For example, a chain of 3 certificates yields a JSON array of 3 Base64 strings, in the
        // order getCertificateChain returned them.
        return base64CertArray.toString();
    }

    /**
     * The response is handled by a com.google.common.base.e instance created with this activity, 1
     * and apiUrl.
     */
    public final void fetchConfig(String apiUrl) {
        configCall = ApiClient2.createApi(apiUrl).getConfig("com.evrivan.app", "YOUR_API_KEY");
        configCall.enqueue(new com.google.common.base.e(this, 1, apiUrl));
    }

    public final void launchMainActivity() {
        // Guards against a callback that arrives after the splash has begun closing; the finish
        // call below removes the splash, so back navigation from MainActivity does not return to
        // it.
        if (isFinishing() || isDestroyed()) return;
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Adds an optional diagnostic paragraph; an httpCode of 0 or less omits the API part. For
     * example, source CACHED with code 503 gives "REG:CACHED API:503", while a null source with
     * code 0 shows only the plain message.
     */
    public final void showConnectionErrorDialog(int httpCode) {
        // Simple user-facing message — no technical details
        String message = getString(R.string.server_connection_error_message);

        // Diagnostic suffix
        StringBuilder diag = new StringBuilder();
        if (registrationSource != null) {
            diag.append("REG:").append(registrationSource).append(" ");
        }
        if (httpCode > 0) {
            diag.append("API:").append(httpCode);
        }

        // trim drops the trailing space left when only the REG part exists, so "REG:CACHED "
        // becomes "REG:CACHED".
        String fullMessage = diag.length() > 0
            ? message + "\n\n\u200b" + diag.toString().trim()  // \u200b = zero-width space, keeps gap
            : message;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0)
                .setTitle(getString(R.string.server_connection_error));
        builder.setMessage(fullMessage);
        builder.setPositiveButton(getString(R.string.dialog_ok), new SplashExitListener(this, 3));
        // The back key and outside taps cannot dismiss the dialog, so the OK button listener (code
        // 3) is the only way out of it.
        builder.setCancelable(false);
        builder.show();
    }

    public final void showVersionRequiredDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0)
                .setTitle(getString(R.string.no_internet_connection));
        builder.setMessage(getString(R.string.version_check_required));
        builder.setPositiveButton(getString(R.string.dialog_ok), new SplashExitListener(this, 2));
        builder.setCancelable(false);
        // The dialog is kept here because getButton only returns buttons after show, which
        // styleDialogButtons relies on.
        AlertDialog dialog = builder.show();
        styleDialogButtons(dialog);
    }

    // ===== Helpers =====

    public static String buildQueryUrl(String base, String text) {
        // Only text is percent-encoded and base is used as given. For example, base "B" with text
        // "a b" gives "B?text=a%20b".
        return base + "?text=" + Uri.encode(text);
    }

    /**
     * If the viewer cannot be started, for example when no app handles the URI, the exception is
     * ignored. The activity still finishes and the process exits either way.
     */
    public final void openExternalUrlAndExit(String url, String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildQueryUrl(url, text)));
            startActivity(intent);
        } catch (Exception ignored) {
        }
        finish();
        System.exit(0);
    }

    /**
     * Must run after the dialog is shown. It walks the button slots in neutral, negative, positive
     * order and styles only visible buttons. The first visible one in that order receives a posted
     * j task built with 10 and the button.
     */
    public final void styleDialogButtons(AlertDialog dialog) {
        int primaryColor = ContextCompat.getColor(this, R.color.color_light_primary);
        boolean isTelevision = AppTools.isTelevision(this);
        int[] buttonTypes = {
                DialogInterface.BUTTON_NEUTRAL,
                DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_POSITIVE
        };

        View firstVisibleButton = null;
        for (int type : buttonTypes) {
            Button button;
            if (type == DialogInterface.BUTTON_NEUTRAL) {
                button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            } else if (type == DialogInterface.BUTTON_NEGATIVE) {
                button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            } else if (type == DialogInterface.BUTTON_POSITIVE) {
                button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            } else {
                button = null;
            }
            // getButton can return null, or a hidden button, for a slot that was given no label;
            // such slots are skipped and cannot become the first visible button.
            if (button != null && button.getVisibility() == View.VISIBLE) {
                if (!isTelevision && type == DialogInterface.BUTTON_NEUTRAL) {
                    // Mobile: neutral button gets primary background
                    button.setTextColor(0xFFFFFFFF);
                    button.setBackgroundColor(primaryColor);
                    // A filled neutral button gets no focus listener, which clears any listener
                    // from an earlier styling pass.
                    button.setOnFocusChangeListener(null);
                } else {
                    // Otherwise: primary-colored text
                    button.setTextColor(primaryColor);
                    button.setOnFocusChangeListener(new FocusColorListener(primaryColor, 1));
                }
                // Because of the fixed loop order, a dialog with only a positive button hands that
                // button to the posted task.
                if (firstVisibleButton == null) {
                    firstVisibleButton = button;
                }
            }
        }
        if (firstVisibleButton != null) {
            // post defers the task to the button's message queue, so it runs after the current
            // styling pass instead of during it.
            firstVisibleButton.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.j(10, firstVisibleButton));
        }
    }

    /**
     * The checks run in a fixed order. Television-type devices skip consent and ads, pending
     * consent comes next, then the ads switch, and only then the app-open ad. Each branch returns,
     * so at most one path starts per call.
     */
    public final void continueToNextScreen() {
        if (isFinishing() || isDestroyed()) return;
        // When the leanback feature is present, MainActivity opens even if box ads are enabled;
        // the box-ads setting only matters for other devices that AppTools treats as televisions.
        if (getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)
            || (AppTools.isTelevision(this) && !adPolicy.isBoxAdsEnabled())) {
            launchMainActivity();
            return;
        }
        if (consentPending) {
            // Routing stops here, and the SplashAdListener with code 0 receives the consent
            // result.
            consentHelper.e(true, new SplashAdListener(this, 0));
            return;
        }
        if (!adPolicy.isAdsEnabled()) {
            launchMainActivity();
            Log.d("ActivitySplash", "startMainActivity");
            return;
        }
        // Show app open ad
        MyApplication app = (MyApplication) getApplication();
        SplashAdListener listener = new SplashAdListener(this, 1);
        // With no app-open ad object in MyApplication, the splash moves on at once instead of
        // waiting; otherwise the code 1 listener is handed to showAdIfAvailable.
        if (app.appOpenAd != null) {
            app.appOpenAd.showAdIfAvailable(this, listener);
        } else {
            launchMainActivity();
        }
    }

    /**
     * Returns a vertical section holding the label and, only when encoding succeeds, a square QR
     * image plus a hint line. On failure, the label alone is returned.
     */
    public final LinearLayout buildQrCodeLayout(String label, String content) {
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in density-independent units. At density 2.0 the padding is 48 px (24 px at
        // the top) and the QR bitmap is 400 by 400 px.
        int padding = (int) (24 * density);

        LinearLayout section = new LinearLayout(this);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPadding(padding, padding / 2, padding, padding);

        TextView labelView = new TextView(this);
        labelView.setText(label);
        labelView.setTextSize(14);
        section.addView(labelView);

        Bitmap qrBitmap = null;
        try {
            int qrSize = (int) (200 * density);
            BitMatrix bitMatrix = de.garrotec.b0.j(qrSize, qrSize, content);
            // RGB_565 has no alpha channel, which is enough for a picture made only of black and
            // white pixels.
            qrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.RGB_565);
            for (int x = 0; x < qrSize; x++) {
                for (int y = 0; y < qrSize; y++) {
                    // setPixel is called once per pixel, which at density 2.0 means 160000 calls
                    // on the calling thread.
                    qrBitmap.setPixel(x, y, bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
        } catch (Exception ignored) {
            // Any exception while encoding or filling the bitmap leaves qrBitmap null, so the
            // image and hint below are not added.
            qrBitmap = null;
        }

        if (qrBitmap != null) {
            ImageView qrImage = new ImageView(this);
            qrImage.setImageBitmap(qrBitmap);

            // Uses the same density scaling as the bitmap, so the image is shown at one bitmap
            // pixel per screen pixel.
            int qrDisplaySize = (int) (200 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(qrDisplaySize, qrDisplaySize);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = (int) (16 * density);
            qrImage.setLayoutParams(params);
            section.addView(qrImage);

            TextView hintView = new TextView(this);
            hintView.setText("Scan with your phone to send device ID");
            hintView.setGravity(Gravity.CENTER);
            hintView.setTextSize(12);
            LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            hintParams.topMargin = (int) (8 * density);
            hintView.setLayoutParams(hintParams);
            section.addView(hintView);
        }

        return section;
    }

    // ===== Lifecycle =====

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static AppOpenAd loaded flag whenever this splash instance is destroyed.
        AppOpenAd.isAppOpenAdLoaded = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hard paywall check when pending
        if (paywallPending) {
            // Clearing the flag first means later resumes skip this block until paywallPending is
            // set again.
            paywallPending = false;
            // The stored mode defaults to "off", and only the exact value "hard" opens the
            // paywall; missing texts are passed on as empty strings.
            String mode = ((SharedPreferences) appPrefs.b_3).getString("paywall_mode", "off");
            if ("hard".equals(mode)) {
                Intent intent = new Intent(this, ActivityPaywall.class);
                intent.putExtra("mode", "hard");
                intent.putExtra("title", ((SharedPreferences) appPrefs.b_3).getString("paywall_title", ""));
                intent.putExtra("message", ((SharedPreferences) appPrefs.b_3).getString("paywall_message", ""));
                intent.putExtra("button_text", ((SharedPreferences) appPrefs.b_3).getString("paywall_button_text", ""));
                intent.putExtra("url", ((SharedPreferences) appPrefs.b_3).getString("paywall_url", ""));
                intent.putExtra("contact_email", ((SharedPreferences) appPrefs.b_3).getString("paywall_contact_email", ""));
                startActivity(intent);
                // finish removes the splash, so leaving the paywall does not return to it, and the
                // normal routing is skipped for this resume.
                finish();
                return;
            }
            continueToNextScreen();
        }
    }
}
