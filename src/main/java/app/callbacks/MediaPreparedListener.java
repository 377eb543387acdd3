/*
 * Turns sound on in the SatelliteFinderActivity only once the player reports it is prepared, so
 * setSoundEnabled_ never runs before the media is ready to play.
 */
package app.callbacks;

import android.media.MediaPlayer;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final SatelliteFinderActivity activity;

    public MediaPreparedListener(SatelliteFinderActivity satelliteFinderActivity) {
        this.activity = satelliteFinderActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.setSoundEnabled_(true);
    }
}
