package androidx.appcompat.view;

import android.content.SharedPreferences;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.evrivan.app.R;
import com.evrivan.app.activities.ActivitySplash;
import com.evrivan.app.activities.SplashDialogListener;
import com.evrivan.app.activities.SplashExitListener;
import com.evrivan.app.callbacks.CallbackInstallToken;
import com.evrivan.app.rests.ApiSettings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not AppCompat: the app's Retrofit callbacks merged under one name. Kind 26 hears the splash's
 * install registration (a the splash, b the attestation chain sent, c the device id, d the API base
 * URL): a token is kept and the config is fetched; a refusal shows the server's message with the
 * device id as text and QR code and a way to send it to the contact number; an HTTP failure shows
 * the connection error.
 */
public final class e implements Callback<CallbackInstallToken> {
    public final int f;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public e(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        this.a = target;
        this.b = arg1;
        this.c = arg2;
        this.d = arg3;
        this.f = kind;
    }

    @Override
    public void onResponse(Call<CallbackInstallToken> call, Response<CallbackInstallToken> response) {
        ActivitySplash activity = (ActivitySplash) a;
        CallbackInstallToken result = response.body();
        if (!response.isSuccessful() || result == null) {
            activity.registrationSource = "REG FAIL";
            activity.showConnectionErrorDialog(response.code());
            return;
        }
        if ("ok".equals(result.status) && result.token != null && !result.token.isEmpty()) {
            ((SharedPreferences.Editor) activity.appPrefs.c_2).putString("install_token", result.token).apply();
            ApiSettings.installToken = result.token;
            activity.registrationSource = ((String) b).isEmpty() ? "SOFT" : "ATTESTED";
            activity.fetchConfig((String) d);
            return;
        }
        String deviceId = (String) c;
        LinearLayout qrLayout = activity.buildQrCodeLayout(activity.getString(R.string.device_id) + ": " + deviceId, deviceId);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.registration_refused))
                .setMessage(result.message)
                .setView(qrLayout)
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.dialog_ok), new SplashExitListener(activity, 0));
        if (result.whatsapp_number != null && !result.whatsapp_number.isEmpty()) {
            builder.setPositiveButton(activity.getString(R.string.send_device_id),
                    new SplashDialogListener(activity, "https://wa.me/" + result.whatsapp_number, deviceId, 0));
        }
        AlertDialog dialog = builder.show();
        activity.styleDialogButtons(dialog);
    }

    @Override
    public void onFailure(Call<CallbackInstallToken> call, Throwable t) {
        ActivitySplash activity = (ActivitySplash) a;
        activity.registrationSource = "REG FAIL";
        activity.showConnectionErrorDialog(0);
    }
}
