package com.obrazo.sdk.youtube.player;

import android.view.View;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityWebView;
import com.evrivan.app.activities.ActivityYoutubePlayer;
import com.evrivan.app.utils.AppTools;
import com.evrivan.app.webview.WebViewConfig;

import java.util.LinkedList;
import java.util.regex.Pattern;

/**
 * One WebViewClient whose behaviour is picked by delegateKind. The delegate is cast to the type
 * that kind expects: 3 ActivityWebView, 4 ActivityWebViewPlayer, 5 ActivityYoutubePlayer, 6
 * Activity, 7 WebViewConfig. Any other kind gets the
 * plain WebViewClient behaviour.
 */
public final class DispatchingWebViewClient extends WebViewClient {
    public final int delegateKind;
    public final Object delegate;

    /**
     * The kind and delegate must be passed as a matching pair. A mismatch only shows up as a
     * ClassCastException in the first callback that casts the delegate.
     */
    public DispatchingWebViewClient(int delegateKind, Object obj) {
        this.delegateKind = delegateKind;
        this.delegate = obj;
    }

    private void ignoreSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {}

    @Override
    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        // Kind 7 hands each callback to the config's customWebViewClient when one is set and
        // otherwise falls back to the default. The other forwarding methods below follow the same
        // pattern.
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.doUpdateVisitedHistory(webView, str, z);
                    return;
                } else {
                    super.doUpdateVisitedHistory(webView, str, z);
                    return;
                }
            default:
                super.doUpdateVisitedHistory(webView, str, z);
                return;
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onFormResubmission(webView, message, message2);
                    return;
                } else {
                    super.onFormResubmission(webView, message, message2);
                    return;
                }
            default:
                super.onFormResubmission(webView, message, message2);
                return;
        }
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onLoadResource(webView, str);
                    return;
                } else {
                    super.onLoadResource(webView, str);
                    return;
                }
            default:
                super.onLoadResource(webView, str);
                return;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.delegateKind) {
            case 3:
                ((ActivityWebView) this.delegate).loadingIndicator.setVisibility(View.GONE);
                return;
            case 4:
                super.onPageFinished(webView, str);
                // Simulates a tap in the centre of the page.
                long uptimeMillis = SystemClock.uptimeMillis();
                // The centre is taken from half the view's size, in view-local coordinates. A view
                // with width 1080 gives x 540.
                float left = (float) (webView.getWidth() / 2);
                float top = (float) (webView.getHeight() / 2);
                // ACTION_DOWN (0), timed 100 ms after the shared downTime. Source 2 is the pointer
                // source class.
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, 100 + uptimeMillis, 0, left, top, 0);
                obtain.setSource(2);
                // ACTION_UP (1) at 102 ms. It uses the same downTime so both events form one tap.
                MotionEvent obtain2 = MotionEvent.obtain(uptimeMillis, uptimeMillis + 102, 1, left, top, 0);
                obtain2.setSource(2);
                webView.dispatchTouchEvent(obtain);
                webView.dispatchTouchEvent(obtain2);
                // The follow-up task runs 1500 ms after the tap is dispatched.
                AppTools.runDelayed(new androidx.core.view.inputmethod.c(14, this), 1500);
                return;
            case 5:
                super.onPageFinished(webView, str);
                ((ActivityYoutubePlayer) this.delegate).webView.loadUrl("javascript:playVideo();");
                AppTools.runDelayed(new androidx.core.view.inputmethod.c(16, this), 1500);
                androidx.privacysandbox.ads.adservices.java.internal.a.v(str, "ActivityYoutubePlayer",
                        new StringBuilder("onPageFinished: "));
                return;
            // Unlike most kind 7 callbacks, a missing custom client here means nothing runs at
            // all, not even the default.
            case 7:
                WebViewConfig bVar2 = (WebViewConfig) this.delegate;
                System.currentTimeMillis();
                WebViewClient webViewClient = bVar2.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onPageFinished(webView, str);
                    return;
                }
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (this.delegateKind) {
            case 3:
                super.onPageStarted(webView, str, bitmap);
                ((ActivityWebView) this.delegate).loadingIndicator.setVisibility(View.VISIBLE);
                return;
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                System.currentTimeMillis();
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onPageStarted(webView, str, bitmap);
                    return;
                }
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onReceivedClientCertRequest(webView, clientCertRequest);
                    return;
                } else {
                    super.onReceivedClientCertRequest(webView, clientCertRequest);
                    return;
                }
            default:
                super.onReceivedClientCertRequest(webView, clientCertRequest);
                return;
        }
    }

    /**
     * On newer platforms the default form of the request-based onReceivedError forwards main-frame
     * errors to this older overload. Kinds 3 and 7 reach this method that way. Kind 1 does not,
     * because it never calls super.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        int i2 = this.delegateKind;
        Object obj = this.delegate;
        switch (i2) {
            case 3:
                ActivityWebView activityWebView = (ActivityWebView) obj;
                activityWebView.loadingIndicator.setVisibility(View.GONE);
                // -1 is Snackbar.LENGTH_SHORT. Loading about:blank replaces the failed page in the
                // view.
                Snackbar.make(activityWebView.findViewById(android.R.id.content),
                        activityWebView.getString(R.string.failed_text), -1).show();
                webView.loadUrl("about:blank");
                return;
            case 5:
                Log.d("ActivityYoutubePlayer", "onReceivedError: " + str2);
                return;
            case 7:
                WebViewConfig settings = (WebViewConfig) obj;
                System.currentTimeMillis();
                WebViewClient webViewClient = settings.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onReceivedError(webView, i, str, str2);
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, i, str, str2);
                return;
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
                    return;
                } else {
                    super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
                    return;
                }
            default:
                super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
                return;
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onReceivedLoginRequest(webView, str, str2, str3);
                    return;
                } else {
                    super.onReceivedLoginRequest(webView, str, str2, str3);
                    return;
                }
            default:
                super.onReceivedLoginRequest(webView, str, str2, str3);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.delegateKind) {
            case 5:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Log.d("ActivityYoutubePlayer", "onReceivedError: " + webResourceError.getDescription());
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.delegateKind) {
            case 6:
                sslErrorHandler.cancel();
                return;
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                }
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float f, float f2) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onScaleChanged(webView, f, f2);
                    return;
                } else {
                    super.onScaleChanged(webView, f, f2);
                    return;
                }
            default:
                super.onScaleChanged(webView, f, f2);
                return;
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    webViewClient.onUnhandledKeyEvent(webView, keyEvent);
                    return;
                } else {
                    super.onUnhandledKeyEvent(webView, keyEvent);
                    return;
                }
            default:
                super.onUnhandledKeyEvent(webView, keyEvent);
                return;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        int i = this.delegateKind;
        Object obj = this.delegate;
        switch (i) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) obj;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    return webViewClient.shouldInterceptRequest(webView, webResourceRequest);
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        switch (this.delegateKind) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    return webViewClient.shouldOverrideKeyEvent(webView, keyEvent);
                }
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            default:
                return super.shouldOverrideKeyEvent(webView, keyEvent);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.delegateKind) {
            case 3: {
                ActivityWebView activity = (ActivityWebView) this.delegate;
                // Only http and https URLs go through this branch. The checks are plain substring
                // matches anywhere in the URL.
                if (str != null && (str.startsWith("http://") || str.startsWith("https://"))) {
                    if (str.contains("?target=external")) {
                        // Every occurrence of the marker is removed before the URL is opened
                        // externally.
                        String externalUrl = str.replace("?target=external", "");
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(externalUrl)));
                    } else if (str.contains("?package=")) {
                        try {
                            // The package name is the text after the first "package=", up to the
                            // next parameter. For example, "...?package=a.b.c&x=1" gives "a.b.c".
                            String packageName = str.split("package=", -1)[1].split("&")[0];
                            PackageManager packageManager = activity.getPackageManager();
                            boolean installed;
                            try {
                                packageManager.getPackageInfo(packageName, 1);
                                installed = true;
                            } catch (PackageManager.NameNotFoundException e) {
                                Log.d("tools", "NameNotFoundException");
                                installed = false;
                            }
                            if (installed) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                                // When the app is installed, the intent is limited to that package
                                // so no chooser is shown. Otherwise the store page for the package
                                // opens.
                                intent.setPackage(packageName);
                                intent.setData(Uri.parse(str));
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Whoops! cannot handle this url.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (!str.startsWith("https://maps.google.com") && !str.startsWith("https://api.whatsapp.com")
                            && !str.startsWith("https://play.google.com/store/apps/details?id=")) {
                        webView.loadUrl(str);
                    }
                }
                // These handlers run for every URL, including http ones already handled above; the
                // apps' https links below open only in their apps, not in the WebView too.
                // Returning true means the WebView only navigates through the loadUrl call above.
                activity.handleSchemeIntent("mailto:", "android.intent.action.SENDTO", str);
                activity.handleSchemeIntent("sms:", "android.intent.action.SENDTO", str);
                activity.handleSchemeIntent("tel:", "android.intent.action.DIAL", str);
                activity.openInExternalApp(str, "intent://instagram", "com.instagram.android");
                activity.openInExternalApp(str, "instagram://", "com.instagram.android");
                activity.openInExternalApp(str, "twitter://", "com.twitter.android");
                activity.openInExternalApp(str, "https://maps.google.com", "com.google.android.apps.maps");
                activity.openInExternalApp(str, "https://api.whatsapp.com", "com.whatsapp");
                activity.openInExternalApp(str, "https://play.google.com/store/apps/details?id=", null);
                return true;
            }
            // Every navigation is swallowed, so the page never leaves the URL it was loaded with.
            case 4:
                return true;
            case 6: {
                Activity activity = (Activity) this.delegate;
                Intent intent;
                // Store links and URLs marked target=external or target=outside go to the system.
                // Everything else opens in ActivityWebView with an empty title.
                if (!str.contains("play.google.com") && !str.contains("target=external")
                        && !str.contains("target=outside")) {
                    intent = new Intent(activity, ActivityWebView.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", str);
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                }
                activity.startActivity(intent);
                return true;
            }
            case 7: {
                WebViewConfig bVar = (WebViewConfig) this.delegate;
                LinkedList permittedHosts = bVar.permittedHosts;
                // An empty host list permits every host; otherwise unlisted hosts are blocked.
                if (permittedHosts.size() != 0) {
                    String host = Uri.parse(str).getHost();
                    boolean permitted = false;
                    for (String permittedHost : (LinkedList<String>) permittedHosts) {
                        // The dot prefix makes this a domain-suffix match. A listed "b.c" allows
                        // "a.b.c" but not "ab.c".
                        if (host != null && (host.equals(permittedHost) || host.endsWith("." + permittedHost))) {
                            permitted = true;
                            break;
                        }
                    }
                    if (!permitted) {
                        // A blocked URL returns true without loading, so navigation stops
                        // silently.
                        return true;
                    }
                }
                WebViewClient webViewClient = bVar.customWebViewClient;
                // The custom client can veto a load by returning true. Otherwise the URL is loaded
                // here, and true keeps the WebView from loading it a second time.
                if (webViewClient == null || !webViewClient.shouldOverrideUrlLoading(webView, str)) {
                    webView.loadUrl(str);
                }
                return true;
            }
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        int i = this.delegateKind;
        Object obj = this.delegate;
        switch (i) {
            case 7:
                WebViewConfig bVar = (WebViewConfig) obj;
                WebViewClient webViewClient = bVar.customWebViewClient;
                if (webViewClient != null) {
                    return webViewClient.shouldInterceptRequest(webView, str);
                }
                return super.shouldInterceptRequest(webView, str);
            default:
                return super.shouldInterceptRequest(webView, str);
        }
    }
}
