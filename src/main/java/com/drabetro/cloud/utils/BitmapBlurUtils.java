/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur. The blur runs on a copy shrunk to
 * 40% per side, so the returned bitmap is smaller than the input and cheaper to process.
 */
package com.drabetro.cloud.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 高斯模糊
 */
public class BitmapBlurUtils {
    @SuppressLint("NewApi")
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        float scaleWidth = 0.4f;
        float scaleHeight = 0.4f;
        // Each side is rounded to the nearest pixel, for example 1000x500 becomes 400x200; callers
        // get this reduced size back.
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleWidth), Math.round(bitmap.getHeight() * scaleHeight), false);
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, bitmap);
        Allocation out = Allocation.createFromBitmap(rs, outBitmap);
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25; other values make it throw.
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(in);
        intrinsicBlur.forEach(out);
        out.copyTo(outBitmap);
        // Each call creates its own RenderScript context and releases every allocation, the script
        // and the context before returning.
        in.destroy();
        out.destroy();
        intrinsicBlur.destroy();
        rs.destroy();
        return outBitmap;
    }

}
