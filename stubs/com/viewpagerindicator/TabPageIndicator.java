// Stand-in for ViewPagerIndicator's TabPageIndicator (an apklib, not served), with the fork's setSelectTextColor:
// a scrolling row of the pager's page titles; tapping one shows its page, the current one is marked in the selected colour.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs here are plain TextViews recoloured by markSelected, with the unselected grey fixed; the
 * library's tabs take their style from a theme attribute, are marked as selected and are scrolled
 * into view.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private int selectTextColor = 0xffe62e2e;
    private static final int TEXT_COLOR = 0xff333333;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // A pager without an adapter gives an empty row here, whereas the library's setViewPager
        // throws IllegalStateException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        markSelected();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        markSelected();
    }

    private void markSelected() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? selectTextColor : TEXT_COLOR);
        }
    }
}
