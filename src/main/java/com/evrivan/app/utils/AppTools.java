/*
 * Collects helpers that activities call to style windows, toolbars and HTML content, to open
 * links, email apps, YouTube and players, and to show a per-channel options sheet. Most static
 * styling helpers read the boolean "theme" key from one preference file, where true selects the
 * dark palette, so a theme change shows up the next time each helper runs. Playback goes through
 * playChannel, which runs its own connectivity test and then routes by channel_type to one of
 * three player screens. Only showChannelSheet uses instance state: it reads from repository,
 * records isFavorite and keeps the open dialog in sheetDialog.
 */
package com.evrivan.app.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrivan.app.R;
import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.ActivityWebView;
import com.evrivan.app.activities.ActivityWebViewPlayer;
import com.evrivan.app.activities.ActivityYoutubePlayer;
import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.databases.dao.AppDatabase;
import com.evrivan.app.listener.CompleteListener;
import com.evrivan.app.models.Channel;

import java.util.ArrayList;

/**
 * Instances exist only for showChannelSheet, which needs the repository built from the
 * constructor's activity and keeps sheet state in fields; every other member is static.
 */
public final class AppTools {
    /**
     * Favorite state of the channel in the latest sheet, read again on each showChannelSheet call;
     * it is public, and the sheet's listeners receive this instance.
     */
    public boolean isFavorite;
    /**
     * Built once from the activity given to the constructor; showChannelSheet takes the upload
     * base URL and the dark-theme flag from it.
     */
    public final com.google.common.base.e repository;
    /**
     * Holds the sheet most recently opened by showChannelSheet; each call replaces it with a new
     * dialog.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog;

    public AppTools(Activity activity) {
        repository = new com.google.common.base.e(activity);
    }

    /**
     * Wraps an HTML fragment in a full page with the app font, word-wrapping rules and theme text
     * colours, then loads it. The background is made transparent so the screen behind shows
     * through, and the view is made non-focusable so it does not take keyboard or D-pad focus.
     * Font size comes from the font_size integer resource, so it can differ per resource
     * qualifier.
     */
    public static void setupWebView(Activity activity, WebView webView, String source) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.evrivan.app_shared_preferences", 0);
        sharedPreferences.edit();
        webView.setBackgroundColor(0x00000000);
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        int font_size = activity.getResources().getInteger(R.integer.font_size);
        webView.getSettings().setDefaultFontSize(font_size);
        String mimeType = "text/html; charset=UTF-8";
        String encoding = "utf-8";

        // The first style block loads the bundled font from the assets folder and lets long words
        // break anywhere; the second caps images, figures and iframes at the page width so wide
        // media does not force sideways scrolling.
        String htmlString = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/custom_font.ttf\")}body {font-family: MyFont; font-size: medium; overflow-wrap: break-word; word-wrap: break-word; -ms-word-break: break-all; word-break: break-all; word-break: break-word; -ms-hyphens: auto; -moz-hyphens: auto; -webkit-hyphens: auto; hyphens: auto;}</style>" +
                "<style>" +
                "img{max-width:100%;height:auto;} " +
                "figure{max-width:100%;height:auto;} " +
                "iframe{width:100%;}" +
                "</style> ";
        String htmlLight, htmlDark;
        // Each theme string opens a style tag but leaves it unclosed; the append after the branch
        // closes it together with the head, so these strings must stay before that line.
        htmlDark = "<style type=\"text/css\">body{color: #eeeeee;} a{color:#ffffff; font-weight:bold;}";
        htmlLight = "<style type=\"text/css\">body{color: #000000;} a{color:#1e88e5; font-weight:bold;}";
        // true means dark: light grey text with white bold links; false gives black text with blue
        // bold links.
        if (sharedPreferences.getBoolean("theme", false)) {
            htmlString = htmlString + "" + htmlDark;
        } else {
            htmlString = htmlString + "" + htmlLight;
        }

        // source is inserted as is, so it must already be HTML; plain text containing < or & is
        // parsed as markup.
        htmlString = htmlString + "" + "</style></head><body>" + source + "</body></html>";

        // A null base URL makes the page's base about:blank, so relative links in source have
        // nothing to resolve against; UTF-8 is stated both in the MIME type and in the encoding
        // argument.
        webView.loadDataWithBaseURL(null, htmlString, mimeType, encoding, null);

        webView.setWebViewClient(new com.obrazo.sdk.youtube.player.DispatchingWebViewClient(6, activity));
    }


    /**
     * Switches between immersive fullscreen and normal bars. Enabling hides the status and
     * navigation bars with the sticky immersive flag, so a swipe shows them briefly before they
     * hide again, and hides the action bar if one exists. Disabling clears all flags, restores
     * dark bar icons for the light theme and shows the action bar.
     */
    public static void setFullscreen(AppCompatActivity activity, boolean enable_fullscreen) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.evrivan.app_shared_preferences", 0);
        sharedPreferences.edit();
        if (enable_fullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().hide();
            }
        } else {
            // Clearing to 0 first removes the fullscreen flags even in dark theme, where no
            // further flags are set and the bars keep light icons.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            // The light-navigation-bar flag exists only from API 26, hence the version check.
            if (!sharedPreferences.getBoolean("theme", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().show();
            }
        }
    }

    /**
     * Must run before the activity inflates its views, because setTheme only affects views created
     * afterwards; EdgeToEdge then lets content draw behind the system bars.
     */
    public static void applyTheme(AppCompatActivity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.evrivan.app_shared_preferences", 0);
        sharedPreferences.edit();
        if (sharedPreferences.getBoolean("theme", false)) {
            activity.setTheme(R.style.AppDarkTheme);
        } else {
            activity.setTheme(R.style.AppTheme);
        }

        EdgeToEdge.enable(activity);
    }


    /**
     * Returns true at the first test that matches, in this order: TV UI mode, the leanback
     * feature, fake touch without a touchscreen, no telephony and no front camera, no telephony
     * and no accelerometer, and finally a battery reported absent. For example, a Wi-Fi-only
     * tablet without a front camera passes the fourth test and counts as a TV, which hides its
     * play option in showChannelSheet.
     */
    public static boolean isTelevision(Context context) {
        // Check if it's TV using UI mode
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A null UiModeManager just moves on to the feature checks.
        if (uiModeManager != null && (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)) {
            return true;
        }
        
        // Additional TV detection methods
        PackageManager manager = context.getPackageManager();
        if (manager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return true;
        }
        
        // Check for absence of touchscreen (typical for TV)
        if (!manager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) && 
            manager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH)) {
            return true;
        }
        
        // Check for absence of telephony and camera (typical for TV)
        if (!manager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) && 
            !manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        }
        
        // Check for absence of telephony and accelerometer (typical for TV)
        if (!manager.hasSystemFeature("android.hardware.telephony") && 
            !manager.hasSystemFeature("android.hardware.sensor.accelerometer")) {
            return true;
        }
        
        // Additional check using Battery Manager
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver with a null receiver only returns the last sticky battery broadcast and
        // registers nothing; when there is no such broadcast, or it lacks EXTRA_PRESENT, the
        // battery counts as present and this test does not mark the device as a TV.
        boolean batteryPresent = batteryIntent == null || batteryIntent.getBooleanExtra(
                BatteryManager.EXTRA_PRESENT, true);
        
        if (!batteryPresent) {
            return true;
        }
        
        // No test matched, so the device is treated as a phone or tablet.
        return false;
    }

    /**
     * Reports whether a network advertises internet access; the INTERNET capability means the
     * network claims a route, not that the route has been validated. On a TV the active network
     * must also use Wi-Fi, Ethernet or cellular transport; elsewhere the capability alone is
     * enough.
     */
    public static boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Log.w("tools", "ConnectivityManager is null");
                return false;
            }

            // Check if it's a TV device
            boolean isTV = isTelevision(context);
            Log.d("tools", "isConnect check - Device is TV: " + isTV);

            Network activeNetwork = cm.getActiveNetwork();
            // With no default network, any network that advertises internet is accepted and the TV
            // transport rule is skipped; an empty list returns false.
            if (activeNetwork == null) {
                Log.w("tools", "Active network is null, checking all networks");
                
                // Try checking all networks as fallback
                Network[] networks = cm.getAllNetworks();
                Log.d("tools", "Checking all networks, found: " + networks.length);
                
                for (Network network : networks) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        Log.d("tools", "Found network with internet capability");
                        return true;
                    }
                }
                return false;
            }

            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                Log.w("tools", "Network capabilities are null");
                return false;
            }

            boolean hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean hasTransport = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            
            Log.d("tools", "Network check - hasInternet: " + hasInternet + ", hasTransport: " + hasTransport);
            
            // For TV, we need both internet and transport
            if (isTV) {
                // Example: a TV whose active network reports only a Bluetooth transport returns
                // false here, while a phone on the same network returns true at the next return.
                return hasInternet && hasTransport;
            }
            
            return hasInternet;
            
        } catch (Exception e) {
            // Any exception is logged and reported as connected, so a failing check does not stop
            // the caller.
            Log.e("tools", "Network connectivity check failed: " + e.getMessage());
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Store links and any link containing ?target=external go to an outside app through
     * ACTION_VIEW; every other link opens inside ActivityWebView with the title and url extras.
     * The test is a plain substring match anywhere in the link, and a null link throws.
     */
    public static void openLink(MainActivity activity, String title, String link) {
        if (link.contains("play.google.com") || link.contains("?target=external")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else {
            Intent intent = new Intent(activity, ActivityWebView.class);
            intent.putExtra("title", title);
            intent.putExtra("url", link);
            activity.startActivity(intent);
        }
    }

    /**
     * Posts onComplete to the main thread after delay milliseconds, whatever thread calls this, so
     * the listener may touch views. The Handler is not kept, so the post cannot be removed later.
     */
    public static void runDelayed(CompleteListener completeListener, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(completeListener::onComplete, delay);
    }

    /**
     * Opens an email chooser addressed to emailAddress, with the app name in the subject and a
     * body listing the channel, OS release, app version and device brand, model and manufacturer,
     * ending with an empty Message line for the user to fill in.
     */
    public static void sendFeedback(Context context, String emailAddress, String channelName) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            String emailSubject = "Feedback for " + context.getResources().getString(R.string.app_name);
            String emailBody = "Channel name: " + channelName +
                    "\n" + "Device OS : " + "Android" +
                    " \n Device OS version : " + Build.VERSION.RELEASE + "" +
                    "\n App Version : " + version +
                    "\n Device Brand : " + Build.BRAND +
                    "\n Device Model : " + Build.MODEL +
                    "\n Device Manufacturer : " + Build.MANUFACTURER +
                    "\nMessage : ";
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the targets to email apps; the
            // recipient travels in EXTRA_EMAIL as a one-element array.
            sendIntent.setData(Uri.parse("mailto:"));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
            try {
                context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.send_feedback)));
            } catch (ActivityNotFoundException ex) {
                // A device without an email app lands here, and the user gets a short toast
                // instead of a crash.
                Toast.makeText(context.getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, nothing is sent and only a stack trace
            // is printed.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as sendFeedback, but the subject names the reported channel, the body ends with a
     * Reason line, and the chooser title comes from send_report.
     */
    public static void sendReport(Context context, String emailAddress, String channelName) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            // Example: a channel named News gives the subject "Report News in the " followed by
            // the app name.
            String subject = "Report " + channelName + " in the " + context.getResources().getString(R.string.app_name);
            String body = "Channel name: " + channelName +
                    "\n" + "Device OS : " + "Android" +
                    " \n Device OS version : " + Build.VERSION.RELEASE + "" +
                    "\n App Version : " + version +
                    "\n Device Brand : " + Build.BRAND +
                    "\n Device Model : " + Build.MODEL +
                    "\n Device Manufacturer : " + Build.MANUFACTURER +
                    "\nReason : ";
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("mailto:"));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            try {
                context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.send_report)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context.getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a native ad layout from the ads library by style and appends it to layout: news and
     * medium share the news layout, radio and small share the radio layout, and any other value
     * gets the medium layout. A null style throws, because a switch on a String calls hashCode.
     */
    public static void addNativeAd(AppCompatActivity activity, LinearLayout layout, String style) {
        switch (style) {
            case "news":
            case "medium":
                // Inflating with a null parent ignores the ad root's layout_ attributes in the
                // XML, so layout supplies default params when the view is added.
                layout.addView(View.inflate(activity, com.solodroidx.ads.R.layout.view_native_ad_news, null));
                break;
            case "radio":
            case "small":
                layout.addView(View.inflate(activity, com.solodroidx.ads.R.layout.view_native_ad_radio, null));
                break;
            default:
                layout.addView(View.inflate(activity, com.solodroidx.ads.R.layout.view_native_ad_medium, null));
        }
    }

    /**
     * Builds and shows the options sheet for one channel: header image, title and category, then
     * play, favorite, details, share, report and feedback actions, each bound to a listener that
     * receives this instance. hideDetailOption hides details, a TV hides play, and play-external
     * is hidden in every case. isBackToPlayer, the list, the position and the bundle only pass
     * through to the listeners.
     */
    public void showChannelSheet(Activity activity, View view, Channel channelData, boolean isBackToPlayer, boolean hideDetailOption, CompleteListener completeListener, ArrayList<Channel> channelList, int channelPosition, Bundle bundle) {
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.include_bottom_sheet, null);
        // Fetched here for the favorite lookup further down.
        com.evrivan.app.databases.dao.ChannelDao channelDao = AppDatabase.getDatabase(activity).get();

        FrameLayout bottomSheet = bottomSheetView.findViewById(R.id.bottom_sheet);
        ImageView sheetImage = bottomSheetView.findViewById(R.id.sheet_image);
        TextView sheetTitle = bottomSheetView.findViewById(R.id.sheet_title);
        TextView sheetCategory = bottomSheetView.findViewById(R.id.sheet_category);

        // A YouTube channel without an uploaded image falls back to the YouTube thumbnail for its
        // video_id; every other case loads the uploaded file from the upload folder under the API
        // base, with spaces escaped. Example: my logo.png becomes upload/my%20logo.png.
        if (channelData.channel_type != null && channelData.channel_type.equals("YOUTUBE")) {
            if (!channelData.channel_image.equals("")) {
                // Images are resized to 250 by 250 and cached on disk in both original and resized
                // form (DiskCacheStrategy.ALL), with ic_thumbnail shown while loading.
                RequestOptions requestOptions = new RequestOptions()
                        .override(250, 250);
                Glide.with(activity)
                        .load(this.repository.getApiUrl() + "/upload/" + channelData.channel_image.replace(" ", "%20"))
                        .apply(requestOptions)
                        .placeholder(R.drawable.ic_thumbnail)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(sheetImage);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .override(250, 250);
                Glide.with(activity)
                        .load("https://img.youtube.com/vi/" + channelData.video_id + "/mqdefault.jpg")
                        .apply(requestOptions)
                        .placeholder(R.drawable.ic_thumbnail)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(sheetImage);
            }
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .override(250, 250);
            Glide.with(activity)
                    .load(this.repository.getApiUrl() + "/upload/" + channelData.channel_image.replace(" ", "%20"))
                    .apply(requestOptions)
                    .placeholder(R.drawable.ic_thumbnail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(sheetImage);
        }
        sheetTitle.setText(channelData.channel_name);
        sheetCategory.setText(channelData.category_name);

        ImageView playIcon = bottomSheetView.findViewById(R.id.img_play);
        ImageView playExternalIcon = bottomSheetView.findViewById(R.id.img_play_external);
        ImageView favoriteIcon = bottomSheetView.findViewById(R.id.img_favorite);
        ImageView detailsIcon = bottomSheetView.findViewById(R.id.img_detail);
        ImageView shareIcon = bottomSheetView.findViewById(R.id.img_share);
        ImageView reportIcon = bottomSheetView.findViewById(R.id.img_report);
        ImageView feedbackIcon = bottomSheetView.findViewById(R.id.img_feedback);
        ImageView closeIcon = bottomSheetView.findViewById(R.id.btn_close);

        // Every icon gets the same tint for the active theme, and the sheet background switches
        // along with it.
        if (this.repository.isDarkTheme()) {
            bottomSheet.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_sheet_dark));
            playIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
            playExternalIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
            favoriteIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
            detailsIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
            shareIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
            reportIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
            feedbackIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
            closeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_dark_icon));
        } else {
            bottomSheet.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_sheet_default));
            playIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
            playExternalIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
            favoriteIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
            detailsIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
            shareIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
            reportIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
            feedbackIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
            closeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.color_light_icon));
        }

        LinearLayout playOption = bottomSheetView.findViewById(R.id.btn_play);
        LinearLayout playExternalOption = bottomSheetView.findViewById(R.id.btn_play_external);
        LinearLayout favoritedOption = bottomSheetView.findViewById(R.id.btn_favorite);
        LinearLayout detailsOption = bottomSheetView.findViewById(R.id.btn_detail);
        LinearLayout shareOption = bottomSheetView.findViewById(R.id.btn_share);
        LinearLayout reportOption = bottomSheetView.findViewById(R.id.btn_report);
        LinearLayout feedbackOption = bottomSheetView.findViewById(R.id.btn_feedback);

        // Only hides the row; its listener is still attached below.
        if (hideDetailOption) {
            detailsOption.setVisibility(View.GONE);
        }

        // hide button play for television
        if (isTelevision(activity)) {
            playOption.setVisibility(View.GONE);
        }

        playOption.setOnClickListener(new ChannelOpenClickListener(this, activity, view, channelData, channelList, channelPosition, bundle, isBackToPlayer));

        // A listener with option code 1 is still attached, though the row never shows.
        playExternalOption.setVisibility(View.GONE);
        playExternalOption.setOnClickListener(new OptionClickListener(this, activity, channelData, 1));

        // The DAO is cast to the repository's class to reach getFavorite; a non-null result means
        // the channel is saved as a favorite.
        com.google.common.base.e channelDaoImpl = (com.google.common.base.e) channelDao;
        // isFavorite is read once here and the icon and label follow it; FavoriteClickListener
        // receives this instance together with the DAO and completeListener.
        isFavorite = channelDaoImpl.getFavorite(channelData.channel_id) != null;
        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.ic_menu_favorite);
            TextView txt_favorite = bottomSheetView.findViewById(R.id.txt_favorite);
            txt_favorite.setText(activity.getString(R.string.msg_favorite_remove));
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_menu_favorite_outline);
            TextView txt_favorite = bottomSheetView.findViewById(R.id.txt_favorite);
            txt_favorite.setText(activity.getString(R.string.msg_favorite_add));
        }

        favoritedOption.setOnClickListener(new FavoriteClickListener(this, hideDetailOption, activity, channelDaoImpl, channelData, completeListener, view));
        detailsOption.setOnClickListener(new ChannelDetailClickListener(this, hideDetailOption, activity, channelData, isBackToPlayer));
        // Option codes passed to OptionClickListener: 2 for share, 3 for report, 0 for feedback,
        // and 1 for play-external above.
        shareOption.setOnClickListener(new OptionClickListener(this, activity, channelData, 2));
        reportOption.setOnClickListener(new OptionClickListener(this, activity, channelData, 3));
        feedbackOption.setOnClickListener(new OptionClickListener(this, activity, channelData, 0));
        closeIcon.setOnClickListener(new com.google.android.material.datepicker.t(8, this));

        // A new dialog is created on every call and stored in sheetDialog, replacing any earlier
        // reference.
        if (this.repository.isDarkTheme()) {
            this.sheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.SheetDialogDark);
        } else {
            this.sheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.SheetDialogLight);
        }
        // Content is set before show; the dismiss listener is attached right after show and
        // receives this instance.
        this.sheetDialog.setContentView(bottomSheetView);
        this.sheetDialog.show();
        this.sheetDialog.setOnDismissListener(new DismissListener(this));

        // TVs, large or extra-large screens and landscape open the sheet fully expanded: state 3
        // is BottomSheetBehavior's expanded state, and skipCollapsed makes a downward drag hide
        // the sheet instead of stopping it half open.
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTelevision(activity) || (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE || isLandscape) {
            com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = sheetDialog;
            bottomSheetDialog.getBehavior().setState(3);
            com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog2 = sheetDialog;
            bottomSheetDialog2.getBehavior().setSkipCollapsed(true);

            // Play is hidden on TV, so favorite is the first action to focus; posting after layout
            // and then waiting another 200 ms gives the dialog time to show before requestFocus,
            // so D-pad navigation starts there.
            if (isTelevision(activity)) {
                bottomSheetView.post(() -> favoritedOption.postDelayed(() -> favoritedOption.requestFocus(), 200));
            }
        }
    }

    /**
     * Opens url in the YouTube app when its package is found; otherwise sends the user to the
     * YouTube app's store page. If no activity can handle either intent, the msg_error_handler
     * toast is shown.
     */
    public static void openYoutube(Context context, String url) {
        try {
            boolean installed;
            PackageManager pm = context.getPackageManager();
            try {
                // Presence is judged only by whether getPackageInfo throws; the GET_ACTIVITIES
                // flag just widens what is fetched.
                pm.getPackageInfo("com.google.android.youtube", PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("tools", "NameNotFoundException");
                installed = false;
            }
            if (installed) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // setPackage pins the intent to the YouTube app, so no chooser or browser is
                // offered.
                intent.setPackage("com.google.android.youtube");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                Log.i("tools", "Application is already installed.");
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube")));
                Log.i("tools", "Application is not currently installed.");
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Log.i("tools", "error : " + ex.getMessage());
            Toast.makeText(context, context.getString(R.string.msg_error_handler), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares plain text made of str with its HTML stripped, a blank line, the share_content string
     * also stripped of HTML, another blank line, and this app's store link.
     */
    public static void shareApp(Activity activity, String str) {
        str = Html.fromHtml(str).toString();
        String content = Html.fromHtml(activity.getString(R.string.share_content)).toString();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, str + "\n\n" + content + "\n\nhttps://play.google.com/store/apps/details?id=com.evrivan.app");
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }

    /**
     * Opens a channel outside the app: YOUTUBE goes through openYoutube, EMBED opens channel_url
     * with a plain ACTION_VIEW, and everything else asks the user to pick a video player. A
     * missing handler is caught and only printed, so the tap shows nothing.
     */
    public static void openChannel(Context context, Channel channel) {
        try {
            if (channel.channel_type != null && channel.channel_type.equals("YOUTUBE")) {
                openYoutube(context, channel.channel_url);
            } else if (channel.channel_type != null && channel.channel_type.equals("EMBED")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channel.channel_url));
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channel.channel_url));
                // setDataAndType is used because setType alone would clear the data URI given to
                // the constructor.
                intent.setDataAndType(Uri.parse(channel.channel_url), "video/*");
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.complete_action)));
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks connectivity, then starts the in-app player that matches channel_type, or shows a
     * short snackbar on view saying a network is required.
     */
    public static void playChannel(Activity activity, View view, Channel channel, ArrayList<Channel> channelList, int channelPosition, Bundle bundle) {
        // Check network availability
        boolean hasNetwork = true;
        // hasNetwork starts true, so an exception thrown before any branch assigns it lets
        // playback go ahead; one thrown after a branch set it to false keeps it false.
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Log.w("tools", "isNetworkAvailable - ConnectivityManager is null");
                hasNetwork = false;
            } else {
                // Check if device is TV
                boolean isTV = isTelevision(activity);
                // The TV result is only logged here; TVs need just the INTERNET capability, with
                // no transport rule.
                Log.d("tools", "isNetworkAvailable check - Device is TV: " + isTV);
                
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork == null) {
                    Log.w("tools", "isNetworkAvailable - Active network is null, checking all networks");
                    
                    // Try checking all networks as fallback
                    Network[] networks = cm.getAllNetworks();
                    Log.d("tools", "Checking all networks, found: " + networks.length);
                    
                    // Starts false so an empty network list blocks playback; the first network
                    // with internet ends the search.
                    hasNetwork = false;
                    for (Network network : networks) {
                        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            Log.d("tools", "Found available network with internet");
                            hasNetwork = true;
                            break;
                        }
                    }
                } else {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
                    hasNetwork = networkCapabilities != null && 
                               networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    Log.d("tools", "isNetworkAvailable - hasInternet: " + hasNetwork);
                }
            }
        } catch (Exception e) {
            Log.e("tools", "Network availability check failed: " + e.getMessage());
            e.printStackTrace();
        }
        
        if (hasNetwork) {
            Intent intent;
            // YOUTUBE opens ActivityYoutubePlayer with the video id, EMBED opens
            // ActivityWebViewPlayer with the url, and anything else, a null type included, opens
            // ActivityStreamPlayer with url and user_agent.
            if (channel.channel_type != null && channel.channel_type.equals("YOUTUBE")) {
                intent = new Intent(activity, ActivityYoutubePlayer.class);
                intent.putExtra("id", channel.video_id);
            } else if (channel.channel_type != null && channel.channel_type.equals("EMBED")) {
                intent = new Intent(activity, ActivityWebViewPlayer.class);
                intent.putExtra("url", channel.channel_url);
            } else {
                intent = new Intent(activity, ActivityStreamPlayer.class);
                intent.putExtra("url", channel.channel_url);
                intent.putExtra("user_agent", channel.user_agent);


                // The list and index are added only when the list is non-null and the position is
                // zero or more; a position of -1 sends neither extra.
                if (channelList != null && channelPosition >= 0) {
                    intent.putExtra("channel_list", channelList);
                    intent.putExtra("channel_index", channelPosition);
                }

                // bundle is merged after url and user_agent, so a key of the same name in bundle
                // replaces them; channel_id is written afterwards and always wins.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
            }
            intent.putExtra("channel_id", channel.channel_id);
            activity.startActivity(intent);
        } else {
            // Show snackbar for network error
            String message = activity.getResources().getString(R.string.network_required);
            // -1 is Snackbar.LENGTH_SHORT.
            com.google.android.material.snackbar.Snackbar
                    .make(view, message, -1)
                    .show();
        }
    }

    /**
     * Colours the status and navigation areas and the screen behind them for the current theme.
     * The activity layout must contain root_view, background_view and navigation_bar_view, because
     * their backgrounds are set without null checks.
     */
    public static void setupSystemBars(AppCompatActivity activity) {
        RelativeLayout parentView = activity.findViewById(R.id.root_view);
        RelativeLayout backgroundView = activity.findViewById(R.id.background_view);
        RelativeLayout padBottomView = activity.findViewById(R.id.navigation_bar_view);

        // The same insets listener class is used by setupBlackSystemBars, which passes 0 where
        // this passes 1.
        ViewCompat.setOnApplyWindowInsetsListener(parentView, new InsetsListener(padBottomView, 1));

        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decorView);

        // Status bar icons are set light in both themes; only the navigation bar appearance
        // depends on the theme.
        insetsController.setAppearanceLightStatusBars(false);

        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.evrivan.app_shared_preferences", 0);
        sharedPreferences.edit();
        if (sharedPreferences.getBoolean("theme", false)) {
            // Window bar colours are applied only below API 35; apps targeting 35 draw edge to
            // edge, where these calls have no effect, and the view backgrounds set below fill
            // those areas.
            if (Build.VERSION.SDK_INT < 35) {
                activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.color_dark_bottom_navigation));
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_dark_status_bar));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Writing 0 replaces every system UI flag at once, so the light-navigation flag is
                // cleared in dark theme.
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }

            parentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_dark_status_bar));
            backgroundView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_dark_background));
            padBottomView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_dark_bottom_navigation));

            Window window2 = activity.getWindow();
            View decorView2 = activity.getWindow().getDecorView();
            WindowInsetsControllerCompat insetsController2 = WindowCompat.getInsetsController(window2, decorView2);
            // Set through the insets controller after the flag write, so this appearance call is
            // applied last.
            insetsController2.setAppearanceLightNavigationBars(false);
        } else {
            if (Build.VERSION.SDK_INT < 35) {
                activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.color_light_bottom_navigation));
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_light_status_bar));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Writing only the light-navigation flag replaces all others, giving dark
                // navigation icons on API 26 and up.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            parentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_light_status_bar));
            backgroundView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_light_background));
            padBottomView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white));

            Window window2 = activity.getWindow();
            View decorView2 = activity.getWindow().getDecorView();
            WindowInsetsControllerCompat insetsController2 = WindowCompat.getInsetsController(window2, decorView2);
            insetsController2.setAppearanceLightNavigationBars(true);
        }
    }

    /**
     * Gives a full black immersive layout: content draws behind the bars, all system bars are
     * hidden (7 is statusBars, navigationBars and captionBar together in WindowInsetsCompat.Type),
     * and a swipe shows them only briefly. The three named views are painted black, so any
     * uncovered edge stays black.
     */
    public static void setupBlackSystemBars(AppCompatActivity activity) {
        RelativeLayout parentView = activity.findViewById(R.id.root_view);
        RelativeLayout backgroundView = activity.findViewById(R.id.background_view);
        RelativeLayout padBottomView = activity.findViewById(R.id.navigation_bar_view);

        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(parentView, new InsetsListener(padBottomView, 0));

        Window window = activity.getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, activity.getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);
        int systemBars = 7;
        insetsController.hide(systemBars);
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        parentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_black));
        backgroundView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_black));
        padBottomView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_black));
    }

    /**
     * setSupportActionBar must come before the getSupportActionBar calls, which would otherwise
     * return null or the old bar; the toolbar colour follows the theme preference.
     */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, String title, boolean isShowHome) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.evrivan.app_shared_preferences", 0);
        sharedPreferences.edit();
        activity.setSupportActionBar(toolbar);
        if (sharedPreferences.getBoolean("theme", false)) {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_dark_toolbar));
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_light_primary));
        }
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(isShowHome);
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            activity.getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Lets content lay out beneath the status and navigation bars while they stay visible, with
     * LAYOUT_STABLE keeping the insets constant as the bars come and go. Clearing the translucent
     * flags stops the system from drawing its own scrim behind the bars.
     */
    public static void setupFullscreenLayout(AppCompatActivity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, activity.getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window2 = activity.getWindow();
        WindowManager.LayoutParams attributes = window2.getAttributes();
        attributes.flags &= ~(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window2.setAttributes(attributes);
    }

    /**
     * Shortens counts of 1000 and up to one decimal place with a K, M, G, T, P or E suffix;
     * smaller values, negatives included, print as plain integers. For 1500, log(1500)/log(1000)
     * is about 1.06, exp is 1 and the result is 1.5K; 2500000 gives exp 2 and 2.5M.
     */
    public static String formatCount(long count) {
        if (count < 1000) {
            return count + "";
        }
        int exp = (int) (Math.log(count) / Math.log(1000));
        // exp - 1 indexes the suffix string, and no long goes past exp 6, the E slot.
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f%c", count / Math.pow(1000, exp), "KMGTPE".charAt(exp - 1));
    }
}
