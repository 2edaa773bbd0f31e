package app.core.common.news.detail;

/**
 * What a screen showing a web page or a news detail can be told by its page, its bridge and its web client;
 * each screen overrides what it uses.
 */
public interface CommonViewCallback {

    default void onDataLoaded() {
    }

    default void onLoadFailed() {
    }

    default void onDetailCreated() {
    }

    default void onDetailDestroyed() {
    }

    default void shareNews() {
    }

    /** The page asks to hide the screen's own title or navigation bar. */
    default void hideNativeNavigation() {
    }

    /** The page is about to play audio. */
    default void onAudioPlayRequested() {
    }

    default void openFeedback() {
    }
}
