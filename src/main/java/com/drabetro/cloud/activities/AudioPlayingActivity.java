/*
 * Full-screen audio player that shows the current item of a shared playlist, drives play, pause,
 * seek and track changes through MusicController, and lists the playlist in a bottom sheet that
 * pages in more items from the server. Setup runs in the order initData, initView, afterViewInit.
 * The runnable posted from afterViewInit builds the sheet, adapter and animators and then calls
 * refreshPlayer, because the sheet's peek height needs the laid-out anchor view. currentPosition
 * indexes both the adapter and PlaylistState's playlist, and refreshPlayer reads the item to show
 * from PlaylistState. EventBus events from the player call startAudio or pauseAudio, which switch
 * the cover and needle animations and a one-second progress timer.
 */
package com.drabetro.cloud.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.home.adapter.AudioListAdapter;
import app.share.ShareHelper;
import app.share.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.utils.BitmapBlurUtils;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.common.AudioPlayEvent;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.linker.hbyt.R;

import app.audio.play.MusicController;
import app.audio.play.PlaylistState;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for pull-up paging, list row taps and seek bar drags; view clicks from
 * initView also land in onClick.
 */
public class AudioPlayingActivity extends BaseActivity
        implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
            BaseRecyclerViewAdapter.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Runs on the Timer's background thread, so it only reads position and duration there and
     * hands the view updates to the UI thread.
     */
    class ProgressTimerTask extends TimerTask {
        public void run() {
            currentProgress = MusicController.getPosition();
            currentDuration = MusicController.getDuration();
            runOnUiThread(new Runnable() {
                public void run() {
                    refreshProgress();
                }
            });
        }
    }

    /**
     * Disables next when the playlist is empty or the current index is its last one, e.g. size 5
     * and position 4; unlike refreshPlayer it does not look at hasNextPage.
     */
    private void updateNextButton() {
        List<NewItem> playlist = PlaylistState.getInstance().getPlaylist();
        if (playlist.size() == 0 || currentPosition == playlist.size() - 1) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Receives the decoded cover from Glide: the sharp bitmap goes on the disc and a copy blurred
     * with radius 25 becomes the backdrop.
     */
    private class CoverTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            coverView.setImageBitmap(bitmap);
            bitmap = BitmapBlurUtils.blurBitmap(AudioPlayingActivity.this, bitmap, 25.0f);
            topBgView.setImageBitmap(bitmap);
        }
    }

    /**
     * One reused target, so imageLoader.clear in refreshPlayer can drop the previous item's
     * pending load before the next one starts.
     */
    private SimpleTarget<Bitmap> coverTarget;
    private RequestManager imageLoader;
    /**
     * Built once in afterViewInit and shown as the backdrop while a new cover is still loading.
     */
    private Bitmap blurredDefaultCover;
    /**
     * Replaced on every startAudio; cancelled by pauseAudio and onDestroy.
     */
    private Timer progressTimer;
    /**
     * Index of the playing item in the adapter and playlist; taken from the "curPos" extra, -1
     * when the extra is absent.
     */
    private int currentPosition;
    /**
     * Position and duration in milliseconds (formatTime divides by 1000); they are also the seek
     * bar's progress and max.
     */
    private int currentProgress;
    private int currentDuration;
    private ValueAnimator coverRotateAnimator;
    private ValueAnimator needleOnAnimator;
    private ValueAnimator needleOffAnimator;
    private BottomSheetBehavior<LinearLayout> sheetBehavior;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private AudioListAdapter adapter;
    private List<NewItem> playList;
    private NewItem initialItem;
    private NewItem currentItem;
    /**
     * Fetches page currentPage of the special list and uses only the first tag group in the reply.
     * On success the items go to both the adapter and the shared playlist, the next button is
     * re-checked, pull-up loading follows isNextpage, and the page counter advances. An empty or
     * null reply leaves currentPage and hasNextPage unchanged.
     */
    private void loadData() {
        CTMediaCloudRequest.getInstance().requestSpecialListData(contentId, siteId, tagId, currentPage, SpecialItemListEntity.class, new CmsSubscriber<SpecialItemListEntity>(this) {
            @Override
            public void onSuccess(SpecialItemListEntity entity) {
                // Stops both refresh indicators before the data is looked at, so they also stop
                // when the reply carries no items.
                setLoadingDone(true);
                List<SpecialItemListEntity.TagListEntity> data = entity.getList();
                if (data != null && data.size() != 0) {
                    SpecialItemListEntity.TagListEntity item = data.get(0);
                    List<NewItem> list = item.getLists();
                    // On page 1 up to three leading items are dropped; the size check keeps a
                    // shorter list from throwing, e.g. 5 items leave 2 and 2 items leave none.
                    if (currentPage == 1) {
                        for (int i = 0; i < 3; i += 1) {
                            if (list.size() > 0) {
                                list.remove(0);
                            }
                        }
                    }
                    adapter.appendData(list);
                    // Appended to the shared playlist as well, because hasNextItem and the button
                    // checks read PlaylistState rather than the adapter.
                    PlaylistState.getInstance().addToPlaylist(list);
                    // The item that was last before this page may now have a successor, so the
                    // next button is re-evaluated.
                    updateNextButton();
                    hasNextPage = item.isNextpage();
                    refreshView.setPullLoadEnabled(hasNextPage);
                    currentPage += 1;
                }
            }

            @Override
            public void onFailure(String error) {
                setLoadingDone(false);
            }
        });
    }

    /**
     * Ends both pull-down and pull-up indicators.
     */
    private void setLoadingDone(boolean success) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    private ImageView topBgView;
    private ImageView coverView;
    private ImageView needleView;

    private ImageView backButton;

    private ImageView moreButton;

    private ImageView backwardButton;
    private ImageView forwardButton;
    private ImageView statusButton;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView collapseArrow;
    private TextView titleView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView playListView;
    private RelativeLayout moreLayout;
    private LinearLayout listSheet;
    private SeekBar progressBar;
    private View bottomAnchor;
    private FiveNewsDetailBottomView bottomView;
    private OpenCmsClient contentRequest;
    private NewsDetailEntity newsDetail;

    private String contentId;
    private String tagId;
    private String siteId;
    private int currentPage;
    private boolean hasNextPage;

    /**
     * True only when a loaded item follows currentPosition; more pages on the server do not count,
     * so at the end of the loaded list this is false until loadData appends.
     */
    private boolean hasNextItem() {
        List<NewItem> playlist = PlaylistState.getInstance().getPlaylist();
        return (playlist.size() != 0) && (currentPosition < playlist.size() - 1);
    }

    /**
     * Pauses the cover animation instead of cancelling it so a later resume continues from the
     * same angle; lifts the needle and cancels the timer so the time labels stop moving.
     */
    private void pauseAudio() {
        if (coverRotateAnimator.isStarted() || coverRotateAnimator.isRunning()) {
            coverRotateAnimator.pause();
        }
        needleOffAnimator.start();
        statusButton.setImageResource(R.drawable.audio_status_pause);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Resumes a running rotation, otherwise starts it from 0 degrees, then drops the needle and
     * begins polling progress.
     */
    private void startAudio() {
        if (coverRotateAnimator.isRunning()) {
            coverRotateAnimator.resume();
        } else {
            coverRotateAnimator.start();
        }
        needleOnAnimator.start();
        statusButton.setImageResource(R.drawable.audio_status_playing);
        // The old timer is cancelled first so repeated start events never leave two timers
        // polling; a new Timer is made because a cancelled java.util.Timer cannot schedule again.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // Fires immediately, then once every 1000 ms.
        progressTimer.scheduleAtFixedRate(new ProgressTimerTask(), 0, 1000);
    }

    /**
     * Converts milliseconds to mm:ss, e.g. 125400 ms becomes 125 s, which is 2 min 5 s, giving
     * "02:05". Zero or negative input gives "00:00" when round is true, as used for position, and
     * "--:--" otherwise, as used for duration. Minutes above 99 print with three digits.
     */
    private String formatTime(int time, boolean round) {
        if (time <= 0) {
            return round ? "00:00" : "--:--";
        }
        time /= 1000;
        int minutes = time / 60;
        int seconds = time % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Builds the three animators; the views are rotated from update listeners. The cover turns a
     * full 360 degrees every 20 s with a linear interpolator, so its speed is constant. The needle
     * turns 0 to 10 degrees in 300 ms when playing and 10 back to 0 when paused.
     */
    private void initAnimators() {
        coverRotateAnimator = ValueAnimator.ofFloat(0, 360);
        coverRotateAnimator.setTarget(coverView);
        coverRotateAnimator.setDuration(20000);
        coverRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        coverRotateAnimator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE, so the rotation repeats until cancelled or paused.
        coverRotateAnimator.setRepeatCount(-1);
        coverRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                coverView.setRotation(value);
            }
        });
        needleOnAnimator = ValueAnimator.ofFloat(0, 10);
        needleOnAnimator.setTarget(needleView);
        needleOnAnimator.setDuration(300);
        needleOnAnimator.setInterpolator(new LinearInterpolator());
        needleOnAnimator.setRepeatCount(0);
        // Both needle animators share this listener, as each only writes the needle's rotation.
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                needleView.setRotation(value);
            }
        };

        needleOnAnimator.addUpdateListener(listener);
        needleOffAnimator = ValueAnimator.ofFloat(10, 0);
        needleOffAnimator.setTarget(needleView);
        needleOffAnimator.setDuration(300);
        needleOffAnimator.setInterpolator(new LinearInterpolator());
        needleOffAnimator.setRepeatCount(0);
        needleOffAnimator.addUpdateListener(listener);
    }

    /**
     * Needs a finished layout because bottomAnchor.getBottom() is 0 before the first layout pass,
     * which is why afterViewInit posts it. The peek height is the anchor's bottom minus
     * DIMEN_520DP, e.g. 1800 px minus 1560 px leaves a 240 px strip, and the sheet is not
     * hideable. The sheet's full height is the screen height minus DIMEN_205DP.
     */
    private void initBottomSheet() {
        int screenHeight = DeviceUtils2.getScreenHeight(AudioPlayingActivity.this);
        int bottomY = bottomAnchor.getBottom();
        Log.d(TAG, "initBottomSheet: bottom = " + bottomY);
        int peekHeight = bottomY - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_520DP);
        sheetBehavior = BottomSheetBehavior.from(listSheet);
        sheetBehavior.setFitToContents(true);
        sheetBehavior.setHideable(false);
        sheetBehavior.setPeekHeight(peekHeight);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Keeps the arrow icon in step when the user drags the sheet rather than tapping the
        // arrow.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    collapseArrow.setImageResource(R.drawable.arrow_down);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    collapseArrow.setImageResource(R.drawable.arrow_up);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        CoordinatorLayout.LayoutParams sheetParams = (CoordinatorLayout.LayoutParams) listSheet.getLayoutParams();
        // Changes the existing layout params object in place.
        sheetParams.height = screenHeight - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_205DP);
    }

    /**
     * setMax runs before setProgress so the new position is not clamped to a previous, smaller
     * duration.
     */
    private void refreshProgress() {
        currentTimeView.setText(formatTime(currentProgress, true));
        totalTimeView.setText(formatTime(currentDuration, false));
        progressBar.setMax(currentDuration);
        progressBar.setProgress(currentProgress);
    }

    /**
     * Without a tag id, pull-up paging is switched off. The adapter starts with currentPosition
     * selected. If the shared playlist is empty and an item came in the intent, that item is added
     * and becomes position 0.
     */
    private void initAdapter() {
        if (TextUtils.isEmpty(tagId)) {
            refreshView.setPullLoadEnabled(false);
        }
        adapter = new AudioListAdapter(this, currentPosition);
        playList = PlaylistState.getInstance().getPlaylist();
        if (playList.size() == 0 && initialItem != null) {
            playList.add(initialItem);
            currentPosition = 0;
            adapter.setSelectedPosition(0);
        }
        adapter.setData(playList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Disables next first so a quick second tap cannot advance twice before refreshPlayer
     * re-enables it. The new item is stored in PlaylistState before refreshPlayer, because
     * refreshPlayer reads it from there; the controller switches tracks last.
     */
    private void playNext() {
        nextButton.setEnabled(false);
        currentPosition += 1;
        currentItem = adapter.getItem(currentPosition);
        PlaylistState.getInstance().setCurrentItem(currentItem);
        adapter.setSelectedPosition(currentPosition);
        refreshPlayer();
        MusicController.playNext();
    }

    /**
     * Cancels the request for the previous item so a late reply cannot put the wrong detail into
     * newsDetail. On success it keeps the detail for sharing, requests the stat URL when one is
     * present and sets appId to 5; on failure newsDetail stays as it was.
     */
    private void requestContentDetail() {
        if (contentRequest != null) {
            contentRequest.cancelRequests();
        }
        contentRequest = CTMediaCloudRequest.getInstance().requestAudioContentData(currentItem.getContentid(), currentItem.getSiteid(),
                LocationUtils.getInstance().getAreas(), NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(this) {
                    @Override
                    public void onSuccess(NewsDetailEntity entity) {
                        newsDetail = entity;
                        // 上传统计
                        if (!TextUtils.isEmpty(newsDetail.getStat_url())) {
                            CTMediaCloudRequest.getInstance().requestStartTJ(newsDetail.getStat_url());
                        }
                        newsDetail.appId = 5;
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    /**
     * Resets the whole screen for the item now in PlaylistState, so callers must set that item
     * first. Cancelling the rotation means startAudio restarts it from 0 degrees instead of
     * resuming the old angle.
     */
    private void refreshPlayer() {
        currentItem = PlaylistState.getInstance().getCurrentItem();
        bottomView.setNewItem(currentItem);
        coverRotateAnimator.cancel();
        needleOffAnimator.start();
        if (MusicController.isPlaying()) {
            startAudio();
        } else {
            pauseAudio();
        }
        // Default backdrop, cover and zeroed times stay until the new cover and the first progress
        // tick arrive.
        topBgView.setImageBitmap(blurredDefaultCover);
        coverView.setImageResource(R.drawable.ic_launcher);
        currentTimeView.setText("00:00");
        totalTimeView.setText("--:--");
        progressBar.setProgress(0);
        titleView.setText(currentItem.getTitle());
        // Stops a slower load for the previous item from replacing the new cover later.
        imageLoader.clear(coverTarget);
        imageLoader.asBitmap().load(currentItem.getThumb())
                .into(coverTarget);
        List<NewItem> playlist = PlaylistState.getInstance().getPlaylist();
        // Previous is off at index 0, and onClick relies on this, because it decrements the index
        // without a bounds check.
        if (currentPosition == 0 || playlist.size() == 0) {
            previousButton.setEnabled(false);
        } else {
            previousButton.setEnabled(true);
        }
        // At the last loaded item, next follows hasNextPage and the next page is fetched at once;
        // loadData then calls updateNextButton once the new items are in.
        if (playlist.size() == 0 || currentPosition == playlist.size() - 1) {
            nextButton.setEnabled(hasNextPage);
            if (hasNextPage) {
                loadData();
            }
        } else {
            nextButton.setEnabled(true);
        }
        requestContentDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_playing;
    }

    /**
     * currentItem comes from shared state before the extras are read. "curPos" defaults to -1 and
     * "page" to 1.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        currentItem = PlaylistState.getInstance().getCurrentItem();
        Intent intent = getIntent();
        if (intent != null) {
            tagId = intent.getStringExtra("tagid");
            contentId = intent.getStringExtra("contentid");
            siteId = intent.getStringExtra("siteid");
            currentPage = intent.getIntExtra("page", 1);
            currentPosition = intent.getIntExtra("curPos", -1);
            initialItem = (NewItem) intent.getSerializableExtra("newItem");
        }
        // The handlers are registered by method name, so renaming onAudioPlayInfoUpdate or
        // onUpdateUI stops them from receiving events.
        EventBus.getDefault()
                .register(this, "onAudioPlayInfoUpdate", EBAudioVoiceVisiEntity.class);
        EventBus.getDefault()
                .register(this, "onUpdateUI", AudioPlayEvent.class);
        // "#00000000" has alpha 0, so the status bar is fully transparent.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"), false);
    }

    /**
     * Binds the views and sends every button's clicks to onClick; the list allows only pull-up
     * loading, with no pull-down and no scroll loading.
     */
    @Override
    protected void initView() {
        topBgView = findView(R.id.iv_top_bg);
        bottomAnchor = findView(R.id.view_bottom);
        coverView = findView(R.id.iv_audio_cover);
        needleView = findView(R.id.iv_needle);
        backButton = findView(R.id.iv_back);
        moreButton = findView(R.id.iv_more);
        moreLayout = findView(R.id.rela_more);
        backwardButton = findView(R.id.iv_backward);
        forwardButton = findView(R.id.iv_forward);
        statusButton = findView(R.id.iv_audio_status);
        previousButton = findView(R.id.iv_pre_play);
        nextButton = findView(R.id.iv_next_play);
        listSheet = findView(R.id.ll_list_sheet);
        progressBar = findView(R.id.progress_audio);
        titleView = findView(R.id.tv_audio_title);
        currentTimeView = findView(R.id.tv_cur_position);
        totalTimeView = findView(R.id.tv_total_duration);
        playListView = findView(R.id.tv_play_list);
        collapseArrow = findView(R.id.iv_collapse_arrow);
        refreshView = findViewById(R.id.refreshView);
        bottomView = findViewById(R.id.audio_playing_bottom);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setNestedScrollingEnabled(true);
        refreshView.setOnRefreshListener(this);
        // initAdapter may turn this off again when there is no tag id.
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(false);
        refreshView.setScrollLoadEnabled(false);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        collapseArrow.setOnClickListener(this);
        playListView.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
    }

    /**
     * Glide is bound to this activity's lifecycle. The posted runnable runs after layout so that
     * initBottomSheet sees real coordinates. Its order matters: the animators must exist before
     * refreshPlayer uses them. playOrToggle comes before refreshPlayer, which reads
     * MusicController.isPlaying to choose the playing or paused visuals.
     */
    @Override
    protected void afterViewInit() {
        imageLoader = Glide.with(this);
        coverTarget = new CoverTarget();
        blurredDefaultCover = BitmapBlurUtils.blurBitmap(AudioPlayingActivity.this,
                DrawableUtils.toBitmap(getDrawable(R.drawable.ic_launcher))
                , 25f);
        progressBar.setOnSeekBarChangeListener(this);
        bottomAnchor.post(new Runnable() {
            @Override
            public void run() {
                initBottomSheet();
                initAdapter();
                initAnimators();
                MusicController.playOrToggle(initialItem);
                refreshPlayer();
                // Only the first page is fetched here; later pages come from pull-up or from
                // refreshPlayer at the end of the list.
                if (currentPage == 1) {
                    loadData();
                }
            }
        });
    }

    /**
     * Acts only on status 2. It selects the adapter row whose content id matches the shared
     * current item, e.g. ids a, b, c with current b selects row 1. With no match it keeps the
     * current selection and stops if that is -1.
     */
    public void onAudioPlayInfoUpdate(EBAudioVoiceVisiEntity entity) {
        int type = entity.status;
        if (type != 2) {
            return;
        }
        NewItem currentItem = PlaylistState.getInstance().getCurrentItem();
        List<NewItem> data = adapter.getData();
        int index = adapter.getSelectedPosition();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i)
                    .getContentid()
                    .equals(currentItem.getContentid())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        data.get(index)
                .getPv();
        adapter.setSelectedPosition(index);
    }

    /**
     * The status button does nothing while the controller is inactive. Skip back and skip ahead
     * move 15000 ms and are clamped to the track.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_audio_status) {
            if (!MusicController.isActive()) {
                return;
            }
            if (MusicController.isPlaying()) {
                MusicController.pause();
            } else {
                MusicController.resume();
            }
        } else if (id == R.id.iv_backward) {
            // Clamped at 0, e.g. from 10000 ms a skip back seeks to 0 rather than -5000.
            int progress = currentProgress - 15000;
            MusicController.seekTo(progress >= 0 ? progress : 0);
        } else if (id == R.id.iv_forward) {
            // Clamped at the duration, e.g. 170000 of 180000 ms seeks to 180000.
            int progress = currentProgress + 15000;
            MusicController.seekTo(progress <= currentDuration ? progress : currentDuration);
        } else if (id == R.id.iv_next_play) {
            if (hasNextItem()) {
                playNext();
            }
        } else if (id == R.id.iv_pre_play) {
            // Works like playNext in reverse and leans on previousButton being disabled at index
            // 0.
            previousButton.setEnabled(false);
            currentPosition -= 1;
            currentItem = adapter.getItem(currentPosition);
            PlaylistState.getInstance().setCurrentItem(currentItem);
            adapter.setSelectedPosition(currentPosition);
            refreshPlayer();
            MusicController.playPrevious();
        } else if (id == R.id.iv_more || id == R.id.rela_more) {
            // Shares whatever detail last arrived from requestContentDetail.
            ShareHelper.showFiveBottomShare(this, newsDetail, bottomView);
        } else if (id == R.id.iv_collapse_arrow || id == R.id.tv_play_list) {
            // Toggles the sheet and sets the arrow here as well, since the callback only fires
            // once the state has changed.
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                collapseArrow.setImageResource(R.drawable.arrow_up);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                collapseArrow.setImageResource(R.drawable.arrow_down);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Stores the list context (content, site, tag, next page) in PlaylistState as an Intent, then
     * clears Glide's memory cache, unregisters from EventBus and stops the timer, the pending
     * detail request and the rotation before the base teardown.
     */
    protected void onDestroy() {
        Intent resultData = new Intent();
        resultData.putExtra("contentid", contentId);
        resultData.putExtra("siteid", siteId);
        resultData.putExtra("tagid", tagId);
        resultData.putExtra("page", currentPage);
        PlaylistState.getInstance().setIntent(resultData);
        Glide.get(this).clearMemory();
        EventBus.getDefault()
                .unregister(this);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (contentRequest != null) {
            contentRequest.cancelRequests();
        }
        coverRotateAnimator.cancel();
        super.onDestroy();
    }

    /**
     * refreshProgress also moves the bar every second; the fromUser check keeps those programmatic
     * updates from seeking.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            MusicController.seekTo(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Type 1 shows playing, 2 shows paused, and 3 pauses and then advances if a loaded item
     * follows, else fills the bar and disables next. Type 4 reads position and duration and
     * redraws at once instead of waiting for the timer.
     */
    public void onUpdateUI(AudioPlayEvent event) {
        int type = event.type;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        currentProgress = MusicController.getPosition();
                        currentDuration = MusicController.getDuration();
                        refreshProgress();
                    }
                } else {
                    pauseAudio();
                    if (hasNextItem()) {
                        playNext();
                    } else {
                        // Fills the bar to the full duration and leaves next disabled when no
                        // loaded item follows.
                        progressBar.setProgress(currentDuration);
                        nextButton.setEnabled(false);
                    }

                }
            } else {
                pauseAudio();
            }
        } else {
            startAudio();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
    }

    /**
     * Tapping the row that is already selected is ignored so it does not restart. Any other row
     * follows the same order as playNext, with the item set in PlaylistState before refreshPlayer,
     * but the controller restarts instead of stepping.
     */
    @Override
    public void onItemClick(int position, View view) {
        if (position == adapter.getSelectedPosition()) {
            return;
        }
        currentPosition = position;
        NewItem news = adapter.getData().get(position);
        PlaylistState.getInstance().setCurrentItem(news);
        adapter.setSelectedPosition(position);
        refreshPlayer();
        MusicController.restart();
    }
}
