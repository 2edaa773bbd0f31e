package com.cmstopcloud.librarys.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures saved on the device.
 */
public class ImageLoaderUtil {

    /** Saves the picture as a JPEG into the device's gallery; false when it could not be saved. */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The name comes from the current time in milliseconds, so each save is a new gallery
        // entry. Two saves in the same millisecond share a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Null means the gallery would not take an entry, so nothing is written.
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // JPEG at quality 95; the result is false when compress fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the picture as a PNG named name + ".png" in the pictures folder. */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String name) throws IOException {
        // An existing file with this name is overwritten.
        File file = new File(FileUtlis.IMAGE_FLODER_PATH, name + ".png");
        // The mkdirs result is not checked: a folder that can't be made shows up as the
        // FileOutputStream's IOException.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("could not write " + file);
            }
        }
    }
}
