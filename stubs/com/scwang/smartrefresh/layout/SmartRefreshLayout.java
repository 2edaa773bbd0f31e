// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): wraps its one content view; pulling
// the content down from its top past the trigger distance refreshes, pulling it up from its end (or reaching the end with
// auto load-more on) loads more, until finished; each while enabled and, for loading, while there is more data (a
// finished refresh clears "no more data").
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final float trigger = 60 * getResources().getDisplayMetrics().density;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnScrollChangedListener(() -> {
            View content = getChildAt(0);
            if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        });
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    /**
     * The flag is ignored here, so the content keeps taking touches while loading;
     * SmartRefreshLayout itself blocks touches on the content while loading when this is set.
     */
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    private void startLoadMore() {
        if (enableLoadMore && !noMoreData && !refreshing && !loading) {
            loading = true;
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // a finished refresh starts the list over: there may be more data again
        noMoreData = noMoreData && !refreshing;
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /**
     * Success is ignored here; in SmartRefreshLayout a false value shows the footer's failure
     * state before it closes.
     */
    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    private boolean canPull(float dy) {
        View content = getChildAt(0);
        return content != null && Math.abs(dy) > touchSlop
                && (dy > 0 ? enableRefresh && !content.canScrollVertically(-1) : enableLoadMore && !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canPull(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            // Nothing moves while pulling in this stub, unlike SmartRefreshLayout, where the
            // content follows the finger and a header or footer shows.
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || canPull(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dragging && dy >= trigger) {
                    autoRefresh();
                } else if (dragging && dy <= -trigger) {
                    startLoadMore();
                }
                dragging = false;
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
