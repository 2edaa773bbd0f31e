package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Pictures from the camera and the album, their cropping, and the reduced copies ("bak" files) made for uploading.
 */
public class MediaUtils {

    /** Where the reduced copies of pictures to upload are kept until deleteBakFile. */
    public static final String BAK_FOLDER_PATH = FileUtlis.IMAGE_FLODER_PATH + "bak/";

    /** Takes a photo with the camera into the pictures folder under the file name. */
    public static void startCamera(Fragment fragment, int requestCode, String fileName) {
        File file = new File(FileUtlis.IMAGE_FLODER_PATH, fileName);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(fragment.requireContext(), file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The address another app (the camera) can write the file in the pictures folder at, through the app's FileProvider. */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Picks a picture from the album; the result's data is its address. */
    public static void selectImageFromAlbum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }

    /** Crops the source picture to the aspect ratio (in a circle when asked) into the destination, as a PNG. */
    public static void startUCrop(Fragment fragment, int requestCode, Uri source, Uri destination, int aspectX, int aspectY,
                                  boolean circle) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", aspectX).putExtra("aspectY", aspectY)
                .putExtra("circleCrop", circle).putExtra("return-data", false)
                .putExtra("outputFormat", "PNG").putExtra(MediaStore.EXTRA_OUTPUT, destination)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** After the camera took a photo: the gallery is told of the new picture. */
    public static void afterCamera(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /** Deletes the reduced copies made for an upload. */
    public static void deleteBakFile() {
        File[] files = new File(BAK_FOLDER_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
