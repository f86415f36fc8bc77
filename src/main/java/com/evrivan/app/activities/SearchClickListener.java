/*
 * Click listener for the search screen's buttons: kind 0 empties the query field, and any other
 * kind runs performSearch.
 */
package com.evrivan.app.activities;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivitySearch searchActivity;

    public SearchClickListener(ActivitySearch searchActivity, int kind) {
        this.kind = kind;
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {

            case 0: { // clear the query
                // Setting empty text fires any attached TextWatcher; when SearchTextWatcher is
                // attached, it then hides clearButton.
                searchActivity.searchInput.setText("");
                break;
            }
            default: { // run the search
                searchActivity.performSearch();
                break;
            }
        }
    }
}
