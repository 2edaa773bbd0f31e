package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * A subscriber for requests the app makes in the background, with no screen waiting on them: onSuccess with the
 * entity, or onFailure with the error.
 */
public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}
