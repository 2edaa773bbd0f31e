// PLACEHOLDER for merge (issue 7): real one comes from issue 6
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.NewItem;

public class FiveNewsDetailBottomView extends LinearLayout {

    public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewItem(NewItem newItem) {
    }
}
