/*
 * Builds a full-screen landscape camera view with a sensor-driven compass overlay (ArCompassView),
 * on which orbit segments, a horizon arc and satellite labels are drawn as markers. onCreate
 * builds every view in code, stacks the camera preview, the compass view and several info and
 * button layouts in one FrameLayout, and writes a few SharedPreferences flags. onResume registers
 * the compass view for rotation-vector, magnetic-field and gravity events, and onPause unregisters
 * it. addOrbitLine and addSatelliteOverlays take the observer's latitude and longitude, compute
 * elevation and azimuth for entries of SatellitePosition.ENTRIES, append markers to
 * compassView.markers and then ask it to redraw.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities;

import tasks.StartupTask;

import api.ApiOptionsHolder;
import api.ApiSettings;

import app.camera.CameraPreview;
import app.camera.PreviewSurfaceCallback;
import app.camera.SatellitePosition;

import app.ui.ArcView;
import app.ui.SatelliteLabelView;
import app.ui.OrbitLineView;

import com.google.android.gms.location.FusedLocationProviderClient;

import app.arview.ArMarkerView;
import app.arview.ArCompassView;
import app.callbacks.ToggleClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationRequest;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.ArShow.SatellitesActivity;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("InlinedApi")
public class ARViewActivity extends FragmentActivity {
    /**
     * The static fields hold one value per process rather than per activity, so other classes can
     * reach them without the activity instance. A later onCreate or overlay call overwrites them.
     */
    public static ImageView needleImage;
    public static TextView footerView;
    public static SatelliteLabelView satelliteLabel;
    public static OrbitLineView orbitLine;
    /**
     * Elevation in radians of the last satellite processed by addSatelliteOverlays, whether or not
     * that satellite passed the 5° test.
     */
    public static double elevationAngle;
    public static ArCompassView compassView;
    public LocationRequest locationRequest;
    public Location lastLocation;
    public String lastUpdatedTime;
    /**
     * onCreate sets this before its try block, so it is non-null when onSaveInstanceState unboxes
     * it into putBoolean.
     */
    public Boolean requestingUpdates;
    public NumberFormat coordinateFormat;
    /**
     * onCreate replaces this twice, and the final value is MATCH_PARENT width with WRAP_CONTENT
     * height. That one object is shared by leftLayout, infoSubLayout, rightLayout and the overlay
     * ImageView, so a change to it affects all four.
     */
    public LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * p and sp are both 5dp converted to pixels and truncated, for example 10 px at density 2.0.
     * They are used as the top and bottom padding of the text rows.
     */
    public int p;
    public int sp;
    public CameraPreview skyView;
    public LinearLayout infoLayout;
    public LinearLayout bottomLayout;
    public LinearLayout infoSubLayout;
    public LinearLayout rightLayout;
    public LinearLayout buttonsLayout;
    public LinearLayout headerView;
    public LinearLayout leftAzimuth;
    public LinearLayout centerBar;
    public LinearLayout leftLayout;
    public FrameLayout rootLayout;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView satelliteText;
    public TextView azimuthText;
    public TextView elevationText;
    public LinearLayout sview;
    public LinearLayout sview2;
    public View leftDivider;
    public View rightDivider;
    public ProgressBar progressBar;
    public SharedPreferences appPrefs;
    /**
     * Scratch values for addOrbitLine, in radians. They hold the last segment's longitudes and
     * their differences from the observer's longitude.
     */
    public double prevSatRad;
    public double nextSatRad;
    public double nextLonDiffRad;
    public double prevLonDiffRad;
    public LinearLayout loadingScreen;
    /**
     * Holds the editor for the "rateus" file; the local editor declared later in onCreate shadows
     * it.
     */
    public SharedPreferences.Editor editor;
    public boolean active = false;
    public FusedLocationProviderClient locationClient;
    public String northLabel = "N";
    public String westLabel = "W";

    /**
     * Called when the activity is starting()
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature is only accepted before content is set, and setContentView comes at
        // the end of the try block.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        requestingUpdates = false;
        // Starts as the current time, formatted in the default locale's time style.
        lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());
        locationClient = new FusedLocationProviderClient(this, this, FusedLocationProviderClient.API, ApiOptionsHolder.NONE, ApiSettings.DEFAULT);
        // onCreate runs on the UI thread, so runOnUiThread executes StartupTask mode 1
        // immediately, before super.onCreate and before any view below exists.
        runOnUiThread(new StartupTask(this, 1, savedInstanceState));
        // Resets "rated" to false on every creation; commit writes synchronously.
        SharedPreferences cprefs = getSharedPreferences("rateus", MODE_PRIVATE);
        editor = cprefs.edit();
        editor.putBoolean("rated", false);
        editor.commit();
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        // SRC_IN with opaque red keeps the spinner's alpha shape but replaces its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
        headerView = new LinearLayout(this);
        rightLayout = new LinearLayout(this);
        leftLayout = new LinearLayout(this);
        loadingScreen = new LinearLayout(this);
        sview = new LinearLayout(this);
        leftAzimuth = new LinearLayout(this);
        sview2 = new LinearLayout(this);
        centerBar = new LinearLayout(this);
        infoSubLayout = new LinearLayout(this);
        bottomLayout = new LinearLayout(this);
        infoLayout = new LinearLayout(this);
        buttonsLayout = new LinearLayout(this);
        // An English locale gives a dot separator, and exactly two fraction digits, so 51.5
        // formats as "51.50" and 0.126 as "0.13".
        coordinateFormat = NumberFormat.getInstance(Locale.ENGLISH);
        coordinateFormat.setMinimumFractionDigits(2);
        coordinateFormat.setMaximumFractionDigits(2);
        // "autogps" is set true and "mode_pro" false on every creation, so onResume's mode_pro
        // check sees false unless other code writes it in between.
        appPrefs = getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putBoolean("autogps", true);
        editor.apply();
        editor.putBoolean("mode_pro", false);
        editor.apply();
        final Context context = this.getApplicationContext();
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Any exception skips the rest of this setup with no trace. onResume, onPause and
        // onDestroy assume compassView, skyView, leftDivider and progressBar were assigned here.
        try {
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            super.onCreate(savedInstanceState);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            sp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            // 20dp in pixels, 60 px at density 3.0. It becomes the bottom padding of infoSubLayout
            // and rightLayout.
            int sp2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            compassView = new ArCompassView(this);
            Context previewContext = this.getApplicationContext();
            CameraPreview preview = new CameraPreview(previewContext);
            // The holder callback is attached before the preview joins rootLayout, so surface
            // events reach PreviewSurfaceCallback once the view is attached.
            preview.surfaceCallback = new PreviewSurfaceCallback(preview);
            preview.surfaceHolder = preview.getHolder();
            preview.surfaceHolder.addCallback(preview.surfaceCallback);
            preview.setKeepScreenOn(true);
            skyView = preview;
            WindowManager wmanager = getWindowManager();
            Display display = wmanager.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // Both scales are raw pixel sizes of the display: height for elevation and width for
            // azimuth.
            ArCompassView.elevationScale = getBaseContext().getResources().getDisplayMetrics().heightPixels;
            ArCompassView.azimuthScale = getBaseContext().getResources().getDisplayMetrics().widthPixels;
            // The order of addView sets drawing order: the camera preview is lowest, the compass
            // view sits over it, and every child added later draws above both.
            rootLayout.addView(skyView, width, height);
            rootLayout.addView(compassView, width, height);
            float density = this.getApplicationContext().getResources().getDisplayMetrics().density;
            // Rounds dp to pixels, so at density 3.0 the thickness is (int) 6.5 = 6 px and the
            // length is (int) 90.5 = 90 px.
            int thickness = (int) (2.0f * density + 0.5f);
            int length = (int) (30.0f * density + 0.5f);
            matchParent = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // This second assignment replaces the first, so every later user of matchParent gets
            // WRAP_CONTENT height.
            matchParent = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gravity 49 equals Gravity.TOP | Gravity.CENTER_HORIZONTAL, and 53 equals
            // Gravity.TOP | Gravity.RIGHT.
            headerView.setGravity(49);
            rightLayout.setGravity(53);
            rightLayout.setOrientation(LinearLayout.VERTICAL);
            loadingScreen.setGravity(Gravity.CENTER);
            sview.setGravity(Gravity.CENTER);
            leftAzimuth.setGravity(Gravity.CENTER);
            sview2.setGravity(Gravity.CENTER);
            leftLayout.setGravity(Gravity.LEFT);
            infoSubLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            infoSubLayout.setOrientation(LinearLayout.VERTICAL);
            bottomLayout.setGravity(Gravity.BOTTOM);
            leftDivider = new View(this);
            rightDivider = new View(this);
            Display display2 = ((WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            // point.x is the screen width in pixels and sets rightLayout's left padding below.
            display2.getSize(point);
            int sWidth = point.x;
            needleImage = new ImageView(this);
            needleImage.setBackgroundResource(R.drawable.earth017);
            satelliteText = new TextView(this);
            azimuthText = new TextView(this);
            elevationText = new TextView(this);
            // The target rows start hidden with "None" placeholders; only latitude and longitude
            // show "Loading..." at first.
            satelliteText.setVisibility(View.GONE);
            azimuthText.setVisibility(View.GONE);
            elevationText.setVisibility(View.GONE);
            latitudeText = new TextView(this);
            longitudeText = new TextView(this);
            new ImageView(this);
            footerView = new TextView(this);
            latitudeText.setTextColor(getColor(R.color.white));
            latitudeText.setPadding(0, p, 0, sp);
            longitudeText.setTextColor(getColor(R.color.white));
            satelliteText.setText("  Target Satellite : None");
            satelliteText.setPadding(0, p, 0, sp);
            satelliteText.setTextColor(getColor(R.color.white));
            azimuthText.setText("  Target Azimuth : None");
            azimuthText.setPadding(0, p, 0, sp);
            azimuthText.setTextColor(getColor(R.color.white));
            elevationText.setText("  Target Elevation : None");
            elevationText.setPadding(0, p, 0, sp);
            elevationText.setTextColor(getColor(R.color.white));
            latitudeText.setText("  Latitude : Loading...");
            longitudeText.setText("  Longitude : Loading...");
            longitudeText.setPadding(0, p, 0, sp);
            footerView.setTextColor(-1);
            footerView.setBackgroundColor(0x3B000000);
            footerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Inflating with a null parent means the layout_ attributes on panel_one's root are
            // not applied.
            final View bottomPanel3 = LayoutInflater.from(this).inflate(R.layout.panel_one, null);
            ImageView yourImage = (ImageView) bottomPanel3.findViewById(R.id.toogleBtn);
            yourImage.setOnClickListener(new ToggleClickListener(this));
            // The satellites button opens SatellitesActivity. addSatelliteOverlays later reads its
            // static satellites list and the "check" flags in the "pref" file.
            bottomPanel3.findViewById(R.id.satellitesBtn).setOnClickListener(v -> startActivity(new Intent(this, SatellitesActivity.class)));
            leftDivider.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
            leftDivider.setBackgroundColor(0xFFEB1D5A);
            rightDivider.setBackgroundColor(0xFFEB1D5A);
            // leftDivider is a vertical bar of thickness by length and rightDivider a horizontal
            // one of length by thickness. Both stay hidden here and in onResume.
            leftDivider.setLayoutParams(new LinearLayout.LayoutParams(thickness, length));
            rightDivider.setLayoutParams(new LinearLayout.LayoutParams(length, thickness));
            loadingScreen.addView(progressBar);
            sview.addView(leftDivider);
            leftAzimuth.addView(needleImage);
            sview2.addView(rightDivider);
            infoSubLayout.addView(latitudeText);
            infoSubLayout.addView(longitudeText);
            buttonsLayout.addView(bottomPanel3);
            buttonsLayout.setGravity(400);
            leftLayout.setLayoutParams(matchParent);
            // leftLayout sits inside infoSubLayout between the longitude row and the hidden
            // satellite rows.
            infoSubLayout.addView(leftLayout);
            infoSubLayout.addView(satelliteText);
            infoSubLayout.addView(azimuthText);
            infoSubLayout.addView(elevationText);
            infoLayout.addView(footerView);
            infoLayout.setGravity(Gravity.BOTTOM);
            infoSubLayout.setOrientation(LinearLayout.VERTICAL);
            infoSubLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            infoSubLayout.setPadding(p, 0, 0, sp2);
            infoSubLayout.setLayoutParams(matchParent);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            params.bottomMargin = 0;
            params.gravity = Gravity.BOTTOM;
            LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params22.gravity = Gravity.RIGHT;
            rightLayout.setLayoutParams(matchParent);
            // Pushes rightLayout's content to the right 30% of the screen; a 2000 px wide screen
            // gives 1400 px left padding, with a fixed 105 px top.
            int marginInPixels = (int) (sWidth * 0.70f);
            rightLayout.setPadding(marginInPixels, 105, 0, sp2);
            rightLayout.setVisibility(View.GONE);
            // These children are added after the preview and compass, so they draw over the camera
            // image; overlayLayout, added last, covers them all.
            rootLayout.addView(loadingScreen);
            rootLayout.addView(rightLayout);
            rootLayout.addView(centerBar);
            rootLayout.addView(infoSubLayout);
            rootLayout.addView(bottomLayout);
            rootLayout.addView(infoLayout);
            rootLayout.addView(leftAzimuth);
            rootLayout.addView(buttonsLayout);
            LinearLayout overlayLayout = new LinearLayout(this);
            overlayLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams overlayParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            overlayParams.weight = 1;
            overlayParams.gravity = Gravity.CENTER;
            ImageView s = new ImageView(this);
            s.setLayoutParams(matchParent);
            // The AnimationDrawable starts with no frames; start() is called only after
            // setContentView has attached it.
            s.setImageDrawable(new AnimationDrawable());
            AnimationDrawable animation2 = (AnimationDrawable) s.getDrawable();
            overlayLayout.addView(s);
            rootLayout.addView(overlayLayout);
            setContentView(rootLayout);
            animation2.start();
            // A Handler with no argument binds to the current thread's Looper, here the main
            // thread, so StartupTask mode 2 runs on the UI thread.
            Handler h = new Handler();
            StartupTask hideOverlay = new StartupTask(this, 2, overlayLayout);
            // Both calls queue the same StartupTask object for about 5000 ms from now, so it sits
            // in the queue twice, each time with the same overlayLayout.
            h.postAtTime(hideOverlay, SystemClock.uptimeMillis() + 5000);
            h.postDelayed(hideOverlay, 5000);
        } catch (final Exception ex) {
            // here we put a catch to ensure that the app will not crash if a method fails in runtime
        }
    }

    /**
     * Called when the activity will be destroyed
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The camera is closed and the sensors released after super.onDestroy, using the views
        // that onCreate's try block assigned.
        skyView.closeCamera();
        compassView.sensorManager.unregisterListener(compassView);
    }

    /**
     * Called when the activity will be paused
     */
    @Override
    public final void onPause() {
        // The listener is removed before super.onPause, so compassView gets no sensor events while
        // the activity is in the background.
        compassView.sensorManager.unregisterListener(compassView);
        super.onPause();
    }

    /**
     * Called when the activity resumed
     */
    @Override
    public final void onResume() {
        SensorManager manager = compassView.sensorManager;
        // The three registrations at SENSOR_DELAY_GAME pair with the unregister in onPause, so
        // listening only happens in the foreground.
        manager.registerListener(compassView, manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
        manager.registerListener(compassView, manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
        manager.registerListener(compassView, manager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
        leftDivider.setVisibility(View.GONE);
        rightDivider.setVisibility(View.GONE);
        // onCreate stores "mode_pro" as false, so on the usual path the spinner becomes visible
        // here; nothing in this method hides it again.
        if (!appPrefs.getBoolean("mode_pro", false)) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the location update state
        savedInstanceState.putBoolean("requesting-location-updates", requestingUpdates);
        // A Bundle accepts null, so an unset lastLocation is saved as null.
        savedInstanceState.putParcelable("location", lastLocation);
        savedInstanceState.putString("last-updated-time-string", lastUpdatedTime);

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * latitude and longitude are the observer's, both in degrees. Orbit line segments are
     * only appended to compassView.markers. Nothing here removes earlier ones, so each call adds
     * another set.
     */
    public final void addOrbitLine(double latitude, double longitude) {
        // v is latitude and y is longitude, both in radians; each segment uses the difference
        // between a satellite's longitude and y.
        double v = Math.toRadians(latitude), y = Math.toRadians(longitude);
        for (int i = 0; i < 157; i++) {
            // Segment i joins ENTRIES[i-1] to ENTRIES[i], and i = 0 joins ENTRIES[156] back to
            // ENTRIES[0] to close the ring, so ENTRIES must hold at least 157 entries.
            if (i > 0) {
                orbitLine = new OrbitLineView(getApplicationContext());
                prevSatRad = Math.toRadians(SatellitePosition.ENTRIES[i - 1].longitude);
                nextSatRad = Math.toRadians(SatellitePosition.ENTRIES[i].longitude);
            } else {
                orbitLine = new OrbitLineView(getApplicationContext());
                prevSatRad = Math.toRadians(SatellitePosition.ENTRIES[156].longitude);
                nextSatRad = Math.toRadians(SatellitePosition.ENTRIES[0].longitude);
            }
            prevLonDiffRad = prevSatRad - y;
            nextLonDiffRad = nextSatRad - y;
            // Elevation is atan((cos dLon·cos lat − 0.1512) / sqrt(1 − cos²dLon·cos²lat)). At lat
            // 60°, dLon 0 this is atan(0.3488 / 0.8660) ≈ 21.9°. At lat 0°, dLon 0 the denominator
            // is 0, the quotient is +Infinity and atan gives 90°.
            double leftClear = (Math.cos(prevLonDiffRad) * Math.cos(v)) - 0.1512f;
            double xofleft = leftClear / Math.sqrt(1 - (Math.pow(Math.cos(prevLonDiffRad), 2.0) * Math.pow(Math.cos(v), 2.0)));
            double prevSatelliteElevation = Math.atan(xofleft);
            double rightClear = (Math.cos(nextLonDiffRad) * Math.cos(v)) - 0.1512f;
            double xofright = rightClear / Math.sqrt(1 - (Math.pow(Math.cos(nextLonDiffRad), 2.0) * Math.pow(Math.cos(v), 2.0)));
            double nextSatelliteElevation = Math.atan(xofright);
            // Only the segment's start point has to reach 3°; its end point may be lower and is
            // still drawn.
            if (Math.toDegrees(prevSatelliteElevation) >= 3) {
                // With sin(0) = 0 and cos(0) = 1, distance reduces to acos(cos lat·cos dLon) and
                // azimuth to asin(sin dLon / sin distance), which lies in −90..90. At lat 45°,
                // dLon 10°, distance ≈ 45.9° and azimuth ≈ 14.0°.
                double distance = Math.acos((Math.sin(0) * Math.sin(v)) + (Math.cos(0) * Math.cos(v) * Math.cos(prevSatRad - y)));
                double distance1 = Math.acos((Math.sin(0) * Math.sin(v)) + (Math.cos(0) * Math.cos(v) * Math.cos(nextSatRad - y)));
                double azimuth = Math.asin(Math.cos(0) * Math.sin(prevSatRad - y) / Math.sin(distance));
                double azimuth1 = Math.asin(Math.cos(0) * Math.sin(nextSatRad - y) / Math.sin(distance1));
                azimuth = Math.toDegrees(azimuth);
                azimuth1 = Math.toDegrees(azimuth1);
                // Move the azimuth into the right quadrant for the observer's hemisphere
                if (0 <= v || prevSatRad <= y) {
                    if (0 < v && prevSatRad < y || 0 < v && prevSatRad > y) {
                        azimuth = 180 - azimuth;
                    } else if (0 > v && prevSatRad < y) {
                        azimuth = 360 + azimuth;
                    }
                }
                if (0 <= v || nextSatRad <= y) {
                    if (0 < v && nextSatRad < y || 0 < v && nextSatRad > y) {
                        azimuth1 = 180 - azimuth1;
                    } else if (0 > v && nextSatRad < y) {
                        azimuth1 = 360 + azimuth1;
                    }
                }
                // X values are azimuths in degrees and Y values are elevations in degrees, both
                // passed to OrbitLineView as floats.
                orbitLine.startX = (float) azimuth;
                orbitLine.endX = (float) azimuth1;
                orbitLine.startY = (float) Math.toDegrees(prevSatelliteElevation);
                orbitLine.endY = (float) Math.toDegrees(nextSatelliteElevation);
                // A segment is dropped when its start azimuth exceeds its end by 200° or more, for
                // example start 350 and end 10. Smaller or negative differences are kept.
                if (azimuth - azimuth1 < 200) {
                    compassView.markers.add(orbitLine);
                }
            }
        }
        // postInvalidate queues a redraw of compassView from any thread, so the new markers appear
        // on its next draw.
        compassView.postInvalidate();
    }

    /**
     * Same degree inputs as addOrbitLine. The horizon arc and labels are appended to
     * compassView.markers on every call and are never replaced.
     */
    public final void addSatelliteOverlays(double latitude, double longitude) {
        ArrayList selected = SatellitesActivity.satellites;
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The horizon arc is added unless "horizon_check" has been stored as false, because a
        // missing key counts as true.
        if (appPrefs.getBoolean("horizon_check", true)) {
            // Create an ArcView to display a horizon
            Context applicationContext = getApplicationContext();
            ArMarkerView arcView = new ArcView(applicationContext);
            SharedPreferences prefs1;
            prefs1 = applicationContext.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
            // "horizoncolor" defaults to 0x80FFFFFF, white with about half alpha.
            arcView.fillPaint.setColor(prefs1.getInt("horizoncolor", 0x80FFFFFF));
            compassView.markers.add(arcView);
        }
        double v = Math.toRadians(latitude), y = Math.toRadians(longitude);
        for (int i = 0; i < 157; i++) {
            // Only entries whose "check" + i flag in the "pref" file is true get a label; for
            // example, key "check12" controls ENTRIES[12].
            if (prefs.getBoolean("check" + i, false)) {
                // Add a new CompassView marker item to represent the satellite
                Context applicationContext = getApplicationContext();
                satelliteLabel = new SatelliteLabelView(applicationContext);
                // Change the label size to match the display density
                SharedPreferences prefs1;
                prefs1 = applicationContext.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
                satelliteLabel.prefs = prefs1;
                float scale = applicationContext.getResources().getDisplayMetrics().density;
                int sizeInDp = 12;
                // 12dp to pixels with rounding, so density 2.75 gives (int) 33.5 = 33 px.
                int sizeInPx = (int) (sizeInDp * scale + 0.5f);
                satelliteLabel.fillPaint.setColor(Color.RED);
                satelliteLabel.fillPaint.setFlags(0);
                satelliteLabel.strokePaint.setColor(prefs1.getInt("satnamecolor", Color.BLUE));
                satelliteLabel.strokePaint.setTextSize(sizeInPx);
                prefs1.getInt("display_type", R.layout.item_satellite_check);
                // Set the satellite label position based on predicted azimuth and elevation
                SatellitePosition cSource = SatellitePosition.ENTRIES[i];
                // Here v1 holds the satellite's longitude, not a latitude, and y1 is its
                // difference from the observer's longitude; the math matches addOrbitLine.
                double v1 = Math.toRadians(cSource.longitude), y1 = v1 - y;
                double leftClear = (Math.cos(y1) * Math.cos(v)) - 0.1512f;
                double xofleft = leftClear / Math.sqrt(1 - (Math.pow(Math.cos(y1), 2.0) * Math.pow(Math.cos(v), 2.0)));
                elevationAngle = Math.atan(xofleft);

                double satElevation = Math.toDegrees(elevationAngle);
                // Labels need at least 5° of elevation, while orbit segments in addOrbitLine need
                // only 3°.
                if (satElevation >= 5.0) {
                    try {
                        double h_angle = Math.asin(Math.cos(0) * Math.sin(y1) / Math.sin(Math.acos((Math.sin(0) * Math.sin(v)) + (Math.cos(0) * Math.cos(v) * Math.cos(y1)))));
                        h_angle = Math.toDegrees(h_angle);
                        // Move the azimuth into the right quadrant for the observer's hemisphere
                        if (0 <= v || v1 <= y) {
                            if (0 < v && v1 < y || 0 < v && v1 > y) {
                                h_angle = 180 - h_angle;
                            } else if (0 > v && v1 < y) {
                                h_angle = 360 + h_angle;
                            }
                        }
                        // bearing takes the adjusted azimuth and elevation the angle above the
                        // horizon, both in degrees.
                        satelliteLabel.bearing = (float) h_angle;
                        satelliteLabel.elevation = (float) Math.toDegrees(elevationAngle);
                        try {
                            satelliteLabel.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                        } catch (final Exception erss) {
                            // if this occur, we just ignore it
                        }
                        // Labels are built from the absolute longitude with a hemisphere letter,
                        // so −13.0 gives "13.0° W" and 0.0 gives "0.0° E".
                        if ((cSource.longitude) < 0) {
                            satelliteLabel.label = (Math.abs(cSource.longitude)) + "° W";
                        } else
                            satelliteLabel.label = (Math.abs(cSource.longitude)) + "° E";
                        // Add the marker to the CompassView
                        compassView.markers.add(satelliteLabel);
                    } catch (final Exception ex) {
                    }
                }
            }
        }
        // Like addOrbitLine, this only appends; calling it again adds a second horizon arc and a
        // second set of labels.
        compassView.postInvalidate();
    }

}
