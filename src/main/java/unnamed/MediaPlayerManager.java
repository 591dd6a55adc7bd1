/*
 * Keeps one lazily created, process-wide instance that wraps a MediaPlayer and pauses it on
 * request, printing any exception instead of throwing it.
 */
package unnamed;

import android.media.MediaPlayer;

public class MediaPlayerManager{
    private MediaPlayer mediaPlayer;
    private static MediaPlayerManager instance;
    private MediaPlayerManager() {
    }
    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no player is set, and prints any exception from pause instead of passing
     * it on.
     */
    public void pause() {
        try {
            if(mediaPlayer != null){
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
