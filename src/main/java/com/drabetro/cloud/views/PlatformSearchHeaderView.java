/*
 * Search-results header that shows matching official accounts in a horizontal row next to a "more"
 * icon. initView wires both click handlers once. bindData supplies the accounts and the search
 * keyword, which those handlers read later. Tapping an account opens its detail screen by account
 * id. The more icon opens the full platform list, carrying the keyword and a fromSearch flag.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ItemAdapter;
import app.home.adapter.PlatformAdapter;

import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.linker.hbyt.R;

import java.util.List;

public class PlatformSearchHeaderView extends LinearLayout {

    private PlatformAdapter adapter;
    private List<PlatformDetailEntity> platforms;
    /**
     * Read only when the more icon is tapped; stays null until bindData has run.
     */
    private String keyword;
    private RecyclerView recyclerView;
    private ImageView moreIcon;


    public PlatformSearchHeaderView(Context context) {
        this(context, null);
    }

    public PlatformSearchHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformSearchHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_search_header, this);
        recyclerView = findViewById(R.id.recycler_platform);
        moreIcon = findViewById(R.id.iv_more_platform);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new PlatformAdapter();
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // platforms is the list given to the adapter in bindData, so the adapter position
                // indexes it directly.
                PlatformDetailEntity entity = platforms.get(position);
                Intent intent = new Intent(getContext(), OfficalAccountDetailActivity.class);
                intent.putExtra("accountid", entity.getAccountId());
                // context is the initView parameter captured by this anonymous class; it is the
                // same object getContext() returns.
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        moreIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlatformMoreActivity.class);
                // The keyword and fromSearch=true go along, so the next screen receives the
                // current search term and where the launch came from.
                intent.putExtra("keyword", keyword);
                intent.putExtra("fromSearch", true);
                getContext().startActivity(intent);
            }
        });
    }

    public void bindData(List<PlatformDetailEntity> platforms, String keyword) {
        this.keyword = keyword;
        this.platforms = platforms;
        adapter.setContextAndItems(getContext(), platforms);
    }
}
