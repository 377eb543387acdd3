package compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Turns the GPS compass dial: accelerometer and magnetometer readings give the heading in degrees,
 * the dial image turns from the last heading to the new one, and the texts show the angle and the
 * direction name. GpsCompass sets the arrays and views before registering it.
 */
public final class CompassSensorListener implements SensorEventListener {
    static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    public float[] rotationMatrix;
    public float[] inclinationMatrix;
    public float[] gravity;
    public float[] geomagnetic;
    public float[] orientation;
    public float azimuth;
    public float currentAzimuth;
    public ImageView compassImage;
    public TextView angleText;
    public TextView angleTypeText;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
        } else {
            return;
        }
        // False until both sensors have given a usable reading.
        if (!SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)) {
            return;
        }
        SensorManager.getOrientation(rotationMatrix, orientation);
        azimuth = ((float) Math.toDegrees(orientation[0]) + 360.0f) % 360.0f;
        // The dial turns against the heading, about its centre, and stays where it ends.
        RotateAnimation rotation = new RotateAnimation(-currentAzimuth, -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        compassImage.startAnimation(rotation);
        currentAzimuth = azimuth;
        angleText.setText(Math.round(azimuth) % 360 + "°");
        // Each name covers 45 degrees centred on it, so N runs from 337.5 to 22.5.
        angleTypeText.setText(DIRECTIONS[(int) ((azimuth + 22.5f) / 45.0f) % 8]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
