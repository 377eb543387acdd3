/*
 * Handles taps on the level meter screen, either closing it or recording a calibration. To
 * calibrate, it reads the LevelMeter's current accelerometer values and checks that the device is
 * close to flat. It then stores them as the X and Y offsets, both on the activity and in its
 * preferences. A long toast reports the outcome, and SensorDisplayUpdater subtracts these offsets
 * from every later reading.
 */
package app.callbacks;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.LevelMeter;

import sensors.AccelerometerReading;

public final class CalibrateClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour: 0 closes the activity, and any other value attempts a calibration.
     */
    public final int actionId;
    public final LevelMeter levelMeter;

    public CalibrateClickListener(LevelMeter levelMeter, int i) {
        this.actionId = i;
        this.levelMeter = levelMeter;
    }

    @Override
    public final void onClick(View view) {
        LevelMeter levelMeter = this.levelMeter;
        switch (this.actionId) {
            case 0:
                // Closing the activity ends this screen; none of the calibration fields are
                // touched on this path.
                levelMeter.finish();
                return;
            default:
                // Calibration is only accepted while both axes read below 1
                AccelerometerReading accelerometerReading = levelMeter.accelerometer;
                if (!(Math.abs(accelerometerReading.x) >= 1.0f)) {
                    AccelerometerReading accelerometerReading2 = levelMeter.accelerometer;
                    if (!(Math.abs(accelerometerReading2.y) >= 1.0f)) {
                        AccelerometerReading accelerometerReading3 = levelMeter.accelerometer;
                        // The raw reading itself becomes the offset. For example, a stored x of
                        // 0.4 makes a later raw x of 0.4 display as zero tilt.
                        levelMeter.calibrationOffsetX = accelerometerReading3.x;
                        AccelerometerReading accelerometerReading4 = levelMeter.accelerometer;
                        levelMeter.calibrationOffsetY = accelerometerReading4.y;
                        SharedPreferences sharedPreferences = levelMeter.preferences;
                        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                        // These preference keys are the same ones ResetCalibrationListener
                        // overwrites with zeros, so both classes must keep the spellings in step.
                        editorEdit.putFloat("calibrateOffsetX", levelMeter.calibrationOffsetX).apply();
                        editorEdit.putFloat("calibrateOffsetY", levelMeter.calibrationOffsetY).apply();
                        editorEdit.apply();
                        Toast.makeText(levelMeter.getApplicationContext(), levelMeter.getResources().getString(R.string.calibration_ok), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // Reached when either axis has a magnitude of 1 or more. The previous offsets stay
                // unchanged both in memory and in preferences.
                Toast.makeText(levelMeter.getApplicationContext(), levelMeter.getResources().getString(R.string.calibration_failed), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
