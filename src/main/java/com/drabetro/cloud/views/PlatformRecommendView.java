/*
 * Lists recommended official accounts in a horizontal row under a module header and opens an
 * account's detail screen on tap. The adapter is created once in initView, with this view as its
 * click listener. bindItem swaps in a PlatformItem's recommends and header data, and onItemClick
 * looks up the tapped entry in that same list.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ItemAdapter;
import app.home.adapter.PlatformRecommendAdapter;

import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.linker.hbyt.R;

import java.util.List;

public class PlatformRecommendView extends LinearLayout implements ItemAdapter.OnItemClickListener {

    private Context context;
    private PlatformRecommendAdapter adapter;
    /**
     * The same list is handed to the adapter, so adapter positions index straight into it on
     * click.
     */
    private List<PlatformDetailEntity> recommendList;
    private ModuleHeaderView headerView;
    private RecyclerView recyclerView;


    public PlatformRecommendView(Context context) {
        this(context, null);
    }

    public PlatformRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_platform_recommend, this);
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.recycler_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new PlatformRecommendAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void bindItem(PlatformItem item) {
        recommendList = item.getRecommends();
        // A null or empty list skips both the adapter and the header update, so any earlier
        // content stays on screen.
        if (recommendList == null || recommendList.size() == 0) {
            return;
        }
        adapter.setContextAndItems(context, recommendList);
        headerView.bindData(item);
    }

    @Override
    public void onItemClick(View view, int position) {
        PlatformDetailEntity entity = recommendList.get(position);
        Intent intent = new Intent(getContext(), OfficalAccountDetailActivity.class);
        intent.putExtra("accountid", entity.getAccountId());
        // Started from the context saved in initView rather than getContext(); both are the object
        // passed to the constructor.
        context.startActivity(intent);
    }
}
