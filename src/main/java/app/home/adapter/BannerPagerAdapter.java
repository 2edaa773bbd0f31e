/*
 * Holds prebuilt full-size image pages for a looping banner ViewPager. addItems builds one page
 * per link item plus one copy at each end, and instantiateItem and destroyItem only add and remove
 * those views. A click on any page reports the real item index to the OnBannerClickListener.
 * addItems only appends, so clearViews must come first when rebuilding.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.IntegarlViewPagerItem;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;
    private OnBannerClickListener listener;

    public BannerPagerAdapter(Context context) {
        views = new ArrayList();
        this.context = context;
    }

    @Override
    public int getCount() {
        if (views == null)
            return 0;
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same prebuilt view object is added each time this page is shown; destroyItem removes
        // it again in between.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up by position instead of using object; the cast requires the container
        // to be a ViewPager.
        View view = views.get(position);
        ((ViewPager) container).removeView(view);
    }

    public void clearViews() {
        if (views != null && views.size() != 0)
            views.clear();
    }

    /**
     * Adds one page per item plus a copy of the last item in front and of the first item at the end.
     */
    public void addItems(List<IntegarlViewPagerItem> linkEntitiesList) {
        // Example with items [A, B, C]: size is 5, the pages are C, A, B, C, A, and their click
        // indexes are 2, 0, 1, 2, 0. An empty list makes itemIndex -1 on the first pass and get
        // throws, so at least one item is required.
        int size = linkEntitiesList.size() + 2;
        for (int i = 0; i < size; i++) {
            int itemIndex = i - 1;
            if (i == 0) {
                itemIndex = linkEntitiesList.size() - 1;
            } else if (i == (size - 1)) {
                itemIndex = 0;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            AppImageUtils.setNewsItemImage(context, linkEntitiesList.get(itemIndex).getThumb_url(), imageView, ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);
            // Captured for each page, so a click on an edge copy reports the index of the item it
            // copies.
            final int clickedIndex = itemIndex;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after addItems still receives clicks.
                    if (listener != null)
                        listener.onClick(clickedIndex);
                }
            });
            views.add(imageView);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        listener = onBannerClickListener;
    }

    public interface OnBannerClickListener {
        void onClick(int position);
    }
}
