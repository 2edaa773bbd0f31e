package lib.core.app.callback;

/**
 * Told how a request turned out; a caller overrides what it needs.
 */
public interface RequestCallback {

    default void onSuccess() {
    }

    default void onFailure(String message) {
    }
}
