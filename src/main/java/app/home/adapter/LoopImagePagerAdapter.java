/*
 * Serves prebuilt ImageViews to a ViewPager for an endless carousel. The view list has one buffer
 * page at each end. instantiateItem loads the matching item's thumbnail into the view at that
 * position and adds it to the pager.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 无限轮播图片适配器
 */
public class LoopImagePagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;
    private List<NewItem> items;

    public LoopImagePagerAdapter(List<ImageView> imageViews, List<NewItem> items, ImageLoader imageLoader) {
        this.imageViews = imageViews;
        this.items = items;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        ImageView imageView = imageViews.get(position);
        // For n items, position 0 shows the last item, position n + 1 shows the first, and any
        // other position p shows item p - 1. With 3 items and 5 views, the pages show items 2, 0,
        // 1, 2, 0. With exactly one item, a page shows items.get(position). The container must be
        // a ViewPager for the addView cast.
        if (items.size() == 1) {
            ImageLoaderUtils.displayImage(container.getContext(), items.get(position).getThumb(),
                    imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else if (position == 0) {
            ImageLoaderUtils.displayImage(container.getContext(), items.get(items.size() - 1).getThumb(),
                    imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else if (position == items.size() + 1) {
            ImageLoaderUtils.displayImage(container.getContext(), items.get(0).getThumb(),
                    imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        } else {
            ImageLoaderUtils.displayImage(container.getContext(), items.get(position - 1).getThumb(),
                    imageView, R.drawable.loading_top_default_bg, ImageOptionsUtils.getListOptions(4));
        }
        ((ViewPager) container).addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The modulo wraps the position into the view list; with 5 views, position 7 removes view
        // 2.
        container.removeView(imageViews.get(position % imageViews.size()));
    }
}
