package com.cmstopcloud.librarys.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder of pictures (taken, picked, cropped, made) on the device's storage.
 */
public class FileUtlis {

    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/hbyt/image/";

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
