/*
 * Shows the contents list of a NewItem in a two-column vertical staggered grid. The adapter is
 * created once and gets its data through bindData. A click opens the detail screen for the item at
 * the clicked position.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.home.adapter.ItemAdapter;
import app.home.adapter.WaterfallNewsAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.List;

public class WaterfallView extends RelativeLayout implements ItemAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private WaterfallNewsAdapter adapter;
    /**
     * The same list handed to the adapter, so a click position indexes the entry that was shown;
     * it stays null until bindData runs.
     */
    private List<NewItem> items;

    public WaterfallView(Context context) {
        this(context, null);
    }

    public WaterfallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterfallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_waterfall_view, this);
        recyclerView = findViewById(R.id.recycler_waterfall);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new WaterfallNewsAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void bindData(NewItem newItem) {
        items = newItem.getContents();
        adapter.setContextAndItems(getContext(), items);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Relies on bindData having set items; the position maps directly into that list.
        ActivityUtils.startNewsDetailActivity(getContext(), items.get(position));
    }
}
