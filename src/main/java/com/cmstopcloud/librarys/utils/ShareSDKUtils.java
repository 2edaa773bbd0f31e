package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.share.ShareHelper;

import com.drabetro.cloud.entities.NewsDetailEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ShareSDK helpers: the share panel for a page, and a drawable of the app copied to a file to share as a picture.
 */
public class ShareSDKUtils {

    /** The share panel of a page of the given kind (appId); the panel offers every platform (platform is not used). */
    public static void showShare(Context context, int appId, String platform, String text, String url, String imageUrl, String title) {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.appId = appId;
        entity.setTitle(title);
        entity.setSummary(text);
        entity.setShare_url(url);
        entity.setShare_image(imageUrl);
        ShareHelper.showFiveBottomShare(context, entity, null);
    }

    /** The drawable saved as a PNG in the app's files; its path, or null when it can't be written. */
    public static String copyImage2Data(int drawableId, Context context) {
        File file = new File(context.getFilesDir(), "share_image_" + drawableId + ".png");
        if (file.exists()) {
            return file.getPath();
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int width = Math.max(drawable.getIntrinsicWidth(), 144);
        int height = Math.max(drawable.getIntrinsicHeight(), 144);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
