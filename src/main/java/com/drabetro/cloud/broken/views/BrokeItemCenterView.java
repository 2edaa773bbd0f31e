package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.drabetro.cloud.broken.entities.BrokeItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A picture of a report in the list; gone when the report has no picture for it.
 */
public class BrokeItemCenterView extends AppCompatImageView {

    public BrokeItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The report's first picture, beside its text; shown only when show is true. */
    public void bindRightPic(BrokeItem item, boolean show) {
        showPicture(item, show ? 0 : -1);
    }

    /** The report's picture for this view's place among the picture views beside it (the first, second...). */
    public void bindData(BrokeItem item) {
        int slot = 0;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && parent.getChildAt(i) != this; i++) {
            if (parent.getChildAt(i) instanceof BrokeItemCenterView) {
                slot++;
            }
        }
        showPicture(item, slot);
    }

    private void showPicture(BrokeItem item, int index) {
        List<String> thumbs = item.getThumbs();
        if (index < 0 || thumbs == null || index >= thumbs.size()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(thumbs.get(index), this);
    }
}
