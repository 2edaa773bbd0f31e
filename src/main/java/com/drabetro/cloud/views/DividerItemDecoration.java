/*
 * Reserves a gap under each list row and paints the drawable into it. getItemOffsets pushes the
 * next row down by the divider's intrinsic height, and onDraw then draws the divider in that gap,
 * inset on each side by the list's padding plus the extra padding given.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawn under each row of a vertical list (orientation 1), indented by the padding at both sides.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int padding;

    public DividerItemDecoration(Context context, int orientation, int drawableRes, int padding) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so every row gets a gap of one divider height below it,
        // the last row included.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The divider spans the list's inner width less the padding on each side. For example,
            // a 1080 px list with no padding of its own and padding 30 gives bounds from x 30 to x
            // 1050.
            divider.setBounds(parent.getPaddingLeft() + padding, top, parent.getWidth() - parent.getPaddingRight() - padding,
                    top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
