/*
 * Holds display settings that GlideImageLoader turns into Glide request options: placeholder,
 * error and fallback drawables, caching, decode config, corner radius and request headers. Callers
 * set values on a DisplayOptionsBuilder and call build(). build() copies the builder's current
 * field values into a new DisplayOptions, so later builder changes do not reach options that were
 * already built.
 */
package com.drabetro.cloud.utils.glide;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

public class DisplayOptions {
    private final int placeholderRes;
    private final int errorRes;
    private final int fallbackRes;
    private final boolean cacheEnabled;
    private final boolean animate;
    /**
     * The value is copied from the builder but not read by the loader. GlideImageLoader takes the
     * scale from the ImageView's own scale type instead.
     */
    @Deprecated
    private ImageScaleType scaleType;
    private final Bitmap.Config config;
    private int cornerRadius;
    /**
     * The map is shared by reference with the builder. For http URLs it becomes the header map of
     * a UrlWithHeaders, which replaces null with an empty map.
     */
    private Map<String, String> headers;

    public DisplayOptions(DisplayOptionsBuilder builder) {

        this.placeholderRes = builder.placeholderRes;
        this.errorRes = builder.errorRes;
        this.fallbackRes = builder.fallbackRes;
        this.cacheEnabled = builder.cacheEnabled;
        this.animate = builder.animate;
        this.config = builder.config;
        this.scaleType = builder.scaleType;
        this.cornerRadius = builder.cornerRadius;
        this.headers = builder.headers;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getFallbackRes() {
        return fallbackRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }


    /**
     * When false, GlideImageLoader skips the memory cache and uses DiskCacheStrategy.NONE. When
     * true, it caches with DiskCacheStrategy.ALL.
     */
    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public boolean getAnimate() {
        return animate;
    }

    public static class DisplayOptionsBuilder {
        private int placeholderRes;
        private int errorRes;
        private int fallbackRes;
        /**
         * Defaults are: caching on, animation on, RGB_565 decoding (mapped to
         * DecodeFormat.PREFER_RGB_565), and resource ids of 0 for placeholder, error and fallback
         * until they are set.
         */
        private boolean cacheEnabled = true;
        private boolean animate = true;
        private ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Bitmap.Config config = Bitmap.Config.RGB_565;
        private boolean grayscale;
        private int cornerRadius;
        private boolean preload = false;
        private Map<String, String> headers;

        public DisplayOptionsBuilder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }

        public DisplayOptionsBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public DisplayOptionsBuilder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public DisplayOptionsBuilder setFallbackRes(int fallbackRes) {
            this.fallbackRes = fallbackRes;
            return this;
        }

        public DisplayOptionsBuilder setErrorRes(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public DisplayOptionsBuilder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }
    }
}
