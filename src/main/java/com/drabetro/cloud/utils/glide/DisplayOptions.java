package com.drabetro.cloud.utils.glide;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

public class DisplayOptions {
    private final int width;
    private final int height;
    private final int size;
    private final boolean cacheEnabled;
    private final boolean animate;
    @Deprecated
    private ImageScaleType scaleType;
    private final Bitmap.Config config;
    private int placeholderRes;
    private Map<String, String> headers;

    public DisplayOptions(DisplayOptionsBuilder builder) {

        this.width = builder.width;
        this.height = builder.height;
        this.size = builder.size;
        this.cacheEnabled = builder.cacheEnabled;
        this.animate = builder.animate;
        this.config = builder.config;
        this.scaleType = builder.scaleType;
        boolean grayscale = builder.grayscale;
        this.placeholderRes = builder.placeholderRes;
        boolean preload = builder.preload;
        this.headers = builder.headers;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public boolean getAnimate() {
        return animate;
    }

    public static class DisplayOptionsBuilder {
        private int width;
        private int height;
        private int size;
        private boolean cacheEnabled = true;
        private boolean animate = true;
        private ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Bitmap.Config config = Bitmap.Config.RGB_565;
        private boolean grayscale;
        private int placeholderRes;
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

        public DisplayOptionsBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public DisplayOptionsBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DisplayOptionsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
