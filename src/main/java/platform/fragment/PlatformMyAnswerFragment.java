/*
 * Lists a platform's question-and-answer entries in a pull-to-refresh list that loads further
 * pages on scroll. Each request passes the account id and the signed-in member's id. Pulling down
 * resets page to one and calls requestQaList. Scrolling to the end calls it again only while the
 * last response reported a next page. Each successful response is bound into QaListAdapter, with
 * the continue-ask flag kept only for the member's own entries, and then page advances. The time
 * of the last successful load is stored in seconds under PLATFORM_QA_HOME and shown as the list's
 * last-updated label.
 */
package platform.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import platform.adapter.QaListAdapter;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class PlatformMyAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private ListView refreshableList;
    private LoadingView loadingView;
    private OpenCmsClient request;

    private int page = 1;
    private int pageSize = 20;
    private String accountId;//平台id
    /**
     * Handed to the adapter at construction; later changes go through the adapter's methods.
     */
    private List<PlatformQAEntity> qaList;
    private QaListAdapter qaAdapter;
    /**
     * Seconds since the epoch; multiplied by 1000 before formatting.
     */
    private long lastUpdateTime;
    /**
     * Starts false, so no scroll load happens until a response reports a next page.
     */
    private boolean hasNextPage;
    /**
     * Holds the result of loadMemberId at start, then the result of the last comparison in
     * markOwnAnswers.
     */
    private boolean isOwnMember;
    private String memberId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        isOwnMember = loadMemberId();
        Bundle bundle = getArguments();
        accountId = bundle.getString("accountid");
        qaList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying uses the same auto refresh as the first display.
                listView.autoRefresh(true, 50);
            }
        });
        listView = findView(R.id.lv_platform_my_answer);
        listView.setPullRefreshEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setScrollLoadEnabled(true);
        // The pull-up gesture is off and scroll loading is on, so later pages load when the user
        // scrolls to the end.
        listView.setPullLoadEnabled(false);
        refreshableList = listView.getRefreshableView();
        qaAdapter = new QaListAdapter(currentActivity,qaList);
        refreshableList.setAdapter(qaAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    protected void afterViewInit() {
        // When nothing is stored, the default of 0 formats as the epoch time.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_QA_HOME", 0);
        if (listView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            listView.setLastUpdatedLabel(label);
        }
        listView.autoRefresh(true, 50);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 刷新状态设置与上次更新时间
     */
    private void finishLoading(boolean isSuccess) {
        listView.stopRefreshing();
        listView.stopLoadingMore();
        if (isSuccess) {
            saveLastUpdateTime();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // With no next page known, both indicators stop and the footer shows there is no more
        // data.
        if (hasNextPage) {
            requestQaList();
        } else {
            listView.stopRefreshing();
            listView.stopLoadingMore();
            listView.setHasMoreData(false);
        }
    }

    private void updatePaging(final PlatformAskBarEntity result) {
        // page advances after every non-null response, even an empty one, so the next call asks
        // for the following page.
        hasNextPage = result.isNextpage();
        page++;
        listView.setHasMoreData(hasNextPage);
    }

    private void bindData(final PlatformAskBarEntity result) {
        if (result != null) {
            ArrayList<PlatformQAEntity> list = result.getData();
            // Page 1 clears the adapter first, so a refresh replaces the list and an empty first
            // page leaves it empty. Later pages use appendItems and skip a null list.
            if (page == 1) {
                qaAdapter.clearItems();
                if (list != null && list.size() > 0){
                    qaAdapter.addItems(markOwnAnswers(list));
                }
            } else if (list != null) {
                qaAdapter.appendItems(markOwnAnswers(list));
            }
        }

    }

    /**
     * 需要登录，获取用户id
     */
    private boolean loadMemberId() {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        // An account without a member id counts as signed out, and memberId stays null.
        if (accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid())) {
            memberId = accountEntity.getMemberid();
            return true;
        }
        return false;
    }

    /**
     * 请求数据
     */
    private void requestQaList() {
        // The full-screen loading view is hidden for every request; the list's own indicators show
        // progress instead.
        loadingView.setVisibility(View.GONE);
        request = CTMediaCloudRequest.getInstance().requestOAFaqList(accountId,
                null, AccountUtils.getMemberId(currentActivity),0, page, pageSize,
                PlatformAskBarEntity.class, new CmsSubscriber<PlatformAskBarEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformAskBarEntity platformAskBarEntity) {
                finishLoading(true);
                // A null body shows the empty state. A body with an empty list still goes through
                // bindData and advances the page.
                if (platformAskBarEntity == null) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.stopLoading();
                bindData(platformAskBarEntity);
                updatePaging(platformAskBarEntity);
            }

            @Override
            public void onFailure(String msg) {
                finishLoading(false);
                // A failure after page 1 only stops the indicators, so the items already loaded
                // stay visible.
                if (page == 1) {
                    loadingView.showFailed();
                }
            }
        });
    }

    /**
     * Keeps hasAnswer true only for entries whose memberId equals the signed-in member's id. For
     * example, an answered entry from another member ends with hasAnswer false, so the row hides
     * its continue-ask link. Entries are changed in place and the same list is returned.
     */
    private ArrayList<PlatformQAEntity> markOwnAnswers(ArrayList<PlatformQAEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            PlatformQAEntity entity = list.get(i);
            if (entity.getMemberId().equals(memberId)) {
                isOwnMember = true;
            } else {
                isOwnMember = false;
            }
            entity.setHasAnswer(entity.isHasAnswer() && isOwnMember);
            list.set(i, entity);
        }
        return list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        page = 1;
        requestQaList();
    }

    /**
     * 记录并显示上次更新时间
     */
    private void saveLastUpdateTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds, matching the read in afterViewInit, which multiplies by 1000.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_QA_HOME", lastUpdateTime);
        listView.setLastUpdatedLabel(label);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
