/*
 * ViewPager that loops through the bound item's pictures. bindData makes one ImageView per
 * picture, plus an extra copy at each end when there are two or more. It hands them to
 * LoopImagePagerAdapter and starts on the first real picture. When a scroll settles on either
 * copy, the listener jumps without animation to the matching real page. onMeasure keeps the height
 * at 9/16 of the width.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.home.adapter.LoopImagePagerAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The looping picture pager, 16:9: the module's pictures (lists), from two on with the last again before the first
 * and the first after the last, so that paging on past either end goes round; a tap opens the picture's item.
 */
public class LoopImageView extends ViewPager {

    /**
     * Number of real pictures, not counting the two end copies.
     */
    private int pages;

    public LoopImageView(Context context) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int page = getCurrentItem();
                // Pages 0 and pages + 1 are the copies. With 3 pictures, settling on 0 jumps to
                // page 3 and settling on 4 jumps to page 1.
                if (state == SCROLL_STATE_IDLE && pages > 1 && (page == 0 || page == pages + 1)) {
                    setCurrentItem(page == 0 ? pages : 1, false);
                }
            }
        });
    }

    public void bindData(NewItem item) {
        List<NewItem> items = item.getLists();
        pages = items.size();
        List<ImageView> images = new ArrayList<>();
        int count = pages > 1 ? pages + 2 : pages;
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Maps a pager page to a picture index. With 3 pictures, pages 0 to 4 give 2, 0, 1, 2,
            // 0, so each end copy opens the picture it shows.
            int position = count > pages ? (i + pages - 1) % pages : i;
            image.setOnClickListener(v -> ActivityUtils.startNewsDetailActivity(getContext(), position, items));
            images.add(image);
        }
        setAdapter(new LoopImagePagerAdapter(images, items, ImageLoader.getInstance()));
        // Starts on page 1, the first real picture, when the copies exist.
        setCurrentItem(count > pages ? 1 : 0, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced to 9/16 of the width, for example 607 px for 1080 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
