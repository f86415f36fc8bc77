package com.evrivan.app.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivan.app.R;
import com.evrivan.app.adapters.ChannelAdapter;
import com.evrivan.app.callbacks.CallbackChannel;
import com.evrivan.app.rests.ApiClient2;
import com.evrivan.app.rests.ApiInterface;
import com.evrivan.app.utils.AppTools;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The search screen: channels found by name (get_search_results, or get_search_results_rtl in a
 * right-to-left layout). It holds what the Search* listeners use.
 */
public class ActivitySearch extends AppCompatActivity {
    public AppTools utils;
    public View parentView;
    public AdsConfigHandler adManager;
    public com.google.android.gms.internal.consent_sdk.c consentForm;
    public EditText searchInput;
    public View clearButton;
    public ChannelAdapter channelAdapter;
    public com.google.common.base.e settings;
    public Call<CallbackChannel> searchCall;
    public View progressBar;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTools.applyTheme(this);
        setContentView(R.layout.activity_search);
        utils = new AppTools(this);
        adManager = new AdsConfigHandler(this);
        consentForm = new com.google.android.gms.internal.consent_sdk.c(this);
        settings = new com.google.common.base.e(this);
        parentView = findViewById(R.id.parent_view);
        AppTools.setupToolbar(this, findViewById(R.id.toolbar), "", true);
        progressBar = findViewById(R.id.progress_bar);
        messageView = findViewById(R.id.no_item_message);

        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.bt_clear);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new SearchClickListener(this, 0));
        findViewById(R.id.bt_search).setOnClickListener(new SearchClickListener(this, 1));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter = new ChannelAdapter(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(channelAdapter);
        SearchChannelListener listener = new SearchChannelListener(this);
        channelAdapter.itemClickListener = listener;
        channelAdapter.actionListener = listener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchCall != null) searchCall.cancel();
    }

    /**
     * Searches the channels for the text in searchInput. A query of only blanks, which the text
     * watcher treats as empty, is refused with a note and sends nothing.
     */
    public void performSearch() {
        String query = searchInput.getText().toString().trim();
        if (query.isEmpty()) {
            Snackbar.make(parentView, R.string.msg_search_empty, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (searchCall != null) searchCall.cancel();
        channelAdapter.clear();
        messageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface api = ApiClient2.createApi(settings.getApiUrl());
        searchCall = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? api.getSearchChannelRTL(query, 100, "YOUR_API_KEY")
                : api.getSearchChannel(query, 100, "YOUR_API_KEY");
        searchCall.enqueue(new Callback<CallbackChannel>() {
            @Override
            public void onResponse(Call<CallbackChannel> call, Response<CallbackChannel> response) {
                CallbackChannel result = response.body();
                if (result == null || !"ok".equals(result.status) || result.posts == null) {
                    onFailure(call, null);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                channelAdapter.addItems(result.posts);
                if (result.posts.isEmpty()) showMessage(R.string.no_post_found);
            }

            @Override
            public void onFailure(Call<CallbackChannel> call, Throwable t) {
                if (call.isCanceled()) return;
                progressBar.setVisibility(View.GONE);
                showMessage(AppTools.isInternetAvailable(ActivitySearch.this) ? R.string.failed_text : R.string.no_internet_text);
            }
        });
    }

    private void showMessage(int text) {
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }
}
