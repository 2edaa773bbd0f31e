/*
 * Supplies a RecyclerViewWithHeaderFooter with a vertical LinearLayoutManager as the refreshable
 * child of PullToRefreshBases, forwards each scroll to the base's onListScrolled, and lets callers
 * add scroll listeners and color the load footer.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.linker.hbyt.R;

public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewWithHeaderFooter createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerViewWithHeaderFooter recyclerView = new RecyclerViewWithHeaderFooter(context);
        // A RecyclerView lays out no rows without a layout manager, so one is set before any
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                onListScrolled();
            }
        });
        return recyclerView;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Adds rather than replaces, so the listener from createRefreshableView keeps calling
        // onListScrolled; calling this twice adds two listeners.
        refreshableView.addOnScrollListener(listener);
    }

    public void setFooterBackgroundColor(int color) {
        // Looks the footer content up by id in this view's own tree.
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(color);
    }
}
