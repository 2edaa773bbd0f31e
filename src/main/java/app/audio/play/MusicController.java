/*
 * Static controls for audio playback: they send commands to FiveAudioPlayService and read playback
 * state directly from its static instance and mediaPlayer fields. Each command builds an explicit
 * Intent for that service, sets an action string and calls startService. The service is started if
 * it is not running, and otherwise gets the intent as a new command. playOrToggle works with
 * PlaylistState: it stores the clicked item as the current item before it sends play or restart.
 * The state queries return false or 0 while the service instance is absent or its playState is 0.
 */
package app.audio.play;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.FiveAudioPlayService;

//音乐控制
public class MusicController {

    /**
     * Sends an intent with a null action and the item in the "newItem" extra, which is the only
     * command here that carries an item.
     */
    public static void play(NewItem newItem) {
        sendIntent(null, newItem);
    }

    /**
     * Sends the pause command only when the service exists and its playState equals 1. In any
     * other state the call does nothing.
     */
    public static void pause() {
        if (null != FiveAudioPlayService.instance && FiveAudioPlayService.instance.playState == 1) {
            sendIntent("MUSIC_ACTICON_PAUSE_PLAY", null);
        }
    }

    public static void resume() {
        sendIntent("MUSIC_ACTICON_CONTINUE_PLAY", null);
    }

    public static void playNext() {
        sendIntent("MUSIC_ACTICON_PLAY_NEXT", null);
    }

    public static void playPrevious() {
        sendIntent("MUSIC_ACTICON_PLAY_PRE", null);
    }

    public static void restart() {
        sendIntent("MUSIC_ACTICON_RESET_START_PLAY", null);
    }

    /**
     * Skipped when there is no service or playState is 0. The position goes to the service
     * unchanged as the int extra "seekTo".
     */
    public static void seekTo(int seek) {
        if (null != FiveAudioPlayService.instance && FiveAudioPlayService.instance.playState != 0) {
            sendSeekIntent("MUSIC_ACTICON_SEEKTO", seek);
        }
    }

    private static void sendSeekIntent(String operation, int seek) {
        Intent intent = new Intent();
        intent.setClass(CmsCloudApplication.getContext(), FiveAudioPlayService.class);
        intent.setAction(operation);
        intent.putExtra("seekTo", seek);
        CmsCloudApplication.getContext().startService(intent);
    }

    /**
     * The newItem extra is added only for a non-null item, so every action-only command sends an
     * intent with no item extra.
     */
    private static void sendIntent(String operation, NewItem newItem) {
        Intent intent = new Intent();
        intent.setClass(CmsCloudApplication.getContext(), FiveAudioPlayService.class);
        intent.setAction(operation);
        if (null != newItem) {
            intent.putExtra("newItem", newItem);
        }
        CmsCloudApplication.getContext().startService(intent);
    }

    public static boolean isActive() {
        FiveAudioPlayService service = FiveAudioPlayService.instance;
        return null != service && service.playState != 0;
    }

    /**
     * Reads the static mediaPlayer first, then requires that the player reports playing and that
     * the service's playState is non-zero.
     */
    public static boolean isPlaying() {
        MediaPlayer player = FiveAudioPlayService.mediaPlayer;
        return null != player && player.isPlaying() && FiveAudioPlayService.instance.playState != 0;
    }

    /**
     * Returns 0 unless a service instance exists, PlaylistState has a current item and playState
     * is non-zero. In that case it takes the position from the shared MediaPlayer.
     */
    public static int getPosition() {
        if (null != FiveAudioPlayService.instance && null != PlaylistState.getInstance().getCurrentItem() && FiveAudioPlayService.instance.playState != 0) {
            return FiveAudioPlayService.mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public static int getDuration() {
        if (null != FiveAudioPlayService.instance && null != PlaylistState.getInstance().getCurrentItem() && FiveAudioPlayService.instance.playState != 0) {
            return FiveAudioPlayService.mediaPlayer.getDuration();
        }
        return 0;
    }

    public static void playOrToggle(NewItem clicked) {
        if (null == FiveAudioPlayService.instance) { // 当前音频播放服务未开启
            //set the item to play
            PlaylistState.getInstance().setCurrentItem(clicked);
            //start the service with the item to play
            play(clicked);
        } else { //音频播放服务已开启
            NewItem currPlaying = PlaylistState.getInstance().getCurrentItem();
            if (null == currPlaying) { // 当前播放项为空
                PlaylistState.getInstance().setCurrentItem(clicked);
                restart();
                return;
            }

            // The effective URL is audio when it is non-empty, otherwise audio_url, otherwise "".
            // For example, audio "" and audio_url "u" give "u".
            String currUrl = ((currPlaying.getAudio() != null && !TextUtils.isEmpty(currPlaying.getAudio())) ? currPlaying.getAudio() : ((currPlaying.getAudio_url() == null) ? "" : currPlaying.getAudio_url())),
                    currTitle = (currPlaying.getTitle());

            String toPlayUrl = "";

            // An item with both audio fields null cannot be played, so the call leaves the state
            // and the service untouched.
            if (null == clicked.getAudio() && null == clicked.getAudio_url()) {
                return;//本条不可播放
            }

            if (clicked.getAudio() != null && !TextUtils.isEmpty(clicked.getAudio())) {
                toPlayUrl = clicked.getAudio();
            } else if (clicked.getAudio_url() != null) {
                toPlayUrl = clicked.getAudio_url();
            }
            // The same effective URL and the same title count as the track already loaded, so it
            // resumes instead of restarting. The clicked item must have a non-null title for this
            // comparison.
            if (toPlayUrl.equals(currUrl) && clicked.getTitle().equals(currTitle)) {
                resume();//如果当前界面播放的就是点击进来的音频，就恢复播放
            } else {
                //如果当前界面播放的不是点击进来的音频，设置当前播放项，重新开始
                PlaylistState.getInstance().setCurrentItem(clicked);
                restart();
            }
        }
    }
}
