/*
 * Toggles between four lines ending in an ellipsis and the whole text on each tap, then reports
 * the new state to an optional listener. setmIsExpanded also sets the state from code, keeping the
 * flag and the line limit in step.
 */
package com.drabetro.cloud.cjy.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown in its first lines until tapped: a tap shows it whole, the next collapses it again, and the listener
 * hears which.
 */
public class CollapsedTextView extends AppCompatTextView {

    public interface OnExpandClickListener {
        void onExpandClick(boolean isExpanded);
    }

    private static final int COLLAPSED_LINES = 4;

    private boolean mIsExpanded;
    private OnExpandClickListener onExpandClickListener;

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            // The state is changed before the listener is told, so it receives the state now
            // shown: true right after expanding.
            setmIsExpanded(!mIsExpanded);
            if (onExpandClickListener != null) {
                onExpandClickListener.onExpandClick(mIsExpanded);
            }
        });
    }

    public void setmIsExpanded(boolean isExpanded) {
        mIsExpanded = isExpanded;
        // Integer.MAX_VALUE lifts the line limit, so the whole text shows.
        setMaxLines(isExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        onExpandClickListener = listener;
    }
}
