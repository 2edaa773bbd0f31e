/*
 * Shows a "hot news" module whose news list scrolls by itself until the user expands it. bindData
 * numbers the items and builds the adapter. While collapsed, the adapter gets the list plus a copy
 * of the first item at the end. A Timer moves one row forward on the UI thread, and the scroll
 * listener jumps back to row 0 when the copy is reached, so the loop looks seamless. Expanding
 * shows the plain list and stops the timer. Auto-scroll starts on attach, bind and resume, and
 * stops on pause, detach and expand.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.HotNewsAdapter;
import app.home.adapter.ItemAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScrollSpeedLinearLayoutManger;
import com.linker.hbyt.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TwentyFourHotNewsView extends RelativeLayout implements View.OnClickListener, ItemAdapter.OnItemClickListener {
    private ModuleHeaderView header;
    private View bottomLine;
    private RecyclerView recyclerView;
    private View expandLayout;
    private NewItem newsItem;
    private HotNewsAdapter adapter;
    private TextView expandText;
    private ImageView expandIcon;
    /**
     * True shows the full list with no auto-scroll; onClick flips it, and attach, resume and
     * bindData start the timer only while it is false.
     */
    private boolean expanded;
    // 自动滚动的定时器
    private Timer timer;
    private TimerTask scrollTask;
    /**
     * Adapter position of the last auto-scroll target; the timer increments it, and bindData and
     * the wrap-around in the scroll listener reset it to 0.
     */
    private int scrollPosition;
    // 页面恢复/暂停时启停滚动，仅在view显示（attach）期间注册
    private LifecycleObserver lifecycleObserver;

    /**
     * Holds the view weakly, so a pending timer does not keep a detached view alive; run()
     * executes on the Timer thread, which is why scrollToNext posts its work to the UI thread.
     */
    private static class ScrollTimerTask extends TimerTask {
        private WeakReference<TwentyFourHotNewsView> viewRef;

        private ScrollTimerTask(TwentyFourHotNewsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TwentyFourHotNewsView view = viewRef.get();
            if (view != null) {
                view.scrollToNext();
            }
        }
    }

    public TwentyFourHotNewsView(Context context) {
        this(context, null);
    }

    public TwentyFourHotNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwentyFourHotNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.expanded = false;
        this.scrollPosition = 0;

        initView(context);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so startAutoScroll always creates a new Timer
     * and task after calling this.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
        }
        if (scrollTask != null) {
            scrollTask.cancel();
        }
    }

    /**
     * Writes a two-digit rank into each item's id: index 0 gives "01", index 8 gives "09" and
     * index 9 gives "10". The caller must have checked hasNoData first.
     */
    private void numberItems() {
        int size = newsItem.getLists().size();
        List<NewItem> items = newsItem.getLists();
        for (int index = 0; index < size; index++) {
            NewItem item = items.get(index);
            item.id = (index < 9 ? "0" : "") + (index + 1);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_24_hot_news_layout, this);
        header = findViewById(R.id.module_header);
        bottomLine = findViewById(R.id.bottom_line);

        recyclerView = findViewById(R.id.hot_news_recyclerview);
        ScrollSpeedLinearLayoutManger layoutManger = new ScrollSpeedLinearLayoutManger(context);
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 3 news items, the collapsed adapter holds 4 rows and row 3 repeats row 0.
                // Once the smooth scroll settles on row 3, an instant jump to row 0 shows the same
                // content, so the loop has no visible jump.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        adapter.getItemCount() > 0 && scrollPosition == adapter.getItemCount() - 1) {
                    recyclerView.scrollToPosition(0);
                    scrollPosition = 0;
                }
            }
        });

        expandLayout = findViewById(R.id.expand_news_layout);
        expandLayout.setOnClickListener(this);
        expandText = findViewById(R.id.expand_news);
        expandIcon = findViewById(R.id.expand_icon);

        // The observer exists only for a FragmentActivity context; with any other context,
        // auto-scroll is driven only by attach, detach and bindData.
        if (context instanceof FragmentActivity) {
            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (!expanded) {
                        startAutoScroll();
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    cancelTimers();
                }
            };
        }
    }

    private boolean hasNoData() {
        return newsItem == null || newsItem.getLists() == null || newsItem.getLists().size() == 0;
    }

    /**
     * Each call builds a new adapter; collapsed data has size N+1 (first item appended), expanded
     * data has size N.
     */
    private void bindAdapter() {
        if (hasNoData()) {
            return;
        }
        List<NewItem> data = new LinkedList<>();

        // 将排在第一位的新闻加到最后 用于实现自动播放
        if (!expanded) {
            data.addAll(newsItem.getLists());
            data.add(newsItem.getLists().get(0));
        } else {
            int size = newsItem.getLists().size();
            for (int index = 0; index < size; index++) {
                data.add(newsItem.getLists().get(index));
            }
        }
        adapter = new HotNewsAdapter(getContext(), recyclerView, expanded, data);

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called from the Timer thread. When the position passes the last row, nothing scrolls,
     * because the scroll listener has already reset the position on reaching the last row.
     */
    private void scrollToNext() {
        this.post(new Runnable() {
            @Override
            public void run() {
                scrollPosition++;
                if (scrollPosition >= adapter.getItemCount()) {

                    return;
                }
                recyclerView.smoothScrollToPosition(scrollPosition);
            }
        });
    }

    /**
     * Cancels any running timer first, so repeated calls from attach, bind and resume never stack
     * timers. The first step comes after 2 s, then one every 4 s.
     */
    private void startAutoScroll() {
        if (hasNoData()) {
            return;
        }

        cancelTimers();
        timer = new Timer();
        scrollTask = new ScrollTimerTask(this);
        timer.schedule(scrollTask, 2000, 4000);
    }

    private void updateExpandButton() {
        if (expanded) {
            expandText.setText(R.string.click_to_collapse);
            expandIcon.setImageResource(R.drawable.icon_24_collapse);
        } else {
            expandText.setText(R.string.click_to_expand);
            expandIcon.setImageResource(R.drawable.icon_24_expand);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The modulo maps the duplicated last row back to the first item: with 5 items, position 5
        // opens index 0.
        ActivityUtils.startNewsDetailActivity(getContext(), position % newsItem.getLists().size(), newsItem.getLists());
    }

    /**
     * Stores the item even when it is empty, then returns early, leaving the header and adapter as
     * they were.
     */
    public void bindData(NewItem newsItem) {
        this.newsItem = newsItem;
        if (hasNoData()) {
            return;
        }
        header.bindData(newsItem);
        bottomLine.setVisibility(newsItem.isBottomVisible() ? VISIBLE : GONE);
        // Reset before the adapter is rebuilt so counting restarts at the first row of the new
        // data.
        scrollPosition = 0;
        numberItems();
        bindAdapter();
        recyclerView.setAdapter(adapter);
        if (!expanded) {
            startAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleObserver != null) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(lifecycleObserver);
        }
        if (!expanded) {
            startAutoScroll();
        }
    }

    /**
     * Removing the observer and cancelling the timer here stops the timer thread from outliving
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleObserver != null) {
            ((FragmentActivity) getContext()).getLifecycle().removeObserver(lifecycleObserver);
        }
        cancelTimers();
    }

    /**
     * Expanding cancels the timer and rebuilds the adapter with the plain list; collapsing goes
     * through bindData, which resets the position, renumbers the items and restarts auto-scroll.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.expand_news_layout) {
            expanded = !expanded;
            updateExpandButton();
            if (expanded) {
                cancelTimers();
                bindAdapter();
            } else {
                bindData(newsItem);
            }
        }
    }
}
