package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Receives a request's parsed answer on the main thread: onSuccess with the entity, or onFailure with the error itself
 * (the CMS's error, or the network's), for the screen to handle.
 */
public abstract class ErrorInfoSubscriber<T> extends Subscriber<T> {

    protected Context context;

    public ErrorInfoSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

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
