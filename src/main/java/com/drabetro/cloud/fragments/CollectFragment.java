/*
 * Shows the member's collected news in a plain ListView. After the views exist, one request asks
 * the CMS for page 1 with 20 items for the current member id. A success hands the result's lists
 * to the adapter, which also supplies the item a tap opens. No further page is ever requested.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.home.adapter.NewsListAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

/**
 * The news the member collected (the latest 20); a tap opens the news.
 */
public class CollectFragment extends BaseFragment {

    private ListView listView;
    private NewsListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        listView = findView(R.id.list);
        // The empty view stays visible until the adapter holds rows, so it also shows while the
        // request is pending or after it fails.
        listView.setEmptyView(findView(R.id.empty));
        adapter = new NewsListAdapter(currentActivity, null, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                ActivityUtils.startNewsDetailActivity(currentActivity, adapter.getItem(position)));
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestMyCollect(AccountUtils.getMemberId(currentActivity), 1, 20,
                NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        adapter.replaceData(entity.getLists());
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure only a toast appears; the list keeps showing its empty view.
                        showToast(message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
