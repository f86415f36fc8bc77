/*
 * Handles the splash screen's ad and setup callbacks. When an ad finishes, onShowAdComplete
 * launches the main screen, and code 0 also clears the app open flag. onComplete decodes a packed
 * setting and splits it into an API URL and an application id. It swaps the stored server_host in
 * for "localhost", saves both values and then branches. If the id differs from the app's own, a
 * blocking error dialog appears. Otherwise the registration check runs when online, and an offline
 * device is marked disconnected and shown the version dialog.
 */
package com.evrivan.app.activities;

import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.evrivan.app.R;
import com.evrivan.app.listener.CompleteListener;
import com.evrivan.app.utils.AppTools;
import com.solodroidx.ads.appopen.AppOpenAd;
import com.solodroidx.ads.listener.OnShowAdCompleteListener;

import java.nio.charset.StandardCharsets;

public final class SplashAdListener implements OnShowAdCompleteListener, CompleteListener {
    public final int action;
    public final ActivitySplash activity;

    public SplashAdListener(ActivitySplash activity, int i) { this.action = i; this.activity = activity; }

    @Override
    public void onShowAdComplete() {
        switch (action) {
            case 0:
                activity.launchMainActivity();
                // The flag is cleared after the main screen launches, so MainActivityCallback's
                // code 0 will not try to show this ad again.
                AppOpenAd.isAppOpenAdLoaded = false;
                Log.d("ActivitySplash", "showAppOpenAdIfAvailable");
                break;
            default:
                activity.launchMainActivity();
                break;
        }
    }

    @Override
    public void onComplete() {
        // Three rounds of Base64 decoding
        byte[] data = Base64.decode(Base64.decode(Base64.decode("WVVoU01HTklUVFpNZVRsM1kyMDVhMHh1UW1oaWJWWnpZVk0xYzJGWVdteE1NVGxvWTBoQ2MyRlhUbWhrUjJ4MlltdHNhMWd5VG5aaVV6VnlXVmMxYUdKSGJIQmlVelZvWTBoQlBRPT0=".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), Base64.DEFAULT), Base64.DEFAULT);
        // The decoded text must contain the "_applicationId_" separator, or reading parts[1]
        // throws.
        String[] parts = new String(data).split("_applicationId_");
        String url = parts[0].replace("localhost", ((SharedPreferences) activity.appPrefs.b_3).getString("server_host", "10.0.2.2"));
        String applicationId = parts[1];
        SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.appPrefs.c_2;
        editor.putString("api_url", url);
        editor.putString("application_id", applicationId);
        // apply() writes to disk in the background, while the new values are readable at once.
        editor.apply();
        // On a mismatch the setup stops at a dialog that cannot be cancelled. Its OK button uses
        // SplashExitListener code 1, which finishes the activity without ending the process.
        if (!applicationId.equals("com.evrivan.app")) {
            String warning = "applicationId does not match, applicationId in your app is : com.evrivan.app\n\n But your Server Key is registered with applicationId : " + applicationId + "\n\nPlease update your Server Key with the appropriate registration applicationId that is used in your Android project.";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0)
                    .setTitle("Error");
            Spanned message = Html.fromHtml(warning);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getString(R.string.dialog_ok), new SplashExitListener(activity, 1));
            builder.setCancelable(false);
            builder.show();
            return;
        }
        // The registration check runs only with a connection. Offline, the connected flag is set
        // to false before the dialog appears.
        if (AppTools.isInternetAvailable(activity)) {
            activity.checkRegistration(url);
        } else {
            activity.appPrefs.setConnected(false);
            activity.showVersionRequiredDialog();
        }
    }
}
