/*
 * Loads a content list into a RecyclerView page by page. A SmartRefreshLayout drives refresh and
 * load-more, and a LoadingView covers the first load. afterViewInit and a tap on the failed state
 * both go through reload, which calls loadPage(1); a pull-down also calls loadPage(1), and a
 * pull-up calls loadPage(page). Subclasses change the source by overriding requestPage, as
 * LbsFragment does, or replace the whole flow, as IndividualizationFragment does.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.core.ui.adapter.NewsItemAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A content list (the "contentId" and "siteid" arguments): its news page by page; pulling down reloads, pulling up
 * (or reaching the end) loads the next page while there is one. "isOneOne" shows square thumbs. A tapped item opens
 * with the "column" argument as its page source.
 */
public class ContentFragment extends BaseFragment implements OnRefreshLoadMoreListener, LoadingView.FailedClickListener {

    /**
     * Page size for every request here and in the subclasses.
     */
    protected static final int PAGE_SIZE = 20;
    protected String contentId;
    protected String siteId;
    protected LoadingView loadingView;
    private SmartRefreshLayout refreshLayout;
    private NewsItemAdapter adapter;
    /**
     * The next page to request, not the last one shown. Each success sets it to the loaded page
     * plus one, so loading page 1 makes it 2 and a later load-more of page 2 makes it 3. A failure
     * leaves it unchanged, so the next pull-up asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments must be set before the fragment starts, because getArguments() is dereferenced
        // here and in initView.
        contentId = getArguments().getString("contentId");
        siteId = getArguments().getString("siteid");
    }

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(this);
        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findView(R.id.content_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new NewsItemAdapter(currentActivity, getArguments().getBoolean("isOneOne"));
        adapter.setOnItemClickListener((position, v) -> {
            NewItem item = adapter.getItem(position);
            item.setPageSource(getArguments().getString("column"));
            ActivityUtils.startNewsDetailActivity(currentActivity, item);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        reload();
    }

    /** Shows the loading state and loads page 1. */
    protected void reload() {
        loadingView.showLoading();
        loadPage(1);
    }

    /** Requests the page; subclasses ask for their own kind of list. */
    protected OpenCmsClient requestPage(int page, CmsSubscriber<NewsItemEntity> subscriber) {
        return CTMediaCloudRequest.getInstance().requestContentList(contentId, siteId, page, PAGE_SIZE, NewsItemEntity.class, subscriber);
    }

    private void loadPage(int pageNo) {
        requestPage(pageNo, new CmsSubscriber<NewsItemEntity>(currentActivity) {
            @Override
            public void onSuccess(NewsItemEntity data) {
                // Both are finished because the same callback serves a pull-down and a pull-up.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 replaces the list, as a refresh does; later pages append to it. Null data
                // passes null to the adapter.
                if (pageNo == 1) {
                    adapter.setDataList(data == null ? null : data.getLists());
                } else {
                    adapter.appendDataList(data == null ? null : data.getLists());
                }
                page = pageNo + 1;
                // Load-more stays on only while the answer says another page exists; a null answer
                // turns it off.
                refreshLayout.setEnableLoadMore(data != null && data.isNextpage());
                // Emptiness is judged on the adapter after the update, so an empty later page on
                // top of earlier rows still hides the loading view.
                if (adapter.getItemCount() == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.hideLoading();
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // When rows are already shown, a failure only ends the gesture and keeps them; the
                // failed view replaces only an empty list.
                if (adapter.getItemCount() == 0) {
                    loadingView.showFailed();
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadPage(page);
    }

    @Override
    public void onFailedClick() {
        reload();
    }

    @Override
    public void onClick(View v) {
    }
}
