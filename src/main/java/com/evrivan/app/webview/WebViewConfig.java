package com.evrivan.app.webview;

import android.webkit.WebViewClient;

import java.util.LinkedList;

/**
 * What DispatchingWebViewClient kind 7 applies to a web view: the hosts it may navigate to (a
 * domain and its subdomains; empty permits every host) and the client that hears its callbacks.
 */
public final class WebViewConfig {
    public final LinkedList<String> permittedHosts = new LinkedList<>();
    public WebViewClient customWebViewClient;
}
