/*
 * A TikTokVideoActivity variant with two modes picked by the "category_video" extra. In category
 * mode it plays a single NewItem from the intent and hands off to initCategoryVideo; otherwise it
 * uses the parent's data setup plus a content id and menu id, and pages through a server list with
 * pull-to-refresh and load-more. Paging state lives in page and isRefresh, and the inherited
 * loading flag blocks overlapping requests. Two audio action events are posted before playback,
 * then the player is reset and the first list item played.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.util.Log;

import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zt.player.IjkVideoPlayerManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HorizontalTikTokVideoActivity extends TikTokVideoActivity implements LoadingView.FailedClickListener {
    /**
     * Next page to request; reset to 1 on refresh and advanced after each batch is added.
     */
    private int page = 1;
    private boolean isRefresh;
    private String siteId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Category mode skips super.initData and creates the item list and wake-lock manager
            // itself; menuId falls back to 0 in the other mode.
            isCategoryVideo = getIntent().getBooleanExtra("category_video", false);
            if (isCategoryVideo) {
                itemList = new ArrayList<>();
                wakeLockManager = new WakeLockManager(this);
            } else {
                super.initData(savedInstanceState);
                contentId = getIntent().getStringExtra("contentId");
                menuId = getIntent().getIntExtra("menuId", 0);
            }
            siteId = getIntent().getStringExtra("siteid");
        }
    }

    @Override
    protected void initEmptyView() {
    }

    @Override
    protected void afterViewInit() {
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 101));
        EventBus.getDefault().post(new EBAudioVoiceActionEntity(4, 102));
        if (isCategoryVideo) {
            // If reading or casting the extra throws, the error is only logged and currentItem
            // keeps its previous value.
            try {
                currentItem = (NewItem) getIntent().getSerializableExtra("newItem");
            } catch (Exception e) {
                Log.d(TAG, "afterViewInit: unused = " + e.getMessage());
            }
            itemList.add(currentItem);
            adapter.addData(itemList);
            initCategoryVideo();
        }
        resetPlayer();
        // get(0) requires a non-empty list; in category mode it holds currentItem, in the other
        // mode it must already be filled or this throws IndexOutOfBoundsException.
        playVideo(itemList.get(0));
    }

    /**
     * 去重
     */
    private List<NewItem> filterDuplicates(List<NewItem> dataList) {
        List<NewItem> filteredList = new ArrayList<>();
        for (NewItem newItem : dataList) {
            if (!itemList.contains(newItem)){
                filteredList.add(newItem);
            }
        }
        return filteredList;
    }

    @Override
    protected void removeCurrentItem(List<NewItem> dataList) {
        // remove also relies on equals and drops only the first match.
        dataList.remove(currentItem);
        adapter.addData(dataList);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        loadData();
    }

    /**
     * Refresh replaces the adapter's data and restarts the player; load-more on page 1 drops items
     * already in itemList, while later pages append as-is. page advances after every batch, so a
     * page-1 response makes the next request page 2.
     */
    protected void addListData(List<NewItem> lists, boolean isNextpage) {
        if (isRefresh) {
            adapter.getData().clear();
            adapter.addData(lists);
            IjkVideoPlayerManager.getInstance().destory();
            resetPlayer();
        } else {
            if (page == 1) {
                List<NewItem> newItems = filterDuplicates(lists);
                adapter.addData(newItems);
            } else {
                adapter.addData(lists);
            }
        }
        // Load-more stays enabled only while the server reports another page.
        refreshLayout.setNoMoreData(!isNextpage);
        page++;
    }

    @Override
    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        if (!isCategoryVideo) {
            CTMediaCloudRequest.getInstance().reqeustTiktokList(siteId, menuId + "", contentId, page, pageSize, NewsItemEntity.class,
                    new CmsSubscriber<NewsItemEntity>(this) {
                        @Override
                        public void onSuccess(NewsItemEntity data) {
                            loading = false;
                            finishLoad();
                            // A null or empty response adds nothing and leaves page unchanged.
                            if (data != null && data.getLists() != null && data.getLists().size() != 0) {
                                addListData(data.getLists(), data.isNextpage());
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            loading = false;
                            finishLoad();
                        }
                    });
        }
    }

    @Override
    public void onFailedClick() {
    }
}
