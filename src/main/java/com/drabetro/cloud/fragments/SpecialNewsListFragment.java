package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.core.ui.adapter.NewsItemAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One category (the "tagid" argument) of a special topic: its news, page by page, as the special fragment requests
 * and hands them in. getPageNo() is the page to ask for next (1 while none is shown).
 */
public class SpecialNewsListFragment extends BaseFragment {

    private final List<NewItem> items = new ArrayList<>();
    private NewsItemAdapter adapter;
    private int pageNo = 1;
    private boolean hasMore;

    public void setFirstPageData(SpecialItemListEntity data) {
        setPageData(data, 1);
    }

    /** Shows the page of this category that the answer holds: page 1 replaces the list, the others add to it. */
    public void setPageData(SpecialItemListEntity data, int pageNumber) {
        String tagId = getArguments().getString("tagid");
        for (SpecialItemListEntity.TagListEntity tag : data.getList()) {
            if (tagId.equals(tag.getTagid())) {
                if (pageNumber == 1) {
                    items.clear();
                }
                if (tag.getLists() != null) {
                    items.addAll(tag.getLists());
                }
                pageNo = pageNumber + 1;
                hasMore = tag.isNextpage();
                if (adapter != null) {
                    adapter.setDataList(items);
                }
            }
        }
    }

    public int getPageNo() {
        return pageNo;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_news_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = findView(R.id.special_news_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NewsItemAdapter(currentActivity, false);
        adapter.setOnItemClickListener((position, v) -> ActivityUtils.startNewsDetailActivity(currentActivity, adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        adapter.setDataList(items);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
