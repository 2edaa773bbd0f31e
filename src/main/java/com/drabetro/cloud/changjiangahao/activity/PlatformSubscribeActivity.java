/*
 * Keeps one list of accounts that it shares with the adapter, so each load clears and refills that
 * list in place and then notifies the adapter. load runs on first show, on each return to the
 * activity through onRestart, and on a tap on the loading view's failed state. Each run shows the
 * loading state first and ends in content, empty or failed. Row taps read the same list by
 * position.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.PlatformSubscribeAdapter;

/**
 * 我的订阅: the accounts the member follows, each with its last article and the unread dot, reached from the platform
 * tab's header; a tap opens the account's home, and coming back reloads the list.
 */
public class PlatformSubscribeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter gets this same list object, so it must be changed in place and never replaced.
     */
    private final List<PlatformDetailEntity> accounts = new ArrayList<>();
    private PlatformSubscribeAdapter adapter;
    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_subscribe;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(getTitle());
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this::load);
        ListView list = findView(R.id.subscribe_list);
        adapter = new PlatformSubscribeAdapter(this, accounts);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        load();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from another activity, such as an account's home opened below, reloads the
        // list.
        load();
    }

    private void load() {
        loadingView.showLoading();
        // Only page 1 is requested, with up to 100 accounts, and nothing here asks for more pages.
        CTMediaCloudRequest.getInstance().requestMySubscribedOA(AccountUtils.getMemberId(this), 1, 100, PlatformListEntity.class,
                new CmsSubscriber<PlatformListEntity>(this) {
                    @Override
                    public void onSuccess(PlatformListEntity result) {
                        accounts.clear();
                        // A null result or null data leaves the list empty, which ends in the
                        // empty state rather than the failed one.
                        if (result != null && result.getData() != null) {
                            accounts.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        if (accounts.isEmpty()) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.showContent();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingView.showFailed();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OfficalAccountDetailActivity.class);
        // The position indexes accounts directly, since no header views are added to this list.
        intent.putExtra("accountid", accounts.get(position).getAccountId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
