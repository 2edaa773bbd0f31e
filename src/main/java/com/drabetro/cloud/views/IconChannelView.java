/*
 * Pages the bound item's menus five at a time in a SlideViewPager, with an
 * IconChannelIndicatorView below it. bindData works out the page count, resets the indicator and
 * installs a PagerAdapter. Its pages are IconChannelItemView instances, each given its slice of
 * menus and its page index. The page-change listener added once in the constructor keeps the
 * indicator in step with swipes across all binds.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.List;

/**
 * The icon channels: the module's menus (menus) a row of five to a page, the pages' indicator under them; a tap on a
 * channel opens the launcher for its menu (IconChannelItemView).
 */
public class IconChannelView extends LinearLayout {

    private static final int PAGE_SIZE = 5;
    private final SlideViewPager pager;
    private final IconChannelIndicatorView indicator;

    public IconChannelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        pager = new SlideViewPager(context, null);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new IconChannelIndicatorView(context, null);
        // The indicator is a fixed 40dp by 4dp bar, centred under the pager, with 10dp above and
        // below.
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.DIMEN_40DP),
                getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(position);
            }
        });
    }

    public void bindData(NewItem item) {
        List<MenuChildEntity> menus = item.getMenus();
        // Rounds up: 12 menus give (12 + 4) / 5 = 3 pages, 10 give 2, and 0 give 0.
        int pages = (menus.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        indicator.setTotal(pages);
        indicator.setCurrent(0);
        // A single page, or none, needs no indicator.
        indicator.setVisibility(pages > 1 ? VISIBLE : GONE);
        // A new adapter is made on each bind, and its count and slices capture this call's menus
        // list.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page views are their own keys, so they are matched by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                IconChannelItemView page = new IconChannelItemView(getContext());
                // The end index is clamped to the list size, so the last page may hold fewer than
                // five: page 2 of 12 menus gets indices 10 and 11.
                page.setData(menus.subList(position * PAGE_SIZE, Math.min(menus.size(), (position + 1) * PAGE_SIZE)), position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are not reused; a removed page is built again when the pager comes back to
                // it.
                container.removeView((View) object);
            }
        });
    }
}
