/*
 * Drives the AR camera screen under Robolectric, entering it through the finder screen's camera
 * control rather than launching it directly. setUp gives the app shadow rotation-vector,
 * magnetic-field and gravity sensors, a camera and a last-known GPS fix. arView then opens the AR
 * view and waits for its executor and orbit threads to finish. After that, tests read the static
 * compass view, footer and needle on ARViewActivity. Sensor readings go through the shadow
 * SensorManager, and the preview surface's lifetime is played by calling the holder's callbacks
 * directly.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.arview.ArCompassView;
import app.camera.CameraPreview;
import app.camera.CameraStateCallback;
import app.ui.ArcView;
import app.ui.SatelliteLabelView;
import app.ui.OrbitLineView;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.ArShow.SatellitesActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/** The AR camera view, opened from the finder's camera control, and its satellite checklist. */
@RunWith(RobolectricTestRunner.class)
public class ArViewTest {
    /**
     * Kept so that feed and the toggle test use the same SensorManager the shadow sensors were
     * added to.
     */
    private SensorManager sensors;
    /**
     * Null until a test or arView opens the finder; arView reuses it, so a second arView call in
     * one test starts from the same finder screen.
     */
    private SatelliteFinderActivity finder;

    @Before
    public void setUp() {
        sensors = (SensorManager) Journey.app().getSystemService(Context.SENSOR_SERVICE);
        // Without these, getDefaultSensor in feed would return null for that type.
        for (int type : new int[] {Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        CameraManager cameras = (CameraManager) Journey.app().getSystemService(Context.CAMERA_SERVICE);
        // Camera id 0 with default characteristics gives the preview a device to open.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Each test starts from this fix; a test that needs another calls fix again before arView.
        fix(48.2, 16.4); // Vienna
    }

    @Test
    public void cameraPreviewOpensWithThePermissionAndIsReleasedWithTheSurfaceAndOnDestroy() throws Exception {
        finder = Journey.fromHome(R.id.imageView4, SatelliteFinderActivity.class);
        finder.findViewById(R.id.btn_ar_camera).performClick();
        // Until Journey.grant runs, the camera control asks for the camera permission instead of
        // opening the AR view.
        assertEquals(Manifest.permission.CAMERA, shadowOf(finder).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent started; (started = shadowOf(finder).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // permission requests only, no AR view
        }

        ActivityController<ARViewActivity> controller = arView();
        CameraPreview preview = controller.get().skyView;
        // Robolectric's holder has no Surface; a device's has one for the capture session.
        Surface deviceSurface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = preview.surfaceHolder;
        // Every holder method except getSurface goes to the original holder, so callbacks and
        // sizes stay Robolectric's while the capture session gets a real Surface.
        preview.surfaceHolder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? deviceSurface : method.invoke(holder, args));
        // Opening runs on the preview's background thread, which surface idles, so the device and
        // session exist when it returns.
        surface(preview, true);
        CameraDevice camera = preview.cameraDevice;
        assertNotNull(preview.captureSession);
        surface(preview, false);
        assertNull(preview.cameraDevice);
        // A closed CameraDevice throws IllegalStateException from createCaptureRequest, which
        // shows the close really happened.
        assertThrows(IllegalStateException.class, () -> camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));

        // A camera that finishes opening after the surface's close, while its thread drains, is released too.
        deviceSurface.release();
        surface(preview, true);
        CameraDevice late = preview.cameraDevice;
        // The posted task spins on the background thread until the close path clears cameraDevice,
        // then replays onOpened for that same device through a new callback, as an open arriving
        // late would.
        preview.backgroundHandler.post(() -> {
            while (preview.cameraDevice != null) {
                Thread.yield();
            }
            new CameraStateCallback(preview).onOpened(late);
        });
        surface(preview, false);
        assertNull(preview.cameraDevice);

        // With the permission denied, a new surface leaves no camera open; that surface is torn
        // down before the permission is granted again.
        shadowOf(Journey.app()).denyPermissions(Manifest.permission.CAMERA);
        surface(preview, true);
        assertNull(preview.cameraDevice);
        surface(preview, false);

        Journey.grant(Manifest.permission.CAMERA);
        surface(preview, true);
        CameraDevice second = preview.cameraDevice;
        // Destroying the activity releases a camera whose surface was never destroyed.
        controller.pause().stop().destroy();
        assertNull(preview.cameraDevice);
        assertThrows(IllegalStateException.class, () -> second.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
    }

    @Test
    public void fixFillsTheCoordinatesAndBuildsHorizonLabelsAndOrbit() throws Exception {
        ARViewActivity ar = arView().get();
        // Two decimals, a hemisphere letter and two leading spaces: 48.2 shows as 48.20°N.
        assertEquals("  Latitude : 48.20°N", ar.latitudeText.getText().toString());
        assertEquals("  Longitude : 16.40°E", ar.longitudeText.getText().toString());
        assertEquals(View.GONE, ar.progressBar.getVisibility());
        // The start overlay, laid over everything, goes after five seconds.
        View overlay = ar.rootLayout.getChildAt(ar.rootLayout.getChildCount() - 1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Advances the main looper's clock by five seconds, so the delayed hide runs without
        // sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(ARViewActivity.compassView.markers.get(0) instanceof ArcView);
        // Astra 19.2 E stands about 35 degrees high, a little east of south; 177 W is below the horizon.
        SatelliteLabelView astra = label("19.2° E");
        assertEquals(34.6, astra.elevation, 0.2);
        assertEquals(176.2, astra.bearing, 0.2);
        // label returns null when no marker carries the text, which is how a missing label is
        // shown.
        assertNull(label("177.0° W"));
        // More than fifty segments show that the orbit thread arView waited for added its lines.
        int orbit = 0;
        for (Object marker : ARViewActivity.compassView.markers) {
            if (marker instanceof OrbitLineView && ((OrbitLineView) marker).startY >= 3) {
                orbit++;
            }
        }
        assertTrue(orbit > 50);
    }

    @Test
    public void southWestFixHasNoMinusSignAndANullIslandFixAsksToRestart() throws Exception {
        // Set before arView so the new view reads it; negative values show as positive numbers
        // with S and W.
        fix(-33.9, -70.6);
        ARViewActivity ar = arView().get();
        assertEquals("  Latitude : 33.90°S", ar.latitudeText.getText().toString());
        assertEquals("  Longitude : 70.60°W", ar.longitudeText.getText().toString());

        // A zero-zero fix brings up the Location error dialog instead of coordinates.
        fix(0, 0);
        ar = arView().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location error", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the button click run before the started intent is read.
        Journey.idle();
        Intent restart = shadowOf(ar).getNextStartedActivity();
        assertEquals(StartScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void sensorEventsPlaceTheMarkersAndHorizonAndTurnTheNeedleAndFooter() throws Exception {
        ARViewActivity ar = arView().get();
        feed(Sensor.TYPE_ROTATION_VECTOR, 0, 0, -0.70710677f, 0.70710677f); // facing south
        feed(Sensor.TYPE_MAGNETIC_FIELD, 20, 0, -40);
        // atan(0.8541 / 9.7625) is about 5.0 degrees, and the vector's length is about 9.80, one
        // g, so the footer reads 5.00.
        feed(Sensor.TYPE_GRAVITY, -9.7625f, 0, 0.8541f); // tilted 5 degrees up
        assertEquals("Azimuth : 180.00° | Elevation : 5.00°", ARViewActivity.footerView.getText().toString());
        int width = ar.getResources().getDisplayMetrics().widthPixels;
        int height = ar.getResources().getDisplayMetrics().heightPixels;
        // 15.8 E is due south, about 35 degrees high: centred, above the view's top edge.
        SatelliteLabelView south = label("15.8° E");
        // The left edge must lie within a tenth of the width of the centre; the message prints the
        // actual value.
        assertTrue(south.getLeft() + " of " + width, Math.abs(south.getLeft() - width / 2) < width / 10);
        assertTrue(south.getTop() < 0);
        // Markers are points: their right and bottom edges stay on their left and top.
        assertEquals(south.getLeft(), south.getRight());
        assertEquals(south.getTop(), south.getBottom());
        // Facing south from Vienna, a slot far to the east lies left of the screen.
        assertTrue(label("62.0° E").getLeft() < 0);
        // The horizon arc lies where elevation 0 falls, within 2 of the 19 degrees the view spans.
        RectF horizon = new RectF();
        // The canvas only records path bounds, so horizon holds those of the last path drawn.
        ARViewActivity.compassView.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(horizon, true);
            }
        });
        assertEquals(ArCompassView.elevationToY(ArCompassView.elevationOffset, 0), horizon.top, height * 2 / 19f);
        // The target (none saved: azimuth 0, elevation 0) lies off screen to the left.
        float needle = ARViewActivity.needleImage.getRotation();
        assertTrue(needle + "", needle > 225 && needle < 315);

        // Facing 355 with a target saved at 5 degrees on the current elevation: the window wraps past
        // north, so the target is on screen and the needle points up.
        ar.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", 0).edit()
                .putFloat("azim_prefs", 5).putFloat("elev_prefs", 5).commit();
        feed(Sensor.TYPE_ROTATION_VECTOR, 0, 0, 0.7372773f, 0.6755902f);
        assertEquals(0f, ARViewActivity.needleImage.getRotation(), 0f);
    }

    @Test
    public void toggleButtonPausesAndResumesTheSensors() throws Exception {
        View toggle = arView().get().findViewById(R.id.toogleBtn);
        // The first click unregisters the compass view, so the gravity event fed next leaves the
        // footer empty; the second click registers it again.
        toggle.performClick();
        assertFalse(shadowOf(sensors).hasListener(ARViewActivity.compassView));
        feed(Sensor.TYPE_GRAVITY, 0, 0, 9.8f);
        assertEquals("", ARViewActivity.footerView.getText().toString());
        toggle.performClick();
        feed(Sensor.TYPE_GRAVITY, 0, 0, 9.8f);
        assertTrue(ARViewActivity.footerView.getText().toString().startsWith("Azimuth : "));
    }

    @Test
    public void checklistListsTheSlotsAndUncheckedSlotsGetNoLabel() throws Exception {
        ARViewActivity ar = arView().get();
        assertNotNull(label("62.0° E"));
        assertNotNull(label("15.8° E"));
        ar.findViewById(R.id.satellitesBtn).performClick();
        SatellitesActivity checklist = Journey.follow(ar, SatellitesActivity.class);
        ListView rows = checklist.findViewById(R.id.lv_satellites);
        assertEquals(157, rows.getCount());
        // The tap toggles the row, so its box reads unchecked afterwards.
        View row = tap(rows, 103);
        assertEquals("Intelsat 902", ((TextView) row.findViewById(R.id.sat_row_title)).getText().toString());
        assertFalse(((CheckBox) row.findViewById(R.id.sat_row_check)).isChecked());
        tap(rows, 78);
        // The default of true means a missing key would fail this check.
        assertFalse(checklist.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("check103", true));

        // A fresh AR view from the same finder rereads the checklist, so the two unchecked slots
        // get no label while 19.2 E keeps its own.
        arView();
        assertNull(label("62.0° E"));
        assertNull(label("15.8° E"));
        assertNotNull(label("19.2° E"));
    }

    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A new Location's time is 0 until it is set.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) Journey.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Taps the finder's camera control with the camera allowed and lets the AR view load its fix. */
    private ActivityController<ARViewActivity> arView() throws InterruptedException {
        if (finder == null) {
            finder = Journey.fromHome(R.id.imageView4, SatelliteFinderActivity.class);
        }
        // Granted on every call, so the control opens the AR view even after a test denied the
        // camera.
        Journey.grant(Manifest.permission.CAMERA);
        finder.findViewById(R.id.btn_ar_camera).performClick();
        Intent intent = shadowOf(finder).getNextStartedActivity();
        assertEquals(ARViewActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the activity gets whatever extras the finder put in
        // it.
        ActivityController<ARViewActivity> controller = Robolectric.buildActivity(ARViewActivity.class, intent).setup();
        // The overlays are built on an executor thread and the orbit on another thread: join them.
        boolean busy = true;
        // busy starts true so the scan runs at least once; the loop ends only after a pass finds
        // no working thread and an idle main looper.
        while (busy || !shadowOf(Looper.getMainLooper()).isIdle()) {
            Journey.idle();
            busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                String name = thread.getName();
                if (name.equals("OrbitLineLoader")
                        || name.startsWith("pool-") && !Arrays.toString(thread.getStackTrace()).contains("getTask")) {
                    thread.join(10);
                    busy = true;
                }
            }
        }
        return controller;
    }

    /** The preview's surface appears or goes, as the window tells the holder's callbacks. */
    private static void surface(CameraPreview preview, boolean appears) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (appears) {
                callback.surfaceCreated(holder);
                // After each creation the background looper is idled, so the camera open posted
                // there finishes before surface returns; destruction idles nothing.
                shadowOf(preview.backgroundThread.getLooper()).idle();
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    private static SatelliteLabelView label(String text) {
        for (Object marker : ARViewActivity.compassView.markers) {
            // Matches the exact label text; returns the first match, or null when there is none.
            if (marker instanceof SatelliteLabelView && ((SatelliteLabelView) marker).label.equals(text)) {
                return (SatelliteLabelView) marker;
            }
        }
        return null;
    }

    private void feed(int type, float... values) {
        // The view drops events within 100 ms of the last one it took, by the wall clock: make
        // that one 150 ms old rather than sleeping.
        ARViewActivity.compassView.lastSensorTime -= 150;
        // Relies on setUp having added a sensor of this type.
        Sensor sensor = sensors.getDefaultSensor(type);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
        // Runs the UI updates the event posted, so the caller reads fresh views.
        Journey.idle();
    }

    private static View tap(ListView rows, int position) {
        // Scrolls the row into view; the 100 ms idle lets the list lay it out.
        rows.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Children cover only the visible rows: with row 100 first visible, position 103 is child
        // 3.
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        // Goes through the list's item-click listener as a real tap would; the row is returned so
        // the caller can read it after the click.
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        return row;
    }
}
