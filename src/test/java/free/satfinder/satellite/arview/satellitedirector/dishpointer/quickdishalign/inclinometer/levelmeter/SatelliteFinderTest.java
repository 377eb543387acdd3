/*
 * Tests the satellite finder screen and its satellite picker by feeding in shadow sensors,
 * locations and a geocoder answer. open() registers an accelerometer and a magnetometer, sets a
 * last known GPS location, and optionally stores a saved satellite. It then opens the finder,
 * setting the finder and view fields that every other helper reads. turnTo() sends matched
 * accelerometer and magnetometer events until the heading filter settles, and moveTo() delivers a
 * new location a second later. picker() and answer() must run in that order, because picker()
 * stores the request that answer() replays.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import databinding.SatelliteFinderBinding;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.SatAzimuthView;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.ScaleView;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SelectSatelliteActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The satellite finder and its picker, reached from the home screen's satellite icon. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SatelliteFinderTest.GeocoderAnswer.class)
public class SatelliteFinderTest {
    /** The device's geocoder: one address for any place. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Holds the latitude and longitude of the latest lookup, rewritten on each call; it stays
         * null until the screen asks.
         */
        static double[] asked;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            asked = new double[] {latitude, longitude};
            Address address = new Address(Locale.UK);
            address.setAddressLine(0, "Stephansplatz 1, Wien");
            address.setCountryName("Austria");
            return List.of(address);
        }
    }

    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    /**
     * Both services come from Journey.app(), so the shadows configured here are the ones the
     * finder talks to.
     */
    private final SensorManager sensors = (SensorManager) Journey.app().getSystemService(Context.SENSOR_SERVICE);
    private final LocationManager locations = (LocationManager) Journey.app().getSystemService(Context.LOCATION_SERVICE);
    private SatelliteFinderActivity finder;
    private SatelliteFinderBinding view;
    private ShadowActivity.IntentForResult request;

    /**
     * Time and elapsed realtime are both stamped from the current clocks, so a location built
     * after the looper has advanced carries later timestamps than the one before it.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Opens the finder from home with the device's last fix and a satellite saved earlier (or none). */
    private void open(double latitude, double longitude, String saved) {
        // The sensors are added before the finder starts, so they are present when it looks them
        // up.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        Journey.locationOn(true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude));
        if (saved != null) {
            // commit() writes synchronously, so the finder can read the saved name when it starts;
            // passing null leaves the store untouched, so a name saved earlier in the same test
            // survives.
            Journey.app().getSharedPreferences("activities.SatelliteFinderActivity", 0).edit()
                    .putString("selected_satellite", saved).commit();
        }
        finder = Journey.fromHome(R.id.imageView4, SatelliteFinderActivity.class);
        view = finder.binding;
    }

    /** A new fix, a second after the last one. */
    private void moveTo(double latitude, double longitude) {
        // Idling the main looper moves Robolectric's clock on, which gives the new location a
        // later time; Journey.idle() then runs whatever the update posted.
        idleFor(1);
        shadowOf(locations).simulateLocation(fix(latitude, longitude));
        Journey.idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Holds the phone flat, top toward the bearing, until the sensor filter settles. */
    private void turnTo(double degrees) {
        double h = Math.toRadians(degrees);
        // Forty alternating pairs fill the filter with the same orientation.
        for (int i = 0; i < 40; i++) {
            // Gravity lies along z only, so the phone is flat.
            sense(accelerometer, 0, 0, 9.81);
            // The horizontal field turns with the bearing while the vertical part stays at -40;
            // e.g. 0° gives (0, 20, -40) and 90° gives (-20, 0, -40).
            sense(magnetometer, -20 * Math.sin(h), 20 * Math.cos(h), -40);
        }
    }

    private void sense(Sensor sensor, double x, double y, double z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {(float) x, (float) y, (float) z}).build());
    }

    /** A new compass accuracy, reported as the sensor service does. */
    private void accuracy(int status) {
        // Each registered listener is told that the magnetometer's accuracy changed.
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            listener.onAccuracyChanged(magnetometer, status);
        }
    }

    /** The bearing the compass rose is turned to show, 0 to 360. */
    private float compassShows() {
        // mFromDegrees is the rotation animation's start angle. The rose turns opposite to the
        // heading, so the angle is negated and wrapped: -120 gives 120, and 30 gives (-30 + 360) %
        // 360 = 330.
        float turn = ReflectionHelpers.getField(view.compassView.getAnimation(), "mFromDegrees");
        return ((-turn % 360f) + 360f) % 360f;
    }

    /** The screen the finder opened last, passing over permission prompts; null when none. */
    private String opened() {
        Intent intent;
        // Intents with no component are skipped; the first one that names a screen gives its short
        // class name, e.g. ".activities.Calibrate".
        do {
            intent = shadowOf(finder).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String shown(TextView text) {
        return text.getText().toString();
    }

    @Test
    public void headingTurnsTheCompassByTheAveragedHeading() {
        open(48.2, 16.4, null);
        turnTo(120.5);
        // A 120.5° turn is shown in whole degrees.
        assertEquals("120°", shown(view.headingValue));
        // From one settled heading, the rose rests exactly on it.
        assertEquals(120f, compassShows(), 0f);
        turnTo(130.5);
        assertEquals("130°", shown(view.headingValue));
        // The rose follows an averaged heading, so after one further turn it sits between the old
        // and the new bearing.
        assertTrue("the average lags: " + compassShows(), compassShows() > 120f && compassShows() < 130f);
        turnTo(355.5);
        // Going from 355.5 to 5.5 crosses north, and the assertion checks that the average wraps
        // near 0 rather than swinging back through 180.
        turnTo(5.5);
        assertEquals("5°", shown(view.headingValue));
        assertTrue("short way across north: " + compassShows(), compassShows() > 355f || compassShows() < 5f);
    }

    @Test
    public void fixesShowPositionPlaceAndRefreshThePointing() throws Exception {
        open(48.2, 16.4, "Astra 19.2E");
        assertEquals("the last known fix", "48.200", shown(view.latitudeValue));
        assertEquals("16.400", shown(view.longitudeValue));
        // Polls up to 500 times, about 5 seconds in all, idling the main looper each round so the
        // posted result can reach the label.
        for (int i = 0; i < 500 && !shown(view.locationLabel).contains("Austria"); i++) {
            Thread.sleep(10); // the lookup runs on the IO dispatcher
            Journey.idle();
        }
        // The label joins the address line and the country with ", ".
        assertEquals("Stephansplatz 1, Wien, Austria", shown(view.locationLabel));
        // The lookup was made for the opened position.
        assertEquals(48.2, GeocoderAnswer.asked[0], 0);
        assertEquals(16.4, GeocoderAnswer.asked[1], 0);
        View azimuth = finder.findViewById(R.id.sat_azimuth_view);
        // The azimuth view turns to the satellite's bearing from this point, 176°, which matches
        // the picker's 176.25°.
        assertEquals(176f, azimuth.getRotation(), 0f);

        moveTo(48.2, 19.2);
        assertEquals("48.200", shown(view.latitudeValue));
        assertEquals("19.200", shown(view.longitudeValue));
        // At the satellite's own longitude, 19.2 E, an observer in the north sees it due south at
        // 180°.
        assertEquals("due south", 180f, azimuth.getRotation(), 0f);
        // Moving to 30° S puts the satellite due north at 0°, with 55° of elevation.
        moveTo(-30.0, 19.2);
        assertEquals("55°", shown(view.elevationValue));
        assertEquals("due north", 0f, azimuth.getRotation(), 0f);
    }

    private SelectSatelliteActivity picker() {
        finder.findViewById(R.id.card_select_satellite).performClick();
        Journey.idle();
        // peek does not consume the started intent, so Journey.follow below can still use it,
        // while request keeps it for answer().
        request = shadowOf(finder).peekNextStartedActivityForResult();
        return Journey.follow(finder, SelectSatelliteActivity.class);
    }

    private void answer(SelectSatelliteActivity picker) {
        assertTrue(picker.isFinishing());
        // The picker must already have finished itself; its result code and intent are then
        // delivered to the finder against the request intent stored by picker().
        shadowOf(finder).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        // Each row is built through the adapter with no view to reuse, and only its name is read.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(shown(list.getAdapter().getView(i, null, list), R.id.row_name));
        }
        return names;
    }

    @Test
    public void pickerListsSearchesAndReturnsTheChosenSatellite() {
        open(48.2, 16.4, null);
        SelectSatelliteActivity picker = picker();
        // The finder starts the picker with request code 10001.
        assertEquals(10001, request.requestCode);
        ListView list = picker.findViewById(R.id.list);
        List<String> names = rows(list);
        // Rows come sorted by name.
        assertEquals(names.stream().sorted().toList(), names);
        assertTrue(names.contains("Astra 19.2E"));
        assertFalse("below the horizon from Vienna", names.contains("Galaxy 15"));
        ((EditText) picker.findViewById(R.id.search_src_text)).setText("astra 1");
        // Search ignores case and keeps the sorted order; "astra 1" matches three names.
        assertEquals(List.of("Astra 19.2E", "Astra 1D/H/kr/L/M", "Astra 1G/5B"), rows(list));
        View row = list.getAdapter().getView(0, null, list);
        // Row values use two decimals, while the finder later shows the same elevation in whole
        // degrees (34.58 → 35).
        assertEquals("34.58°", shown(row, R.id.row_elevation));
        assertEquals("176.25°", shown(row, R.id.row_azimuth));
        assertEquals("(East 19.2°)", shown(row, R.id.row_longitude));
        // Clicking the first row picks it and finishes the picker.
        list.performItemClick(row, 0, 0);
        answer(picker);
        assertEquals("Astra 19.2E", shown(view.satelliteName));
        assertEquals("35°", shown(view.elevationValue));

        picker = picker();
        ((EditText) picker.findViewById(R.id.search_src_text)).setText("ASTRA 2");
        ((ListView) picker.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The click passes a null view, so only the position picks the row, here the first match
        // of an upper-case search.
        answer(picker);
        assertEquals("Astra 2A/B/C/D/F/G", shown(view.satelliteName));
        assertEquals("33°", shown(view.elevationValue));
        picker = picker();
        // card_back finishes the picker without a choice, so the previous satellite stays.
        picker.findViewById(R.id.card_back).performClick();
        answer(picker);
        assertEquals("Astra 2A/B/C/D/F/G", shown(view.satelliteName));

        // Saved when the finder goes to the background, and back on the next start.
        ReflectionHelpers.callInstanceMethod(finder, "performPause");
        open(48.2, 19.2, null);
        assertEquals("Astra 2A/B/C/D/F/G", shown(view.satelliteName));
    }

    @Test
    public void turnHintBandsAlignOnceWithSoundAndVibration() {
        open(48.2, 16.4, "Astra 19.2E");
        Vibrator vibrator = Journey.app().getSystemService(Vibrator.class);
        turnTo(150.5);
        // Astra 19.2E lies at 176.25° from here, so a heading of 150.5° leaves 26° to the right,
        // drawn in red.
        hint("Turn right", "26°", Color.RED);
        turnTo(170.5);
        // A smaller gap of 6° changes the wording, and the colour becomes blue.
        hint("Turn slightly right", "6°", Color.BLUE);
        turnTo(176.5);
        // Near the bearing, the hint reads aligned with no number, in black, and a sound and a 300
        // ms vibration start.
        hint(finder.getString(R.string.aligned), "", Color.BLACK);
        assertTrue(finder.getPlayer().isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // One second later, the vibration is over.
        idleFor(1);
        assertFalse(shadowOf(vibrator).isVibrating());
        turnTo(177.5);
        // Staying aligned neither replays the sound nor vibrates again; the beep comes once per
        // alignment.
        assertFalse("no second beep while aligned", finder.getPlayer().isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        turnTo(185.5);
        // Past the bearing, the direction flips to left: blue for 8° and red for 23°.
        hint("Turn slightly left", "8°", Color.BLUE);
        turnTo(200.5);
        hint("Turn left", "23°", Color.RED);
    }

    private void hint(String direction, String difference, int colour) {
        // Wording, difference text and its colour are checked together.
        assertEquals(direction, shown(view.directionInfo));
        assertEquals(difference, shown(view.differenceValue));
        assertEquals(colour, view.differenceValue.getCurrentTextColor());
    }

    @Test
    public void infoDialogShowsTheChosenSatellite() {
        open(48.2, 16.4, "Astra 19.2E");
        view.satelliteInfoButton.performClick();
        // The button shows a dialog, and the newest one is taken.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View info = dialog.getWindow().getDecorView();
        assertEquals("Astra 19.2E", shown(info, R.id.satinfotxtname));
        // The azimuth shows in whole degrees with a degree sign, and the elevation as a bare
        // number.
        assertEquals("176°", shown(info, R.id.sateinfto_txtlevel));
        assertEquals("35", shown(info, R.id.sateltlvlinfo_txtelevation));
        assertEquals("(Longitude 19.2°)", shown(info, R.id.txt_satinfo_longsname));
        // The close view dismisses the dialog.
        info.findViewById(R.id.close_satinfo).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuPausesUpdatesCalibrateAndCameraOpenTheirScreens() {
        open(48.2, 16.4, null);
        // The same item pauses and resumes; while paused, neither turns nor moves reach the
        // screen, and the heading shows "-".
        assertTrue(shadowOf(finder).clickMenuItem(R.id.action_pause_resume));
        turnTo(90.5);
        moveTo(40.0, 10.0);
        assertEquals("-", shown(view.headingValue));
        assertEquals("48.200", shown(view.latitudeValue));
        // On resume the heading updates again, and the location delivered during the pause is
        // applied.
        assertTrue(shadowOf(finder).clickMenuItem(R.id.action_pause_resume));
        turnTo(90.5);
        assertEquals("90°", shown(view.headingValue));
        assertEquals("the last fix on resuming", "40.000", shown(view.latitudeValue));

        // The calibrate card opens the Calibrate screen directly.
        finder.findViewById(R.id.card_calibrate).performClick();
        assertEquals(".activities.Calibrate", opened());
        View camera = finder.findViewById(R.id.btn_ar_camera);
        camera.performClick();
        // Without camera permission, the button starts no screen and instead requests CAMERA with
        // request code 1.
        assertNull(opened());
        assertEquals(1, shadowOf(finder).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(finder).getLastRequestedPermission().requestedPermissions[0]);
        // After the grant, the same button opens the AR view.
        Journey.grant(Manifest.permission.CAMERA);
        camera.performClick();
        assertEquals(".activities.ARViewActivity", opened());
    }

    @Test
    public void deniedLocationIsAskedForOnceWhileTheFinderIsOpen() {
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        Journey.locationOn(true);
        HomeActivity home = Journey.home();
        // Fine location is denied before the home click, so the finder asks for it when it starts.
        shadowOf(Journey.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.findViewById(R.id.imageView4).performClick();
        Journey.idle();
        // The finder is built by hand from the home screen's started intent, so the test can pause
        // and resume this exact instance.
        ActivityController<SatelliteFinderActivity> controller =
                Robolectric.buildActivity(SatelliteFinderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Journey.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The user denies: the dialog closes and the finder is shown again.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
        // The denial is answered with -1, the platform's PERMISSION_DENIED. After a pause and
        // resume there must be no second request, so the last request is still the same object.
        controller.pause().resume();
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void readyMapShowsMyLocationAndLowCompassAccuracyAsksForCalibration() {
        open(48.2, 16.4, "Astra 19.2E");
        // After open() the map is ready, with my-location on and map type 2, the satellite type.
        assertTrue(finder.getMapReady());
        assertTrue(finder.getMap().myLocationEnabled);
        assertEquals("satellite map", 2, finder.getMap().mapType);
        // The location the finder keeps is the one it was opened with.
        assertEquals(48.2, finder.getSavedLocation().getLatitude(), 0);
        assertEquals("Astra 19.2E", shown(view.satelliteName));

        // High accuracy hides the waiting panel, and two seconds then pass without a calibration
        // screen.
        accuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(View.INVISIBLE, finder.findViewById(R.id.rl_waiting_panel).getVisibility());
        idleFor(2);
        assertNull(opened());
        // Dropping to low and then unreliable opens Calibrate after the delay, and only one such
        // screen is started.
        accuracy(SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        accuracy(SensorManager.SENSOR_STATUS_UNRELIABLE);
        idleFor(2);
        assertEquals(".activities.Calibrate", opened());
        assertNull("asked once", opened());
    }

    @Test
    public void satelliteLineReachesTheRingAndScaleNumbersTurnWithTheirDegrees() {
        open(48.2, 16.4, null);
        SatAzimuthView azimuth = finder.findViewById(R.id.sat_azimuth_view);
        // The azimuth view draws against the binding's compass view, so both share one radius.
        assertEquals(view.compassView, azimuth.compassView);
        // The ring radius is half the smaller side less half a marker; e.g. a 600 × 800 view with
        // 40 px markers gives 300 - 20 = 280.
        float ring = Math.min(azimuth.getWidth(), azimuth.getHeight()) / 2f - view.compassView.markerSize / 2f;
        assertTrue(ring > 0f);
        assertEquals(ring, view.compassView.getRadius(), 0.01f);

        List<String> drawn = new ArrayList<>();
        ((ScaleView) finder.findViewById(R.id.scale_view)).onDraw(new Canvas() {
            float turned;

            @Override
            public int save() {
                turned = 0;
                // The returned save count is not used here.
                return 1;
            }

            @Override
            public void restore() {
            }

            @Override
            public void rotate(float degrees) {
                turned += degrees;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // The rotation is rounded to whole degrees before matching.
                drawn.add(text + "@" + Math.round(turned));
            }
        });
        // Eighteen labels, every 20° from 0 to 340, must each be drawn at their own angle; e.g.
        // "60@60".
        for (int k = 0; k < 18; k++) {
            assertTrue(drawn.toString(), drawn.contains(k * 20 + "@" + k * 20));
        }
    }
}
