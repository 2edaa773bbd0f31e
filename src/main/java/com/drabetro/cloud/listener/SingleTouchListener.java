package com.drabetro.cloud.listener;

import android.view.View;

/**
 * Hears a tap on a slide (and, where a view reports them, a single touch on one of its parts).
 */
public interface SingleTouchListener {

    void onSlideClick(int position);

    default void onSingleTouch(View view, int index) {
    }
}
