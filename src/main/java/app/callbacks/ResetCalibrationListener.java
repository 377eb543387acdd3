/*
 * On a long press, clears the level meter's calibration by zeroing both offsets. It zeroes them on
 * the activity and in preferences, under the same keys CalibrateClickListener writes, then shows a
 * short confirmation toast.
 */
package app.callbacks;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.LevelMeter;

public final class ResetCalibrationListener implements View.OnLongClickListener {
    public final LevelMeter levelMeter;

    public ResetCalibrationListener(LevelMeter levelMeter) {
        this.levelMeter = levelMeter;
    }

    @Override
    public final boolean onLongClick(View view) {
        LevelMeter levelMeter = this.levelMeter;
        // With zero offsets, SensorDisplayUpdater shows the raw accelerometer values directly.
        levelMeter.calibrationOffsetX = 0.0f;
        levelMeter.calibrationOffsetY = 0.0f;
        SharedPreferences sharedPreferences = levelMeter.preferences;
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        editorEdit.putFloat("calibrateOffsetX", 0.0f).apply();
        editorEdit.putFloat("calibrateOffsetY", 0.0f).apply();
        editorEdit.apply();
        Toast.makeText(levelMeter.getApplicationContext(), levelMeter.getResources().getString(R.string.calibration_reset), Toast.LENGTH_SHORT).show();
        // Returning true marks the long press as consumed, so the view does not treat it as an
        // ordinary click.
        return true;
    }
}
