/*
 * Treats every MediaPlayer error as handled by returning true for all codes.
 */
package app.callbacks;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public MediaErrorListener() {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return true;
    }
}
