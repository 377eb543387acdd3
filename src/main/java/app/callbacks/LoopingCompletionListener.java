package app.callbacks;

import android.media.MediaPlayer;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

public final class LoopingCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = SatelliteFinderActivity.STATIC_INIT;
        // Rewinds on completion. seekTo alone does not resume playback.
        mediaPlayer.seekTo(0);
    }
}
