/*
 * Horizontal slide carousel on top of BaseSlideNewsView. The constructor inflates getLayoutId,
 * attaches a horizontal LinearLayoutManager and a PagerSnapHelper so a swipe settles on one slide,
 * and sizes the list to 16:9 of the screen width. showSlides fills a new adapter from
 * slideEntity's lists and forwards taps to singleTouchListener. startTurning posts the turn
 * runnable; it moves one slide on and posts itself again every Qtime seconds until stopTurning
 * removes it. Subclasses change the look through getLayoutId, getSlideAdapter and getPadding.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ItemAdapter;
import app.home.adapter.SlideAdapter;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.linker.hbyt.R;

/**
 * The slides (as SlideAdapter shows them by slide type, or a subclass's slide adapter), 16:9, side by side: a swipe
 * or the timer brings the next one.
 */
public class FiveSlideNewsView extends BaseSlideNewsView {

    protected RecyclerView sliderView;
    private final LinearLayoutManager layoutManager;
    private int slideType;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The next position wraps with modulo: with 3 slides, a first visible position of 2
            // scrolls to 0.
            sliderView.smoothScrollToPosition((layoutManager.findFirstVisibleItemPosition() + 1) % sliderView.getAdapter().getItemCount());
            // Posts itself again, so turning goes on until stopTurning. Qtime is in seconds: 3.5
            // gives 3500 ms.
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
        // getLayoutId is called from the constructor, before any subclass fields are set, so an
        // override must not rely on them. The view is inflated without attaching so addSlideView
        // can size the list before adding it.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        sliderView = view.findViewById(R.id.slide_recycler);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        sliderView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(sliderView);
        addSlideView(view);
    }

    protected int getLayoutId() {
        return R.layout.five_slide_news_view;
    }

    /** The slides' layout by slide type (SlideAdapter's: 4 wide screen, 6 square, any other the plain one). */
    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }

    /** The adapter of the slides, made when they are shown: a subclass's own, else the slides by slide type. */
    protected ItemAdapter<NewItem> getSlideAdapter() {
        SlideAdapter slides = new SlideAdapter(context);
        slides.setSlideType(slideType);
        return slides;
    }

    protected int getPadding() {
        return 0;
    }

    protected void addSlideView(View view) {
        int width = DeviceUtils2.getScreenWidth(context) - getPadding() * 2;
        // The height comes from the screen width, not the measured width, so it assumes the view
        // spans the screen less getPadding on each side. A 1080 px screen with padding 0 gives 607
        // px.
        sliderView.getLayoutParams().height = width * 9 / 16;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void showSlides() {
        ItemAdapter<NewItem> slideAdapter = getSlideAdapter();
        // A new adapter is built on each call, so showing the slides again replaces the previous
        // ones entirely.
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
        // Jumps without animation.
        sliderView.scrollToPosition(0);
    }

    @Override
    public void startTurning() {
        // Removing any pending turn first keeps at most one queued, so repeated calls never speed
        // up the rotation.
        stopTurning();
        // Nothing turns with one slide or with a zero or negative interval.
        if (hasData() && slideEntity.getLists().size() > 1 && slideEntity.getQtime() > 0) {
            postDelayed(turn, (long) (slideEntity.getQtime() * 1000));
        }
    }

    @Override
    public void stopTurning() {
        removeCallbacks(turn);
    }
}
