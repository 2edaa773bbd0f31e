package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.activity.result.contract.ActivityResultContracts;

import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * photoSelect: the pictures picked on the device (at most max), answered to the page; photoPreview: the page's
 * pictures full screen from the one tapped.
 */
public class PhotoBridge extends BridgeModule {

    public PhotoBridge(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void select(int max) {
        launch("photoSelect", new ActivityResultContracts.GetMultipleContents(), "image/*", uris -> {
            if (uris == null || uris.isEmpty()) {
                return;
            }
            ArrayList<String> photos = new ArrayList<>();
            for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                photos.add(uri.toString());
            }
            handler.sendMessage(handler.obtainMessage(202, photos));
        });
    }

    public void showPhotos(ArrayList photos, ProgressBar progressBar, int apiVersion) {
        progressBar.setProgress(100);
        answer("photoSelect", Collections.singletonMap("imgs", photos));
    }

    /** The pictures from the index-th; the tapped picture's place on the page (left, top, width, height) is not used. */
    public void preview(ArrayList<String> images, int index, int left, int top, int width, int height, int sourceType, NewItem item) {
        Intent intent = new Intent(activity, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", images);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
