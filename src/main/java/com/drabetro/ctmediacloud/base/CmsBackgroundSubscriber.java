package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * A subscriber for requests made in the background, which show nothing of their own while they run.
 */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}
