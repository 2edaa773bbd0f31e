// Stand-in for LoopRecyclerViewPager (com.recyclerviewpager, a vendored fork of RecyclerViewPager that no registry
// serves): a RecyclerView that shows its adapter's items a page at a time, snapping to one. From two items on it
// loops: the last item is shown again before the first and the first after the last (so an item's position in the
// list is one more than in the adapter), and swiping on past either end comes round. startAutoPlay turns the pages.
package com.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LoopRecyclerViewPager extends RecyclerView {

    /** Hears the page shown change (its position in the adapter). */
    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private Adapter<ViewHolder> actual;
    private int autoPlayMillis;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            smoothScrollToPosition(currentPosition() + 1);
            postDelayed(this, autoPlayMillis);
        }
    };

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        actual = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter());
        showFirst();
    }

    public int getActualItemCount() {
        return actual == null ? 0 : actual.getItemCount();
    }

    public int getMinLoopStartCount() {
        return 2;
    }

    /** The adapter position of the page shown. */
    public int getActualCurrentPosition() {
        return toActual(currentPosition());
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    /** Turns to the next page every millis (0 or less: stops); only while there are pages to turn to. */
    public void startAutoPlay(int millis) {
        autoPlayMillis = millis;
        removeCallbacks(turn);
        if (millis > 0 && getActualItemCount() > 1) {
            postDelayed(turn, millis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay(autoPlayMillis);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        int position = currentPosition();
        if (isLooping() && (position == 0 || position == getActualItemCount() + 1)) {
            scrollToPosition(position == 0 ? getActualItemCount() : 1);
        }
        for (OnPageChangedListener listener : listeners) {
            listener.onPageChanged(toActual(position));
        }
    }

    private boolean isLooping() {
        return getActualItemCount() >= getMinLoopStartCount();
    }

    private void showFirst() {
        scrollToPosition(isLooping() ? 1 : 0);
        for (OnPageChangedListener listener : listeners) {
            listener.onPageChanged(0);
        }
    }

    private int currentPosition() {
        View shown = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return shown == null ? (isLooping() ? 1 : 0) : getChildAdapterPosition(shown);
    }

    private int toActual(int position) {
        int count = getActualItemCount();
        return isLooping() ? (position - 1 + count) % count : position;
    }

    /** The adapter's items, with the last before and the first after them when looping. */
    private class LoopAdapter extends Adapter<ViewHolder> {

        LoopAdapter() {
            actual.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    showFirst();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return actual.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            actual.onBindViewHolder(holder, toActual(position));
        }

        @Override
        public int getItemViewType(int position) {
            return actual.getItemViewType(toActual(position));
        }

        @Override
        public int getItemCount() {
            return isLooping() ? getActualItemCount() + 2 : getActualItemCount();
        }
    }
}
