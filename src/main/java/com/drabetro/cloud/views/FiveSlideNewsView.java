package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ItemAdapter;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/**
 * The slides as pictures with their titles (or as a subclass's slide adapter shows them), 16:9, side by side: a swipe
 * or the timer brings the next one.
 */
public class FiveSlideNewsView extends BaseSlideNewsView {

    protected RecyclerView sliderView;
    private final LinearLayoutManager layoutManager;
    private final SlideItemAdapter adapter;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            sliderView.smoothScrollToPosition((layoutManager.findFirstVisibleItemPosition() + 1) % sliderView.getAdapter().getItemCount());
            postDelayed(this, (long) (slideEntity.getQtime() * 1000));
        }
    };

    public FiveSlideNewsView(Context context) {
        this(context, null);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        sliderView = view.findViewById(R.id.slide_recycler);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        sliderView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(sliderView);
        adapter = new SlideItemAdapter(context);
        adapter.setOnItemClickListener((position, v) -> {
            if (singleTouchListener != null) {
                singleTouchListener.onSlideClick(position);
            }
        });
        sliderView.setAdapter(adapter);
        addSlideView(view);
    }

    protected int getLayoutId() {
        return R.layout.five_slide_news_view;
    }

    /** A subclass's own adapter for the slides, made when they are shown (null: the pictures with their titles). */
    protected ItemAdapter<NewItem> getSlideAdapter() {
        return null;
    }

    protected int getPadding() {
        return 0;
    }

    protected void addSlideView(View view) {
        int width = DeviceUtils2.getScreenWidth(context) - getPadding() * 2;
        sliderView.getLayoutParams().height = width * 9 / 16;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void showSlides() {
        ItemAdapter<NewItem> slideAdapter = getSlideAdapter();
        if (slideAdapter == null) {
            adapter.setDataList(slideEntity.getLists());
            return;
        }
        slideAdapter.setContextAndItems(context, slideEntity.getLists());
        slideAdapter.setOnItemClickListener((v, position) -> {
            if (singleTouchListener != null) {
                singleTouchListener.onSlideClick(position);
            }
        });
        sliderView.setAdapter(slideAdapter);
    }

    @Override
    public void showFirst() {
        sliderView.scrollToPosition(0);
    }

    @Override
    public void startTurning() {
        stopTurning();
        if (hasData() && slideEntity.getLists().size() > 1 && slideEntity.getQtime() > 0) {
            postDelayed(turn, (long) (slideEntity.getQtime() * 1000));
        }
    }

    @Override
    public void stopTurning() {
        removeCallbacks(turn);
    }

    private static class SlideItemAdapter extends BaseRecyclerViewAdapter<NewItem> {

        SlideItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.five_slide_news_item, parent, false);
            return new BaseViewHolder(view) {
                @Override
                public void bindItem(int position) {
                    GlideImageLoader.getInstance(context).displayImage(getItem(position).getThumb(),
                            itemView.findViewById(R.id.slide_thumb), ImageOptionsUtils.getGlideOptions(0));
                    ((TextView) itemView.findViewById(R.id.slide_title)).setText(getItem(position).getTitle());
                }
            };
        }
    }
}
