/*
 * PLACEHOLDER, not project code: stands for src/main/java/com/obrazo/sdk/youtube/player/DispatchingWebViewClient.java only until that file builds
 * (issues 8 and 9). It holds just the members that the built files reference, so that the rest of the app
 * builds and runs meanwhile. Whoever brings src/main/java/com/obrazo/sdk/youtube/player/DispatchingWebViewClient.java into the build deletes this file
 * (the build copies src/main/java after pending/, so the real file wins anyway).
 */
package com.obrazo.sdk.youtube.player;

import android.webkit.WebViewClient;

public final class DispatchingWebViewClient extends WebViewClient {
    public DispatchingWebViewClient(int delegateKind, Object obj) {
    }
}
