package com.drabetro.cloud.listener;

/**
 * Hears a tap on a slide.
 */
public interface SingleTouchListener {

    void onSlideClick(int position);
}
