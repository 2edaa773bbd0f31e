/*
 * Expandable list that draws a pinned group header over its top edge. setAdapter casts the adapter
 * to TreeHeaderAdapter, so the adapter must implement it. That interface decides, for each top
 * row, whether the header is hidden, shown or pushed up; it also fills the header and stores each
 * group's open state. onMeasure sizes the header, onScroll places and fills it through
 * configureHeaderView, and dispatchDraw paints it over the rows. Group clicks and taps on the
 * header toggle groups by the adapter's saved status instead of the list's default toggling.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose current group stays pinned at the top: the header view shows the group of the top row
 * (through the adapter's TreeHeaderAdapter) and is pushed up by the next group as that comes. A tap on a group opens or
 * closes it, a tap on the pinned header closes its group; the adapter keeps each group's state (1 open, 0 closed).
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    public interface TreeHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        /**
         * In this state configureHeaderView slides the header up together with the bottom of the
         * first visible row.
         */
        int PINNED_HEADER_PUSHED_UP = 2;

        /** The header's state while this row (childPosition -1: the group's own row) is the top one. */
        int getHeaderState(int groupPosition, int childPosition);

        /** Shows the group in the header, drawn with this alpha (0-255). */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Written before every expand or collapse this view does, so onGroupClick can read it back
         * on the next tap.
         */
        void saveGroupStatus(int groupPosition, int status);

        /**
         * onGroupClick treats any value other than 0 as open.
         */
        int getSavedGroupStatus(int groupPosition);
    }

    private TreeHeaderAdapter headerAdapter;
    private View header;
    private int headerWidth;
    private int headerHeight;
    /**
     * True only after configureHeaderView has laid out the header for the current scroll position.
     * Both drawing and touch handling check it.
     */
    private boolean headerVisible;
    /**
     * Set on ACTION_DOWN when the press starts on the visible header; the whole gesture is then
     * kept from the list.
     */
    private boolean headerTouched;

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    public void setHeaderView(View view) {
        // The header is never added as a child. It is measured, laid out and drawn by hand, so it
        // takes no space among the rows. Default params are set because measureChild reads them.
        header = view;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Throws ClassCastException if the adapter does not implement TreeHeaderAdapter.
        headerAdapter = (TreeHeaderAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // Measured after super, with the list's own specs, so the header never changes the
            // list's size.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    private int topGroup() {
        // Group of the first visible row, whether that row is the group itself or one of its
        // children.
        return getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
    }

    private void configureHeaderView(int flatPosition) {
        // Cleared first so that every early return leaves the header undrawn and untouchable.
        headerVisible = false;
        if (header == null || headerAdapter == null || getExpandableListAdapter().getGroupCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(flatPosition);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        int state = headerAdapter.getHeaderState(group, child);
        if (state == TreeHeaderAdapter.PINNED_HEADER_GONE) {
            return;
        }
        int y = 0;
        View first = getChildAt(0);
        // The header is pushed up only while the first row's bottom is above the header's height.
        // A 60 px header over a row ending at 40 px gives y = -20, moving it 20 px up.
        if (state == TreeHeaderAdapter.PINNED_HEADER_PUSHED_UP && first != null && first.getBottom() < headerHeight) {
            y = first.getBottom() - headerHeight;
        }
        // Alpha follows how much of the header is still visible: y = -20 and height 60 give 255 *
        // 40 / 60 = 170. Math.max avoids dividing by zero for a zero-height header.
        headerAdapter.configureHeader(header, group, child, 255 * (headerHeight + y) / Math.max(1, headerHeight));
        header.layout(0, y, headerWidth, headerHeight + y);
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, header, getDrawingTime());
        }
    }

    private boolean onHeader(MotionEvent ev) {
        // The header is laid out from x 0, so only its right edge needs checking.
        return ev.getX() <= headerWidth && ev.getY() >= header.getTop() && ev.getY() <= header.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            headerTouched = headerVisible && onHeader(ev);
        }
        // Gestures that did not start on the header reach the list as usual.
        if (!headerTouched) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            headerTouched = false;
            // Only a release still on the header acts. A cancel, or a release somewhere else, just
            // ends the gesture.
            if (ev.getAction() == MotionEvent.ACTION_UP && onHeader(ev)) {
                int group = topGroup();
                // Closes the top group by saving status 0 before collapsing it; setSelectedGroup
                // then brings the group's own row to the top.
                headerAdapter.saveGroupStatus(group, 0);
                collapseGroup(group);
                setSelectedGroup(group);
            }
        }
        // Every event of a header gesture is consumed, so the rows under the header never see it.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The toggle follows the adapter's saved status, not isGroupExpanded. Returning true below
        // stops the list's default expand and collapse.
        if (headerAdapter.getSavedGroupStatus(groupPosition) == 0) {
            headerAdapter.saveGroupStatus(groupPosition, 1);
            expandGroup(groupPosition);
            // Brings the opened group's row to the top.
            setSelectedGroup(groupPosition);
        } else {
            headerAdapter.saveGroupStatus(groupPosition, 0);
            collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header is worked out again on every scroll callback from the first visible flat
        // position.
        configureHeaderView(firstVisibleItem);
    }
}
