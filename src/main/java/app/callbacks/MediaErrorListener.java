package app.callbacks;

import android.media.MediaPlayer;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public MediaErrorListener() {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int i3 = SatelliteFinderActivity.STATIC_INIT;
        // Returning true marks the error handled, so MediaPlayer skips the completion callback.
        return true;
    }
}
