/*
 * Shows the member's system messages in a paged pull-to-refresh list, with a full-screen loading,
 * empty or failed state. Every trigger (first display, pull-down, pull-up and retry) goes through
 * loadData, which fetches page pageNo. loadData replaces the rows when pageNo is 1 and otherwise
 * appends them, and updatePagination advances pageNo while the server reports more pages. The
 * firstLoad flag decides whether the empty and failed states take over the screen. The time of the
 * last successful refresh is stored in seconds and shown as the list's last-updated label.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import app.cloud.ui.adapters.SysMsgAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.SysMsgListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import java.util.List;

public class SysMsgActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
    LoadingView.FailedClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

  private TitleView titleView;
  private PullToRefreshRecyclerView pullRefresh;
  private LoadingView loadingView;
  private RecyclerViewWithHeaderFooter recyclerView;
  /**
   * Epoch seconds of the last successful load. It is read from storage at start-up, with 0 if
   * nothing was saved yet.
   */
  private long lastRefreshTime;
  private SysMsgAdapter adapter;
  protected int pageNo = 1;
  protected int pageSize = 20;
  /**
   * Stays true until the first successful response, so retries after a failed first load still
   * restart at page 1 with the full-screen loader.
   */
  private boolean firstLoad = true;

  /**
   * Both indicators are closed because the same callback serves pull-down and pull-up. The time is
   * saved only on success, so a failed refresh keeps the previous label.
   */
  private void finishRefresh(boolean isSuccess) {
    pullRefresh.onPullDownRefreshComplete();
    pullRefresh.onPullUpRefreshComplete();
    if(isSuccess) {
      saveRefreshTime();
    }
  }

  private void saveRefreshTime() {
    String freshTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
    // Stored in seconds, which is why afterViewInit multiplies by 1000 before formatting.
    lastRefreshTime = System.currentTimeMillis()/1000;
    XmlUtils.getInstance(this).saveKey("SYS_MSG_REFRESH_KEY", lastRefreshTime);
    pullRefresh.setLastUpdatedLabel(freshTime);
  }

  private void loadData() {
    // Skips a new request while the full-screen loader is shown. Loads that keep the loader hidden
    // are not blocked this way.
    if(loadingView.isLoading()) {
      return;
    }
    if(firstLoad) {
      pageNo = 1;
      loadingView.showLoading();
    } else {
      loadingView.setVisibility(View.GONE);
    }

    CTMediaCloudRequest.getInstance().requestSysMsgData(AccountUtils
        .getMemberId(this), pageNo, pageSize, SysMsgListEntity.class, new CmsSubscriber<SysMsgListEntity>(this) {
      @Override
      public void onSuccess(SysMsgListEntity result) {
        finishRefresh(true);
        // An empty or missing data list is handled like the end of the data.
        if(result != null && result.getData() != null && result.getData().size() != 0) {
          loadingView.hideLoading();
          List<SysMsgListEntity.Data> values = result.getData();
          if(pageNo == 1) {
            adapter.setDataList(values);
          } else {
            adapter.appendDataList(values);
          }
          updatePagination(result);
        } else {
          // An empty first page clears the old rows. An empty later page keeps them.
          if(pageNo == 1) {
            adapter.setDataList(null);
          }
          if(firstLoad) {
            loadingView.showEmpty();
          } else {
            loadingView.hideLoading();
          }
        }
        firstLoad = false;
      }

      @Override
      public void onFailure(String msg) {
        finishRefresh(false);
        if(firstLoad) {
          loadingView.showFailed();
        } else {
          loadingView.hideLoading();
        }
      }
    });
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
    loadData();
  }

  protected void updatePagination(SysMsgListEntity result) {
    int currentPage = result.getCurrent_page();
    int totalPage = result.getTotal_page();
    // Example: current_page 1 of total_page 3 sets pageNo to 2 and keeps pull-up enabled.
    // Current_page 3 of 3 disables pull-up, so no further page is requested.
    if(currentPage < totalPage) {
      pageNo++;
      pullRefresh.setHasMoreData(true);
      pullRefresh.setPullLoadEnabled(true);
    } else {
      pullRefresh.setHasMoreData(false);
      pullRefresh.setPullLoadEnabled(false);
    }
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  protected void afterViewInit() {
    // Loads the saved seconds value. A missing key gives 0, which is formatted as epoch time 0.
    lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("SYS_MSG_REFRESH_KEY", 0);
    String freshTime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
    pullRefresh.setLastUpdatedLabel(freshTime);
    loadData();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_sys_msg;
  }

  @Override
  protected void initData(Bundle bundle) {

  }

  @Override
  protected void initView() {
    titleView = findView(R.id.titleView);
    pullRefresh = findView(R.id.pullRefresh);
    loadingView = findView(R.id.loadingView);
    titleView.setTitleResource(R.string.sys_msg);
    recyclerView = pullRefresh.getRefreshableView();
    pullRefresh.setOnRefreshListener(this);
    pullRefresh.setPullLoadEnabled(true);
    pullRefresh.setPullRefreshEnabled(true);
    // Loading more needs an explicit pull-up. Scrolling to the end does not trigger it.
    pullRefresh.setScrollLoadEnabled(false);

    adapter = new SysMsgAdapter(this);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
    loadingView.setFailedClickListener(this);
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
    // Restarting at page 1 makes the next success replace the list instead of appending.
    pageNo = 1;
    loadData();
  }

  @Override
  public void onFailedClick() {
    loadData();
  }

  @Override
  public void onItemClick(int position, View view) {

  }
}
