package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

/**
 * A list module's header: the module's title.
 */
public class ModuleHeaderView extends LinearLayout {

    private final TextView titleView;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView);
    }

    public void bindData(NewItem item) {
        titleView.setText(item.getTitle());
    }
}
