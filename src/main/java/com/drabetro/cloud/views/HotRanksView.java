/*
 * A titled vertical list of hot-ranked news with a "more" entry. init inflates the layout, applies
 * the theme color and typeface to the title, and attaches one adapter. bind stores the item and
 * its contents and passes them to the adapter. A row tap opens the detail for items.get(position),
 * and the more entry passes the stored item to ModuleHeaderView.openMore.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.HotRanksAdapter;
import app.home.adapter.ItemAdapter;
import app.share.FontUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

public class HotRanksView extends LinearLayout implements View.OnClickListener, ItemAdapter.OnItemClickListener {
    private TextView titleView;
    private RecyclerView recyclerView;
    private List<NewItem> items;
    private NewItem item;

    private LinearLayout moreLayout;

    private HotRanksAdapter adapter;

    public HotRanksView(Context context) {
        this(context, null);
    }

    public HotRanksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotRanksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout.inflate(context, R.layout.layout_hot_ranks, this);
        titleView = findViewById(R.id.tv_title);
        titleView.setTextColor(ActivityUtils.getThemeColor(context));
        titleView.setTypeface(FontUtils.getTypeface(context));
        recyclerView = findViewById(R.id.recycler_hot);
        moreLayout = findViewById(R.id.ll_more_topic);
        moreLayout.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new HotRanksAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void bind(NewItem newItem) {
        this.item = newItem;
        titleView.setText(newItem.getTitle());
        items = newItem.getContents();
        // A null or empty list clears the adapter with a fresh empty list. In the null case the
        // items field stays null.
        if (items == null || items.size() == 0) {
            adapter.setContextAndItems(getContext(), new ArrayList<NewItem>());
            return;
        }
        adapter.setContextAndItems(getContext(), items);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same list that bind handed to the adapter.
        ActivityUtils.startNewsDetailActivity(getContext(), items.get(position));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_more_topic) {
            // The whole stored module item is passed, not one of its contents.
            ModuleHeaderView.openMore(getContext(), item);
        }
    }

}
