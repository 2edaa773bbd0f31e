package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ItemAdapter;

import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.List;

/**
 * A module whose items an adapter shows under the module's title (when it shows its head): the organisation strip
 * and the icon grid, the circle posts under a tag. A tap on an item goes to the listener.
 */
public class ModuleListView extends LinearLayout {

    private final ModuleHeaderView header;
    private final RecyclerView list;

    public ModuleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.module_list_view, this);
        header = findViewById(R.id.module_header);
        list = findViewById(R.id.module_list);
    }

    public void bind(NewItem item, ItemAdapter<NewItem> adapter, RecyclerView.LayoutManager layout, List<NewItem> items,
                     ItemAdapter.OnItemClickListener listener) {
        header.setVisibility(item.isIs_head_show() ? VISIBLE : GONE);
        header.bindData(item);
        header.setOnClickListener(null);
        adapter.setContextAndItems(getContext(), items);
        adapter.setOnItemClickListener(listener);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
    }
}
