package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.drabetro.cloud.broken.entities.BrokeItem;

/**
 * The top of a report in the list: its title.
 */
public class BrokeItemTopView extends AppCompatTextView {

    public BrokeItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(BrokeItem item) {
        setText(item.getTitle());
    }
}
