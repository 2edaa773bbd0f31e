/*
 * Picks a video in two steps: selectVideo opens the system content picker and posts message 204
 * with the chosen uri to the bridge handler. showVideo takes the entity back, fills the progress
 * bar and answers the page.
 */
package app.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.activity.result.contract.ActivityResultContracts;

import com.drabetro.cloud.entities.VideoEntity;

/**
 * videoSelect: the video picked on the device, answered to the page.
 */
public class VideoBridge extends BridgeModule {

    public VideoBridge(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void selectVideo() {
        launch("videoSelect", new ActivityResultContracts.GetContent(), "video/*", uri -> {
            // A cancelled pick gives a null uri, and then nothing is sent.
            if (uri != null) {
                handler.sendMessage(handler.obtainMessage(204, new VideoEntity(uri.toString())));
            }
        });
    }

    public void showVideo(VideoEntity video, ProgressBar progressBar, int apiVersion) {
        progressBar.setProgress(100);
        answer("videoSelect", video);
    }
}
