package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linker.hbyt.R;

/**
 * A list under a pull-down header and above a load-more footer. Pulling the list down from its top past the header's
 * height refreshes (onPullDownToRefresh); pulling it up from its end, or scrolling to its end with scroll loading on,
 * loads more (onPullUpToRefresh) while there is more data. The header shows when the list was last updated.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    /**
     * Pulls move at half the finger's distance: a 120px drag opens the header 60px.
     */
    private static final float FRICTION = 2f;

    protected final T refreshableView;
    private final View header;
    private final View footer;
    private final TextView headerHint;
    private final TextView lastUpdated;
    private final TextView footerHint;
    /**
     * 60dp: the header's height while refreshing, and the distance at which a release starts a
     * refresh (down) or a load (up).
     */
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    /**
     * Pull loading is off by default; pull refresh is on.
     */
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downY;
    private float pulled;

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        footer = inflater.inflate(R.layout.pull_to_load_footer, this, false);
        headerHint = header.findViewById(R.id.pull_to_refresh_hint);
        lastUpdated = header.findViewById(R.id.pull_to_refresh_time);
        footerHint = footer.findViewById(R.id.pull_to_load_footer_hint);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_60DP);
        // Movements no longer than this stay with the list and never start a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, before the subclass's own field initialisers run, so it
        // must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        // The header starts at height 0 and grows with the pull; the list takes all remaining
        // height through its weight of 1.
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden at first: nothing is loading, more data is assumed, and nothing is pulled.
        updateFooter();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        updateFooter();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdated.setText(label);
    }

    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Runs after the delay; it does nothing if a refresh or load is going on by then.
        postDelayed(this::startRefreshing, delayMillis);
    }

    public void autoRefresh(boolean smoothScroll, long delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        // Collapses the header; its hint is reset by the next pull.
        setHeaderHeight(0);
    }

    public void stopRefreshing() {
        onPullDownRefreshComplete();
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        updateFooter();
    }

    public void stopLoadingMore() {
        onPullUpRefreshComplete();
    }

    /** Called by the subclasses when their list scrolls: reaching its end loads more when scroll loading is on. */
    protected void onListScrolled() {
        // The list must be able to scroll up but not down, so a list too short to scroll never
        // loads by scrolling.
        if (scrollLoadEnabled && hasMoreData && !loading && !refreshing
                && refreshableView.canScrollVertically(-1) && !refreshableView.canScrollVertically(1)) {
            startLoading();
        }
    }

    private void startRefreshing() {
        // Only one of refresh and load runs at a time.
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        setHeaderHeight(headerHeight);
        headerHint.setText(R.string.pull_to_refresh_refreshing);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        // Does not check loading itself; its callers (canPull, onListScrolled) do.
        loading = true;
        updateFooter();
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private void updateFooter() {
        // The footer shows while loading, when there is no more data (the "no more" line), or
        // while the list is pulled up.
        footer.setVisibility(loading || !hasMoreData || pulled < 0 ? VISIBLE : GONE);
        footerHint.setText(loading ? R.string.pull_to_load_loading
                : !hasMoreData ? R.string.pull_to_load_no_more
                : pulled <= -headerHeight ? R.string.pull_to_load_release : R.string.pull_to_load_hint);
    }

    private boolean canPull(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) {
            return false;
        }
        // Down (dy > 0) refreshes only with the list at its top; up loads only at its end while
        // there is more data.
        return dy > 0 ? pullRefreshEnabled && !refreshableView.canScrollVertically(-1)
                : pullLoadEnabled && hasMoreData && !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            // Once a pull is recognised, this layout takes the gesture and the list gets
            // ACTION_CANCEL.
            dragging = canPull(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Taking the down event lets the later moves reach this method when the touch
                // lands on the layout itself.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(ev.getY() - downY);
                }
                if (dragging) {
                    // Measured from the down point, slop included: a 130px drag gives 65 and
                    // passes a 60px header.
                    pulled = (ev.getY() - downY) / FRICTION;
                    if (pulled > 0) {
                        setHeaderHeight((int) pulled);
                        headerHint.setText(pulled >= headerHeight ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_hint);
                    } else {
                        updateFooter();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a pull counts as distance 0.
                float distance = dragging ? pulled : 0;
                dragging = false;
                pulled = 0;
                // canPull is checked again at release, since a refresh, a load or the list's
                // content may have changed during the drag.
                if (distance >= headerHeight && canPull(distance)) {
                    startRefreshing();
                } else if (distance <= -headerHeight && canPull(distance)) {
                    startLoading();
                } else {
                    // A release short of the header's height only collapses the header and hides
                    // the footer.
                    setHeaderHeight(0);
                    updateFooter();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while dragging.
                return dragging;
        }
    }
}
