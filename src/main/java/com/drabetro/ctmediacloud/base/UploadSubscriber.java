package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * Receives an upload's progress and its answer on the main thread: onLoading with the bytes sent so far and the total,
 * then onSuccess with the entity, or onFailure with the CMS's error (or the network's).
 */
public abstract class UploadSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T t);

    public abstract void onLoading(long progress, long total);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(CmsException.errorOf(e));
    }

    @Override
    public void onCompleted() {
    }
}
