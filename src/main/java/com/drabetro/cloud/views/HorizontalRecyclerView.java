/*
 * A RecyclerView that tells an enclosing SlideViewPager, through setScanScroll, whether that pager
 * should take the scroll. Every touch event first calls setScanScroll(true). A move where
 * horizontal travel from the down point is at least the vertical travel switches it to
 * setScanScroll(false). Up switches it back to true, and onScrollStateChanged keeps it false while
 * the list scrolls. The pager is found by walking up the parent chain and is cached in parentView.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float downX;

    private float downY;
    //用于传递父容器SlideViewPager滑动事件处理
    private ViewParent parentView;

    /**
     * 外部viewpager处理 this 控件滑动冲突
     */
    private void updateParentScroll(boolean request) {
        // The first call caches the direct parent. Later calls climb one level while the cached
        // view is not a SlideViewPager. The recursion below repeats this until a pager is found or
        // the chain ends in null, which resets the search for the next call.
        if (parentView == null) {
            parentView = getParent();
        } else if (!(parentView instanceof SlideViewPager)) {
            parentView = parentView.getParent();
        }
        if (parentView instanceof SlideViewPager) {
            SlideViewPager mainPagerView = (SlideViewPager) parentView;
            // The argument is inverted: request true means setScanScroll(false), and request false
            // means setScanScroll(true).
            mainPagerView.setScanScroll(!request);
        } else if (parentView != null) {
            updateParentScroll(request);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //当前出父view嵌套，需要处理内部滑动事件处理
        updateParentScroll(false);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录down事件的值
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                //滑动的x距离大于滑动的y距离则当前容器可以滑动（用于左右）
                if (Math.abs(x - downX) >= Math.abs(y - downY)) {
                    updateParentScroll(true);
                } else {
                    updateParentScroll(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                updateParentScroll(false);
                break;
        }
        // Every event still reaches the RecyclerView's normal handling, whatever was sent to the
        // pager.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging or settling keeps setScanScroll(false), and returning to idle gives true.
        updateParentScroll(state != SCROLL_STATE_IDLE);
    }
}
