package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.cmstopcloud.librarys.utils.MediaUtils;
import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Gets the files of an upload ready: a new upload starts with no file uploaded, and each picture larger than
 * MAX_SIDE pixels is replaced by a reduced JPEG copy ("bak" file); then the handler gets the message what.
 */
public class ImageUploadHelper {

    public static final int MAX_SIDE = 1920;

    public static void prepareUploadFiles(Context context, List<UploadFileEntity> files, int what, Handler handler) {
        ImagePicker.uploadedFiles.clear();
        new Thread(() -> {
            for (int i = 0; i < files.size(); i++) {
                UploadFileEntity file = files.get(i);
                if ("image".equals(file.getType())) {
                    String reduced = reduce(file.getPath());
                    if (reduced != null) {
                        files.set(i, new UploadFileEntity(reduced, file.getType(), file.getIndex()));
                    }
                }
            }
            handler.sendEmptyMessage(what);
        }).start();
    }

    /** A reduced copy of the picture, or null when it is small enough (or can't be read). */
    private static String reduce(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= MAX_SIDE) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File copy = new File(MediaUtils.BAK_FOLDER_PATH, new File(path).getName() + ".jpg");
        copy.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(copy)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return copy.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
