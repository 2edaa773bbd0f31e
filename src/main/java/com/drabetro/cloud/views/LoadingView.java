/*
 * Overlay that shows one of three states over a screen's content (loading progress, empty or
 * failed) or hides itself. Every show method goes through show(View), which sets the loading flag,
 * starts or stops the progress and toggles the three child views. Every hide method ends in
 * hideLoading. The alias methods further down map onto these two paths. A tap on the failed view
 * calls the registered FailedClickListener.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ActivityUtils;

import com.linker.hbyt.R;

/**
 * Covers a screen's content while it loads (its progress filling meanwhile), when it is empty, and when loading
 * failed (a tap there retries).
 */
public class LoadingView extends FrameLayout {

    public interface FailedClickListener {
        void onFailedClick();
    }

    /** The seconds the loading progress takes to fill: a request's time-out. */
    private static final float LOADING_SECONDS = 10f;
    private final SlidePointProgressBar loading;
    private final View empty;
    private final View failed;
    private FailedClickListener failedClickListener;
    /**
     * True while the loading state is shown or after setIsLoading(true). Any other state, and
     * hiding, clear it.
     */
    private boolean isLoading;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_view, this);
        loading = findViewById(R.id.loading_progress);
        loading.setSelectedColor(ActivityUtils.getThemeColor(context));
        loading.setUnSelectedColor(ContextCompat.getColor(context, R.color.color_f4f4f4));
        empty = findViewById(R.id.loading_empty);
        failed = findViewById(R.id.loading_failed);
        failed.setOnClickListener(v -> {
            if (failedClickListener != null) {
                failedClickListener.onFailedClick();
            }
        });
    }

    private void show(View state) {
        // Compared by identity with the child views found in the constructor.
        isLoading = state == loading;
        if (isLoading) {
            // Only the loading state runs the progress; any other state stops it.
            loading.start(LOADING_SECONDS);
        } else {
            loading.stop();
        }
        // The overlay itself is made visible as well, since hideLoading sets it to GONE.
        setVisibility(VISIBLE);
        loading.setVisibility(state == loading ? VISIBLE : GONE);
        empty.setVisibility(state == empty ? VISIBLE : GONE);
        failed.setVisibility(state == failed ? VISIBLE : GONE);
    }

    public void setFailedClickListener(FailedClickListener listener) {
        failedClickListener = listener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void showLoading() {
        show(loading);
    }

    public void startLoading() {
        show(loading);
    }

    public void stopLoading() {
        hideLoading();
    }

    public void showContent() {
        hideLoading();
    }

    public void setLoadingViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void showEmpty() {
        show(empty);
    }

    public void showFailed() {
        show(failed);
    }

    public void hideLoading() {
        isLoading = false;
        loading.stop();
        // Hides the whole overlay, whatever state was showing. The child views keep their
        // visibility until the next show call.
        setVisibility(GONE);
    }

    /** Marks a load that runs without covering the screen (a second one waits for it). */
    public void setIsLoading(boolean loading) {
        // Only the flag changes; no view is shown, hidden, started or stopped.
        isLoading = loading;
    }

    /**
     * Each of the alias methods from here on calls showEmpty, showFailed or hideLoading.
     */
    public void loadSuccess() {
        hideLoading();
    }

    public void showNoData() {
        showEmpty();
    }

    public void loadNoData() {
        showEmpty();
    }

    public void loadEmpty() {
        showEmpty();
    }

    public void loadFailed() {
        showFailed();
    }

    public void showLoadFailed() {
        showFailed();
    }

    public void showSuccess() {
        hideLoading();
    }

    public void showError() {
        showFailed();
    }
}
