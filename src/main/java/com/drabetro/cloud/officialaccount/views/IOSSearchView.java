package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

import platform.adapter.PlatformDetailAdapter;

/**
 * A search box with a cancel button over a list of accounts: the keyboard's search key searches for the text (the
 * first search keeps the list as it was), cancel empties the box and brings the kept list back.
 */
public class IOSSearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearch(String newText);

        void onSearchStart();

        void onSearchCancel();
    }

    private final EditText searchEdit;
    private SearchViewListener listener;
    private PlatformDetailAdapter adapter;
    private final List<PlatformDetailEntity> preList = new ArrayList<>();
    private boolean searching;

    public IOSSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.ios_search_view, this);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH || isSearchTextEmpty()) {
                return false;
            }
            if (!searching) {
                searching = true;
                preList.clear();
                preList.addAll(adapter.getMList());
                listener.onSearchStart();
            }
            listener.onSearch(searchEdit.getText().toString().trim());
            return true;
        });
        findViewById(R.id.search_cancel).setOnClickListener(v -> {
            searchEdit.setText("");
            searchEdit.clearFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            if (searching) {
                searching = false;
                adapter.getMList().clear();
                adapter.getMList().addAll(preList);
                adapter.notifyDataSetChanged();
            }
            listener.onSearchCancel();
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /** The list whose accounts the search replaces, and its adapter. */
    public void bindAdapter(ListView listView, PlatformDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isSearchTextEmpty() {
        return searchEdit.getText().toString().trim().isEmpty();
    }

    /** The accounts the list showed before the search. */
    public List<PlatformDetailEntity> getPreList() {
        return preList;
    }
}
