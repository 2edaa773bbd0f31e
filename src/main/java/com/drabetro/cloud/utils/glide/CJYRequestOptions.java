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

public final class CJYRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public CJYRequestOptions override(int i, int i1) {
        return (CJYRequestOptions) super.override(i, i1);
    }

    @Override
    public CJYRequestOptions X(int i) {
        return (CJYRequestOptions) super.X(i);
    }

    @Override
    public CJYRequestOptions priority(Priority priority) {
        return (CJYRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> CJYRequestOptions set(Option<Y> option, Y y) {
        return (CJYRequestOptions) super.set(option, y);
    }

    @Override
    public CJYRequestOptions signature(Key key) {
        return (CJYRequestOptions) super.signature(key);
    }

    @Override
    public CJYRequestOptions sizeMultiplier(float v) {
        return (CJYRequestOptions) super.sizeMultiplier(v);
    }

    @Override
    public CJYRequestOptions f0(boolean b) {
        return (CJYRequestOptions) super.f0(b);
    }

    @Override
    public CJYRequestOptions g0(Transformation<Bitmap> transformation) {
        return (CJYRequestOptions) super.g0(transformation);
    }

    @Override
    @SafeVarargs
    public final CJYRequestOptions k0(Transformation<Bitmap>... transformations) {
        return (CJYRequestOptions) super.k0(transformations);
    }

    @Override
    public CJYRequestOptions l0(boolean b) {
        return (CJYRequestOptions) super.l0(b);
    }

    @Override
    public CJYRequestOptions apply(BaseRequestOptions<?> options) {
        return (CJYRequestOptions) super.apply(options);
    }

    @Override
    public CJYRequestOptions b() {
        return (CJYRequestOptions) super.b();
    }

    @Override
    public CJYRequestOptions R() {
        return (CJYRequestOptions) super.R();
    }

    @Override
    public CJYRequestOptions S() {
        return (CJYRequestOptions) super.S();
    }

    @Override
    public CJYRequestOptions T() {
        return (CJYRequestOptions) super.T();
    }

    @Override
    public CJYRequestOptions decode(Class<?> aClass) {
        return (CJYRequestOptions) super.decode(aClass);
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
    public CJYRequestOptions h(int i) {
        return (CJYRequestOptions) super.h(i);
    }

    @Override
    public CJYRequestOptions i(int i) {
        return (CJYRequestOptions) super.i(i);
    }

    @Override
    public CJYRequestOptions format(DecodeFormat decodeFormat) {
        return (CJYRequestOptions) super.format(decodeFormat);
    }

    @Override
    public CJYRequestOptions Q() {
        super.Q();
        return this;
    }

    @Override
    public CJYRequestOptions clone() {
        return (CJYRequestOptions) super.clone();
    }
}
