package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Receives a request's parsed answer on the main thread: onSuccess with the entity, or onFailure with the CMS's error
 * (or the network's).
 */
public abstract class CmsSubscriber<T> extends Subscriber<T> {

    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(CmsException.errorOf(e).getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
