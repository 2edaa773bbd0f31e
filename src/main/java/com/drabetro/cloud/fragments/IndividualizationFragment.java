/*
 * Reuses ContentFragment's arguments, loading view and layout, but swaps out the list and the
 * loading flow. initView replaces the refresh layout's children with a list built for the
 * channel's style. reload and pull-down both call onRefresh, which fetches one page of the
 * personal feed for the current member and gives its rows to whichever adapter exists. Load-more
 * is switched off, so only page 1 is requested.
 */
package com.drabetro.cloud.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.adapter.ListCardAdapter;
import app.home.adapter.PersonalListAdapter;
import app.home.adapter.PersonalListAdapter2;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A child channel's personal feed for the signed-in member (the CMS's feed of its content list): the service strip,
 * then each part under its heading with "more", with its news matching the member's interests first. The channel's
 * list style ("liststyle" argument) picks the form: "list" or "card" a ListView of rows or of cards, else a
 * RecyclerView. A tap on a news row opens it; pulling down reloads.
 */
public class IndividualizationFragment extends ContentFragment {

    /**
     * A separate field because ContentFragment's refresh layout is private to it.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * initView creates exactly one of these two adapters; onRefresh tests recyclerAdapter for null
     * to pick the one in use.
     */
    private PersonalListAdapter recyclerAdapter;
    private PersonalListAdapter2 listAdapter;

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(this);
        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(false);
        // Drops the children the inflated layout put in the refresh layout, so the list built
        // below becomes its only content.
        refreshLayout.removeAllViews();
        String style = getArguments().getString("liststyle");
        View list;
        if ("list".equals(style) || "card".equals(style)) {
            ListView listView = new ListView(currentActivity);
            // The card style uses ListCardAdapter, which fits this field's type
            // PersonalListAdapter2. The two styles pass different third arguments: 0 for card and
            // Integer.MAX_VALUE for list.
            listAdapter = "card".equals(style) ? new ListCardAdapter(currentActivity, listView, 0)
                    : new PersonalListAdapter2(currentActivity, listView, Integer.MAX_VALUE);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener((parent, row, position, id) -> open(listAdapter.getNewsItem(position)));
            list = listView;
        } else {
            RecyclerViewWithHeaderFooter recyclerView = new RecyclerViewWithHeaderFooter(currentActivity);
            recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
            recyclerAdapter = new PersonalListAdapter(currentActivity, recyclerView);
            recyclerAdapter.setOnItemClickListener((position, row) -> open(recyclerAdapter.getNewsItem(position)));
            recyclerView.setAdapter(recyclerAdapter);
            list = recyclerView;
        }
        // Gives the built list the id that ContentFragment looks up for its list.
        list.setId(R.id.content_list);
        refreshLayout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A row with no news (the service strip, a heading) opens nothing. */
    private void open(NewItem item) {
        if (item != null) {
            item.setPageSource(getArguments().getString("column"));
            ActivityUtils.startNewsDetailActivity(currentActivity, item);
        }
    }

    @Override
    protected void reload() {
        loadingView.showLoading();
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Always asks for page 1 with PAGE_SIZE items, for the current member id.
        CTMediaCloudRequest.getInstance().requestIndividualizationList(contentId, siteId, AccountUtils.getMemberId(currentActivity),
                1, PAGE_SIZE, PersonalEntity.class, new CmsSubscriber<PersonalEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PersonalEntity feed) {
                        refreshLayout.finishRefresh();
                        // A null feed gives null rows; the adapter receives them, and they then
                        // count as empty.
                        List<PersonalNewItem> rows = feed == null ? null : feed.getMenu().getPersonalNewItems();
                        if (recyclerAdapter != null) {
                            recyclerAdapter.setList(rows);
                        } else {
                            listAdapter.setList(rows);
                        }
                        if (rows == null || rows.isEmpty()) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        refreshLayout.finishRefresh();
                        // Unlike the parent, a failure shows the failed state even when rows from
                        // an earlier load are on screen.
                        loadingView.showFailed();
                    }
                });
    }
}
