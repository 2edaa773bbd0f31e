/*
 * Shows a module's title over a bar in the theme colour, with a "more" sign beside it. bindData
 * sets the title and installs a tap that goes through openMore. Because setOnClickListener is
 * overridden, the sign's visibility always follows whether a tap listener is set. A caller that
 * wants the title without a tap must call setOnClickListener(null) after bindData, as
 * ModuleListView does.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.FontUtils;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

/**
 * A module's heading: its title and a "more" sign; a tap opens the module's whole content list. The sign shows only
 * while a tap opens something.
 */
public class ModuleHeaderView extends LinearLayout {

    private final TextView titleView;
    private final View moreView;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.module_header_view, this);
        titleView = findViewById(R.id.module_title);
        titleView.setTypeface(FontUtils.getTypeface(context));
        // The bar's colour is read from the context once, here, so it stays as it was when the
        // view was built.
        findViewById(R.id.module_bar).setBackgroundColor(ActivityUtils.getThemeColor(context));
        moreView = findViewById(R.id.module_more);
    }

    public void bindData(NewItem item) {
        titleView.setText(item.getTitle());
        // This goes through the override below, so binding also makes the "more" sign visible.
        setOnClickListener(v -> openMore(getContext(), item));
    }

    public void bind(NewItem item) {
        bindData(item);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // Every listener change passes here, including the one bindData installs, so a null
        // listener hides the sign and any other listener shows it.
        moreView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** The module's content list, under its title. */
    public static void openMore(Context context, NewItem item) {
        // Only the item's content id, title and site id reach the list screen.
        TwentyFourMoreActivity.start(context, item.getContentid(), item.getTitle(), item.getSiteid(), false);
    }
}
