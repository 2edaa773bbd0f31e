package com.drabetro.ctmediacloud.util;

public class FileUtils {

    /** The file's name without its folder and suffix: "/sdcard/a/clip.mp4" gives "clip". */
    public static String getFileWithNoSuffix(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The file's suffix without the dot ("mp4"), or "" when it has none. */
    public static String getFileSuffix(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }
}
