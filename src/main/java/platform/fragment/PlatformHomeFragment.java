/*
 * Shows one category of a platform's published items in a two-column staggered grid, with
 * load-more paging and no pull-down refresh. initData reads the account id, category id and name
 * from the arguments. afterViewInit makes the first request when the adapter is empty, and
 * onLoadMore requests each later page until the server reports no next page. On a non-empty
 * response the first page replaces the adapter items, later pages are appended, and page advances.
 * Tapping an item marks it read and opens its detail screen, and notifyDataSetChanged restarts
 * from page one.
 */
package platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.home.adapter.ItemAdapter;
import app.home.adapter.PlatformWaterfallAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.officialaccount.activity.OfficalNewsDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItemListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformMainEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.linker.hbyt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.IjkVideoPlayerManager;

import java.util.List;

public class PlatformHomeFragment extends BaseFragment implements ItemAdapter.OnItemClickListener , OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private PlatformWaterfallAdapter adapter;
    private LoadingView loadingView;
    private OpenCmsClient request;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based number of the next page to request; advanced only after a non-empty response.
     */
    private int page = 1;
    private int pageSize = 20;

    private String accountId;
    private String categoryId;
    private String categoryName;

    /**
     * Set once the server reports no next page; cleared only by notifyDataSetChanged.
     */
    private boolean noMorePages;

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getPageTitle() {
        // Used as the tab title; null until initData has read the arguments.
        return categoryName;
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments are required: a fragment created without them fails here.
        Bundle bundle = getArguments();
        accountId = bundle.getString("accountId");
        categoryId = bundle.getString("categoryId");
        categoryName = bundle.getString("categoryName");
    }

    @Override
    protected void initView(View view) {
        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        // Content stays interactive while a page is loading.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);//刷新回调
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlatformWaterfallAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadingView = findView(R.id.loading_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_home;
    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                requestData(true);
            }
        });
        // Requests only when the adapter is empty, so a fragment that already holds items does not
        // fetch again.
        if (adapter.getItemCount() <= 0) {
            page = 1;
            requestData(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // finishLoadMore(false) ends the footer animation as unsuccessful without sending a
        // request.
        if (noMorePages) {
            refreshlayout.finishLoadMore(false);
        } else {
            requestData(false);
        }
    }

    /**
     * 结束刷新状态
     */
    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 加载下一页
     */
    private void increasePage() {
        // The page moves on only when the adapter holds items, so an empty list keeps asking for
        // the same page.
        if (hasItems()) {
            page++;
        }
    }

    /**
     * 处理数据
     */
    private void handleListResult(PlatformItemListEntity entity) {
        if (entity != null) {
            List<PlatformItem> itemList = entity.getData();
            if (page == 1) {
                adapter.setContextAndItems(currentActivity, itemList);
            } else {
                adapter.addItems(itemList);
            }
            // Disabling load more here stops further onLoadMore calls; a response with nextpage
            // true keeps it enabled.
            if (!entity.isNextpage()) {
                noMorePages = true;
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 是否有数据
     */
    private boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    /**
     * 请求数据
     */
    private void requestData(final boolean refresh) {
        // Full loads show the loading view and are dropped while one is already running. Load-more
        // calls skip both checks and run under the footer.
        if (refresh) {
            if (loadingView.isLoading()) {
                return;
            }
            loadingView.startLoading();
        }

        request = CTMediaCloudRequest.getInstance().requestOAPersonalPage(AccountUtils.getMemberId(currentActivity),
                page, pageSize, accountId,categoryId, PlatformMainEntity.class, new CmsSubscriber<PlatformMainEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformMainEntity platformMainEntity) {
                finishRefreshing();
                // Anything short of a non-empty data list counts as empty. A full load then shows
                // the empty state, while a load-more only stops the spinner and leaves the page
                // unchanged.
                if (platformMainEntity != null && platformMainEntity.getContent() != null
                        && platformMainEntity.getContent().getData() != null
                        && platformMainEntity.getContent().getData().size() > 0) {
                    loadingView.stopLoading();
                    if (page == 1){
                        // Clearing before handleListResult's replacement keeps the first page from
                        // merging with old items.
                        adapter.clearItems();
                    }
                    handleListResult(platformMainEntity.getContent());
                    increasePage();
                } else {
                    if (refresh) {
                        loadingView.showEmpty();
                    } else {
                        loadingView.stopLoading();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only a failed first page shows the retry view, and its click restarts from page
                // one.
                if (page == 1) {
                    loadingView.showFailed();
                } else {
                    loadingView.stopLoading();
                    finishRefreshing();
                }
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's own list, which is the list the grid draws.
        PlatformItem item = adapter.getItems().get(position);
        if (item != null) {
            // The read flag is set on the item before it is passed to the detail screen.
            item.setIsReaded(1);
            openItemDetail(item);
        }
    }

    private void openItemDetail(PlatformItem item) {
        Intent intent = new Intent(currentActivity, OfficalNewsDetailActivity.class);
        intent.putExtra("contentid", item.getContentId());
        intent.putExtra("newItem", item);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    /**
     * Refetches from the server after resetting paging, despite sharing its name with the adapter
     * method. Does nothing before initView has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            noMorePages = false;
            page = 1;
            requestData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Both pause hooks pause the shared video player, so playback stops when the fragment or
        // its tab goes to the background.
        IjkVideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        IjkVideoPlayerManager.getInstance().onPause();
    }
}
