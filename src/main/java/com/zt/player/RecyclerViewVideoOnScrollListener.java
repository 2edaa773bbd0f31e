/*
 * Pauses an image loader while a list scrolls and resumes it when scrolling stops, with dragging
 * and flinging each able to leave loading running.
 */
package com.zt.player;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** A list's scroll listener that holds back its pictures' loading while it is dragged or flung (as asked), till it rests. */
public class RecyclerViewVideoOnScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    /**
     * The recyclerView argument is neither kept nor registered here; the caller adds this listener
     * to the list.
     */
    public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader, boolean pauseOnScroll,
                                             boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Idle always resumes; dragging resumes unless pauseOnScroll is set, and any other state
        // (settling after a fling) resumes unless pauseOnFling is set. With pauseOnScroll false
        // and pauseOnFling true, a drag keeps loading but a fling pauses it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                || (newState == RecyclerView.SCROLL_STATE_DRAGGING ? !pauseOnScroll : !pauseOnFling)) {
            imageLoader.resume();
        } else {
            imageLoader.pause();
        }
    }
}
