package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Smoothed accelerometer for the level meter. Each reading enters the 20-sample histories, and x
 * and y are the averages of the samples held so far.
 */
public final class AccelerometerReading implements SensorEventListener {
    public float x;
    public float y;
    public float[] xHistory;
    public float[] yHistory;
    public float[] zHistory;
    /** Slot the next reading is written to, and how many slots hold a reading. */
    private int next;
    private int filled;

    @Override
    public void onSensorChanged(SensorEvent event) {
        xHistory[next] = event.values[0];
        yHistory[next] = event.values[1];
        zHistory[next] = event.values[2];
        next = (next + 1) % xHistory.length;
        filled = Math.min(filled + 1, xHistory.length);
        x = average(xHistory);
        y = average(yHistory);
    }

    private float average(float[] history) {
        float sum = 0f;
        for (int i = 0; i < filled; i++) {
            sum += history[i];
        }
        return sum / filled;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
