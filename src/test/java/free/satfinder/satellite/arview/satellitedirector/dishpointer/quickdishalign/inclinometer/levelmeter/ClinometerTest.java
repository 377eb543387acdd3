package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.clinometer.ClinoMeterActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.clinometer.inclination_clino;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The clinometer opened from the home screen: its dial registers the sensors and follows the phone. */
@RunWith(RobolectricTestRunner.class)
public class ClinometerTest {
    private static final double G = 9.81;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor magnetometer;

    @Before
    public void phoneHasBothSensors() {
        sensors = shadowOf((SensorManager) Journey.app().getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    @Test
    public void clinometerFromHomeListensToBothSensorsUntilLeft() {
        ClinoMeterActivity screen = Journey.fromHome(R.id.ivSwipeLeft, ClinoMeterActivity.class);
        inclination_clino dial = screen.findViewById(R.id.clino_dial);
        assertTrue(sensors.hasListener(dial.sensorListener, accelerometer));
        assertTrue(sensors.hasListener(dial.sensorListener, magnetometer));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // As Android does when it destroys the finished activity.
        screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
        assertEquals(Collections.emptyList(), sensors.getListeners());
    }

    @Test
    public void dialSettlesOnPitchAndRollOfTheHeldPhone() {
        inclination_clino dial = Journey.fromHome(R.id.ivSwipeLeft, ClinoMeterActivity.class).findViewById(R.id.clino_dial);

        tilt(0, 0);
        settle(dial);
        assertDial(dial, 0, 0, 0, 0);

        // Top edge raised 25 degrees (Android's pitch -25): a forward tilt, shown under PITCH and
        // past the first threshold of the dial's roll field, which that box shows.
        tilt(25, 0);
        settle(dial);
        assertDial(dial, 0, -25, 0, 1);
        assertEquals("25", readouts(dial).get("PITCH"));

        // Left edge raised 40 degrees (Android's roll 40): a sideways tilt turns the bar by the
        // dial's pitch field, shown under ROLL and past its second threshold.
        tilt(0, 40);
        settle(dial);
        assertDial(dial, 40, 0, 2, 0);
        assertEquals("-40", readouts(dial).get("ROLL"));
    }

    @Test
    public void recreatedScreenMovesTheSensorsToTheNewDial() {
        ActivityController<ClinoMeterActivity> controller = Robolectric.buildActivity(ClinoMeterActivity.class).setup();
        inclination_clino before = controller.get().findViewById(R.id.clino_dial);
        controller.recreate();
        inclination_clino after = controller.get().findViewById(R.id.clino_dial);

        assertNotSame(before, after);
        assertFalse(sensors.hasListener(before.sensorListener));
        assertEquals(Collections.singletonList(after.sensorListener), sensors.getListeners());
        assertTrue(sensors.hasListener(after.sensorListener, magnetometer));
    }

    /** Sends the readings of a phone whose top edge is raised by pitchUp and left edge by leftUp degrees. */
    private void tilt(double pitchUp, double leftUp) {
        double p = Math.toRadians(pitchUp);
        double r = Math.toRadians(leftUp);
        float[] gravity = {(float) (-G * Math.sin(r)), (float) (G * Math.sin(p) * Math.cos(r)), (float) (G * Math.cos(p) * Math.cos(r))};
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(gravity).setTimestamp(1).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {0, 20, -40}).setTimestamp(1).build());
    }

    /** Draws frames while the dial asks for them, as the display would. */
    private static void settle(inclination_clino dial) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100 && dial.isDirty(); frame++) {
            dial.draw(canvas);
        }
        assertFalse("dial still easing", dial.isDirty());
    }

    /** The value drawn in each labelled box: per label, the readout whose mean x lies nearest it. */
    private static Map<String, String> readouts(inclination_clino dial) {
        Map<String, Float> drawn = new LinkedHashMap<>();
        dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPosText(String text, float[] pos, Paint paint) {
                float x = 0;
                for (int i = 0; i < pos.length; i += 2) {
                    x += pos[i] / (pos.length / 2);
                }
                drawn.put(text, x);
            }
        });
        Map<String, String> shown = new HashMap<>();
        for (String label : new String[] {"ROLL", "PITCH"}) {
            drawn.keySet().stream().filter(text -> !text.equals("ROLL") && !text.equals("PITCH"))
                    .min(Comparator.comparing(text -> Math.abs(drawn.get(text) - drawn.get(label))))
                    .ifPresent(text -> shown.put(label, text));
        }
        return shown;
    }

    private static void assertDial(inclination_clino dial, float pitch, float roll, int pitchLevel, int rollLevel) {
        assertEquals(pitch, dial.pitch, 0.2f);
        assertEquals(roll, dial.roll, 0.2f);
        assertEquals(pitchLevel, dial.pitchLevel);
        assertEquals(rollLevel, dial.rollLevel);
    }
}
