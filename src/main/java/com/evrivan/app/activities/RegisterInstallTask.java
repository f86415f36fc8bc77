/*
 * Registers the app install with the backend in two passes of the same Runnable. The first pass
 * decodes a hex challenge, builds an attestation result from it and posts a second instance to the
 * main looper. The second pass creates the API client and enqueues the registration request with
 * the device fields.
 */
package com.evrivan.app.activities;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.rests.ApiInterface;

public final class RegisterInstallTask implements Runnable {
    public final int mode;
    public final ActivitySplash activity;
    public final String baseUrl;
    public final String deviceId;
    public final String deviceName;
    public final String attestation;
    public final String deviceOs;
    public final String deviceModel;

    public RegisterInstallTask(ActivitySplash activity, String baseUrl, String deviceId, String deviceName, String attestation, String deviceOs, String deviceModel, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.attestation = attestation;
        this.deviceOs = deviceOs;
        this.deviceModel = deviceModel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // First pass: the first four slots are shifted by one (hex challenge, base URL, device id,
                // device name); the second pass gets them in place together with the attestation result.
                String encodedCert = this.baseUrl;
                int unused = ActivitySplash.TAG;
                String validationCode = "";
                try {
                    // Each pair of hex characters becomes one byte, with the high digit shifted
                    // left by four: "a1ff" gives 0xA1, 0xFF. An odd length makes charAt(i + 1)
                    // throw, and the catch below handles it.
                    int hexLen = encodedCert.length();
                    byte[] certData = new byte[hexLen / 2];
                    for (int i = 0; i < hexLen; i += 2) {
                        certData[i / 2] = (byte) ((Character.digit(encodedCert.charAt(i), 16) << 4)
                                + Character.digit(encodedCert.charAt(i + 1), 16));
                    }
                    validationCode = ActivitySplash.buildAttestationChain(certData);
                } catch (Exception e) {
                    // On any failure validationCode stays empty and the second pass still runs, so
                    // the device registers without an attestation result.
                    Log.w("ActivitySplash", "Attestation not supported on this device (" + e.getMessage() + ") — using soft registration");
                }
                // Posting to the main looper means the request below is enqueued from the main
                // thread, whichever thread ran this pass.
                new Handler(Looper.getMainLooper()).post(new RegisterInstallTask(this.activity, this.deviceId, this.deviceName, this.attestation, validationCode, this.deviceOs, this.deviceModel, 1));
                return;
            default:
                int unused2 = ActivitySplash.TAG;
                ApiInterface api = ApiClient2.createApi(this.baseUrl);
                // enqueue runs the request asynchronously. Its callback receives the activity plus
                // the attestation, device id and base URL as they stand in this second pass.
                api.registerInstall(this.deviceId, "YOUR_API_KEY", this.deviceName, this.attestation, this.deviceOs, this.deviceModel, "9.3")
                        .enqueue(new androidx.appcompat.view.e(this.activity, this.attestation, this.deviceId, this.baseUrl, 26));
                return;
        }
    }
}
