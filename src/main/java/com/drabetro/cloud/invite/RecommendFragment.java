/*
 * Shows a paged list of merchant alliance shops for one category and one list type, with a loading
 * view over it. A request starts from loadCategory or a pull gesture and goes through loadPage,
 * whose callback fills or extends the adapter and then advances page. The page, category and
 * coordinates are shared fields that each request reads. loadCategory only records the category
 * until initView has built the adapter, and afterViewInit then makes the first load.
 * NearbyFragment reuses this flow by overriding getListType and setting the protected coordinates.
 */
package com.drabetro.cloud.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.RongJunShopDetailsActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.rongjun.code.entity.RongJunDataList;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import app.home.adapter.ShangmengListAdapter;

/**
 * The merchant alliance's recommended shops of the chosen category (-1: all), page by page: pulling down reloads,
 * pulling up loads the next page; a shop opens its detail. Scrolling tells the listener which way the list goes.
 */
public class RecommendFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {

    public interface OnToggleListener {
        /** isDown: the list scrolls on down (the category grid may make room). */
        void onToggle(boolean isDown);
    }

    /**
     * Besides sizing each request, this is the test for another page: only a page that comes back
     * completely full turns on loading more.
     */
    private static final int PAGE_SIZE = 10;

    protected String longitude;
    protected String latitude;
    private int categoryId = -1;
    /**
     * This is the page to request next, starting from 1, and it only moves forward after a
     * successful answer.
     */
    private int page = 1;
    private OnToggleListener toggleListener;
    private PullToRefreshRecyclerView pullRefresh;
    private LoadingView loadingView;
    private ShangmengListAdapter adapter;
    /**
     * Holds the request in flight so that a new load can cancel it and a late answer cannot land
     * on a newer list.
     */
    private OpenCmsClient pageRequest;

    protected String getListType() {
        return "recommend";
    }

    public void setOnToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    /**
     * Before initView runs, adapter is null and this only stores the category; afterViewInit loads
     * it later. After that, each call restarts from page 1.
     */
    public void loadCategory(int categoryId) {
        this.categoryId = categoryId;
        if (adapter != null) {
            page = 1;
            loadingView.showLoading();
            loadPage();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shangmeng_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            longitude = getArguments().getString("longitude");
            latitude = getArguments().getString("latitude");
        }
    }

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.loadingView);
        // A retry reloads the current category from its first page.
        loadingView.setFailedClickListener(() -> loadCategory(categoryId));
        pullRefresh = findView(R.id.pullRefresh);
        pullRefresh.setPullLoadEnabled(true);
        pullRefresh.setScrollLoadEnabled(true);
        pullRefresh.setOnRefreshListener(this);
        RecyclerViewWithHeaderFooter recyclerView = pullRefresh.getRefreshableView();
        adapter = new ShangmengListAdapter(currentActivity, recyclerView);
        adapter.setShopClickListener((position, v, id) ->
                startActivity(new Intent(currentActivity, RongJunShopDetailsActivity.class).putExtra("shopid", id)));
        recyclerView.setAdapter(adapter);
        pullRefresh.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only a real vertical move is reported: dy > 0 means the content scrolls onward.
                // A zero dy is skipped so the listener is never told a direction on a non-vertical
                // scroll.
                if (toggleListener != null && dy != 0) {
                    toggleListener.onToggle(dy > 0);
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadCategory(categoryId);
    }

    private void loadPage() {
        if (pageRequest != null) {
            pageRequest.cancelRequests();
        }
        pageRequest = CTMediaCloudRequest.getInstance().requestRongJunShopList(getListType(), categoryId, longitude, latitude, page, PAGE_SIZE,
                RongJunDataList.class, new CmsSubscriber<RongJunDataList>(currentActivity) {
                    @Override
                    public void onSuccess(RongJunDataList data) {
                        pullRefresh.onPullDownRefreshComplete();
                        pullRefresh.onPullUpRefreshComplete();
                        // A null answer or a null list counts as zero shops, so the branches below
                        // never read a missing list.
                        int count = data == null || data.getList() == null ? 0 : data.getList().size();
                        if (page == 1) {
                            // On the first page, an empty answer clears the adapter with null
                            // instead of giving it an empty list.
                            adapter.setList(count == 0 ? null : data.getList());
                        } else if (count > 0) {
                            adapter.getList().addAll(data.getList());
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view is shown only when the first page has nothing. An empty
                        // later page just ends the list under the shops already shown.
                        if (page == 1 && count == 0) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.hideLoading();
                        }
                        // For example, 10 shops keep loading enabled and 7 stop it. When the total
                        // is an exact multiple of 10, one more request comes back empty before
                        // loading stops.
                        pullRefresh.setHasMoreData(count == PAGE_SIZE);
                        page++;
                    }

                    @Override
                    public void onFailure(String message) {
                        pullRefresh.onPullDownRefreshComplete();
                        pullRefresh.onPullUpRefreshComplete();
                        // A failed later page leaves the list as it is, and page is not advanced,
                        // so the next pull up asks for the same page again.
                        if (page == 1) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Refreshing resets to the first page, and that answer then replaces the whole list.
        page = 1;
        loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadPage();
    }

    @Override
    public void onClick(View v) {
    }
}
