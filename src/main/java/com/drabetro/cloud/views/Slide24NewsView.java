/*
 * Binds a NewItem's list to a looping horizontal pager, with a header icon and a page indicator.
 * initViews inflates and caches the views once. bindData loads the icon, builds a fresh
 * SlidePagerAdapter that is also given the item's show count, links the indicator to the pager and
 * starts timed auto-play.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.adapter.SlidePagerAdapter;

import com.drabetro.cloud.cjy.home.views.ListSlideNewsPointsView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;
import com.recyclerviewpager.LoopRecyclerViewPager;

public class Slide24NewsView extends LinearLayout {
    private Context context;
    private ListSlideNewsPointsView headPoints;
    private SlidePagerAdapter adapter;
    private LoopRecyclerViewPager recyclerView;
    private NewItem item;
    private ImageView headIcon;

    public Slide24NewsView(Context context) {
        this(context, null);
    }

    public Slide24NewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slide24NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_slide_24_news, this);

        headIcon = findViewById(R.id.head_icon);
        headPoints = findViewById(R.id.head_points);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindData(final NewItem item) {
        this.item = item;
        GlideImageLoader.getInstance(getContext()).displayImage(item.getIcon(), headIcon, null);
        // The adapter receives the show count as well as the list; the same count decides below
        // whether there is anything to scroll.
        adapter = new SlidePagerAdapter(context, item.getShownum());
        recyclerView.setAdapter(adapter);
        adapter.setContextAndItems(context, item.getLists());
        headPoints.setRecyclerViewPager(recyclerView);
        // The nudge runs only when entries outnumber the show count: with shownum 3, a list of 5
        // triggers it but a list of 3 does not. post defers the one-pixel scroll until after the
        // new adapter's layout.
        if (item.getLists().size() > item.getShownum()) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollBy(1, 1);
                }
            });
        }
        // qtime seconds become milliseconds, so 4 gives a 4000 ms interval; auto-play starts
        // whether or not the list overflows.
        recyclerView.startAutoPlay(item.getQtime() * 1000);
    }

}
