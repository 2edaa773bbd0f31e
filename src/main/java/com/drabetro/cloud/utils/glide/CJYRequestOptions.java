/*
 * Subclass of Glide's RequestOptions whose overrides narrow the return type of each fluent setter
 * to CJYRequestOptions, so chained calls keep this type. No override adds behaviour: each one
 * delegates to the superclass and casts its result, except lock, which returns this.
 * GlideRequestManager.setRequestOptions wraps plain RequestOptions in this class, and that is how
 * instances end up as a manager's default options.
 */
package com.drabetro.cloud.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each cast below succeeds only if the superclass method returns an object whose runtime class is
 * CJYRequestOptions. Any other object throws ClassCastException at the call site.
 */
public final class CJYRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public CJYRequestOptions override(int width, int height) {
        return (CJYRequestOptions) super.override(width, height);
    }

    @Override
    public CJYRequestOptions placeholder(int resourceId) {
        return (CJYRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public CJYRequestOptions priority(Priority priority) {
        return (CJYRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> CJYRequestOptions set(Option<Y> option, Y value) {
        return (CJYRequestOptions) super.set(option, value);
    }

    @Override
    public CJYRequestOptions signature(Key key) {
        return (CJYRequestOptions) super.signature(key);
    }

    @Override
    public CJYRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (CJYRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public CJYRequestOptions skipMemoryCache(boolean skip) {
        return (CJYRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public CJYRequestOptions transform(Transformation<Bitmap> transformation) {
        return (CJYRequestOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    public final CJYRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (CJYRequestOptions) super.transform(transformations);
    }

    @Override
    public CJYRequestOptions useAnimationPool(boolean flag) {
        return (CJYRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public CJYRequestOptions apply(BaseRequestOptions<?> options) {
        return (CJYRequestOptions) super.apply(options);
    }

    /**
     * Once autoClone is on, later setter calls may act on a copy. That copy must still be a
     * CJYRequestOptions for the casts in this class to hold.
     */
    @Override
    public CJYRequestOptions autoClone() {
        return (CJYRequestOptions) super.autoClone();
    }

    @Override
    public CJYRequestOptions optionalCenterCrop() {
        return (CJYRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public CJYRequestOptions optionalCenterInside() {
        return (CJYRequestOptions) super.optionalCenterInside();
    }

    @Override
    public CJYRequestOptions optionalFitCenter() {
        return (CJYRequestOptions) super.optionalFitCenter();
    }

    @Override
    public CJYRequestOptions decode(Class<?> resourceClass) {
        return (CJYRequestOptions) super.decode(resourceClass);
    }

    @Override
    public CJYRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (CJYRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public CJYRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (CJYRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public CJYRequestOptions error(int resourceId) {
        return (CJYRequestOptions) super.error(resourceId);
    }

    @Override
    public CJYRequestOptions fallback(int resourceId) {
        return (CJYRequestOptions) super.fallback(resourceId);
    }

    @Override
    public CJYRequestOptions format(DecodeFormat decodeFormat) {
        return (CJYRequestOptions) super.format(decodeFormat);
    }

    /**
     * Unlike the other overrides, this one ignores the superclass's return value and always hands
     * back this instance, which is now locked.
     */
    @Override
    public CJYRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public CJYRequestOptions clone() {
        return (CJYRequestOptions) super.clone();
    }
}
