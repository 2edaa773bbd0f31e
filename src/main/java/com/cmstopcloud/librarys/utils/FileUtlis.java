package com.cmstopcloud.librarys.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder of pictures (taken, picked, cropped, made) on the device's storage.
 */
public class FileUtlis {

    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/hbyt/image/";

    static {
        // made when first named: pictures are written straight into it (e.g. the QR codes of activity applications)
        new File(IMAGE_FLODER_PATH).mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
