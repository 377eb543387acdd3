package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.clinometer.inclination_clino;

/**
 * Turns accelerometer and magnetometer readings into azimuth, pitch and roll in degrees, and hands
 * them to the clinometer dial as its targets; the dial eases towards them as it redraws.
 * The device's roll goes to the dial's targetPitch and its pitch to targetRoll, because the dial
 * turns its bar by its pitch field and shows it under "ROLL", and shows its roll field under "PITCH".
 */
public final class OrientationSensorListener implements SensorEventListener {
    public final Context context;
    public final inclination_clino view;
    public float azimuth;
    public float pitch;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    public OrientationSensorListener(Context context, inclination_clino view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        SensorManager.getOrientation(rotation, orientation);
        azimuth = (float) Math.toDegrees(orientation[0]);
        pitch = (float) Math.toDegrees(orientation[1]);
        view.targetPitch = (float) Math.toDegrees(orientation[2]);
        view.targetRoll = pitch;
        view.invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
