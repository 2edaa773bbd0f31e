// PLACEHOLDER for merge (issue 6): real one comes from issue 7 (src/main/java/app/audio/play/MusicController.java, still out of the build)
package app.audio.play;

import com.drabetro.cloud.entities.NewItem;

public class MusicController {

    private static NewItem current;
    private static boolean playing;
    private static int position;

    public static void playOrToggle(NewItem clicked) {
        playing = current != clicked || !playing;
        current = clicked;
    }

    public static void pause() {
        playing = false;
    }

    public static void seekTo(int seek) {
        position = seek;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static int getPosition() {
        return position;
    }

    public static int getDuration() {
        return 0;
    }
}
