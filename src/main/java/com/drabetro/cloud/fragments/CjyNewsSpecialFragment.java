/*
 * Shows a topic page: a header view above a ViewPager whose tabs come from the response's tag
 * list, all inside a SmartRefreshLayout. Setup runs initData (reads the "entity" NewItem and
 * registers for ask events), then initView (finds views and wires listeners), then afterViewInit,
 * which requests page 1. loadData sends the item's content id and site id with the current tagId
 * and page number; the first usable response builds header and pager, and later ones go to the
 * current SpecialNewsListFragment. Tab switches, pull-to-refresh, load-more and retry all lead
 * back to loadData, which refuses to start while the loading view reports it is loading.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import app.news.core.fragments.account.AccountFragment;
import app.news.core.fragments.account.AccountListFragment;
import app.news.factory.NewsFragmentHost;
import app.news.core.ui.adapter.SpecialPagerAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.cloud.views.SpecialHeaderView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 专题Fragment
 */
public class CjyNewsSpecialFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SpecialHeaderView.HeaderListener, NewsFragmentHost, OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    protected SpecialHeaderView headerView;
    private SlideViewPager viewPager;
    protected SpecialPagerAdapter pagerAdapter;
    /**
     * Copied from the current list fragment after each hand-off and fed to setEnableLoadMore;
     * stays false when the first tab is not a list fragment.
     */
    private boolean hasMore;
    /**
     * Null until the first response, then the first tag's id, then updated on each tab switch so
     * the next request asks for that tag.
     */
    protected String tagId;
    private LoadingView loadingView;
    protected int pageNumber;

    protected List<SpecialItemListEntity.TagListEntity> tagList;
    /**
     * Null until a response with tags arrives; handleSpecialData treats null as "build header and
     * pager", so an empty tag list leaves it null and the next response builds again.
     */
    protected BaseFragment currentFragment;
    protected NewItem newsItem;
    protected int tabIndex;


    /**
     * viewpager切换
     */
    @Override
    public void onTabSelected(int index) {
        if (headerView.isCategoryTab(index)) {
            headerView.setCategoryList(true);
        } else if (this.tabIndex != index) {
            this.tabIndex = index;
            this.tagId = this.tagList.get(index).getTagid();
            currentFragment = pagerAdapter.getFragment(index);
            viewPager.setCurrentItem(index);
            headerView.selectTab(index);
            if (currentFragment instanceof SpecialNewsListFragment) {
                // A list fragment still at page 1 gets an automatic refresh, which calls onRefresh
                // and so loadData(false, 1) with the new tagId.
                int currentPage = ((SpecialNewsListFragment) currentFragment).getPageNo();
                if (currentPage == 1) {
                    refreshLayout.autoRefresh();
                }
                refreshLayout.setEnableLoadMore(true);
            } else {
                // these pages need a logged-in user
                if (currentFragment instanceof AccountFragment || currentFragment instanceof AccountListFragment) {
                    if (!AccountUtils.isLogin(currentActivity)) {
                        ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                    }
                }
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    protected void handleSpecialData(SpecialItemListEntity data) {
        if (currentFragment == null) {
            headerView.bindData(data, newsItem, this);
            headerView.setCategoryList(false);
            tagList = data.getList();
            pagerAdapter.setData(currentActivity, tagList, newsItem);
            if (tagList != null && tagList.size() > 0) {
                currentFragment = pagerAdapter.getFragment(0);
                if (currentFragment instanceof SpecialNewsListFragment) {
                    ((SpecialNewsListFragment) currentFragment).setFirstPageData(data);
                    hasMore = ((SpecialNewsListFragment) currentFragment).isHasMore();
                }
                tagId = tagList.get(0).getTagid();
            }
        } else if (currentFragment instanceof SpecialNewsListFragment) {
            ((SpecialNewsListFragment) currentFragment).setPageData(data, pageNumber);
            hasMore = ((SpecialNewsListFragment) currentFragment).isHasMore();
        }
        // Example: if the list fragment reports no more pages, load-more stays disabled until a
        // later response sets hasMore back to true.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * 加载数据
     */
    protected void loadData(final boolean isRefresh, int pageNumber) {
        // A call made while the loading view reports loading is dropped outright, with no queuing.
        if (loadingView.isLoading()) return;
        this.pageNumber = pageNumber;
        // Only refreshes show the full loading state; a load-more just marks the view busy so the
        // list stays on screen.
        if (isRefresh) loadingView.startLoading();
        else loadingView.setIsLoading(true);
        CTMediaCloudRequest.getInstance().requestSpecialListData3(newsItem.getContentid(), newsItem.getSiteid(), tagId, pageNumber, SpecialItemListEntity.class, new CmsSubscriber<SpecialItemListEntity>(currentActivity) {
            @Override
            public void onSuccess(SpecialItemListEntity data) {
                finishLoading();
                // && binds tighter than ||: a response counts as empty if it is null, or has no
                // toparea and a null or empty list; a toparea with an empty list is still handled.
                if (null == data || data.getToparea() == null && (data.getList() == null || data.getList().size() == 0)) {
                    if (isRefresh)
                        loadingView.loadEmpty();
                } else {
                    loadingView.loadSuccess();
                    handleSpecialData(data);
                }
            }

            @Override
            public void onFailure(String error) {
                finishLoading();
                if (isRefresh) {
                    loadingView.loadFailed();
                }
            }
        });
    }

    /**
     * Clears the busy flag before any handling so the next loadData call is accepted, and stops
     * both the refresh and load-more indicators, whichever one was active.
     */
    protected void finishLoading() {
        loadingView.setIsLoading(false);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (currentFragment instanceof SpecialNewsListFragment) {
            int currentPage = ((SpecialNewsListFragment) currentFragment).getPageNo();
            // The page number comes from the fragment's getPageNo, not from this.pageNumber, and
            // loadData stores it back into pageNumber.
            loadData(false, currentPage);
        }
    }

    /**
     * Kept from shrinking because EventBus finds this method by the name string given in initData,
     * so renaming it breaks delivery; onTabSelected(0) changes nothing when tab 0 is already
     * selected and is not a category tab.
     */
    @Keep
    public void afterAskSubmitSuccess(EBAskEntity entity) {
        onTabSelected(0);
    }

    @Override
    protected void afterViewInit() {
        loadData(true, 1);
    }

    @Override
    public BaseSlideNewsView createSlideNewsView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    public void refresh() {
        headerView.refresh();
    }

    @Override
    public void loadData() {
        headerView.loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "entity" argument must hold a NewItem, because loadData dereferences newsItem on
            // the first request.
            newsItem = (NewItem) bundle.getSerializable("entity");
        }
        EventBus.getDefault().register(this, "afterAskSubmitSuccess", EBAskEntity.class);
    }

    @Override
    protected void initView(View view) {
        viewPager = findView(R.id.viewPager);
        viewPager.setScanScroll(false);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new SpecialPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.loadSuccess();
                // Retry after failure: clears the failed state, then reloads page 1 with the full
                // loading view.
                loadData(true, 1);
            }

        });
        headerView = findView(R.id.specialHeaderView);
        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void release() {
        headerView.release();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh passes isRefresh false, so an empty or failed result keeps the current
        // content instead of switching the loading view.
        loadData(false, 1);
    }

    @Override
    public void onSlideItemClick(int position) {
        SlideNewsEntity slideNews = headerView.getSlideNewsEntity();
        if (slideNews != null && slideNews.getLists() != null && slideNews.getLists().size() > 0) {
            ActivityUtils.startNewsDetailActivity(currentActivity, slideNews.getLists().get(position));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cjy_fragment_special;
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }
}
