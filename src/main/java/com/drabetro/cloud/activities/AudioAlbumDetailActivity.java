/*
 * Shows one audio album: it reads the album, tag and site ids from the launching intent, requests
 * the album's track list one page at a time, and fills the header (title, authors, cover, blurred
 * banner, share data) from the first page only. Each later page is appended to the same adapter
 * when the user pulls up. Two tabs switch between the track list and the text description. Tapping
 * a track hands the loaded list to PlaylistState and opens the player, and playback events move
 * the highlighted row. The loadData callback writes to views bound in initView and to bottomView,
 * so both must exist before a response arrives.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.adapter.AudioListAdapter;
import app.audio.play.PlaylistState;
import app.share.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.utils.BitmapBlurUtils;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AudioAlbumDetailActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, BaseRecyclerViewAdapter.OnItemClickListener {

    //返回按钮
    private ImageView backButton;
    //更多按钮
    private ImageView moreButton;
    //专辑封面
    private ImageView albumCover;
    //顶部背景
    private ImageView topBackground;
    //专辑标题
    private TextView albumTitle;
    //专辑来源
    private TextView albumSource;
    //总期数
    private TextView totalPeriods;
    //专辑
    private TextView albumTab;
    //专辑tab
    private LinearLayout albumTabLayout;
    //详情
    private TextView detailTab;
    //详情tab
    private LinearLayout detailTabLayout;
    //专辑下划线
    private View albumLine;
    //详情下划线
    private View detailLine;
    //专辑列表
    private LinearLayout audioListLayout;
    //刷新view
    private PullToRefreshRecyclerView refreshView;
    //专辑列表
    private RecyclerViewWithHeaderFooter recyclerView;
    //专辑详情
    private TextView albumDetail;

    //专辑列表适配器
    private AudioListAdapter audioAdapter;
    //专辑页数
    private int pageIndex = 1;

    /**
     * These hold dimen resource ids looked up by name in afterViewInit, not text sizes; onClick
     * turns them into pixel sizes.
     */
    private int titleSizeSp18;
    private int titleSizeSp16;

    //内容id
    private String contentId;
    //标签id
    private String tagId;

    //详情
    private SpecialItemListEntity albumEntity;
    //站点id
    private String siteId;

    //底部分享view
    private OldNewsDetailBottomView bottomView;
    //组装引用对象
    private NewItem newItem;

    /**
     * Ends both the pull-down and pull-up indicators whatever the flag says, so one call covers
     * success, failure and empty pages.
     */
    private void stopLoading(boolean isLoadMore) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    //分享弹窗
    private void showShareBottomView(String id, String title, String url, String content, String imageUrl) {
        // Wraps the album fields in a detail entity for the share view; the same image URL serves
        // as both share image and thumbnail.
        NewsDetailEntity detailEntity = new NewsDetailEntity();
        detailEntity.setTitle(title);
        detailEntity.setContentid(id);
        detailEntity.setShare_url(url);
        detailEntity.setSummary(content);
        detailEntity.setShare_image(imageUrl);
        detailEntity.setThumb(imageUrl);
        bottomView.setNewItem(newItem);
        bottomView.setShareData(null, detailEntity, getWindow().getDecorView());
    }

    //初始化底部
    private void initBottomView() {
        // The view is built here and filled later by showShareBottomView once the first page
        // arrives.
        bottomView = new OldNewsDetailBottomView(this);
        bottomView.bindItem(newItem);
        bottomView.init();
    }

    /**
     * The first non-empty page creates the adapter and attaches it; every later page only appends,
     * so list order follows page order.
     */
    private void setAudioList(List<NewItem> list) {
        if (audioAdapter == null) {
            audioAdapter = new AudioListAdapter(this, -1);
            audioAdapter.setList(list);
            audioAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(audioAdapter);
        } else {
            audioAdapter.appendList(list);
        }
    }

    private void loadData() {
        // pageIndex starts at 1 and grows only after a page with at least one tag entry succeeds,
        // so a failed or empty response leaves it alone and the next pull-up asks for the same
        // page again.
        CTMediaCloudRequest.getInstance().requestSpecialListData(contentId, siteId, tagId, pageIndex, SpecialItemListEntity.class,
                new CmsSubscriber<SpecialItemListEntity>(this) {
                    @Override
                    public void onSuccess(SpecialItemListEntity data) {
                        stopLoading(true);
                        List<SpecialItemListEntity.TagListEntity> tagList = data.getList();
                        // An empty tag list returns before pageIndex or the pull-load flag change,
                        // so the list and paging state stay as they were.
                        if (tagList == null || tagList.size() == 0) {
                            return;
                        }
                        SpecialItemListEntity.TagListEntity tagListEntity = tagList.get(0);
                        // Header, description and share data are set once, from page 1; later
                        // pages only add tracks.
                        if (pageIndex == 1) {
                            albumEntity = data;
                            albumDetail.setText(data.getDesc());
                            albumTitle.setText(data.getTitle());
                            List<String> authors = data.getAuthor();
                            if (authors != null && authors.size() != 0) {
                                // Authors are joined with a full-width comma, e.g. ["A", "B"]
                                // gives "A，B"; with no authors the source text is left untouched.
                                StringBuffer author = new StringBuffer();
                                for (int i = 0; i < authors.size(); i++) {
                                    if (i > 0) {
                                        author.append("，");
                                    }
                                    author.append(authors.get(i));
                                }
                                albumSource.setText(author.toString());
                            }
                            totalPeriods.setText(getString(R.string.audio_periods, tagListEntity.getTotal()));
                            GlideImageLoader.getInstance(activity).displayImage(data.getThumb(), albumCover, ImageOptionsUtils.getGlideOptions(7));
                            // The banner image is loaded as a raw bitmap so it can be blurred
                            // (radius 25) before display, unlike the cover, which goes straight
                            // through the image loader.
                            Glide.with(activity).asBitmap().load(data.getToparea().getThumb()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Bitmap topBitmap = BitmapBlurUtils.blurBitmap(activity, resource, 25f);
                                    topBackground.setImageBitmap(topBitmap);
                                }
                            });
                            // bottomView must already exist here; afterViewInit creates it right
                            // after starting this request.
                            showShareBottomView(data.getContentid(), data.getTitle(), data.getLink(), data.getDesc(), data.getThumb());
                        }
                        setAudioList(tagListEntity.getLists());
                        // The server's next-page flag decides whether another pull-up is allowed,
                        // which stops paging after the last page.
                        refreshView.setPullLoadEnabled(tagListEntity.isNextpage());
                        // After this, pageIndex names the next page to fetch, e.g. 2 after the
                        // first page loads.
                        pageIndex++;
                    }

                    @Override
                    public void onFailure(String error) {
                        stopLoading(true);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_detail;
    }

    @Override
    protected void afterViewInit() {
        // getIdentifier returns 0 when no dimen has that name.
        titleSizeSp18 = getResources().getIdentifier("DIMEN_18SP", "dimen", getPackageName());
        titleSizeSp16 = getResources().getIdentifier("DIMEN_16SP", "dimen", getPackageName());
        loadData();
        initBottomView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            tagId = intent.getStringExtra("tagid");
            contentId = intent.getStringExtra("contentid");
            siteId = intent.getStringExtra("siteid");
            newItem = (NewItem) intent.getSerializableExtra("entity");
        }
        // Subscribes onAudioPlayInfoUpdate by name to playback events; onDestroy removes the
        // subscription.
        EventBus.getDefault().register(this, "onAudioPlayInfoUpdate", EBAudioVoiceVisiEntity.class);
        StatusBarUtils.setStatusBar(this, 0, false);
    }

    @Override
    protected void initView() {
        backButton = findView(R.id.iv_back);
        topBackground = findView(R.id.iv_top_bg);
        moreButton = findView(R.id.iv_more);
        albumCover = findView(R.id.iv_album_cover);
        albumTitle = findView(R.id.tv_album_title);
        albumSource = findView(R.id.tv_album_source);
        totalPeriods = findViewById(R.id.tv_total_periods);
        refreshView = findViewById(R.id.refreshView);
        albumTabLayout = findView(R.id.ll_tab_album);
        detailTabLayout = findView(R.id.ll_tab_detail);
        albumTab = findView(R.id.tv_tab_album);
        detailTab = findView(R.id.tv_tab_detail);
        albumLine = findView(R.id.line_album);
        detailLine = findView(R.id.line_detail);
        audioListLayout = findView(R.id.ll_audio_list);
        albumDetail = findView(R.id.tv_album_detail);
        // The list inside the refresh wrapper is what setAudioList attaches the adapter to.
        recyclerView = refreshView.getRefreshableView();
        refreshView.setOnRefreshListener(this);
        // Only the pull-up gesture loads data: pull-down refresh and scroll-triggered loading are
        // off, so new pages come solely through onPullUpToRefresh.
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(false);
        refreshView.setScrollLoadEnabled(false);
        backButton.setOnClickListener(this);
        albumTabLayout.setOnClickListener(this);
        detailTabLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    public void showMoreMenu() {
        bottomView.showShareMenu();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
    }

    /**
     * Each pull-up requests the page in pageIndex; stopLoading clears the indicator when the
     * request ends.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadData();
    }

    @Override
    public void onItemClick(int position, View v) {
        // Marks the tapped row before playback so the highlight changes at once.
        if (position != audioAdapter.getSelectedPosition()) {
            audioAdapter.setSelectedPosition(position);
        }
        List<NewItem> audioList = audioAdapter.getList();
        NewItem selectedItem = audioList.get(position);
        // The whole loaded list becomes the playlist, so the player sees only pages fetched so
        // far; pageIndex and position are passed along with the chosen item to start the player.
        PlaylistState.getInstance().replacePlaylist(audioList);
        ActivityUtils.startAudioPlayingActivity(this,
                contentId, siteId,
                tagId, pageIndex, position, selectedItem);
    }

    //专辑详情音频状态监听
    public void onAudioPlayInfoUpdate(EBAudioVoiceVisiEntity audioEntity) {
        // 列表尚未加载时没有可更新的选中项
        if (audioEntity.status == 2 && audioAdapter != null) {
            // Only status 2 events re-sync the highlight; it finds the row whose content id
            // matches the current playlist item.
            NewItem currentItem = PlaylistState.getInstance().getCurrentItem();
            List<NewItem> items = audioAdapter.getList();
            // Starts from the current highlight, so if no row matches the selection stays where it
            // was; -1 with no match means nothing is selected and nothing changes.
            int position = audioAdapter.getSelectedPosition();
            for (int i = 0; i < items.size(); i++) {
                NewItem item = items.get(i);
                if (item.getContentid().equals(currentItem.getContentid())) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            items.get(position).getPv();
            audioAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the page, the more button opens the share menu, and the two tab layouts swap
        // which panel shows.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.ll_tab_album:
                // Sizes are set in pixels because getDimensionPixelSize has already converted the
                // dimen; the selected tab gets the larger size, dark text and underline, the other
                // the smaller size and grey text.
                albumTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(titleSizeSp18));
                albumTab.setTextColor(getResources().getColor(R.color.color_333333));
                albumLine.setVisibility(View.VISIBLE);
                audioListLayout.setVisibility(View.VISIBLE);
                detailTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(titleSizeSp16));
                detailTab.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
                detailLine.setVisibility(View.GONE);
                albumDetail.setVisibility(View.GONE);
                break;
            case R.id.ll_tab_detail:
                detailTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(titleSizeSp18));
                detailTab.setTextColor(getResources().getColor(R.color.color_333333));
                albumLine.setVisibility(View.GONE);
                audioListLayout.setVisibility(View.GONE);
                albumTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(titleSizeSp16));
                albumTab.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
                detailLine.setVisibility(View.VISIBLE);
                albumDetail.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super ends the subscription made in initData, so events stop
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
