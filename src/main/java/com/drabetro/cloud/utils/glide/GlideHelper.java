/*
 * Returns Glide's request manager for a context, cast to GlideRequestManager. The cast throws
 * ClassCastException unless Glide produces that subclass.
 */
package com.drabetro.cloud.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static GlideRequestManager getManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

}
