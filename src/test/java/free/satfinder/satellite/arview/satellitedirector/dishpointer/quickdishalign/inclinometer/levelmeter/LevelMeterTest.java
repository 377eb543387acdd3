/*
 * Drives the bubble-level screen under Robolectric. A shadow accelerometer is registered before
 * each test, and hold() floods it with one reading and advances the main looper. The tests then
 * read back the bubble position, the edge markers' images and rotations, and the angle text.
 * open() must run before any view is read, since it sets the level and view fields. Calibration
 * offsets and an open counter live in the screen's private preferences, so they carry over when
 * the screen is closed and opened again within a test.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.LevelMeter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The bubble level, opened from the home screen's level icon. */
@RunWith(RobolectricTestRunner.class)
public class LevelMeterTest {
    /**
     * Resource ids of the marker drawables; image() returns the id a drawable was created from, so
     * equality with these tells which picture a marker currently shows.
     */
    private static final int ARROW_X = 2131165324, DOT = 2131165325, ARROW_Y = 2131165326;
    /**
     * JUnit builds a fresh test object for each method, so each test gets its own sensor; every
     * event in hold() is sent from it.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private SensorManager sensors;
    private LevelMeter level;
    private View frame, bubble, bar, top, side, bottom, status;

    @Before
    public void addAccelerometer() {
        // Registering before open() means the accelerometer already exists when the screen starts
        // and asks the sensor service for one.
        sensors = (SensorManager) Journey.app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
    }

    /** Fills the 20-sample history with one reading and lets the 50 ms redraw run. */
    private void hold(float x, float y) {
        // Exactly 20 identical events replace every older sample, so the averaged value equals (x,
        // y) and earlier holds cannot leak into the expected numbers; z stays at 9.8 throughout.
        for (int i = 0; i < 20; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, y, 9.8f}).build(), accelerometer);
        }
        // 260 ms spans several 50 ms redraw periods, so layout and text reflect the new average
        // before the assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
    }

    private void open() {
        // Each call makes a new activity instance, so every view field is looked up again; the
        // field names give each view's role in these tests, not its layout id.
        level = Journey.fromHome(R.id.ivChevron, LevelMeter.class);
        frame = level.findViewById(R.id.compass);
        bubble = level.findViewById(R.id.grey_line);
        bar = level.findViewById(R.id.angle_left);
        top = level.findViewById(R.id.angle_up);
        side = level.findViewById(R.id.center);
        bottom = level.findViewById(R.id.angle_bottom);
        status = level.findViewById(R.id.textView1);
    }

    private String text() {
        return ((TextView) status).getText().toString();
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bubbleFollowsFlatAndTiltedReadings() {
        open();
        hold(0f, 0f);
        // The frame is a square sized from the bar's width minus 15 %, truncated to int; e.g. a
        // 1000 px bar gives 1000 - 150 = 850 px.
        int square = bar.getWidth() - (int) (bar.getWidth() * 0.15);
        assertEquals(square, frame.getWidth());
        assertEquals(square, frame.getHeight());
        assertEquals("x: 0°\ny: 0°", text());
        // A flat reading centres the bubble, and the marker shows the dot.
        assertEquals(frame.getWidth() / 2 - bubble.getWidth() / 2, bubble.getX(), 0f);
        assertEquals(DOT, image(top));

        hold(9.5f, 0f);
        // With x past the tilt limit, the x part is dropped from the text and only y is printed.
        assertEquals("y: 0°\n", text());
        int half = frame.getWidth() / 2;
        // Half the frame divided by 14, with integer division, gives pixels per unit of reading;
        // e.g. an 850 px frame gives half 425, step 30, and 9.5 × 30 = 285 px right of centre
        // before half the bubble width is subtracted.
        assertEquals(half + (int) (9.5f * (half / 14)) - bubble.getWidth() / 2, bubble.getX(), 0f);
        // The top marker is pinned to the bar's right end with a 4 px inset, switches to the x
        // arrow turned 90°, and the text turns with it.
        assertEquals(bar.getX() + bar.getWidth() - top.getWidth() - 4f, top.getX(), 0f);
        assertEquals(ARROW_X, image(top));
        assertEquals(90f, top.getRotation(), 0f);
        assertEquals(90f, status.getRotation(), 0f);
        assertEquals(ARROW_Y, image(bottom));
        assertEquals(180f, bottom.getRotation(), 0f);

        hold(0f, 9.5f);
        assertEquals("x: 0°\n", text());
        // With y past the limit, the bottom marker is pinned to the top of the side bar and shows
        // the y arrow at 90°, while the text returns upright.
        assertEquals(side.getY(), bottom.getY(), 0f);
        assertEquals(ARROW_Y, image(bottom));
        assertEquals(90f, bottom.getRotation(), 0f);
        assertEquals(0f, status.getRotation(), 0f);
    }

    @Test
    public void negativeTiltsPinTheOtherEdgesAndClampTheBubble() {
        open();
        hold(-9.5f, -12f);
        // Both axes past 55 degrees: x is checked first, so only y (clamped to -9.8) is printed.
        assertEquals("y: -86°\n", text());
        // This is the same integer step as above; y readings outside ±9.8 are clamped first, so
        // -12 is drawn as -9.8.
        int step = frame.getWidth() / 2 / 14;
        // A negative y moves the bubble down: with step 30, (int)(-9.8 × 30) = -294, so the bubble
        // centre sits 294 px below the frame's middle.
        assertEquals(frame.getHeight() / 2 - (int) (-9.8f * step) - bubble.getHeight() / 2, bubble.getY(), 0f);
        // Negative tilts pin the markers to the opposite ends: the bottom marker to the side bar's
        // bottom with a 4 px inset, the top marker to the bar's left end, and both arrows and the
        // text turn to 270°.
        assertEquals(side.getY() + side.getHeight() - bottom.getHeight() - 4f, bottom.getY(), 0f);
        assertEquals(270f, bottom.getRotation(), 0f);
        assertEquals(bar.getX(), top.getX(), 0f);
        assertEquals(270f, top.getRotation(), 0f);
        assertEquals(270f, status.getRotation(), 0f);

        // A small negative angle prints as 0, not -0; y between the pins moves the marker up.
        hold(-0.1f, 3f);
        assertEquals("x: 0°\ny: 18°", text());
        float centre = side.getY() + side.getHeight() / 2 - bottom.getHeight() / 2;
        // Between the pins, the marker moves by the side bar's height over 23 per unit; e.g. a 460
        // px bar gives 20 px per unit, so y = 3 lifts it 60 px above centre.
        assertEquals(centre - 3f * side.getHeight() / 23f, bottom.getY(), 0.01f);
        assertEquals(DOT, image(bottom));
    }

    @Test
    public void calibrateStoresFlatOffsetsOnlyAndLongPressResets() {
        open();
        // Activity.getPreferences names its file after the activity class, so this store is also
        // the one a reopened LevelMeter uses.
        SharedPreferences prefs = level.getPreferences(Context.MODE_PRIVATE);
        hold(2f, 0f);
        level.findViewById(R.id.btn_calibrate).performClick();
        // A reading of 2 on x is refused as not flat, and no offset is written.
        assertEquals(level.getString(R.string.calibration_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("calibrateOffsetX"));

        hold(0.5f, -0.3f);
        assertEquals("x: 3°\ny: -2°", text());
        level.findViewById(R.id.btn_calibrate).performClick();
        assertEquals(level.getString(R.string.calibration_ok), ShadowToast.getTextOfLatestToast());
        // The 9f default tells a missing key from a stored one; the stored offsets are the raw
        // readings held at the moment of the click.
        assertEquals(0.5f, prefs.getFloat("calibrateOffsetX", 9f), 1e-6f);
        assertEquals(-0.3f, prefs.getFloat("calibrateOffsetY", 9f), 1e-6f);
        hold(0.5f, -0.3f);
        // With the offsets subtracted, the same reading now shows level.
        assertEquals("x: 0°\ny: 0°", text());

        // The close image finishes the screen; opening it again reloads the offsets.
        level.findViewById(R.id.iv_back).performClick();
        assertTrue(level.isFinishing());
        open();
        // The counter the screen keeps in the shared store reaches 2 on the second open.
        assertEquals(2, prefs.getInt("viewCounter", 0));
        hold(0.5f, -0.3f);
        assertEquals("x: 0°\ny: 0°", text());

        // performLongClick returning true means the press was handled; the reset writes zero
        // offsets rather than removing the keys, since the 9f default is not returned.
        assertTrue(level.findViewById(R.id.btn_calibrate).performLongClick());
        assertEquals(level.getString(R.string.calibration_reset), ShadowToast.getTextOfLatestToast());
        assertEquals(0f, prefs.getFloat("calibrateOffsetX", 9f), 0f);
        hold(0.5f, -0.3f);
        // The text is back to the raw angles seen before calibrating.
        assertEquals("x: 3°\ny: -2°", text());
    }

    @Test
    public void leavingTheScreenReleasesTheAccelerometer() {
        Journey.locationOn(true);
        HomeActivity home = Journey.home();
        home.findViewById(R.id.ivChevron).performClick();
        Journey.idle();
        // The level is built by hand from the intent the home screen started, so the test owns its
        // controller and can drive pause, stop and destroy.
        ActivityController<LevelMeter> controller =
                Robolectric.buildActivity(LevelMeter.class, shadowOf(home).getNextStartedActivity()).setup();
        // The screen's listener field is the object registered with the sensor service; checking
        // it before and after shows the lifecycle unregisters it.
        SensorEventListener reading = controller.get().accelerometer;
        assertTrue(shadowOf(sensors).hasListener(reading));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(sensors).hasListener(reading));
    }

    @Test
    public void positionLineShowsTheNewestFixAndTheBannerIsLoaded() {
        LocationManager manager = (LocationManager) Journey.app().getSystemService(Context.LOCATION_SERVICE);
        // The network location is newer (time 2000 against 1000), and the screen shows its
        // coordinates rather than the GPS ones.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix("gps", 1000L, 10.0, 20.0));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix("network", 2000L, 48.25, 11.5));
        open();
        assertEquals("48.25", ((TextView) level.findViewById(R.id.tv_latitude)).getText().toString());
        assertEquals("11.5", ((TextView) level.findViewById(R.id.tv_longitude)).getText().toString());

        FrameLayout ads = level.findViewById(R.id.ad_container);
        assertEquals(1, ads.getChildCount());
        AdView banner = (AdView) ads.getChildAt(0);
        // Exactly one banner sits in the container, carrying the banner_id string as its unit id
        // and holding an ad request.
        assertEquals(level.getString(R.string.banner_id), banner.adUnitId);
        assertNotNull(banner.request);
    }

    /**
     * Only provider, time and coordinates are set; here the time alone decides which of the two
     * locations is newest.
     */
    private static Location fix(String provider, long time, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setTime(time);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
