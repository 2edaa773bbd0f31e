/*
 * Loads an image string into a view through Glide. displayImageWithListener turns the string into
 * a model with resolveSource and starts a request through GlideRequestManager. applyOptions adds
 * the DisplayOptions and the view's scale type to that request. Start, success and failure are
 * reported to an optional ImageLoadingListener2. The shared instance keeps only the application
 * context, which is used for drawable lookups and when the view has no context.
 */
package com.drabetro.cloud.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlideImageLoader {

    private static volatile GlideImageLoader instance;
    private Context context;

    static {
        // Makes Glide keep its request under this resource id on the view, leaving the view's
        // plain tag for app code. It must run before any ViewTarget is created.
        ViewTarget.setTagId(R.id.glide_view_tag_id);
    }

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GlideImageLoader getInstance(Context context) {
        // Uses double-checked locking on a volatile field. The context from the first call is
        // kept, and later context arguments are ignored.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader(context);
                }
            }
        }
        return instance;
    }

    public void displayImage(String imgUrl, View imageView, DisplayOptions options) {
        displayImageWithListener(imgUrl, imageView, options, null);
    }

    private <T> RequestBuilder<T> applyOptions(ImageView imageView, DisplayOptions options, RequestBuilder<T> requestBuilder) {
        if (options != null) {
            // Example: config RGB_565 with cacheEnabled false gives PREFER_RGB_565,
            // skipMemoryCache(true) and DiskCacheStrategy.NONE. Any other config gives
            // DecodeFormat.DEFAULT.
            requestBuilder = requestBuilder.placeholder(options.getPlaceholderRes())
                    .error(options.getErrorRes())
                    .fallback(options.getFallbackRes())
                    .format(options.getConfig() == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.DEFAULT)
                    .skipMemoryCache(!options.getCacheEnabled())
                    .diskCacheStrategy(options.getCacheEnabled() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        }

        // Transforms are applied in one transform() call, scale first and rounding second. For
        // example, CENTER_CROP with cornerRadius 8 crops the bitmap, then rounds the corners of
        // the cropped bitmap by 8.
        List<BitmapTransformation> list = new ArrayList<>();
        if (imageView != null && imageView.getScaleType() != null) {
            BitmapTransformation transform = getScaleTypeTransform(imageView.getScaleType());
            if (transform != null) {
                list.add(transform);
            }
        }
        if (options != null && options.getCornerRadius() > 0) {
            list.add(new RoundedCorners(options.getCornerRadius()));
        }
        if (list.size() > 0) {
            requestBuilder = requestBuilder.transform(list.toArray(new BitmapTransformation[0]));
        }

        return requestBuilder;
    }

    /**
     * FIT_XY maps to CenterInside, and FIT_START and FIT_END map to FitCenter. CENTER, MATRIX and
     * any other type return null, so no scale transform is added for them.
     */
    private BitmapTransformation getScaleTypeTransform(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return null;
        }

        switch (scaleType) {
            case CENTER_CROP:
                return new CenterCrop();
            case CENTER_INSIDE:
            case FIT_XY:
                return new CenterInside();
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                return new FitCenter();
        }
        return null;
    }

    private Object resolveSource(String imgUrl, DisplayOptions options) {
        Object source = imgUrl;
        if (imgUrl == null) {
            source = "";
        } else if (imgUrl.startsWith("http")) {
            Map<String, String> headers = null;
            if (options != null) {
                headers = options.getHeaders();
            }
            source = new UrlWithHeaders(imgUrl, headers);
        } else if (imgUrl.startsWith("assets://")) {
            source = imgUrl.replace("assets://", "file:///android_asset/");
        } else if (imgUrl.startsWith("file")) {
            // 本地文件路径直接加载
        } else {//drawable
            // Any other string is treated as a drawable name, for example "ic_logo" becomes that
            // drawable's id. If getIdentifier finds nothing it returns 0, and the string goes to
            // Glide as is.
            int resourceId = getDrawableResId(imgUrl);
            if (resourceId != 0) {
                source = resourceId;
            }
        }
        return source;
    }

    private int getDrawableResId(String resId) {
        if (resId != null && resId.length() > 0) {
            return context.getResources().getIdentifier(resId, "drawable", context.getPackageName());
        } else {
            return 0;
        }
    }

    public void displayImageWithListener(final String imgUrl, final View imageView, final DisplayOptions options, final ImageLoadingListener2 listener) {
        // imageView must not be null, because getContext runs before the try block. A null view
        // therefore throws to the caller and never reaches the listener.
        Context context = imageView.getContext();
        if (context == null) {
            context = this.context;
        }

        try {
            Object loadObj = resolveSource(imgUrl, options);
            if (listener != null)
                listener.onLoadingStarted(imgUrl, imageView);
            GlideRequestBuilder<Drawable> requestBuilder = GlideHelper.getManager(context).loadObject(loadObj);
            // The cast to ImageView happens inside the try. A view of another type, like any
            // exception while building the request, is reported through onLoadingFailed with an
            // empty reason.
            applyOptions((ImageView) imageView, options, requestBuilder)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null)
                                listener.onLoadingFailed(imgUrl, imageView, "");
                            // Returning false from both callbacks lets Glide go on to set the
                            // error drawable or the loaded image on the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null)
                                listener.onLoadingComplete(imgUrl, imageView, resource);
                            return false;
                        }
                    })
                    .into((ImageView) imageView);
        } catch (Exception e) {
            if (listener != null)
                listener.onLoadingFailed(imgUrl, imageView, "");
            e.printStackTrace();
        }
    }

    public void displayWithColor(String imgUrl, ImageView imageView, String background) {
        displayWithColorAndOptions(imgUrl, imageView, background, null);
    }

    public void displayWithColorAndOptions(String imgUrl, ImageView imageView, String background, DisplayOptions options) {
        // The background is set before loading starts. An empty string, or one Color.parseColor
        // rejects such as "#GG0000", leaves the view transparent.
        if (TextUtils.isEmpty(background)) {
            imageView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            try {
                imageView.setBackgroundColor(Color.parseColor(background));
            } catch (Exception e) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        displayImage(imgUrl, imageView, options);
    }
}
