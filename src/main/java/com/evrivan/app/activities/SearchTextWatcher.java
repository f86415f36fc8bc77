/*
 * Shows clearButton only while the query contains non-whitespace text, checking again after every
 * change; the before and after hooks do nothing.
 */
package com.evrivan.app.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class SearchTextWatcher implements TextWatcher {

    public final ActivitySearch searchActivity;

    public SearchTextWatcher(ActivitySearch searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: "   " trims to length 0, so the button goes GONE and gives up its layout space,
        // while "a " keeps it VISIBLE.
        if (s.toString().trim().length() == 0) {
            searchActivity.clearButton.setVisibility(View.GONE);
        } else {
            searchActivity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
