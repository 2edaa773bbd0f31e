/*
 * Recording takes two steps: startRecord launches the system recorder and, when a recording comes
 * back, posts message 203 with its length in seconds and its address to the audio callback
 * handler. handleAudio later takes those values back, fills the progress bar and answers the page.
 * getStatus reads MusicController and answers at once.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import androidx.activity.result.contract.ActivityResultContracts;

import com.drabetro.cloud.base.ActivityUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.audio.play.MusicController;

/**
 * audioRecord: records with the device's recorder and hands the recording (its address and seconds) to the audio
 * callback handler; audioStatus: the player's state for the page.
 */
public class AudioBridge extends BridgeModule {

    public AudioBridge(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void startRecord() {
        launch("audioRecord", new ActivityResultContracts.StartActivityForResult(),
                new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), result -> {
                    Handler callback = ActivityUtils.getAudioCallbackHandler();
                    // Nothing is sent when the recorder returns no data or no uri, or when no
                    // audio callback handler is registered, so the page gets no answer in those
                    // cases.
                    if (result.getData() == null || result.getData().getData() == null || callback == null) {
                        return;
                    }
                    String path = result.getData().getData().toString();
                    // arg1 carries the duration in whole seconds, arg2 is 0 and obj is the content
                    // uri as a string.
                    callback.sendMessage(callback.obtainMessage(203, seconds(path), 0, path));
                });
    }

    private int seconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, android.net.Uri.parse(path));
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds and integer division truncates, so 61999 ms
            // gives 61 seconds; a missing value gives 0.
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void handleAudio(String path, int duration, ProgressBar progressBar, int apiVersion) {
        progressBar.setProgress(100);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("path", path);
        data.put("duration", duration);
        answer("audioRecord", data);
    }

    public void getStatus() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", MusicController.isPlaying() ? "play" : "pause");
        data.put("position", MusicController.getPosition());
        data.put("duration", MusicController.getDuration());
        answer("audioStatus", data);
    }
}
