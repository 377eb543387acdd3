/*
 * Drives the compass calibration screen through the same path a user takes: Journey reaches the
 * finder from home, a click on the calibrate card starts the screen, and open() creates it from
 * that intent. Before each test, the two shadow sensors are added to the application's sensor
 * manager so the screen can register for them. After each test, the GIF player thread captured in
 * open() is stopped, so every test must call open(). report() hands accuracy values straight to
 * the screen and advances the main looper; label() and shown() then read the resulting text, image
 * alphas and button visibility.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.Calibrate;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/** The compass calibration screen, opened from the finder's calibrate card. */
@RunWith(RobolectricTestRunner.class)
public class CalibrateTest {
    private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private SensorManager sensors;
    private GifImageView gif;

    @Before
    public void addSensors() {
        // This is the application's single sensor manager, so its shadow later answers hasListener
        // for the listeners the screen registers.
        sensors = (SensorManager) Journey.app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(magnetic);
        shadowOf(sensors).addSensor(accelerometer);
    }

    /**
     * Sets the gif field that stopPlayer relies on, so each test has to open the screen exactly
     * this way.
     */
    private Calibrate open() {
        SatelliteFinderActivity finder = Journey.fromHome(R.id.imageView4, SatelliteFinderActivity.class);
        finder.findViewById(R.id.card_calibrate).performClick();
        Calibrate screen = Journey.follow(finder, Calibrate.class);
        gif = screen.findViewById(R.id.gifView);
        return screen;
    }

    /** Ends the GIF player thread the screen started. */
    @After
    public void stopPlayer() throws InterruptedException {
        // Clearing the flag alone could leave the thread blocked in a sleep or wait, so it is also
        // interrupted; join then waits until it has ended, so it cannot run into the next test.
        Thread player = gif.animationThread;
        gif.animating = false;
        player.interrupt();
        player.join();
    }

    /** Delivers an accuracy report as the sensor service does, to a listener it holds, and lets the fades end. */
    private void report(Calibrate screen, int accuracy) {
        // Only delivers a report while the screen is still registered for the magnetic sensor, as
        // a real sensor service would require.
        assertTrue(shadowOf(sensors).hasListener(screen, magnetic));
        screen.onAccuracyChanged(magnetic, accuracy);
        // 600 ms lets the fades posted on the main looper run to the end, so the alphas read
        // exactly 0.0 or 1.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String label(Calibrate screen) {
        return ((TextView) screen.findViewById(R.id.goodmag)).getText().toString();
    }

    private static String shown(Calibrate screen) {
        return "" + screen.findViewById(R.id.img_low).getAlpha() + screen.findViewById(R.id.img_medium).getAlpha()
                + screen.findViewById(R.id.img_high).getAlpha() + screen.findViewById(R.id.cardbutton).getVisibility();
    }

    @Test
    public void gifPlaysAndAccuracyReportsSetLabelIndicatorsAndButton() throws Exception {
        // isCalibrated is static and outlives a test, so it is reset before it is asserted on.
        Calibrate.isCalibrated = false;
        Calibrate screen = open();
        Thread player = gif.animationThread;
        // Wait on the player thread until both frames of the GIF have been shown.
        Set<Integer> colours = new HashSet<>();
        // The five-second deadline bounds the wait, so a stalled player fails the assert below
        // instead of hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while (colours.size() < 2 && System.currentTimeMillis() < deadline) {
            // Sleeps up to 20 ms, returning earlier only if the player thread ends, so the player
            // gets time to decode the next frame.
            player.join(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (gif.getDrawable() instanceof BitmapDrawable) {
                // A single pixel at (32, 32) is sampled; two different colours show that two
                // different frames reached the view.
                colours.add(((BitmapDrawable) gif.getDrawable()).getBitmap().getPixel(32, 32));
            }
        }
        assertEquals(2, colours.size());

        // Alphas of the low, medium and high images, then the button's visibility.
        report(screen, 2);
        // The accuracy values 2, 1, 3 and 0 are SensorManager's medium, low, high and unreliable
        // statuses.
        assertEquals(screen.getString(R.string.medium_calibration), label(screen));
        assertEquals("0.01.00.0" + View.VISIBLE, shown(screen));
        report(screen, 1);
        assertEquals(screen.getString(R.string.low_calibration), label(screen));
        assertEquals("1.00.00.0" + View.INVISIBLE, shown(screen));
        assertFalse(Calibrate.isCalibrated);
        report(screen, 3);
        assertEquals(screen.getString(R.string.good_calibration), label(screen));
        assertEquals("0.00.01.0" + View.VISIBLE, shown(screen));
        // Of the three reports, only the high one sets isCalibrated.
        assertTrue(Calibrate.isCalibrated);

        screen.findViewById(R.id.cardbutton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreliableReportIsNoisyAndStopsListeningForTwoSeconds() {
        Calibrate.isCalibrated = false;
        Calibrate screen = open();
        report(screen, 0);
        assertEquals(screen.getString(R.string.noisy_calibration), label(screen));
        assertEquals("1.00.00.0" + View.INVISIBLE, shown(screen));
        assertFalse(Calibrate.isCalibrated);
        assertFalse(shadowOf(sensors).hasListener(screen));
        // report already idled 600 ms, so by this point 1900 ms have passed and the screen is
        // still unregistered; at 2100 ms both sensors are registered again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(shadowOf(sensors).hasListener(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(sensors).hasListener(screen, magnetic));
        assertTrue(shadowOf(sensors).hasListener(screen, accelerometer));
    }
}
