/*
 * A single shared holder of playback state: the playlist, the current item, a snapshot of the last
 * played item and a saved Intent. MusicController writes the current item and reads it back.
 * indexOfCurrent finds that item in the playlist by its title and its effective audio URL.
 * rememberCurrent copies a few fields of the current item into the snapshot, then clears the
 * current item and the playlist together.
 */
package app.audio.play;

import android.content.Intent;
import android.text.TextUtils;

import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

//播放的集合
public class PlaylistState {
    private static PlaylistState instance = null;

    /**
     * Creates the instance lazily with double-checked locking, so the lock is taken only while the
     * instance is still null.
     */
    public static PlaylistState getInstance() {
        if (null == instance) {
            synchronized (PlaylistState.class) {
                if (null == instance)
                    instance = new PlaylistState();
            }
        }
        return instance;
    }

    //播放项列表
    private List<NewItem> playlist = new ArrayList<>();
    //当前播放项
    private NewItem currentItem;
    //上次播放的条目
    private NewItem lastPlayed;
    //保存的Intent
    private Intent intent;

    public void replacePlaylist(List<NewItem> newItems) {
        playlist.clear();
        playlist.addAll(newItems);
    }

    public void setCurrentItem(NewItem newItem) {
        currentItem = newItem;
    }

    public void addToPlaylist(List<NewItem> newItems) {
        playlist.addAll(newItems);
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes to it change the
     * playlist.
     */
    public List<NewItem> getPlaylist() {
        return playlist;
    }

    public NewItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns -1 when there is no current item or the playlist is empty. Otherwise it returns the
     * first index whose title and effective URL (audio if non-empty, else audio_url, else "") both
     * match. For example, a current item {title "T", audio null, audio_url "u"} matches an entry
     * {title "T", audio "", audio_url "u"}. With duplicates, the lowest index wins.
     */
    public int indexOfCurrent() {
        if (null == currentItem || playlist.size() == 0)
            return -1;
        for (int i = 0; i < playlist.size(); i++) {
            NewItem item = playlist.get(i);
            String itemCurrUrl = ((currentItem.getAudio() != null && !TextUtils.isEmpty(currentItem.getAudio())) ? currentItem.getAudio() : ((currentItem.getAudio_url() == null) ? "" : currentItem.getAudio_url()));
            String itemUrl = "";
            if (item.getAudio() != null && !TextUtils.isEmpty(item.getAudio())) {
                itemUrl = item.getAudio();
            } else if (item.getAudio_url() != null) {
                itemUrl = item.getAudio_url();
            }
            if (itemCurrUrl != null && itemUrl != null && currentItem.getTitle().equals(item.getTitle()) && itemCurrUrl.equals(itemUrl)) {
                return i;
            }
        }
        return -1;
    }

    public NewItem getLastPlayed() {
        return lastPlayed;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Reuses the existing lastPlayed object and overwrites only its title, thumb and audio.
     * audio_url is not copied. When there is no current item, the previous snapshot stays as it
     * was, but the playlist is still cleared.
     */
    public void rememberCurrent() {
        if (null == lastPlayed)
            lastPlayed = new NewItem();
        if (null != currentItem) {
            lastPlayed.setTitle(currentItem.getTitle());
        }
        if (currentItem != null) {
            lastPlayed.setThumb(currentItem.getThumb());
        }
        if (currentItem != null) {
            lastPlayed.setAudio(currentItem.getAudio());
        }
        clearCurrent();
    }

    public void clearCurrent() {
        currentItem = null;
        playlist.clear();
    }
}
