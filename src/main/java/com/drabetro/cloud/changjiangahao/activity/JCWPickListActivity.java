/*
 * Shows a paged, pull-to-refresh list of accounts of one kind, picked by the "type" extra, and
 * lets the user subscribe to an entry. Every load goes through loadAccounts, with the arguments
 * derived from type in the same way everywhere: "isChooice" gives ("1", ""), "isInfluence" gives
 * ("0", ""), and anything else gives ("0", areaId). The page counter is shared state: pull-down
 * resets it to 1, appendPage clears the list on page 1 and moves the counter forward after each
 * page, and pull-up and retry reuse its current value. Subscribing needs a login, and on success
 * the entry is updated in place with no reload.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: JCWPickListActivity
 * 不同类型列表页
 */

public class JCWPickListActivity extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBases.OnRefreshListener<ListView>, PlatformListAdapter2.OnSubscribeClickListener {


    private PullToRefreshListView refreshListView;
    private LoadingView loadingView;
    private ListView listView;
    /**
     * Handle of the latest load; each load overwrites it, so onDestroy cancels only the most
     * recent one.
     */
    private OpenCmsClient request;
    private PlatformListAdapter2 adapter;
    private String memberId;//用户id
    private String type;//tab类型
    /**
     * Sent only when type is neither "isChooice" nor "isInfluence".
     */
    private String areaId = "";//地区id
    //分页
    private int page = 1;
    private int pageSize = 20;

    /**
     * The list handed to the adapter in initView; appendPage and replaceAccount change it in place
     * and then notify the adapter.
     */
    private List<PlatformDetailEntity> accounts;
    /**
     * Set once a response says there is no next page; pull-up then stops without sending a
     * request.
     */
    private boolean noMoreData;
    /**
     * In seconds, stored under "PLATFORM_SUBSCRIPT_MORE".
     */
    private long lastRefreshTime;//列表刷新时间
    private String defaultFilter = "1";
    private String title = "";
    private String position;

    @Override
    protected int getLayoutId() {
        return R.layout.pick_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            areaId = intent.getStringExtra("area_id");
            title = intent.getStringExtra("tittle");
            position = intent.getStringExtra("position");
        }
        memberId = AccountUtils.getMemberId(this);
        // Created here because initView builds the adapter on it.
        accounts = new ArrayList<>();
    }

    @Override
    protected void initView() {
        ImageView backIcon = findViewById(R.id.back_iv);
        backIcon.setOnClickListener(this);

        loadingView = findView(R.id.platform_type_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        TextView tittleView = findViewById(R.id.pick_tittle);
        if ("isChooice".equals(type)) {
            tittleView.setText("编辑精选");
        } else if ("isInfluence".equals(type)) {
            tittleView.setText("最具影响力");
        } else {
            tittleView.setText(title);
        }
        refreshListView = findView(R.id.lv_platform_content);
        refreshListView.setPullRefreshEnabled(true);
        // Pull-up gestures are off; more pages load by scrolling to the end instead.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        adapter = new PlatformListAdapter2(this, accounts);
        adapter.setOnSubscribeClickListener(this);
        listView.setAdapter(adapter);
        findViewById(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
    }

    @Override
    protected void afterViewInit() {

        // Retry repeats the same type mapping, using whatever page is current.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                if ("isChooice".equals(type)) {
                    loadAccounts("1", "");
                } else if ("isInfluence".equals(type)) {
                    loadAccounts("0", "");
                } else {
                    loadAccounts("0", areaId);
                }
            }
        });

        // Defaults to 0 when nothing has been saved; the value is in seconds, so it is multiplied
        // by 1000 for the formatter.
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE", 0);
        if (refreshListView != null) {
            String lastTime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(lastTime);
        }
        //精选
        if ("isChooice".equals(type)) {
            loadAccounts("1", "");
        } else if ("isInfluence".equals(type)) {
            loadAccounts("0", "");
        } else {
            loadAccounts("0", areaId);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Resetting to 1 makes appendPage clear the old rows before adding the first page.
        page = 1;
        //精选
        if ("isChooice".equals(type)) {
            loadAccounts("1", "");
        } else if ("isInfluence".equals(type)) {
            loadAccounts("0", "");
        } else {
            loadAccounts("0", areaId);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        if (noMoreData) {
            finishLoading(false);
            refreshListView.setHasMoreData(false);
        } else {
            //精选
            if ("isChooice".equals(type)) {
                loadAccounts("1", "");
            } else if ("isInfluence".equals(type)) {
                loadAccounts("0", "");
            } else {
                loadAccounts("0", areaId);
            }

        }
    }

    /**
     * Both the header and the footer indicators are completed, since either gesture may have
     * started the load; only a refresh stamps the refresh time.
     */
    private void finishLoading(boolean isRefresh) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (isRefresh) {
            saveRefreshTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        enterAccountDetail(parent, view, position, id);
    }

    private void enterAccountDetail(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(this, OfficalAccountDetailActivity.class);
        intent.putExtra("accountid", adapter.getItem(position).getAccountId());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    /**
     * Rows are added only when data is non-null, and the page moves forward only then. The
     * nextpage flag is checked afterwards and can override hasMoreData. Example: a pull-down with
     * 20 rows and nextpage false clears the list, adds 20 rows, sets page to 2 and marks no more
     * data.
     */
    private void appendPage(PlatformListEntity returnObject) {
        if (returnObject != null) {
            ArrayList<PlatformDetailEntity> dataList = returnObject.getData();
            if (dataList != null) {
                if (page == 1) {
                    accounts.clear();
                }
                page++;
                accounts.addAll(dataList);
                adapter.notifyDataSetChanged();
                noMoreData = false;
                refreshListView.setHasMoreData(true);
            }
            if (!returnObject.isNextpage()) {
                refreshListView.setHasMoreData(false);
                noMoreData = true;
            }
        }
    }

    private void loadAccounts(String isChooice, String areaId) {
        request = CTMediaCloudRequest.getInstance().requestNewOASubscribeList(memberId, page, pageSize, areaId, isChooice, "", "", PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {

            @Override
            public void onSuccess(PlatformListEntity returnObject) {
                // Any successful response counts as a refresh, so the refresh time is saved even
                // when the result is empty.
                finishLoading(true);
                // The && binds tighter than ||. An empty first page shows the empty view, while a
                // later page always reaches appendPage: page 3 with an empty list shows success,
                // adds nothing and moves page to 4.
                if (returnObject != null && (page > 1 || returnObject.getData() != null && returnObject.getData().size() > 0)) {
                    loadingView.showSuccess();
                    appendPage(returnObject);
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                finishLoading(false);
                // Only a failed first page replaces the content with the failed view; later pages
                // keep the rows already shown and just show a toast.
                if (page == 1) {
                    loadingView.showFailed();
                }
                ToastUtils.show(JCWPickListActivity.this, getString(R.string.load_fail));
            }
        });
    }

    private void saveRefreshTime() {
        String time = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds so that the value read in afterViewInit can be multiplied back into
        // milliseconds.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastRefreshTime);
        refreshListView.setLastUpdatedLabel(time);
    }

    private void replaceAccount(int position, PlatformDetailEntity entity) {
        accounts.set(position, entity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubscribeClick(int position, PlatformDetailEntity entity) {
        // Only unsubscribed entries (0) do anything; clicks on subscribed entries are ignored.
        if (entity.getIssubscribed() == 0) {
            subscribe(position);
        }

    }

    private void subscribe(final int position) {
        // Without a login, the login screen opens and no request is sent.
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        // Read again here because the user may have logged in after initData ran.
        memberId = AccountUtils.getMemberId(this);
        // The entry is taken by its position at click time; on success the same object is changed
        // and written back to that position.
        final PlatformDetailEntity account = accounts.get(position);
        CTMediaCloudRequest.getInstance().subscribeOA(memberId, account.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
            @Override
            public void onFailure(String message) {
                showToast(R.string.attention_fail);
            }

            @Override
            public void onSuccess(PlatformCommon entity) {
                // Raises the local count by one and sets the subscribed flag without reloading the
                // list.
                account.setSubscribeNum(account.getSubscribeNum() + 1);
                account.setIssubscribed(1);
                replaceAccount(position, account);
                showToast(R.string.attention_success);
            }
        });
    }
}
