/*
 * Runs the search when the keyboard's search action fires, hiding the soft keyboard first. Other
 * editor actions return false so their default handling still applies.
 */
package com.evrivan.app.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ActivitySearch searchActivity;

    public SearchEditorActionListener(ActivitySearch searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Dismiss keyboard before search
            View focusedView = searchActivity.getCurrentFocus();
            // With no focused view there is no window token to pass, so the keyboard stays up but
            // the search still runs.
            if (focusedView != null) {
                ((InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            searchActivity.performSearch();
            // Returning true marks the search action as handled.
            return true;
        }
        return false;
    }
}
