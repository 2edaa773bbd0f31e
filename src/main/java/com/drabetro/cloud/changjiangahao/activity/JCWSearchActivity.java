/*
 * Runs a search screen for platform accounts that fetches the account list page by page into one
 * shared list, which the adapter displays and the search view also reads. Search submissions and
 * pull-down reset pageNumber to 1 and reload. Pull-up fetches the next page unless the last
 * response said there was none. Each successful page appends to platforms and advances pageNumber,
 * while nextPage holds the page that onSearchCancel restores. Tapping an unsubscribed item
 * subscribes it. The right-hand button opens a web page, first asking the user to log in, and an
 * EventBus login result can reopen that page.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import platform.adapter.PlatformDetailAdapter;
import platform.adapter.PlatformTypeAdapter;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.officialaccount.views.IOSSearchView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JCWSearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBases.OnRefreshListener<ListView>, IOSSearchView.SearchViewListener,
        PlatformDetailAdapter.OnSubscribeClickListener {


    private PullToRefreshListView refreshListView;
    private PlatformDetailAdapter platformAdapter;

    /**
     * Backing list for platformAdapter, mutated in place so notifyDataSetChanged shows the
     * changes.
     */
    private List<PlatformDetailEntity> platforms;

    private String memberId;
    private LoadingView platformLoadingView;
    private IOSSearchView searchView;
    /**
     * Page to request next; appendPlatforms advances it after each successful page, so after page
     * 1 it holds 2.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Set once a response reports no next page, so pull-up stops issuing requests.
     */
    private boolean noMoreData;
    private OpenCmsClient listRequest;
    /**
     * Stored in seconds under the same preference key that JcwSameCityAcitivity uses, so both
     * screens share one "last updated" time.
     */
    private long lastRefreshTime;
    private String searchText;
    private String fixedKeyword;
    /**
     * Page restored into pageNumber when a search is cancelled.
     */
    private int nextPage = 1;
    private OpenCmsClient typeRequest;
    private LoadingView loadingView;
    private String listType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.jcw_search_activity;
    }

    /**
     * Both completion calls run whatever gesture started the load, so neither header nor footer is
     * left spinning. Only successful loads record a new refresh time.
     */
    private void finishRefresh(boolean updateTime) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (updateTime) {
            saveRefreshTime();
        }
    }

    /**
     * A page-1 response replaces the list, and later pages append to it. pageNumber is incremented
     * after the page-1 check, so a first load clears, adds items and leaves pageNumber at 2.
     * setHasMoreData(true) is applied first and then overridden when nextpage is false, so the
     * final state follows the server flag. A non-null entity with null data still honours that
     * flag but leaves the list and pageNumber untouched.
     */
    private void appendPlatforms(PlatformListEntity entity) {
        if (entity != null) {
            ArrayList<PlatformDetailEntity> platformList = entity.getData();
            if (platformList != null) {
                if (pageNumber == 1) {
                    this.platforms.clear();
                }
                pageNumber++;
                this.platforms.addAll(platformList);
                platformAdapter.notifyDataSetChanged();
                noMoreData = false;
                refreshListView.setHasMoreData(true);
                if (!searchView.isSearchTextEmpty()) {
                    nextPage = pageNumber;
                }
            }
            if (!entity.nextpage) {
                refreshListView.setHasMoreData(false);
                noMoreData = true;
            }
        }

    }

    /**
     * position must still index the same element in platforms. The adapter is refreshed so the
     * changed subscribe state is redrawn.
     */
    private void replaceItem(int position, PlatformDetailEntity item) {
        this.platforms.set(position, item);
        platformAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the LoginAccountEntity event registered by name in initData. It only reacts to
     * successful logins started with OAENTERPLATFORM, which is the type ensureLoggedIn launches.
     * It then picks up the new member id and continues to the page the user asked for.
     */
    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess && entity.loginType == LoginType.OAENTERPLATFORM) {
            memberId = AccountUtils.getMemberId(this);
            openPlatformPage();
        }
    }

    /**
     * The base URL is the wap domain from the splash config, or an empty string when there is no
     * splash entity, leaving just the path and query. The query carries a literal siteid, the
     * device id and memberId. Sharing and integral counting are turned off for the LinkActivity
     * page.
     */
    private void openPlatformPage() {
        SplashStartEntity.Config config;
        String url;
        if (AppData.getInstance().getSplashStartEntity(this) != null
                && (config = AppData.getInstance().getSplashStartEntity(this).getConfig()).getDomain() != null) {
            url = config.getDomain().getWapurl();
        } else {
            url = "";
        }

        StringBuffer buffer = new StringBuffer(url).append("/media/index?siteid=").append("10702")
                .append("&device_id=").append(DeviceUtils.getDeviceId(JCWSearchActivity.this))
                .append("&memberid=").append(memberId);

        Intent intent = new Intent(JCWSearchActivity.this, LinkActivity.class);
        intent.putExtra("url", buffer.toString());
        intent.putExtra("title", getResources().getString(R.string.enter_platform));
        intent.putExtra("isShareVisi", false);
        intent.putExtra("isCountIntegarl", false);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(JCWSearchActivity.this, 0);
    }

    @Override
    protected void afterViewInit() {
        platformLoadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadPlatformList();
            }
        });
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
            }
        });
        // The stored value is in seconds, so it is multiplied by 1000 before formatting. A missing
        // key gives 0.
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE",
                0L);
        if (refreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void onSubscribeClick(int position, PlatformDetailEntity item) {
        // Only items flagged 0 start a subscription, so tapping an already subscribed item does
        // nothing.
        if (item.getIssubscribed() == 0) {
            subscribeAccount(position);
        }
    }

    @Override
    public void onSearch(String newText) {
        // The in-flight list request is cancelled so an older page cannot append to the new
        // search's results. Resetting to page 1 makes appendPlatforms clear the list.
        cancelApiRequest(listRequest);
        pageNumber = 1;
        searchText = newText;
        platformAdapter.setShowDescription(true);
        loadPlatformList();
    }

    /**
     * Returns true at once when a member id is cached. Otherwise it shows a login prompt and
     * returns false; on confirm, login starts with OAENTERPLATFORM so afterLogin can resume the
     * action.
     */
    protected boolean ensureLoggedIn() {
        if (!StringUtils.isEmpty(memberId)) {
            return true;
        }
        DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login),
                getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        ActivityUtils.startLoginActivity(activity, LoginType.OAENTERPLATFORM);
                    }
                }).show();
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists are created here because initView hands them to the adapters. The adapters
        // then display the same instances that later code mutates.
        platformTypes = new ArrayList<>();
        memberId = AccountUtils.getMemberId(this);
        // The method name string must match afterLogin exactly. onDestroy unregisters the
        // activity.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        platforms = new ArrayList<>();
    }

    private ListView listView;
    private List<PlatformTypeListEntity.PlatformTypeEntity> platformTypes;

    @Override
    protected void initView() {

        platformLoadingView = findView(R.id.platform_type_loading_view);
        loadingView = findView(R.id.loading_view);
        platformLoadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        new PlatformTypeAdapter(this, platformTypes);
        refreshListView = findView(R.id.lv_platform_content);
        refreshListView.setPullRefreshEnabled(true);
        // Pull-to-load is enabled and scroll-load disabled, so the next page is fetched only by an
        // explicit pull-up gesture.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        platformAdapter = new PlatformDetailAdapter(this, platforms);
        platformAdapter.setItemClickListener(this);
        listView.setAdapter(platformAdapter);
        searchView = findView(R.id.search_view);
        searchView.setSearchViewListener(this);
        searchView.bindAdapter(listView, platformAdapter);
        findViewById(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the soft keyboard as soon as the user starts dragging the list.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    closeKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // When the search box has text, searchText is cleared, so the refresh requests the list
        // without the search text and nextPage is reset to 1.
        pageNumber = 1;

        if (!searchView.isSearchTextEmpty()) {
            nextPage = pageNumber;
            searchText = "";
        }
        loadPlatformList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // With no more pages, both indicators are completed immediately so the footer doesn't stay
        // in its loading state.
        if (noMoreData) {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        } else {
            loadPlatformList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the platform web page directly when logged in. Otherwise ensureLoggedIn's
            // prompt and afterLogin take over.
            case R.id.tv_right:
                if (ensureLoggedIn()) {
                    openPlatformPage();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling both requests stops late events and network callbacks from
        // touching views of the destroyed activity.
        EventBus.getDefault().unregister(this);
        cancelApiRequest(typeRequest);
        cancelApiRequest(listRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        // Clicks from a list with id lv_platform_type are ignored. Any other list click opens the
        // detail screen for the adapter item at that position.
        if (viewId != R.id.lv_platform_type) {
            Intent intent = new Intent(this, OfficalAccountDetailActivity.class);
            intent.putExtra("accountid", platformAdapter.getItem(position).getAccountId());
            startActivity(intent);
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onSearchCancel() {
        // The content view is shown again only when the search view still has previous results to
        // display.
        if (searchView.getPreList().size() > 0) {
            platformLoadingView.showContent();
        }
        pageNumber = nextPage;
    }

    /**
     * 加载平台列表
     */
    private void loadPlatformList() {
        // Skips the call while a load is showing, so repeated pulls don't start overlapping
        // requests for the same page.
        if (platformLoadingView.isLoading()) {
            return;
        }
        platformLoadingView.showLoading();
        // The keyword argument is sent as an empty string whenever the search box is empty.
        String keyword = searchView.isSearchTextEmpty() ? "" : fixedKeyword;
        listRequest = CTMediaCloudRequest.getInstance().requestNewOASubscribeList(memberId, pageNumber, pageSize, keyword, listType, searchText, "", PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
            @Override
            public void onSuccess(PlatformListEntity result) {
                finishRefresh(true);
                if (result != null) {
                    ArrayList<PlatformDetailEntity> data = result.getData();
                    // A later page is treated as content even if it is empty. For example, page 3
                    // returning no items keeps the existing rows instead of switching to the empty
                    // view, and only a first page with no data shows empty.
                    if (data != null && data.size() > 0 || pageNumber > 1) {
                        platformLoadingView.showContent();
                        appendPlatforms(result);
                    } else {
                        platformLoadingView.showEmpty();
                    }
                } else {
                    platformLoadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                finishRefresh(false);
                platformLoadingView.showFailed();
            }
        });
    }


    /**
     * 保存刷新时间
     */
    private void saveRefreshTime() {
        // The label uses milliseconds while the stored value is in seconds, matching the ×1000
        // conversion in afterViewInit.
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    /**
     * 关注号
     */
    private void subscribeAccount(final int position) {
        // Without a login it starts the DEFAULT_TYPE login and returns. afterLogin ignores that
        // type, so the user must tap subscribe again afterwards.
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        // The member id is read again because a login may have happened since initData.
        memberId = AccountUtils.getMemberId(this);
        final PlatformDetailEntity item = platforms.get(position);
        CTMediaCloudRequest.getInstance().subscribeOA(memberId, item.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
            @Override
            public void onFailure(String msg) {
                showToast(R.string.attention_fail);
            }

            @Override
            public void onSuccess(PlatformCommon common) {
                // On success the count and subscribed flag are updated locally instead of being
                // refetched; for example, 12 subscribers becomes 13 and the button switches to
                // subscribed.
                item.setSubscribeNum(item.getSubscribeNum() + 1);
                item.setIssubscribed(1);
                replaceItem(position, item);
                showToast(R.string.attention_success);
            }
        });
    }
}
