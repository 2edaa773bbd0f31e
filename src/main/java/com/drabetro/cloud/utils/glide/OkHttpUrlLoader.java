/*
 * Glide model loader that turns each UrlWithHeaders into a LoadData backed by an
 * OkHttpStreamFetcher. Its factory, registered in CJYGlideModule, gives every loader the same
 * lazily built OkHttpClient.
 */
package com.drabetro.cloud.utils.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<UrlWithHeaders, InputStream> {
    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public boolean handles(UrlWithHeaders urlWithHeaders) {
        // Accepts every UrlWithHeaders. Sorting by scheme happens earlier, in
        // GlideImageLoader.resolveSource.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(UrlWithHeaders urlWithHeaders, int width, int height, Options options) {
        // The model itself is the cache key, so UrlWithHeaders.equals, hashCode and
        // updateDiskCacheKey decide which requests share cached images.
        return new ModelLoader.LoadData<InputStream>(urlWithHeaders, new OkHttpStreamFetcher(client, urlWithHeaders));
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<UrlWithHeaders, InputStream> {
        private static volatile Call.Factory sharedClient;

        private final Call.Factory client;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public OkHttpUrlLoaderFactory() {
            this.client = getSharedClient();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        private static Call.Factory getSharedClient() {
            // Uses double-checked locking on a static volatile field, so every factory and loader
            // shares one OkHttpClient with default settings.
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient.Builder().build();
                    }
                }
            }
            return sharedClient;
        }

        @Override
        public ModelLoader<UrlWithHeaders, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }


    }
}
