/*
 * Lists platform accounts for one city, paged through a pull-to-refresh list. The city name shown
 * in cityText is the filter for every request. It comes from a saved preference, from the location
 * district, or from the result of the city picker. The picker's result also replaces cityLevel and
 * clears the list before reloading from page 1. Pages append into platforms, the same list the
 * adapter displays. Subscribing an item works through the same login check and local update as the
 * search screen.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.adapter.PlatformListAdapter2;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.linker.hbyt.R;
import com.tencent.map.geolocation.TencentLocation;
import com.zt.player.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class JcwSameCityAcitivity extends BaseFragmentActivity
  implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView>, PlatformListAdapter2.OnSubscribeClickListener
{
  private PlatformListAdapter2 adapter;
  private PullToRefreshListView refreshListView;
  private ListView listView;
  private List<PlatformDetailEntity> platforms;
  private String memberId;
  /**
   * Page to request next. appendPlatforms advances it after each page, and a pull-down or a new
   * city resets it to 1.
   */
  private int pageNumber = 1;
  private LoadingView loadingView;
  private OpenCmsClient request;
  private boolean noMoreData;
  private int pageSize = 20;
  private String listType = "1";
  private long lastRefreshTime;
  private TencentLocation location;
  private TextView cityText;
  private LinearLayout cityLayout;
  /**
   * Level sent with each request. It stays "3" unless a saved city exists, in which case initView
   * replaces it with the saved level, or "" if no level was stored.
   */
  private String cityLevel = "3";

  @Override
  protected int getLayoutId() {
    return R.layout.same_city_activity;
  }



  private void finishRefresh(boolean updateTime)
  {
    this.refreshListView.onPullDownRefreshComplete();
    this.refreshListView.onPullUpRefreshComplete();
    if (updateTime)
      saveRefreshTime();
  }

  /**
   * A page-1 response replaces the list and later pages append to it; pageNumber advances after
   * the check, so the first load leaves it at 2. The server's next-page flag has the final say
   * over setHasMoreData, even when data is null.
   */
  private void appendPlatforms(PlatformListEntity listEntity)
  {
    if (listEntity != null)
    {
      ArrayList<PlatformDetailEntity> platformList = listEntity.getData();
      if (platformList != null)
      {
        if (this.pageNumber == 1)
          this.platforms.clear();
        this.pageNumber += 1;
        this.platforms.addAll(platformList);
        this.adapter.notifyDataSetChanged();
        this.noMoreData = false;
        this.refreshListView.setHasMoreData(true);
      }
      if (!listEntity.isNextpage())
      {
        this.refreshListView.setHasMoreData(false);
        this.noMoreData = true;
      }
    }
  }

  /**
   * position must still index the same element in platforms, or a different row is overwritten.
   */
  private void replaceItem(int position, PlatformDetailEntity item)
  {
    this.platforms.set(position, item);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  protected void afterViewInit()
  {
    // Reads the city name written by initView, so initView must run first. The first page is
    // requested at the end of this method.
    String cityName = this.cityText.getText().toString().trim();
    this.loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
      // The retry reads cityText at click time, so it uses whatever city is shown when the user
      // taps retry.
      public void onFailedClick() {
        loadSameCityList(cityLevel, "1", cityText.getText().toString().trim());
      }
    });
    // This key is shared with JCWSearchActivity. The value is in seconds and is converted to
    // milliseconds for the label.
    this.lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE", 0L);
    if (this.refreshListView != null)
    {
      String label = TimerUtils.formatFreshDateTime(this.lastRefreshTime * 1000L);
      this.refreshListView.setLastUpdatedLabel(label);
    }
    loadSameCityList(this.cityLevel, "1", cityName);
  }

  @Override
  public void onSubscribeClick(int position, PlatformDetailEntity item)
  {
    // Only items flagged 0 start a subscription.
    if (item.getIssubscribed() == 0)
      subscribeAccount(position);
  }



  @Override
  protected void initData(Bundle savedInstanceState)
  {
    // The location is read once here. initView uses it only when no city has been saved.
    this.location = LocationUtils.getInstance().getLocation();
    memberId = AccountUtils.getMemberId(this);
    platforms = new ArrayList<>();
  }

  @Override
  protected void initView()
  {
    ((ImageView)this.findViewById(R.id.back_iv)).setOnClickListener(this);
    this.cityLayout = ((LinearLayout)findViewById(R.id.ll_city_select));
    this.cityLayout.setOnClickListener(this);
    this.loadingView = this.findView(R.id.platform_type_loading_view);
    this.loadingView.setLoadingViewBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
    this.cityText = ((TextView)this.findViewById(R.id.pick_tittle));

    this.refreshListView = this.findView(R.id.lv_platform_content);
    this.refreshListView.setPullRefreshEnabled(true);
    // Pull-up is disabled and scroll-load enabled, so further pages are fetched by scrolling
    // rather than by a pull gesture.
    this.refreshListView.setPullLoadEnabled(false);
    this.refreshListView.setScrollLoadEnabled(true);
    this.refreshListView.setOnRefreshListener(this);
    this.listView = this.refreshListView.getRefreshableView();
    this.listView.setOnItemClickListener(this);
    this.adapter = new PlatformListAdapter2(this, this.platforms);
    this.adapter.setSubscribeClickListener(this);
    this.listView.setAdapter(this.adapter);
    this.findViewById(R.id.pull_to_refresh_header_content).setBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
    this.findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
    // A saved city takes priority. Otherwise the located district is used, with "Unknown" shown as
    // an empty name, and without a location a "not located" string fills the title. That string is
    // then sent as the city name by later loads.
    if (TextUtils.isEmpty(getSavedCity())) {
      if (this.location != null) {
        String name = "Unknown".equals(this.location.getDistrict()) ? "" : this.location.getDistrict();
        this.cityText.setText(name);
      } else {
        cityText.setText(getResources().getString(R.string.jcw_not_location));
      }
    } else {
      cityText.setText(getSavedCity());
      this.cityLevel = XmlUtils.getInstance(this.activity).getKeyStringValue("citylevel", "");
    }
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView)
  {
    // Resetting to page 1 makes appendPlatforms clear the list when the response arrives.
    this.pageNumber = 1;
    String cityName = this.cityText.getText().toString().trim();
    loadSameCityList(this.cityLevel, "1", cityName);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView)
  {
    // With no more pages, both indicators are completed so the footer stops loading. Otherwise the
    // current pageNumber is fetched.
    if (this.noMoreData) {
      this.refreshListView.onPullDownRefreshComplete();
      this.refreshListView.onPullUpRefreshComplete();
      this.refreshListView.setHasMoreData(false);
    } else {
      String cityName = this.cityText.getText().toString().trim();
      loadSameCityList(this.cityLevel, "1", cityName);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only acts on the picker's request code 1000 with result code 1001, and expects the "result"
    // and "citylevel" extras. Level and name are persisted so initView restores them next time.
    // The list is cleared and the pending request cancelled before reloading, so results for the
    // old city cannot append to the new one.
    if ((requestCode == 1000) && (resultCode == 1001)) {
      String cityName = data.getStringExtra("result");
      this.cityLevel = data.getStringExtra("citylevel");
      XmlUtils.getInstance(this).saveKey("citylevel", this.cityLevel);
      saveCity(cityName);
      this.cityText.setText(cityName);
      this.platforms.clear();
      this.adapter.notifyDataSetChanged();
      this.pageNumber = 1;
      this.refreshListView.onPullDownRefreshComplete();
      this.refreshListView.onPullUpRefreshComplete();
      cancelApiRequest(this.request);
      loadSameCityList(this.cityLevel, "1", cityName);
    }

  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.ll_city_select:
        // The current title is passed to the picker under the "tittle" extra.
        String tittle = cityText.getText().toString().trim();
        Intent intent = new Intent(this, NewJcwCitySelectActivity.class);
        intent.putExtra("tittle", tittle);
        startActivityForResult(intent, 1000);
        AnimationUtil.setActivityAnimation(this, 0);
        break;
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Cancelling the outstanding list request keeps its callback from updating views after
    // destruction.
    cancelApiRequest(this.request);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this, OfficalAccountDetailActivity.class);
    intent.putExtra("accountid", this.adapter.getItem(position).getAccountId());
    startActivity(intent);
    AnimationUtil.setActivityAnimation(this, 0);
  }


  /**
   * Unlike the search screen, this has no loading guard, so overlapping calls can each issue a
   * request. The listType argument, not the field, is what gets sent. Only the first page with no
   * data shows the empty view; an empty later page keeps the existing rows. A failure also shows a
   * toast.
   */
  private void loadSameCityList(String cityLevel, String listType, String cityName) {
    this.request = CTMediaCloudRequest.getInstance().requestSameCityList(cityLevel, this.memberId, this.pageNumber, this.pageSize, listType, "", cityName, PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
      public void onSuccess(PlatformListEntity result) { finishRefresh(true);
        if (result != null) {
          ArrayList<PlatformDetailEntity> data = result.getData();
          if ((data != null) && (data.size() > 0) || pageNumber > 1) {
            loadingView.showContent();
            appendPlatforms(result);
          } else
          {
            loadingView.showEmpty();
          }
        } else
        {
          loadingView.showEmpty();
        }
      }

      public void onFailure(String msg)
      {
        finishRefresh(false);
        loadingView.showFailed();
        ToastUtils.show(JcwSameCityAcitivity.this, getString(R.string.load_fail));
      }
    });
  }

  private void saveCity(String cityName)
  {
    // commit writes the city synchronously, so getSavedCity sees it immediately.
    SharedPreferences preferences = getSharedPreferences("city", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("city_name", cityName);
    editor.commit();
  }

  /**
   * Returns "" when no city has been saved, which makes initView fall back to the location.
   */
  private String getSavedCity() {
    SharedPreferences city = getSharedPreferences("city", Context.MODE_PRIVATE);
    return city.getString("city_name", "");
  }

  /**
   * 保存刷新时间
   */
  private void saveRefreshTime() {
    String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
    // The stored value is in seconds, matching the ×1000 conversion in afterViewInit.
    lastRefreshTime = System.currentTimeMillis() / 1000;
    XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastRefreshTime);
    refreshListView.setLastUpdatedLabel(label);
  }

  /**
   * 关注号
   */
  private void subscribeAccount(final int position) {
    // Without a login it starts the DEFAULT_TYPE login and returns, so the user must tap subscribe
    // again afterwards.
    if (!ActivityUtils.isLogin(this)) {
      ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
      return;
    }
    memberId = AccountUtils.getMemberId(this);
    final PlatformDetailEntity item = platforms.get(position);
    CTMediaCloudRequest.getInstance().subscribeOA(memberId, item.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
      @Override
      public void onFailure(String msg) {
        showToast(R.string.attention_fail);
      }

      @Override
      public void onSuccess(PlatformCommon common) {
        // The subscriber count and flag are updated locally on success, so 5 subscribers becomes 6
        // without reloading the page.
        item.setSubscribeNum(item.getSubscribeNum() + 1);
        item.setIssubscribed(1);
        replaceItem(position, item);
        showToast(R.string.attention_success);
      }
    });
  }
}
