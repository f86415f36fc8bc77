package com.google.android.material.datepicker;

import android.view.View;

import com.evrivan.app.fragments.CategoryFragment;
import com.evrivan.app.utils.AppTools;

/**
 * Not Material: the app's click listeners merged under one name. Kind 7 retries the categories of
 * CategoryFragment b; kind 8 closes the channel sheet of AppTools b.
 */
public final class t implements View.OnClickListener {
    public final int a;
    public final Object b;

    public t(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onClick(View view) {
        switch (a) {
            case 7:
                ((CategoryFragment) b).loadCategories();
                return;
            case 8:
            default:
                ((AppTools) b).sheetDialog.dismiss();
        }
    }
}
