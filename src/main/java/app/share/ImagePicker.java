package app.share;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.drabetro.cloud.entities.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures for a screen: a photo taken with the camera (request 103, saved in the pictures folder as
 * cameraFileName) or up to max pictures from the album (request 104, their paths as the result's "selectPhotos").
 * The files of the upload in progress are kept in uploadedFiles as they are uploaded.
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 103;
    public static final int REQUEST_ALBUM = 104;

    public static String cameraFileName;
    public static final List<FileEntity> uploadedFiles = new ArrayList<>();

    public static void openPicker(Activity activity, int max, boolean camera) {
        if (camera) {
            cameraFileName = System.currentTimeMillis() + ".jpg";
            File file = new File(FileUtlis.IMAGE_FLODER_PATH, cameraFileName);
            file.getParentFile().mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, MediaUtils.getFileUri(activity, file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            activity.startActivityForResult(new Intent(activity, PhotoPickActivity.class).putExtra("max", max), REQUEST_ALBUM);
        }
    }
}
