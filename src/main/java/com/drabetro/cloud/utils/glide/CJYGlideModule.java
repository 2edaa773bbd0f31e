/*
 * Configures Glide for the app: UrlWithHeaders models are fetched through OkHttpUrlLoader, GIF
 * streams are decoded by GifStreamDecoder before any other InputStream decoder gets them, and the
 * disk cache has a fixed size and folder.
 */
package com.drabetro.cloud.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class CJYGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also loading modules declared in the manifest.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // 替换URL加载，支持Header
        registry.append(UrlWithHeaders.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
        // prepend puts GifStreamDecoder ahead of the decoders already registered for InputStream,
        // so its handles() check sees each stream first. The append above adds the UrlWithHeaders
        // loader after any existing loaders.
        registry.prepend(InputStream.class, StreamGifDrawable.class, new GifStreamDecoder(context));
        super.registerComponents(context, glide, registry);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        configureDiskCache(context, builder);
        super.applyOptions(context, builder);
    }

    /**
     * 配置磁盘缓存，最大50M
     */
    private void configureDiskCache(Context context, GlideBuilder builder) {
        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes, kept in a folder named CJYImgCache
        // under the app's internal cache directory.
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "CJYImgCache", 50 * 1024 * 1024));
    }

}
