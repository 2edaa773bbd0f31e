/*
 * Binds a NewItem to a horizontally paging, looping carousel with a title header and one of two
 * page-indicator styles. initViews inflates the layout once and caches its children. bindData
 * styles the header, builds a fresh TopicNewsAdapter over the item's contents, attaches the
 * indicator for the slider type and starts timed auto-play. A tap on a page maps back to the
 * contents list and opens the news detail screen.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.adapter.ItemAdapter;
import app.home.adapter.TopicNewsAdapter;
import app.share.FontUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsPointsView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;
import com.recyclerviewpager.LoopRecyclerViewPager;

public class OnePhotoSlideView extends LinearLayout {
    private Context context;
    private ListSlideNewsPointsView headPoints;
    private TopicNewsAdapter adapter;
    private LoopRecyclerViewPager recyclerView;
    /**
     * Kept from the last bindData call, even when that call returns early because the item has no
     * contents.
     */
    private NewItem item;
    private CardSlideNewsPointsView topicPoints;
    private ImageView headIcon;
    private TextView headerText, subtitle;

    public OnePhotoSlideView(Context context) {
        this(context, null);
    }

    public OnePhotoSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhotoSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_one_photo_slide, this);
        headerText = findViewById(R.id.tv_header);
        subtitle = findViewById(R.id.tv_subtitle);
        headIcon = findViewById(R.id.head_icon);
        headPoints = findViewById(R.id.head_points);
        topicPoints = findViewById(R.id.topic_points);
        recyclerView = findViewById(R.id.recyclerView);
        // Horizontal, non-reversed layout so pages run left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindData(final NewItem item) {
        this.item = item;
        // With null or empty contents, the header, adapter and indicators keep whatever an earlier
        // bind left, and auto-play is not started.
        if (item.getContents() == null || item.getContents().size() == 0) {
            return;
        }
        headerText.setTypeface(FontUtils.getTypeface(getContext()));
        headerText.setTextColor(ActivityUtils.getThemeColor(getContext()));
        headerText.setText(item.getTitle());
        // Slider type 1 shows the subtitle and, further down, the card-style indicator; any other
        // type hides the subtitle and uses the list-style indicator.
        subtitle.setVisibility(item.getSlidertype() == 1 ? VISIBLE : GONE);

        GlideImageLoader.getInstance(getContext()).displayImage(item.getIcon(), headIcon, null);

        // A new adapter is built on every bind, so the slider type passed here decides how this
        // set of pages is rendered.
        adapter = new TopicNewsAdapter(item.getSlidertype());
        recyclerView.setAdapter(adapter);
        adapter.setContextAndItems(context, item.getContents());
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // in loop mode the adapter position is shifted by one
                if (recyclerView.getActualItemCount() >= recyclerView.getMinLoopStartCount()) {
                    position -= 1;
                }
                // The corrected position indexes item.getContents(), the same list handed to the
                // adapter, so the two must stay in the same order.
                ActivityUtils.startNewsDetailActivity(getContext(), item.getContents().get(position));
            }
        });
        if (item.getSlidertype() == 1) {
            topicPoints.setVisibility(VISIBLE);
            topicPoints.setRecyclerViewPager(recyclerView);
            headPoints.setVisibility(GONE);
        } else {
            headPoints.setVisibility(VISIBLE);
            headPoints.setRecyclerViewPager(recyclerView);
            topicPoints.setVisibility(GONE);
        }
        // With one page there is nothing to scroll to, so the one-pixel nudge is skipped; post
        // defers it until after the new adapter's pending layout.
        if (item.getContents().size() > 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollBy(1, 1);
                }
            });
        }
        // qtime is in seconds and the pager takes milliseconds, so a qtime of 5 gives a 5000 ms
        // interval.
        recyclerView.startAutoPlay(item.getQtime() * 1000);
    }

}
