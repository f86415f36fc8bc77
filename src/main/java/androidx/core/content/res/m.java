package androidx.core.content.res;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.activities.VideoJsBridge;
import com.evrivan.app.adapters.MenuAdapter;

import de.sellemex.w3;

/**
 * Not AndroidX: the app's Runnables with a position, merged under one name. Kind 4 focuses
 * MainActivity a's category row b; kind 5 focuses row b of the list that LinearLayoutManager a
 * lays out; kind 6 selects row b of the settings choice list (MenuAdapter a) as the chosen value;
 * kind 3 reports error code b of the video page behind VideoJsBridge a to the bridge's listener.
 */
public final class m implements Runnable {
    public final Object a;
    public final int b;
    public final int c;

    public m(Object target, int position, int kind) {
        this.a = target;
        this.b = position;
        this.c = kind;
    }

    @Override
    public void run() {
        switch (c) {
            case 3:
                Log.d("ActivityYoutubePlayer", "video error: " + b);
                ((VideoJsBridge) a).listener.run();
                return;
            case 4: {
                RecyclerView.ViewHolder holder = ((MainActivity) a).categoryList.findViewHolderForAdapterPosition(b);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                return;
            }
            case 5: {
                View view = ((LinearLayoutManager) a).findViewByPosition(b);
                if (view != null) {
                    view.requestFocus();
                }
                return;
            }
            case 6:
            default: {
                MenuAdapter adapter = (MenuAdapter) a;
                // Each choice dialog reads its own value; the one open is the one chosen in.
                w3.b_3 = b;
                w3.c = b;
                w3.d_2 = b;
                adapter.selectedPosition = b;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
