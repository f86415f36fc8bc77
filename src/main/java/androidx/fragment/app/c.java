package androidx.fragment.app;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.evrivan.app.activities.MainActivity;
import com.evrivan.app.activities.MainBottomMarginLayoutListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Not AndroidX: MainActivity's listeners merged under one name. Kind 18 hears the window insets and
 * lays the pill navigation out above the bottom view b (MainActivity a); kind 19 hears the in-app
 * review request of the ReviewManager b and starts the review flow; kind 20 turns a navigation
 * item into its page of the ViewPager b (a the navigation helper).
 */
public final class c implements OnApplyWindowInsetsListener, OnCompleteListener, NavigationBarView.OnItemSelectedListener {
    public final int c;
    public final Object a;
    public final Object b;

    public c(Object target, int kind, Object arg) {
        this.a = target;
        this.c = kind;
        this.b = arg;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View bottomView = (View) b;
        if (bottomView != null) {
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            bottomView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new MainBottomMarginLayoutListener((MainActivity) a, bottomView, bottomInset));
        }
        return insets;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        if (task.isSuccessful()) {
            ((ReviewManager) b).launchReviewFlow((MainActivity) a, (ReviewInfo) task.getResult());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        MainActivity activity = (MainActivity) ((com.google.common.base.e) a).b_3;
        Menu menu = (activity.navigationRail != null ? activity.navigationRail : activity.bottomNavigation).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                ((ViewPager) b).setCurrentItem(i);
                return true;
            }
        }
        return false;
    }
}
