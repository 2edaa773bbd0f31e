/*
 * Image downloader for Universal Image Loader that fetches only when the device is on Wi-Fi or
 * when the app-wide isOnlyWifiLoadImage flag is off.
 */
package com.drabetro.cloud.utils;

import android.content.Context;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class OnlyWifiImageDownloader extends BaseImageDownloader {

    public OnlyWifiImageDownloader(Context context, int connectTimeout,
                                   int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra)
            throws IOException {
        // Both the network state and the flag are read on every request, so a toggle takes effect
        // on the next download. When neither condition holds, null is returned instead of a
        // stream.
        if (AppUtil.isWifi(context) || !CmsCloudApplication.isOnlyWifiLoadImage) {
            return super.getStream(imageUri, extra);
        }
        return null;
    }
}
