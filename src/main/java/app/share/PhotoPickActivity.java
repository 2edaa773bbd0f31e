/*
 * Has no layout of its own. onCreate starts the system content chooser, and onActivityResult
 * copies each returned picture into a new file. It then finishes with the list of paths, so the
 * caller gets files it can read by path.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cmstopcloud.librarys.utils.FileUtlis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album for ImagePicker: the device's picture chooser picks up to "max" pictures, each copied into the pictures
 * folder, and their paths are the result's "selectPhotos".
 */
public class PhotoPickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser is started only on first creation; after a recreation it is still open, and
        // its result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max", 1) > 1);
            startActivityForResult(Intent.createChooser(intent, null), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Several picks arrive as ClipData; a single pick arrives as getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        ArrayList<String> photos = new ArrayList<>();
        // Keeps only the first "max" picks; with max 3 and 5 picked, only the first 3 are copied.
        for (Uri uri : picked.subList(0, Math.min(picked.size(), getIntent().getIntExtra("max", 1)))) {
            // Adding photos.size() to the name keeps files apart when two copies share the same
            // millisecond.
            File file = new File(FileUtlis.IMAGE_FLODER_PATH, System.currentTimeMillis() + "_" + photos.size() + ".jpg");
            file.getParentFile().mkdirs();
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("no picture at " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                photos.add(file.getPath());
            } catch (IOException e) {
                // A failed copy has its file deleted and is left out, while the other picks still
                // return.
                file.delete();
            }
        }
        // RESULT_CANCELED is set when nothing was copied, including when the chooser was
        // cancelled; the extra is sent in both cases.
        setResult(photos.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
        finish();
    }
}
