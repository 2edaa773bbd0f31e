/*
 * Glide model and cache key for a remote image: a URL plus headers that OkHttpStreamFetcher sends
 * with the request. For the cache key, the headers are folded into the URL as query parameters, so
 * the same URL with different headers gets separate cache entries.
 */
package com.drabetro.cloud.utils.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class UrlWithHeaders implements Key {
    private String url;
    private Map<String, String> headers;
    private volatile byte[] cachedBytes;
    private int hash;

    public UrlWithHeaders(String url, Map<String, String> headers) {
        this.headers = headers;
        this.url = url;
        if (headers == null) {
            this.headers = new HashMap<>();
        }
    }

    private String getFullUrl() {
        return buildUrl();
    }

    private byte[] getCacheKeyBytes() {
        if (cachedBytes == null) {
            cachedBytes = getFullUrl().getBytes(Key.CHARSET);
        }
        return cachedBytes;
    }

    private String buildUrl() {
        String tempHeaders = "";
        if (headers.size() > 0) {
            if (url.contains("?")) {
                if (url.endsWith("?") || url.endsWith("&")) {
                    tempHeaders = encodeParams(headers);
                } else {
                    tempHeaders = "&" + encodeParams(headers);
                }
            } else {
                tempHeaders = "?" + encodeParams(headers);
            }
        }
        return url + tempHeaders;
    }

    private String encodeParams(Map<String, String> headers) {
        String params = "";
        // Joins the entries in the map's iteration order, so {a=1, b=2} iterated as a then b gives
        // "a=1&b=2".
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (TextUtils.isEmpty(params))
                params = entry.getKey() + "=" + entry.getValue();
            else
                params += "&" + entry.getKey() + "=" + entry.getValue();
        }
        return params;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UrlWithHeaders) {
            UrlWithHeaders other = (UrlWithHeaders) o;
            return getFullUrl().equals(other.getFullUrl());
        }
        return false;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            // Hashes the full URL and multiplies by 31. equals also compares full URLs, so equal
            // objects always get equal hashes.
            hash = getFullUrl().hashCode();
            hash = 31 * hash;
        }
        return hash;
    }
}
