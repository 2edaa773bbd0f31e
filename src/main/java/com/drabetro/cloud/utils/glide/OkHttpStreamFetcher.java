/*
 * Glide data fetcher that downloads a UrlWithHeaders with OkHttp and hands the body to Glide as an
 * InputStream. loadData builds the request and enqueues it with this object as the OkHttp
 * callback. onResponse or onFailure then forward the result to the Glide callback that loadData
 * saved. cancel stops the call in flight, and cleanup closes the stream and body.
 */
package com.drabetro.cloud.utils.glide;

import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory client;
    private final UrlWithHeaders glideUrl;
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * The field is volatile because cancel may run on a different thread from the one that set the
     * call in loadData.
     */
    private volatile Call call;
    private DataFetcher.DataCallback<? super InputStream> callback;

    public OkHttpStreamFetcher(Call.Factory client, UrlWithHeaders url) {
        this.client = client;
        this.glideUrl = url;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Do nothing.
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is kept in both branches so that cleanup can close it.
        responseBody = response.body();

        if (response.isSuccessful()) {
            // ContentLengthInputStream compares the bytes read with the Content-Length value, so a
            // truncated body fails instead of decoding partially.
            long contentLength = com.bumptech.glide.util.Preconditions.checkNotNull(responseBody).contentLength();
            stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A response that is not successful fails with its status. For example, a 404 becomes
            // an HttpException with code 404.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cancel() {
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        // When the app's wifi-only image setting is on and there is no wifi, the load fails at
        // once without a network call.
        if (!AppUtil.isWifi(CmsCloudApplication.getContext()) && CmsCloudApplication.isOnlyWifiLoadImage) {
            callback.onLoadFailed(new IOException("Load Failed by Setting-Refused"));
            return;
        }
        Request.Builder requestBuilder =
                new Request.Builder().url(glideUrl.getUrl());
        Map<String, String> headersMap = glideUrl.getHeaders();
        if (headersMap != null && headersMap.size() > 0) {
            Headers.Builder headers = new Headers.Builder();
            for (Map.Entry<String, String> header : headersMap.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                // Entries with an empty key or value are dropped. For example, {Referer="",
                // Token="x"} sends only Token.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                headers.add(key, value);
            }
            requestBuilder.headers(headers.build());
        }
        Request request = requestBuilder.build();
        // The callback is stored before enqueue because onResponse and onFailure read it, possibly
        // on another thread, as soon as the call is queued.
        this.callback = callback;
        call = client.newCall(request);
        call.enqueue(this);
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
