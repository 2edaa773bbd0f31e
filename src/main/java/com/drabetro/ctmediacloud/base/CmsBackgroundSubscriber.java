// PLACEHOLDER for merge (issue 6): real one comes from issue 14
package com.drabetro.ctmediacloud.base;

import android.content.Context;

public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {

    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}
