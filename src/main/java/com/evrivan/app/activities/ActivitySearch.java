package com.evrivan.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.evrivan.app.utils.AppTools;

/**
 * The search screen: channels found by name (get_search_results). It holds what the Search*
 * listeners use.
 */
public class ActivitySearch extends AppCompatActivity {
    public AppTools utils;
    public View parentView;
    public AdsConfigHandler adManager;
    public com.google.android.gms.internal.consent_sdk.c consentForm;
    public EditText searchInput;
    public View clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils = new AppTools(this);
        adManager = new AdsConfigHandler(this);
        consentForm = new com.google.android.gms.internal.consent_sdk.c(this);
    }

    /** Searches the channels for the text in searchInput. */
    public void performSearch() {
    }
}
