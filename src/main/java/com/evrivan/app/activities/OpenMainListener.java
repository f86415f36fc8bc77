/*
 * Completion callback that returns the user to MainActivity from the settings activity, clearing
 * activities stacked above it. Modes 0, 1 and any value other than 2 start the same plain intent.
 * Mode 2 also attaches a "category_position" extra.
 */
package com.evrivan.app.activities;

import android.content.Context;
import android.content.Intent;

import com.evrivan.app.listener.CompleteListener;

public final class OpenMainListener implements CompleteListener {
    public final int mode;
    public final ActivitySettings settings;

    public OpenMainListener(ActivitySettings activitySettings, int i10) {
        this.mode = i10;
        this.settings = activitySettings;
    }

    @Override
    public final void onComplete() {
        // ActivitySettings is assigned to a Context here, so it is itself a Context, presumably an
        // Activity. startActivity is called on it, while the intent is built from the application
        // context.
        Context context = this.settings;
        // 67108864 clears the activities above MainActivity
        switch (this.mode) {
            case 0: {
                // Because startActivity runs on the activity rather than the application context,
                // the intent needs no new-task flag.
                Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extra's value is the same string as its key, not a numeric position. A
                // receiver that reads it as an int gets nothing usable.
                intent.putExtra("category_position", "category_position");
                context.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            }
        }
    }
}
