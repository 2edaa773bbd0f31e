/*
 * Shows a popularity ranking of accounts from the server, numbered in server order, and lets the
 * user vote for an entry or share it. After the views exist, loadHotList requests the list with
 * the member id read in initData, binds fresh share data to the top view and installs a new list
 * adapter. Vote clicks come back from the adapter into onVoteClick, which branches on the entry's
 * issub flag and the button's current text. Each vote result and each successful share reloads the
 * whole list, so button states end up matching the server again. Row clicks open the account
 * detail page for that row's accountid.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.ShareHelper;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.ScrollViewListview;
import com.drabetro.cloud.changjiangahao.adapter.PopularityListAdapter;
import com.drabetro.cloud.changjiangahao.entity.PopularityEntity;
import com.drabetro.cloud.changjiangahao.entity.PopularityItemEntity;
import com.drabetro.cloud.changjiangahao.entity.RankListEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.linker.hbyt.R;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞排行榜
 * FileName: HotRankListActivity
 */

public class HotRankListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, PopularityListAdapter.OnVoteClickListener {
    /**
     * Ranked rows; a new adapter replaces the old one on every non-empty load.
     */
    private ScrollViewListview rankListView;
    private ScrollViewGridView rankGridView;
    /**
     * Entries from the latest non-empty load, with index set to the 1-based rank; onItemClick and
     * onVoteClick read it by position, so it has to match the rows the adapter shows.
     */
    private ArrayList<PopularityItemEntity> items;
    /**
     * Read by position in onItemClick when the click comes from rank_grid.
     */
    private List<PopularityItemEntity> gridItems;
    private FiveNewsDetailTopView topView;
    /**
     * Share data rebuilt on each load and bound to the top view; onVoteClick later edits the
     * entity the top view hands back.
     */
    private NewsDetailEntity newsDetail;
    /**
     * Hidden when the server returns an empty ranking.
     */
    private RelativeLayout allRight;
    private TextView copyRight;//底部版权
    private PopularityListAdapter adapter;
    /**
     * Read once in initData and passed to every request this screen makes.
     */
    private String memberId;
    private TextView shareTips;

    @Override
    protected int getLayoutId() {
        return R.layout.hot_rank_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        memberId = AccountUtils.getMemberId(this);
    }

    @Override
    protected void initView() {
        rankListView = findViewById(R.id.recycler_rank);
        rankListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The list and the grid share this listener; onItemClick tells them apart by the parent's
        // id.
        rankListView.setOnItemClickListener(this);

        rankGridView = findViewById(R.id.rank_grid);
        rankGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        rankGridView.setOnItemClickListener(this);

        topView = findView(R.id.five_detail_news_top_view);
        TextView tittle = topView.findViewById(R.id.tittle);
        tittle.setVisibility(View.VISIBLE);
        tittle.setText("人气排行榜");

        LinearLayout ruleLayout = findViewById(R.id.rank_rule);
        TextView ruleText = ruleLayout.findViewById(R.id.rule_onclick);
        // Handled in onClick, which opens the rules page.
        ruleText.setOnClickListener(this);
        allRight = findViewById(R.id.all_right);
        copyRight = findViewById(R.id.copy_right);
        shareTips = findViewById(R.id.tv_share_tips);
        shareTips.setText(getString(R.string.share_tips, AppData.getInstance().getPlatformName(this), getString(R.string.app_name)));
        // The year range ends at the year from CalendarUtils.getAskYear().
        copyRight.setText("Copyright © 2015-" + CalendarUtils.getAskYear());
    }

    @Override
    protected void afterViewInit() {
        // Loads only after initView, because the success callback writes to allRight, topView and
        // rankListView.
        loadHotList(memberId);
    }

    /**
     * The empty and non-empty checks are separate: an empty list still rebinds share data, but it
     * leaves the adapter and items from any earlier load in place. A failed request changes
     * nothing on screen.
     */
    private void loadHotList(final String memberId) {
        CTMediaCloudRequest.getInstance().requestAllHotlist(memberId, PopularityEntity.class, new CmsSubscriber<PopularityEntity>(activity) {
            @Override
            public void onSuccess(PopularityEntity returnObject) {
                if (returnObject != null && returnObject.getList() != null) {
                    if (returnObject.getList().size() == 0) {
                        allRight.setVisibility(View.GONE);
                    }
                    // A new share entity is built per load, with the share URL taken from the
                    // response and a title formatted from share_tips2 and the platform name.
                    newsDetail = new NewsDetailEntity();
                    newsDetail.setShare_url(returnObject.shareurl);
                    newsDetail.setTitle(getString(R.string.share_tips2, AppData.getInstance().getPlatformName(HotRankListActivity.this)));
                    newsDetail.setShare_image("");
                    newsDetail.setSummary("      ");
                    topView.bindNewsDetail(newsDetail, null);
                    if (returnObject.getList() != null && returnObject.getList().size() > 0) {
                        items = new ArrayList<PopularityItemEntity>();
                        for (int i = 0; i < returnObject.getList().size(); i++) {
                            PopularityItemEntity item = returnObject.getList().get(i);
                            // The rank comes from the list position, not from any server field:
                            // the entry at i = 0 gets "1" and the one at i = 4 gets "5".
                            item.index = "" + (i + 1);
                            items.add(item);
                        }
                        // A new adapter is built instead of refreshing the old one, so items and
                        // the adapter's rows always come from the same response.
                        adapter = new PopularityListAdapter(activity, items);
                        adapter.setOnVoteClickListener(HotRankListActivity.this);
                        rankListView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Both outcomes reload the list, so a button changed early in onVoteClick or showVoteConfirm
     * gets its real state back from the server; a failure also shows the server's message.
     */
    private void postVote(final String memberId, String hotid, final TextView textView, String cycid, String accountid) {
        CTMediaCloudRequest.getInstance().postRank(memberId, hotid, cycid, accountid, RankListEntity.class, new CmsSubscriber<RankListEntity>(activity) {
            @Override
            public void onSuccess(RankListEntity returnObject) {
                loadHotList(memberId);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(MobSDK.getContext(), msg);
                loadHotList(memberId);
            }
        });
    }

    /**
     * Only a successful share reloads the list; a failure does nothing.
     */
    private void postShare(final String memberId, String hotid, final TextView textView, String cycid, String accountid) {
        CTMediaCloudRequest.getInstance().postShare(memberId, hotid, cycid, accountid, RankListEntity.class, new CmsSubscriber<RankListEntity>(activity) {
            @Override
            public void onSuccess(RankListEntity returnObject) {
                loadHotList(memberId);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.rank_grid) {
            Intent intent = new Intent(this, OfficalAccountDetailActivity.class);
            intent.putExtra("accountid", gridItems.get(position).accountid);
            // Both branches start the same detail page with request code 0 and differ only in
            // which list the accountid comes from.
            startActivityForResult(intent, 0);
            AnimationUtil.setActivityAnimation(this, 0);
        } else {
            Intent intent = new Intent(this, OfficalAccountDetailActivity.class);
            intent.putExtra("accountid", items.get(position).accountid);
            startActivityForResult(intent, 0);
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_onclick:
                Intent intent = new Intent(HotRankListActivity.this, LinkActivity.class);
                // Opens the rules page bundled in the app's assets inside LinkActivity, with its
                // share action hidden.
                intent.putExtra("url", "file:///android_asset/Project/chartingRules.html");
                intent.putExtra("title", "点赞规则");
                intent.putExtra("isShareVisi", false);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(MobSDK.getContext(), 0);
                break;
        }
    }


    @Override
    public void onVoteClick(final TextView voteBtn, int pos, final PopularityItemEntity item) {
        final PopularityItemEntity account = items.get(pos);
        // Only "0" and "1" are handled; any other issub value, or any other button text, makes the
        // click do nothing.
        if ("0".equals(account.issub)) {
            //没有订阅过
            if (voteBtn.getText().toString().equals("点赞")) {
                showVoteConfirm(item, voteBtn);
            }
        } else if ("1".equals(account.issub)) {
            //订阅过
            if (voteBtn.getText().toString().equals("点赞")) {
                // The vote is sent and the button switches to "拉票" before the server answers; the
                // reload in postVote then applies the server's state.
                postVote(memberId, account.hotid, voteBtn, account.cycid, account.accountid);
                ToastUtils.show(MobSDK.getContext(), "点赞成功 票数+2");
                voteBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_solid_short));
                voteBtn.setTextColor(Color.parseColor("#ffffff"));
                voteBtn.setText("拉票");
            } else if (voteBtn.getText().toString().equals("拉票")) {
                // Reuses the entity bound to the top view in loadHotList and swaps in this
                // account's avatar. That entity exists because items, and so this click, only come
                // from a successful load.
                NewsDetailEntity newsDetailEntity = topView.getNewsDetailEntity();
                newsDetailEntity.setTitle(getString(R.string.share_tips2, AppData.getInstance().getPlatformName(HotRankListActivity.this)));
                newsDetailEntity.setShare_image(account.avatar);
                newsDetailEntity.setSummary("           ");
                ShareHelper.showMoreActions(this, topView);
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.setShareListener(new ShareHelper.ShareListener() {
                    @Override
                    public void onBeforeShare() {
                        postShare(memberId, account.hotid, voteBtn, account.cycid, account.accountid);
                    }
                });
            }
        }
    }

    /**
     * A confirm dialog explains that voting needs a subscription. "继续" changes the button to "拉票"
     * right away and posts the vote, and "再看看" only closes the dialog.
     */
    private void showVoteConfirm(final PopularityItemEntity vote, final TextView voteBtn) {
        DialogUtils.getInstance(this).createFilletAlertDialog("点赞需要先订阅", "继续", "再看看", new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View contentView) {
                ToastUtils.show(MobSDK.getContext(), "点赞成功 票数+2");
                voteBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_solid_short));
                voteBtn.setText("拉票");
                voteBtn.setTextColor(Color.parseColor("#ffffff"));
                postVote(memberId, vote.hotid, voteBtn, vote.cycid, vote.accountid);
            }

            @Override
            public void onNegativeClick(Dialog dialog, View contentView) {

            }
        }).show();
    }
}
