/*
 * Runs the bubble level screen. It inflates and checks its views, registers an accelerometer
 * listener whose reading keeps 20-value histories per axis, and posts SensorDisplayUpdater tasks
 * on two main-thread handlers. Its state fields are public, and most are @JvmField, which exposes
 * them as plain Java fields to the updaters and click listeners constructed with this activity.
 * Calibration offsets and a view counter are kept in the activity's private preferences, and a
 * collapsible banner ad is loaded into the ad container. Pausing or stopping cancels the pending
 * updates and finishes the activity; destroying it also unregisters the accelerometer.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities

import sensors.AccelerometerReading
import tracking.LocationTracker
import bindings.LevelMeterBinding
import app.callbacks.CalibrateClickListener
import app.callbacks.ResetCalibrationListener
import app.callbacks.SensorDisplayUpdater
import support.ViewLookup
import insets.InsetsHelper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar

class LevelMeter : AppCompatActivity() {

    @JvmField
    var accelerometer: AccelerometerReading? = null
    /**
     * Starts at DEFAULT_FLAG (0). Nothing in this class changes it afterwards.
     */
    @JvmField
    var markerSize: Int = DEFAULT_FLAG
    @JvmField
    var needleImage: ImageView? = null
    @JvmField
    var centerImage: ImageView? = null
    var levelBubble: ImageView? = null
    @JvmField
    var tiltMarkerBottom: ImageView? = null
    @JvmField
    var tiltMarkerTop: ImageView? = null
    @JvmField
    var tiltMarkerRight: ImageView? = null
    @JvmField
    var tiltMarkerLeft: ImageView? = null
    @JvmField
    var tiltMarkerCenter: ImageView? = null
    /**
     * Loaded in onCreate from the keys calibrateOffsetX and calibrateOffsetY, each defaulting to
     * 0.0. A device that has never been calibrated therefore starts with no offset.
     */
    @JvmField
    var calibrationOffsetX = 0F
    @JvmField
    var calibrationOffsetY = 0F
    @JvmField
    var statusText: TextView? = null
    /**
     * Both start at DEFAULT_FLAG (0) and are not set anywhere in this class.
     */
    @JvmField
    var centerX = DEFAULT_FLAG
    @JvmField
    var centerY = DEFAULT_FLAG
    /**
     * Start at 0 and are not written in this class.
     */
    @JvmField
    var smoothedX: Float = 0F
    @JvmField
    var smoothedY: Float = 0F
    /**
     * Assigned in onCreate and dereferenced with `!!` in onPause, onStop and onDestroy. Those
     * callbacks rely on onCreate having reached these assignments.
     */
    @JvmField
    var firstHandler: Handler? = null
    @JvmField
    var refreshTask: SensorDisplayUpdater? = null
    /**
     * Holds only the code-1 updater post. onPause drops everything queued on it.
     */
    var secondHandler: Handler? = null
    @JvmField
    var preferences: SharedPreferences? = null
    var locationTracker: LocationTracker? = null
    /** The square level frame the bubble moves in. */
    @JvmField
    var meterFrame: View? = null
    lateinit var binding: LevelMeterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.BLACK))

        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflate the layout and look up every view the binding requires
        val rootView = layoutInflater.inflate(R.layout.activity_level_meter, null, false)
        // A null result from any lookup below throws at once, so the binding is only built when
        // every listed view exists.
        val adContainer = ViewLookup.findChildViewById(rootView, 2131296257) as FrameLayout?
            ?: throw missingView(rootView, 2131296257)
        ViewLookup.findChildViewById(rootView, R.id.textView1) as TextView?
            ?: throw missingView(rootView, R.id.textView1)
        val calibrateImage = ViewLookup.findChildViewById(rootView, 2131296381) as ImageView?
            ?: throw missingView(rootView, 2131296381)
        ViewLookup.findChildViewById(rootView, R.id.bubble) as ImageView?
            ?: throw missingView(rootView, R.id.bubble)
        ViewLookup.findChildViewById(rootView, R.id.angle_right) as ImageView?
            ?: throw missingView(rootView, R.id.angle_right)
        ViewLookup.findChildViewById(rootView, R.id.angle_up) as ImageView?
            ?: throw missingView(rootView, R.id.angle_up)
        ViewLookup.findChildViewById(rootView, R.id.angle_bottom) as ImageView?
            ?: throw missingView(rootView, R.id.angle_bottom)
        ViewLookup.findChildViewById(rootView, R.id.angle_hat) as ImageView?
            ?: throw missingView(rootView, R.id.angle_hat)
        val calibrateButton = ViewLookup.findChildViewById(rootView, 2131296410) as ImageButton?
            ?: throw missingView(rootView, 2131296410)
        ViewLookup.findChildViewById(rootView, R.id.grey_line) as ImageView?
            ?: throw missingView(rootView, R.id.grey_line)
        ViewLookup.findChildViewById(rootView, R.id.angle_left) as ImageView?
            ?: throw missingView(rootView, R.id.angle_left)
        ViewLookup.findChildViewById(rootView, R.id.tv_latitude) as TextView?
            ?: throw missingView(rootView, R.id.tv_latitude)
        ViewLookup.findChildViewById(rootView, 2131296580) as RelativeLayout?
            ?: throw missingView(rootView, 2131296580)
        ViewLookup.findChildViewById(rootView, 2131296582) as RelativeLayout?
            ?: throw missingView(rootView, 2131296582)
        ViewLookup.findChildViewById(rootView, 2131296583) as RelativeLayout?
            ?: throw missingView(rootView, 2131296583)
        ViewLookup.findChildViewById(rootView, R.id.tv_longitude) as TextView?
            ?: throw missingView(rootView, R.id.tv_longitude)
        // The root view is passed twice to LevelMeterBinding. binding.mainLayout is later used
        // both for the content view and for the insets.
        val mainLayout = rootView as RelativeLayout
        ViewLookup.findChildViewById(rootView, 2131296878) as Toolbar?
            ?: throw missingView(rootView, 2131296878)
        ViewLookup.findChildViewById(rootView, R.id.center) as ImageView?
            ?: throw missingView(rootView, R.id.center)
        val firstPlainView = ViewLookup.findChildViewById(rootView, 2131296917)
            ?: throw missingView(rootView, 2131296917)
        val secondPlainView = ViewLookup.findChildViewById(rootView, 2131296918)
            ?: throw missingView(rootView, 2131296918)
        binding = LevelMeterBinding(mainLayout, adContainer, calibrateImage, calibrateButton,
            mainLayout, firstPlainView, secondPlainView)
        setContentView(mainLayout)

        InsetsHelper.applySystemBarInsets(binding.mainLayout)

        // getPreferences gives a file private to this activity, so these keys are not shared with
        // other activities' getPreferences.
        preferences = getPreferences(Context.MODE_PRIVATE)

        // Each axis gets a zero-filled history of 20 floats before the reading is registered, so
        // the first sensor events find the arrays already in place.
        val reading =
            AccelerometerReading().apply {
                xHistory = FloatArray(20)
                yHistory = FloatArray(20)
                zHistory = FloatArray(20)
            }

        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // SENSOR_DELAY_GAME requests a fast update rate. On a device without an accelerometer,
        // getDefaultSensor returns null, registerListener returns false, and no readings arrive.
        sensorManager.registerListener(
            reading,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_GAME
        )
        // onDestroy unregisters this same object, so the field must keep the instance that was
        // registered.
        accelerometer = reading


        // The calibrate image and the calibrate button share CalibrateClickListener and are told
        // apart by code 0 here and code 1 below.
        binding.calibrateImage.setOnClickListener(
            CalibrateClickListener(this, DEFAULT_FLAG))
        // These lookups return views whose presence the binding checks above already verified.
        needleImage = findViewById<ImageView>(R.id.grey_line)
        tiltMarkerTop = findViewById<ImageView>(R.id.angle_up)
        tiltMarkerLeft = findViewById<ImageView>(R.id.angle_left)
        tiltMarkerBottom = findViewById<ImageView>(R.id.angle_bottom)
        centerImage = findViewById<ImageView>(R.id.center)
        tiltMarkerCenter = findViewById<ImageView>(R.id.angle_hat)
        tiltMarkerRight = findViewById<ImageView>(R.id.angle_right)
        levelBubble = findViewById<ImageView>(R.id.bubble)
        val compassView = findViewById<RelativeLayout>(R.id.compass)
        meterFrame = compassView
        statusText = findViewById<TextView>(R.id.textView1)
        locationTracker = LocationTracker(this)
        var latitudeView: TextView = findViewById<View>(R.id.tv_latitude) as TextView
        val latitudeTracker = locationTracker!!
        // When the tracker has a last location, its latitude is copied into the tracker. Otherwise
        // the tracker's current latitude value is shown unchanged. String concatenation renders a
        // value such as 12.5 as "12.5".
        val latitudeLoc = latitudeTracker.lastLocation
        if (latitudeLoc != null) {
            latitudeTracker.latitude = latitudeLoc.latitude
        }
        latitudeView.setText("" + latitudeTracker.latitude)

        var longitudeView: TextView = findViewById<View>(R.id.tv_longitude) as TextView
        val longitudeTracker = locationTracker!!
        val lonLoc = longitudeTracker.lastLocation
        if (lonLoc != null) {
            longitudeTracker.longitude = lonLoc.longitude
        }
        longitudeView.setText("" + longitudeTracker.longitude)

        val adViewContainer: ViewGroup = binding.adContainer
        // A banner-size AdView takes its unit id from the banner_id string resource and is
        // attached to the ad container before the request is sent.
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(getString(R.string.banner_id))
        adViewContainer.addView(adView)
        val adBundle = Bundle()
        // The "collapsible" extra with the value "bottom" asks the ad SDK for a collapsible banner
        // anchored at the bottom.
        adBundle.putString("collapsible", "bottom")
        val requestBuilder = AdRequest.Builder(3).addExtras(adBundle)
        adView.loadAd(AdRequest(requestBuilder))

        // Two updaters are scheduled: code 1 after 200 ms and code 0 after 210 ms. Only the code-0
        // instance is stored in refreshTask; onPause clears the code-1 one with all of
        // secondHandler's posts.
        secondHandler = Handler(getMainLooper())
        // Both updaters run on the main looper, so they share the UI thread with the lifecycle
        // callbacks that cancel them.
        secondHandler!!.postDelayed(
            SensorDisplayUpdater(this, 1),
            200)

        firstHandler = Handler(getMainLooper())
        refreshTask = SensorDisplayUpdater(this, DEFAULT_FLAG)
        firstHandler!!.postDelayed(refreshTask!!,210)

        // A long press goes to ResetCalibrationListener, and a plain click goes to
        // CalibrateClickListener with code 1.
        binding.calibrateButton.setOnLongClickListener(ResetCalibrationListener(this))
        binding.calibrateButton.setOnClickListener(CalibrateClickListener(this, 1))

        calibrationOffsetX = preferences!!.getFloat("calibrateOffsetX", 0.0f)
        calibrationOffsetY = preferences!!.getFloat("calibrateOffsetY", 0.0f)

        // The counter is read, incremented and written back. A first launch stores 1, and the next
        // launch reads 1 and stores 2.
        val viewCtr = preferences!!.getInt("viewCounter", 0)
        val prefsEditor = preferences!!.edit()
        prefsEditor.putInt("viewCounter", viewCtr + 1).apply()
        prefsEditor.apply()
    }

    /**
     * Cancels the pending refresh so the updater does not run after the activity is destroyed,
     * and releases the accelerometer registered in onCreate.
     */
    override fun onDestroy() {
        firstHandler!!.removeCallbacks(refreshTask!!)
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(accelerometer)
        super.onDestroy()
    }

    /**
     * refreshTask is removed by instance. Passing null to removeCallbacksAndMessages clears every
     * callback and message on secondHandler, including the code-1 updater. finish() then ends the
     * screen whenever it loses the foreground.
     */
    override fun onPause() {
        super.onPause()
        firstHandler!!.removeCallbacks(refreshTask!!)
        secondHandler!!.removeCallbacksAndMessages(null)
        finish()
    }

    /**
     * onPause has already run before onStop, so removing refreshTask again has no effect if
     * nothing is queued.
     */
    override fun onStop() {
        super.onStop()
        firstHandler!!.removeCallbacks(refreshTask!!)
        finish()
    }

    companion object {
        /**
         * Value 0, used as the initial markerSize, centerX and centerY, and as the calibrate
         * image's listener code.
         */
        const val DEFAULT_FLAG = 0

    }
}
