package androidx.core.view.inputmethod;

import android.view.View;

import com.evrivan.app.activities.ActivityWebViewPlayer;
import com.evrivan.app.activities.ActivityYoutubePlayer;
import com.evrivan.app.listener.CompleteListener;
import com.obrazo.sdk.youtube.player.DispatchingWebViewClient;

/**
 * Not AndroidX: the app's holders of one value, merged under one name. Kind 18 holds the
 * HomeCategoryAdapter whose row a channel card belongs to; kind 19 the Player whose tracks the
 * track selection dialog sets. Kinds 14 and 16 hold a player's DispatchingWebViewClient (kinds 4
 * and 5) and complete its page load: the web player (14) hides its progress bar; the YouTube
 * player's embed mode (16) hides its progress and shows the web view.
 */
public final class c implements CompleteListener {
    public final int a;
    public final Object b;

    public c(int kind, Object value) {
        this.a = kind;
        this.b = value;
    }

    @Override
    public void onComplete() {
        switch (a) {
            case 14:
                ((ActivityWebViewPlayer) ((DispatchingWebViewClient) b).delegate).progressBar.setVisibility(View.GONE);
                return;
            case 16: {
                ActivityYoutubePlayer player = (ActivityYoutubePlayer) ((DispatchingWebViewClient) b).delegate;
                player.setProgressVisible(false);
                player.webView.setVisibility(View.VISIBLE);
                return;
            }
            default:
        }
    }
}
