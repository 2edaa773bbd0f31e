package com.drabetro.cloud.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.IjkVideoPlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feed of short videos, one a screen, scrolled up and down: the video on screen plays (a tap pauses or resumes it)
 * and the screen stays on while it does. It opens on the "position" item of the "list" it is given, that item first;
 * the subclass places the others (removeCurrentItem), loads (loadData), refreshes and loads more. The category mode
 * shows one video and neither refreshes nor loads more.
 */
public abstract class TikTokVideoActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    protected List<NewItem> itemList;
    protected NewItem currentItem;
    protected boolean isCategoryVideo;
    protected WakeLockManager wakeLockManager;
    protected String contentId;
    protected int menuId;
    protected VideoAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    protected boolean loading;
    protected int pageSize = 10;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_video;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        itemList = new ArrayList<>((List<NewItem>) getIntent().getSerializableExtra("list"));
        currentItem = itemList.remove(getIntent().getIntExtra("position", 0));
        itemList.add(0, currentItem);
        wakeLockManager = new WakeLockManager(this);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findView(R.id.video_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0) {
                    playVideo(adapter.getItem(position));
                }
            }
        });
        adapter = new VideoAdapter(this);
        adapter.setOnItemClickListener((position, v) -> togglePlay());
        recyclerView.setAdapter(adapter);
        initEmptyView();
        if (!isCategoryVideo) {
            adapter.addData(Collections.singletonList(currentItem));
            removeCurrentItem(new ArrayList<>(itemList));
        }
    }

    /** Sets up what shows while the feed is empty. */
    protected abstract void initEmptyView();

    /** Places the given list's items, other than the current one, after it. */
    protected abstract void removeCurrentItem(List<NewItem> dataList);

    public abstract void loadData();

    /** The feed starts over: back to its first video, which plays. */
    protected void resetPlayer() {
        recyclerView.scrollToPosition(0);
        if (adapter.getItemCount() > 0) {
            playVideo(adapter.getItem(0));
        }
    }

    /** Plays the item's video (unless it is the one playing already). */
    protected void playVideo(NewItem item) {
        currentItem = item;
        if (!item.getVideo().equals(IjkVideoPlayerManager.getInstance().getUrl())) {
            IjkVideoPlayerManager.getInstance().play(item.getVideo());
        }
        wakeLockManager.acquire();
    }

    private void togglePlay() {
        if (IjkVideoPlayerManager.getInstance().isPlaying()) {
            IjkVideoPlayerManager.getInstance().onPause();
            wakeLockManager.release();
        } else {
            IjkVideoPlayerManager.getInstance().onResume();
            wakeLockManager.acquire();
        }
    }

    protected void finishLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /** One video alone: no refreshing, no loading more. */
    protected void initCategoryVideo() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IjkVideoPlayerManager.getInstance().onResume();
        wakeLockManager.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IjkVideoPlayerManager.getInstance().onPause();
        wakeLockManager.release();
    }

    @Override
    protected void onDestroy() {
        IjkVideoPlayerManager.getInstance().destory();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /** The feed's pages: each video's picture and title. */
    protected static class VideoAdapter extends BaseRecyclerViewAdapter<NewItem> {

        VideoAdapter(Context context) {
            super(context);
        }

        public void addData(List<NewItem> list) {
            appendDataList(list);
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.tiktok_video_item, parent, false);
            return new BaseViewHolder(view) {
                @Override
                public void bindItem(int position) {
                    GlideImageLoader.getInstance(context).displayImage(getItem(position).getThumb(),
                            itemView.findViewById(R.id.video_thumb), ImageOptionsUtils.getGlideOptions(0));
                    ((TextView) itemView.findViewById(R.id.video_title)).setText(getItem(position).getTitle());
                }
            };
        }
    }
}
