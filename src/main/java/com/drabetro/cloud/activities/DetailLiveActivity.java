/*
 * Reads the live's ids from the intent in initData, builds the list in initView with an empty
 * header layout for the top messages above the LiveStudioAdapter rows, then loads the first page
 * in afterViewInit. Every load goes through loadData, whose answer either replaces the list and
 * the tops (page 1) or appends to the rows shown, and then moves pageNo to the next page to fetch.
 * The pull callbacks only set pageNo and call loadData. Share and audio events arrive through
 * EventBus and become a share dialog or an intent to the audio service; the registrations end in
 * onDestroy.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import app.home.adapter.LiveStudioAdapter;
import app.share.LiveStatsUtils;
import app.share.ShareHelper;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.EBLiveShareEntity;
import com.drabetro.cloud.entities.LiveMessageListEntity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.common.AudioPlayEvent;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * The live studio (图文直播) of the live in the extra newItem (its contentid is the live's id, its siteid the app's key
 * on the CMS): its title and its messages, newest first, a page at a time (pull up for the next, pull down to reload),
 * the top ones above the list with their mark. A message's share opens the share panel with its text; its audio is
 * handed to the audio player service.
 */
public class DetailLiveActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {

    /**
     * Messages asked for per request.
     */
    private static final int PAGE_SIZE = 10;
    private NewItem newItem;
    private int liveId;
    private String appId;
    private String appKey;
    private PullToRefreshRecyclerView pullRefresh;
    private LoadingView loadingView;
    private LinearLayout topLayout;
    private LiveStudioAdapter adapter;
    /**
     * The page the next loadData asks for; page 1 means a full reload.
     */
    private int pageNo = 1;
    /**
     * Starts empty so getDraft never returns null.
     */
    private String draft = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        // The content id must be a decimal number, or parseInt throws NumberFormatException.
        liveId = Integer.parseInt(newItem.getContentid());
        appId = String.valueOf(newItem.getAppid());
        appKey = newItem.getSiteid();
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(newItem.getTitle());
        pullRefresh = findView(R.id.pullRefresh);
        loadingView = findView(R.id.loadingView);
        pullRefresh.setOnRefreshListener(this);
        pullRefresh.setPullRefreshEnabled(true);
        pullRefresh.setPullLoadEnabled(true);
        // More messages load only on an explicit pull up, not when the list is scrolled to its
        // end.
        pullRefresh.setScrollLoadEnabled(false);
        // A tap on the failed state retries the same page.
        loadingView.setFailedClickListener(this::loadData);

        adapter = new LiveStudioAdapter(this, liveId, newItem.getTitle(), appKey, appId);
        // The cache starts empty and is refilled with the top messages, keyed by their id, each
        // time page 1 arrives.
        adapter.setEntityCache(new ArrayMap<>());
        adapter.setPlayedUrls(LiveStatsUtils.getPlayedAudioUrls(this, appId, appKey));
        adapter.setLikedMap(LiveStatsUtils.getLikedMap(this, appId, AccountUtils.getMemberId(this), appKey, liveId));
        topLayout = new LinearLayout(this);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // The header goes in before the adapter, so the tops sit above every message row from the
        // first layout.
        pullRefresh.getRefreshableView().addHeaderView(topLayout);
        pullRefresh.getRefreshableView().setAdapter(adapter);

        // Each event type is delivered to the method of the given name on this activity.
        EventBus.getDefault().register(this, "shareMessage", EBLiveShareEntity.class);
        EventBus.getDefault().register(this, "handAudio", EBAudioServiceEntity.class);
        EventBus.getDefault().register(this, "onAudioPlay", AudioPlayEvent.class);
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    private void loadData() {
        // The full loading state shows only while no rows are shown; a pull refresh keeps the old
        // rows visible.
        if (adapter.getDataCount() == 0) {
            loadingView.showLoading();
        }
        CTMediaCloudRequest.getInstance().requestLiveMessages(appId, appKey, liveId, pageNo, PAGE_SIZE,
                LiveMessageListEntity.class, new CmsSubscriber<LiveMessageListEntity>(this) {
                    @Override
                    public void onSuccess(LiveMessageListEntity page) {
                        // Both pull states end on every answer, since either kind of pull may have
                        // started this load.
                        pullRefresh.onPullDownRefreshComplete();
                        pullRefresh.onPullUpRefreshComplete();
                        List<LiveMetaDataEntity> messages = new ArrayList<>();
                        // Page 1 rebuilds the tops and starts the list afresh; any other page is
                        // appended after the rows already shown.
                        if (pageNo == 1) {
                            showTop(page.getTop());
                        } else {
                            messages.addAll(adapter.getList());
                        }
                        messages.addAll(page.getData());
                        // Day headings are worked out over the whole merged list, so a day split
                        // across two pages keeps one heading.
                        markDays(messages);
                        adapter.setList(messages);
                        if (messages.isEmpty()) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.hideLoading();
                        }
                        // With current_page 2 and total_page 5 the next load asks for page 3; on
                        // the last page pageNo keeps its value and setHasMoreData gets false.
                        boolean more = page.getCurrent_page() < page.getTotal_page();
                        pageNo = more ? page.getCurrent_page() + 1 : pageNo;
                        pullRefresh.setHasMoreData(more);
                    }

                    @Override
                    public void onFailure(String message) {
                        pullRefresh.onPullDownRefreshComplete();
                        pullRefresh.onPullUpRefreshComplete();
                        // A failure while rows are shown keeps them and shows no failed state.
                        if (adapter.getDataCount() == 0) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    /** The top messages above the list, with their mark; the list leaves them out. */
    private void showTop(List<LiveMetaDataEntity> tops) {
        // Clears the tops of the last page-1 load so a reload doesn't repeat them.
        topLayout.removeAllViews();
        adapter.getEntityCache().clear();
        for (LiveMetaDataEntity top : tops) {
            LiveStudioAdapter.LiveItemView view = adapter.new LiveItemView(this);
            view.bind(top, true);
            topLayout.addView(view);
            adapter.getEntityCache().put(top.getId(true), top);
        }
    }

    /** The day heading on the first message of each day. */
    private static void markDays(List<LiveMetaDataEntity> messages) {
        // Month and day only, so messages of the same date in different years share a heading.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        String previous = null;
        for (LiveMetaDataEntity message : messages) {
            // published_ts is taken as seconds and multiplied by 1000 for Date; a value that isn't
            // a number throws NumberFormatException.
            String day = format.format(new Date(Long.parseLong(message.getPublished_ts()) * 1000));
            // Only the first of a run of messages from one day keeps the heading: two in a row
            // from the same day give the day, then an empty string, while a day that comes back
            // after another day gets its heading again.
            message.date = day.equals(previous) ? "" : day;
            previous = day;
        }
    }

    /** The reply draft the reply screen handed back, empty when there is none. */
    public String getDraft() {
        return draft;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to request code 500 carry a draft; a missing "draft" extra becomes an empty
        // string.
        if (requestCode == 500 && data != null) {
            draft = data.getStringExtra("draft") == null ? "" : data.getStringExtra("draft");
        }
    }

    public void shareMessage(EBLiveShareEntity event) {
        // The share carries the live's title, link and picture, with the message's text as the
        // summary.
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.appId = newItem.getAppid();
        entity.setContentid(newItem.getContentid());
        entity.setTitle(newItem.getTitle());
        entity.setSummary(event.text);
        entity.setShare_url(newItem.getShare_url());
        entity.setShare_image(newItem.getThumb());
        ShareHelper.showShareDialog(this, entity);
    }

    /** The list's audio commands, handed to the audio player service. */
    public void handAudio(EBAudioServiceEntity command) {
        Intent intent = new Intent(this, FiveAudioPlayService.class);
        // A play command sends the audio's URL in a new NewItem; any other command is sent as the
        // pause action when it is SERVICE_PAUSE and as the continue action otherwise.
        if (command.cmdType == AudioPlayerType.SERVICE_PLAY_ENTRY) {
            NewItem audio = new NewItem();
            audio.setAudio(command.item.url);
            intent.putExtra("newItem", audio);
        } else {
            intent.setAction(command.cmdType == AudioPlayerType.SERVICE_PAUSE ? "MUSIC_ACTICON_PAUSE_PLAY"
                    : "MUSIC_ACTICON_CONTINUE_PLAY");
        }
        startService(intent);
    }

    /** The player's end (state 3): the list shows no audio playing. */
    public void onAudioPlay(AudioPlayEvent event) {
        // Other player events are ignored.
        if (event.type == 3) {
            EBAudioUIEntity over = new EBAudioUIEntity();
            over.cmdType = AudioPlayerType.SERVICE_AUDIO_OVER;
            EventBus.getDefault().post(over);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // A pull down always reloads from page 1, replacing the list.
        pageNo = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // pageNo already points past the last page loaded.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The adapter's own registration ends first, then this activity's three.
        adapter.unregisterEventBus();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
