package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;

/**
 * Slide news: the slides of a SlideNewsEntity, one at a time; a tap on one goes to the SingleTouchListener.
 * While started they turn by themselves every qtime seconds.
 */
public abstract class BaseSlideNewsView extends RelativeLayout {

    protected final Context context;
    protected SlideNewsEntity slideEntity;
    protected SingleTouchListener singleTouchListener;

    public BaseSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setSlideData(SlideNewsEntity entity) {
        slideEntity = entity;
        showSlides();
    }

    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    public boolean hasData() {
        return slideEntity != null && slideEntity.getLists() != null && !slideEntity.getLists().isEmpty();
    }

    public void setSingleTouchListener(SingleTouchListener listener) {
        singleTouchListener = listener;
    }

    protected abstract void showSlides();

    /** Shows the first slide again. */
    public abstract void showFirst();

    public abstract void startTurning();

    public abstract void stopTurning();
}
