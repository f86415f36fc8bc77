/*
 * Stand-in for the ads SDK com.solodroidx.ads (not served by any registry): its R, naming the
 * native-ad layouts that the app adds to its screens (src/main/res/layout/view_native_ad_*.xml).
 */
package com.solodroidx.ads;

public final class R {
    public static final class layout {
        public static final int view_native_ad_news = com.evrivan.app.R.layout.view_native_ad_news;
        public static final int view_native_ad_radio = com.evrivan.app.R.layout.view_native_ad_radio;
        public static final int view_native_ad_medium = com.evrivan.app.R.layout.view_native_ad_medium;
    }
}
