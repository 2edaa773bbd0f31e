// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player; its decoders are native code built for
// Android devices and not served): a plain player that keeps its state. It takes a data source, prepares on the main
// thread's next turn (telling the prepared listener), plays, pauses, stops and is released; it decodes nothing.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        dataSource = path;
    }

    public void prepareAsync() {
        if (dataSource == null || released) {
            throw new IllegalStateException("prepareAsync without a data source");
        }
        main.post(() -> {
            if (!released) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            }
        });
    }

    @Override
    public void start() {
        playing = prepared && !released;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
