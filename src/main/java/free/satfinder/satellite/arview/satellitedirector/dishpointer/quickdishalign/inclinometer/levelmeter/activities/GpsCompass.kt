/*
 * Shows a compass dial driven by accelerometer and magnetometer readings, next to a map of the
 * device location. onCreate checks the layout, builds the location client, asks the map fragment
 * for a callback and registers a CompassSensorListener that holds the dial image and angle texts.
 * onPause and onResume remove and re-add those sensor registrations. When the map arrives,
 * onMapReady either turns on the location layer and stores the last known fix, or asks for fine
 * location with request code 1. onRequestPermissionsResult reruns onMapReady once that request is
 * granted.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R

import compass.CompassSensorListener

import databinding.CompassBinding

import com.google.android.gms.maps.OnMapReadyCallback

import support.ViewLookup

import insets.InsetsHelper

import androidx.activity.SystemBarStyle

import androidx.activity.enableEdgeToEdge


import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.maps.SupportMapFragment

import com.google.android.gms.maps.model.LatLng

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.maps.GoogleMap

import com.google.android.gms.location.FusedLocationProviderClient

import api.ApiOptionsHolder

import api.ApiSettings


import androidx.core.app.ActivityCompat

import checks.ThreadChecks

import android.content.Context

import android.content.SharedPreferences

import android.content.pm.PackageManager

import android.graphics.Color

import android.hardware.Sensor

import android.hardware.SensorManager

import android.location.Location

import android.os.Bundle

import android.util.Log

import android.widget.ImageView

import android.widget.LinearLayout

import android.widget.TextView

class GpsCompass : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Set together with latLng, only when the last-location lookup returns a non-null fix; both
     * stay null until then.
     */
    var lastLocation: Location? = null
    var latLng: LatLng? = null

    private lateinit var binding: CompassBinding
    private var preferences: SharedPreferences? = null
    /**
     * Null until onMapReady runs; the permission result handler needs it to rerun that method.
     */
    private var googleMap: GoogleMap? = null
    private var locationClient: FusedLocationProviderClient? = null

    private var mSensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    /**
     * One instance receives events from both sensors, so a single unregister call in onPause stops
     * all of them.
     */
    private var mCompassSensorListener: CompassSensorListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableEdgeToEdge(
            SystemBarStyle.dark(Color.BLACK)
        )
        val view = layoutInflater.inflate(R.layout.activity_gps_compass, null, false)
        // Every child view the binding needs must exist in the inflated layout
        val missingId = when {
            (ViewLookup.findChildViewById(view, 2131296381) as ImageView?) == null -> 2131296381
            (ViewLookup.findChildViewById(view, 2131296459) as TextView?) == null -> 2131296459
            (ViewLookup.findChildViewById(view, 2131296605) as TextView?) == null -> 2131296605
            (ViewLookup.findChildViewById(view, 2131296678) as ImageView?) == null -> 2131296678
            (ViewLookup.findChildViewById(view, 2131296878) as LinearLayout?) == null -> 2131296878
            else -> 0
        }
        // A missing view fails here, with its resource name in the message, instead of failing
        // later in the binding.
        if (missingId != 0) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // The root of the inflated layout must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        binding = CompassBinding(layout, layout)
        setContentView(layout)
        // With edge-to-edge drawing on, these insets keep the main content clear of the system
        // bars.
        InsetsHelper.applySystemBarInsets(binding.main)
        preferences = getSharedPreferences("gps", Context.MODE_PRIVATE)
        locationClient = FusedLocationProviderClient(this, this, FusedLocationProviderClient.API, ApiOptionsHolder.NONE, ApiSettings.DEFAULT)
        // The cast throws if map_compass is missing or is not a SupportMapFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.map_compass) as SupportMapFragment
        // Deliver the map now if it is ready, otherwise queue this callback until it is
        ThreadChecks.checkMainThread("getMapAsync must be called on the main thread.")
        val mapDelegate = fragment.lifecycleHelper
        val readyMap = mapDelegate.delegate as GoogleMap?
        if (readyMap != null) {
            readyMap.getMapAsync(this)
        } else {
            (mapDelegate.pendingCallbacks as ArrayList<Any?>).add(this)
        }
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor gives null on devices without that sensor.
        accelerometer = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // The magnetometer is registered only when the device reports one, and any exception from
        // this setup is swallowed so the rest of onCreate still runs.
        try {
            if (mSensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                magnetometer = mSensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                mSensorManager!!.registerListener(
                    mCompassSensorListener,
                    magnetometer,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        } catch (e2: Exception) {
        }
        val image_compass = findViewById<ImageView>(R.id.iv_compass_dial)
        val tv_compass_angle = findViewById<TextView>(R.id.tv_compass_angle)
        val tv_angle_type = findViewById<TextView>(R.id.tv_angle_type)
        // The 9-element arrays match the 3x3 form that SensorManager uses for rotation and
        // inclination matrices, and all readings start at zero.
        mCompassSensorListener = CompassSensorListener().apply {
            rotationMatrix = FloatArray(9)
            inclinationMatrix = FloatArray(9)
            azimuth = 0.0f
            currentAzimuth = 0.0f
            gravity = floatArrayOf(0.0f, 0.0f, 0.0f)
            geomagnetic = floatArrayOf(0.0f, 0.0f, 0.0f)
            orientation = floatArrayOf(0.0f, 0.0f, 0.0f)
            compassImage = image_compass
            angleText = tv_compass_angle
            angleTypeText = tv_angle_type
        }
        mSensorManager!!.registerListener(
            mCompassSensorListener,
            accelerometer,
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // This request code must equal the 1 checked in onRequestPermissionsResult.
        val i = 1
        if (ActivityCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The location layer is turned on only after the permission check has passed.
            this.googleMap!!.enableMyLocation()
            try {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                // The lookup can succeed with a null fix when no location is known, which leaves
                // the stored fields as they were; passing the activity ties the listener to its
                // lifecycle.
                locationClient!!.getLastLocation().addOnSuccessListener(this) { location: Location? ->
                    if (location != null) {
                        lastLocation = location
                        latLng = LatLng(location.latitude, location.longitude)
                    }
                }
            } catch (e: SecurityException) {
                // A SecurityException, for example if the permission is withdrawn after the check,
                // is logged and not rethrown.
                Log.e("FadeMove", "getDeviceLocation: ", e)
            }
        } else {
            // The answer comes back through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this, arrayOf("android.permission.ACCESS_FINE_LOCATION"), i
            )
        }
    }

    /**
     * A grant of the request made in onMapReady runs it again, so the map shows the location and
     * the fix is read.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val map = googleMap
        // A denial, an empty result or a map that has not arrived yet ends here, with no new
        // request.
        if (requestCode == 1 && map != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onMapReady(map)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops sensor updates while the activity is not in the foreground.
        mSensorManager!!.unregisterListener(mCompassSensorListener)
    }

    override fun onResume() {
        super.onResume()
        mSensorManager!!.registerListener(
            mCompassSensorListener,
            accelerometer,
            SensorManager.SENSOR_DELAY_GAME
        )
        try {
            // The same guard as in onCreate: the magnetometer is added back only if the device has
            // one, and failures are ignored.
            if (mSensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                mSensorManager!!.registerListener(
                    mCompassSensorListener,
                    magnetometer,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        } catch (e2: Exception) {
        }
    }
}
