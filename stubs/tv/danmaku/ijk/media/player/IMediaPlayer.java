// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player, native code not served): the player as its
// listeners see it.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    void start();
}
