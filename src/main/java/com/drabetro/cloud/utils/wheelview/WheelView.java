/*
 * Draws the adapter's items as text rows centred on currentItem, shifted by scrollOffset while a
 * finger drags. A row is twice the adapter's text size tall, and the measured height is that times
 * visibleItems. On release the drag is rounded to whole rows and passed to setCurrentItem, which
 * clamps the index and notifies listeners only on a real change. The foreground drawable is drawn
 * last, over the middle row.
 */
package com.drabetro.cloud.utils.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.utils.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: the visible items stand in rows around the current one, which sits in the middle under the
 * foreground; dragging turns the wheel, and on release it stops at the item nearest the middle.
 */
public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private Drawable foreground;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Pixels dragged since the touch went down, positive downward; reset to 0 on release.
     */
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelForeground(int resId) {
        foreground = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        // A listener already added is not added again, so each change reaches it once.
        if (!changedListeners.contains(listener)) {
            changedListeners.add(listener);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Turns to the item (kept within the items); the listeners hear of a change. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamps the index: with 5 items, 7 becomes 4 and -2 becomes 0. With no items, min gives
        // -1 and max gives 0, and the count check then returns.
        index = Math.max(0, Math.min(index, count - 1));
        if (count == 0 || index == currentItem) {
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener that adds or removes listeners during the callback
        // does not break the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void invalidateWheel(boolean clearCaches) {
        invalidate();
    }

    private float itemHeight() {
        // With no adapter it falls back to the paint's current text size.
        return (adapter == null ? paint.getTextSize() : adapter.getTextSize()) * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 18 sp at scaledDensity 2 is 36 px, so a row is 72 px and 5 visible rows ask for
        // 360 px; resolveSize still honours the parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(itemHeight() * visibleItems), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents such as scrolling containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag of 150 px down with 72 px rows is round(2.08) = 2 steps, so item 4
                // becomes 2. Dragging down brings earlier items to the middle.
                int steps = Math.round(scrollOffset / itemHeight());
                scrollOffset = 0;
                setCurrentItem(currentItem - steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        if (adapter != null) {
            paint.setColor(adapter.getTextColor());
            paint.setTextSize(adapter.getTextSize());
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                // Row i sits (i - currentItem) rows from the centre, plus the live drag offset.
                float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
                // Only rows within one row height of the view's edges are drawn.
                if (y > -itemHeight && y < getHeight() + itemHeight) {
                    // ascent is negative and descent positive, so subtracting half their sum puts
                    // the text's visual middle on y rather than its baseline.
                    canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
                }
            }
        }
        if (foreground != null) {
            // The foreground spans the full width and exactly the middle row's height.
            foreground.setBounds(0, Math.round(centerY - itemHeight / 2), getWidth(), Math.round(centerY + itemHeight / 2));
            foreground.draw(canvas);
        }
    }
}
