package androidx.fragment.app;

import android.app.Activity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.evrivan.app.activities.ActivityStreamPlayer;
import com.evrivan.app.activities.MainActivity;

/**
 * Not AndroidX: the screens' back handlers merged under one name. Kind 12 is MainActivity's: on a
 * phone back opens the exit dialog, or closes it when it shows; on a TV, which has no such dialog,
 * it leaves the app. Kinds 2 (channel detail) and 3 (notification detail) close their screen, as
 * do kinds 10 (web player) and 11 (YouTube player). Kind 8 is the stream player's: back closes the
 * channel overlay when it shows, else leaves the player.
 */
public final class h0 extends OnBackPressedCallback {
    public final int d;
    public final Object e;

    public h0(Object target, int kind) {
        super(true);
        this.e = target;
        this.d = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (d) {
            case 2:
            case 3:
            case 10:
            case 11:
                ((Activity) e).finish();
                break;
            case 8: {
                ActivityStreamPlayer player = (ActivityStreamPlayer) e;
                if (player.overlayVisible) {
                    player.hideChannelOverlay();
                } else {
                    player.finish();
                }
                break;
            }
            case 12:
            default:
                MainActivity activity = (MainActivity) e;
                if (activity.dialogLayout == null) {
                    activity.finish();
                } else if (activity.dialogLayout.getVisibility() == View.VISIBLE) {
                    activity.hideCustomDialog();
                } else {
                    activity.showCustomDialog();
                }
        }
    }
}
