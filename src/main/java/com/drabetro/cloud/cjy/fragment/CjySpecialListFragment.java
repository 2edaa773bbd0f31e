/*
 * loadPage is the only path to the server. It drops the request in flight, merges the categories
 * of the answer into one list, and replaces the rows on page 1 or appends them on later pages. It
 * then advances page and allows load-more only while a category reports a next page. The first
 * load, retry and pull-to-refresh all ask for page 1, while load-more asks for the stored page.
 */
package com.drabetro.cloud.cjy.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.core.ui.adapter.NewsItemAdapter;
import app.news.factory.NewsFragmentHost;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A special topic (the "entity" item) as one list: the news of all its categories, page by page. As a
 * NewsFragmentHost it loads when shown (once), reloads on refresh and drops the request in flight when released.
 */
public class CjySpecialListFragment extends BaseFragment implements NewsFragmentHost, OnRefreshLoadMoreListener,
        LoadingView.FailedClickListener {

    /**
     * Set in initData; it must be set before any load, since loadPage reads its content id and
     * site id.
     */
    protected NewItem newsItem;
    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private NewsItemAdapter adapter;
    private OpenCmsClient request;
    /**
     * Next page to ask for; it only moves after a successful answer, so a failed load-more asks
     * for the same page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cjy_special_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The arguments must hold a NewItem under "entity"; with no arguments getArguments returns
        // null and this line throws.
        newsItem = (NewItem) getArguments().getSerializable("entity");
    }

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(this);
        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = findView(R.id.special_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new NewsItemAdapter(currentActivity, false);
        // The tapped row's news item is looked up in the adapter at tap time and its detail page
        // opened.
        adapter.setOnItemClickListener((position, v) -> ActivityUtils.startNewsDetailActivity(currentActivity, adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
    }

    /** The special as page 1 gives it; the list shows nothing more of it. */
    protected void showSpecial(SpecialItemListEntity data) {
    }

    private void loadPage(int pageNo) {
        // The field holds a single request, so the previous one is dropped before a new one
        // replaces it.
        cancelApiRequest(request);
        request = CTMediaCloudRequest.getInstance().requestSpecialListData3(newsItem.getContentid(), newsItem.getSiteid(), null, pageNo,
                SpecialItemListEntity.class, new CmsSubscriber<SpecialItemListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(SpecialItemListEntity data) {
                        // Both indicators are finished on every answer, since the same callback
                        // ends a refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        List<NewItem> items = new ArrayList<>();
                        boolean hasMore = false;
                        // Example: categories with 10 and 5 items, nextpage true and false, give
                        // 15 items and hasMore true; more pages are offered while any category has
                        // one.
                        for (SpecialItemListEntity.TagListEntity tag : data.getList()) {
                            items.addAll(tag.getLists());
                            hasMore |= tag.isNextpage();
                        }
                        // Page 1 replaces all rows, so a refresh drops the pages appended before
                        // it.
                        if (pageNo == 1) {
                            showSpecial(data);
                            adapter.setDataList(items);
                        } else {
                            adapter.appendDataList(items);
                        }
                        // Set from the page just loaded rather than incremented, so after page 1
                        // loads by any path the next load-more asks for page 2.
                        page = pageNo + 1;
                        refreshLayout.setEnableLoadMore(hasMore);
                        loadingView.hideLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // The failure view only replaces an empty list; when rows are shown they
                        // stay, and only the indicators stop.
                        if (adapter.getItemCount() == 0) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    private void reload() {
        // Only this path shows the loading view; refresh and pull-to-refresh load page 1 while
        // keeping the current rows visible.
        loadingView.showLoading();
        loadPage(1);
    }

    @Override
    public void loadData() {
        // Loads only when the list is empty, so showing the fragment again keeps rows already
        // loaded.
        if (adapter.getItemCount() == 0) {
            reload();
        }
    }

    @Override
    public void refresh() {
        loadPage(1);
    }

    @Override
    public void release() {
        // The indicators are stopped here as well, because the request just dropped may not reach
        // its callbacks.
        cancelApiRequest(request);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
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
