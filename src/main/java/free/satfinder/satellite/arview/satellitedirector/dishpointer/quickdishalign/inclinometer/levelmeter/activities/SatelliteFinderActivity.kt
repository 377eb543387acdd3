/*
 * Runs a dish-pointing screen. It builds the view binding by hand, wires a map, a compass, buttons
 * and a beep sound, and registers itself and two child views as listeners of locationTracker. The
 * tracker calls onEvent with a code. Heading events smooth the compass rotation and then call
 * updateStatus, which compares the heading with the azimuth of the chosen satellite and shows
 * which way to turn. The selected satellite arrives through onActivityResult or is restored from
 * preferences in onMapReady, and saveSelection writes it back on pause and on destroy. onResume
 * registers the sensors and asks for location updates, onPause undoes both, and once the map is
 * ready an event reporting accuracy -1, 0 or 1 posts the start task a single time.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities

import insets.InsetsHelper
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.cardview.widget.CardView
import api.ApiOptionsHolder
import api.ApiSettings
import callbacks.LocationSuccessCallback
import app.ui.listeners.ActionClickListener
import checks.ThreadChecks
import com.google.android.gms.maps.SupportMapFragment
import androidx.core.app.ActivityCompat
import compat.ManualCalibrateRunnable
import databinding.SatelliteFinderBinding
import app.tasks.ScheduledAction
import errors.LocationUnavailableException
import exceptions.MissingValueException
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.BaseActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.CompassView
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.RobotoTextView
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.SatAzimuthView
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.SatElevationView
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.ScaleView
import com.google.android.gms.maps.GoogleMap
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.LinkedList
import kotlin.math.abs
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.callbacks.BindingAnimationListener
import app.callbacks.LoopingCompletionListener
import app.callbacks.MediaErrorListener
import app.callbacks.MediaPreparedListener
import listeners.LocationLabelTask
import app.callbacks.TouchDispatcher
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.OnMapReadyCallback
import app.ads.loadAd
import permissions.PermissionClickListener
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.satellite.DishPointing
import app.satellite.OrbitalSlot
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import support.ViewLookup
import app.sensor.OrientationTracker
import app.sensor.OrientationListener

/**
 * Implements OnMapReadyCallback so the map fragment can hand over the map, and OrientationListener
 * so locationTracker can deliver events to onEvent.
 */
class SatelliteFinderActivity : BaseActivity(), OnMapReadyCallback, OrientationListener {
    /**
     * Raw heading from the last heading event; the next event measures its change against this
     * value.
     */
    var previousHeading = 0
    /**
     * True while the last updateStatus found the dish within one degree; the beep and vibration
     * fire only when it changes from false to true.
     */
    var aligned = false
    /**
     * Running heading built from summed changes, so it is never wrapped back into a single turn;
     * null until the first reading and again after onPause, so the next reading seeds it.
     */
    var smoothedHeading: Int? = null
    /**
     * Beep player built and prepared in onCreate and released in onDestroy.
     */
    var player: MediaPlayer? = null
    /**
     * Checked in updateStatus before the beep is played; onDestroy clears it.
     */
    var soundEnabled_ = false
    /**
     * Tracks the menu pause toggle; onResume resets it whichever way the resume came.
     */
    var paused = false
    /**
     * Keeps onResume from asking for fine location more than once per activity instance.
     */
    var locationPermissionAsked = false
    var touching = false
    /**
     * Last fixes read in onCreate; the GPS fix is preferred over the network fix for
     * currentLocation.
     */
    var lastGpsLocation: Location? = null
    var lastNetworkLocation: Location? = null
    var currentLocation: Location? = null
    var longitude = 0.0
    var latitude = 0.0
    var placeName: String? = null
    var placeDetail: String? = null
    /**
     * Assigned in onCreate before any listener can read it; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var binding: SatelliteFinderBinding
    var savedLocation: Location? = null
    var locationClient: FusedLocationProviderClient? = null
    var map: GoogleMap? = null
    /**
     * Set when the start task is posted so event 6 posts it only once; onDestroy clears it.
     */
    var startScheduled = false
    /**
     * Set at the end of onMapReady; event 6 schedules the start only after that.
     */
    var mapReady = false
    /**
     * Sliding window of recent smoothed headings, at most six entries, averaged to steady the
     * compass rotation.
     */
    val headings: LinkedList<Int?> = LinkedList()
    val levelHistory: LinkedList<Int?> = LinkedList<Int?>()
    val defaultRequestCode = 1
    /**
     * Request code used by onMapReady when it asks for fine location.
     */
    val locationRequestCode = 1

    /**
     * Accepts a satellite picked on another screen. Only request 10001 is read, and only with
     * result -1, which is Activity.RESULT_OK, and with non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001 && resultCode == -1 && data != null) {
            // The extra is cast to a nullable OrbitalSlot; a missing extra yields null and the let
            // block is skipped.
            val result = data.getSerializableExtra(
                "MESSAGE_SELECTED_SATELLITE"
            ) as OrbitalSlot?
            result?.let { model ->
                locationTracker.model = model
                // A pointing result needs the observer's coordinates; without them only the model
                // changes and the earlier result stays as it was.
                val coords = locationTracker.coordinates
                if (coords != null) {
                    locationTracker.result = DishPointing(model, coords)
                }
                // Sent with or without coordinates, so this activity's code 3 branch refreshes the
                // elevation and name when it is registered.
                locationTracker.notifyListeners(3)
            }
        }
    }

    /**
     * Branches on the event code: 5 rotates the compass and updates the status, 3 refreshes
     * elevation and satellite name, 2 shows the coordinates, and 6 hides the waiting panel and may
     * schedule the start. Other codes are ignored.
     */
    override fun onEvent(source: OrientationTracker?, eventCode: Int) {
        if (eventCode == 5) {
            // Local aliases of the two history fields; changes made through them alter the fields
            // themselves.
            val tmpLevels: LinkedList<Int?> = levelHistory
            val tmpHeadings: LinkedList<Int?> = headings
            try {
                // A heading event that arrives before any heading exists throws here, and the
                // empty catch below drops the whole update.
                val heading = locationTracker.lastHeading
                    ?: throw MissingValueException("_lastHeading")
                var previous = previousHeading
                // The larger and smaller magnitude of the two readings give the jump size tested
                // below.
                val maxHeading =
                    if (abs(previous) > abs(heading)) abs(previous) else abs(heading)
                val minHeading =
                    if (abs(previousHeading) < abs(heading)) abs(previousHeading) else abs(heading)

                val maxMinDiff = maxHeading - minHeading

                // Handling where 0 passes into a negative number
                val _heading: Int
                // A jump of more than 180 degrees between two readings is taken as crossing north,
                // and the larger value is moved down by 360. Example: previous 355 and heading 5
                // make previous -5, so the change is -10 instead of 350. Previous 5 and heading
                // 355 make heading -5, so the change is 10.
                if (maxMinDiff > 180) {
                    if (abs(previous.toDouble()) < abs(heading.toDouble())) {
                        _heading = (abs(heading.toDouble()) - 360).toInt()
                    } else {
                        previous = (abs(previous.toDouble()) - 360).toInt()
                        _heading = heading
                    }
                } else {
                    _heading = heading
                }

                // Relative change in heading
                val diffHeading = previous - _heading
                // Average heading diffs
                smoothedHeading = if (smoothedHeading == null) _heading else smoothedHeading!! - diffHeading
                // Removing the head before adding keeps at most six entries: at size 6 one goes
                // out and one comes in.
                if (tmpHeadings.size > 5) tmpHeadings.remove()
                tmpHeadings.add(smoothedHeading)

                var averageHeading = 0
                // Entries cannot be null here, since smoothedHeading was set just above before it
                // was added.
                for (k in tmpHeadings) {
                    averageHeading += k!!
                }
                if (tmpLevels.size > 5) tmpLevels.remove()

                // Integer division truncates toward zero: 10, 12 and 15 sum to 37 and average to
                // 12.
                averageHeading /= tmpHeadings.size

                // Create a rotation animation (reverse turn degree degrees)
                val degree = (averageHeading * -1).toFloat()
                // Start and end angles are equal, so the view is set straight to that angle with
                // no sweep; both pivots at 0.5 of the view make it turn about its centre. The
                // angle is negated so the dial turns against the heading.
                val ra: Animation = RotateAnimation(
                    degree,
                    degree,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )

                // how long the animation will take place
                ra.setDuration(250)

                // Keeps the rotation after the 250 ms animation ends; without it the compass would
                // snap back to zero.
                ra.fillAfter = true

                ra.setAnimationListener(BindingAnimationListener(this))
                binding.compassView.startAnimation(ra)
                // The raw reading, not the unwrapped one, becomes the reference for the next
                // event.
                previousHeading = heading
                binding.headingValue.setText(
                    "$heading°"
                )
                // Recomputes the turn hint with the new heading.
                updateStatus()
            } catch (e: MissingValueException) {
            }
        } else if (eventCode == 3) {
            // Only a positive elevation updates the text and status; zero or below leaves the old
            // text showing.
            if (locationTracker.currentElevation() > 0) {
                binding.elevationValue.setText(
                    locationTracker.currentElevation().toString() + "°"
                )
                updateStatus()
            }
            if (locationTracker.model != null) {
                binding.satelliteName.setText(locationTracker.model!!.name)
            }
        } else if (eventCode == 2) {
            // The pattern always prints three decimals, rounding half-even: 48.13743 becomes
            // 48.137 and -7.5 becomes -7.500.
            val formatter: NumberFormat =
                DecimalFormat("##0.000")
            var `val` =
                locationTracker.currentPosition().first
            binding.latitudeValue.setText(formatter.format(`val`))
            `val` = locationTracker.currentPosition().second
            binding.longitudeValue.setText(formatter.format(`val`))
        } else if (eventCode == 6) {
            (findViewById<View>(R.id.rl_waiting_panel) as ViewGroup).setVisibility(
                View.INVISIBLE
            )
            try {
                val status = locationTracker.accuracy
                // Posts the start only once the map is ready and accuracy is -1, 0 or 1;
                // startScheduled blocks repeats, and any exception is only printed.
                if ((status == -1 || status == 0 || status == 1) && mapReady && !startScheduled) {
                    startScheduled = true
                    delayedStart(false)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Passes the interstitial id string and a ScheduledAction built with code 6 and this activity
     * to loadAd.
     */
    fun onClick(v: View?) {
        loadAd(
            this,
            this.getString(R.string.interstitial_select_satellite),
            ScheduledAction(6, this)
        )
    }

    /**
     * Opens the Calibrate screen with startActivity, so no result comes back to this activity.
     */
    fun onManualCalibrate(view: View?) {
        val calIntent = Intent(
            this@SatelliteFinderActivity,
            Calibrate::class.java
        )
        startActivity(calIntent)
    }

    /**
     * Builds the binding, sets up the compass, map, buttons and location, then decides on hardware
     * acceleration and prepares the beep player; the binding exists before any listener is
     * attached, so events can reach its views.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.dark(Color.BLACK)
        )

        val inflater = layoutInflater
        // Inflated without a parent, so the inflated root itself becomes the content view.
        val view = inflater.inflate(R.layout.activity_satellite_finder, null, false)

        // Every required child view is checked; the id of the first missing one is reported
        var missingId = 2131296258
        // run returns null at the first absent view through return@run, leaving missingId on that
        // id. Lookups whose result is not kept still abort the binding when their view is missing.
        val created: SatelliteFinderBinding? = run {
            val locationLabel = ViewLookup.findChildViewById(view, 2131296258) as RobotoTextView?
                ?: return@run null
            missingId = 2131296259
            ViewLookup.findChildViewById(view, 2131296259) as LinearLayout? ?: return@run null
            missingId = 2131296263
            val cameraButton = ViewLookup.findChildViewById(view, 2131296263) as LinearLayout?
                ?: return@run null
            missingId = 2131296270
            val satelliteInfoButton = ViewLookup.findChildViewById(view, 2131296270) as TextView?
                ?: return@run null
            missingId = 2131296271
            ViewLookup.findChildViewById(view, 2131296271) as CardView? ?: return@run null
            missingId = 2131296280
            val compassView = ViewLookup.findChildViewById(view, 2131296280) as CompassView?
                ?: return@run null
            missingId = 2131296288
            ViewLookup.findChildViewById(view, 2131296288) as CardView? ?: return@run null
            missingId = 2131296380
            ViewLookup.findChildViewById(view, 2131296380) as SatAzimuthView? ?: return@run null
            missingId = 2131296382
            ViewLookup.findChildViewById(view, 2131296382) as RelativeLayout? ?: return@run null
            missingId = 2131296411
            ViewLookup.findChildViewById(view, 2131296411) as RelativeLayout? ?: return@run null
            missingId = 2131296497
            ViewLookup.findChildViewById(view, 2131296497) as SatElevationView? ?: return@run null
            missingId = 2131296566
            ViewLookup.findChildViewById(view, 2131296566) as ImageView? ?: return@run null
            missingId = 2131296567
            val compassImage = ViewLookup.findChildViewById(view, 2131296567) as ImageView?
                ?: return@run null
            missingId = 2131296581
            ViewLookup.findChildViewById(view, 2131296581) as RelativeLayout? ?: return@run null
            // The root must be a RelativeLayout; any other type throws ClassCastException here.
            val mainRootLayout = view as RelativeLayout
            missingId = 2131296770
            ViewLookup.findChildViewById(view, 2131296770) as ScaleView? ?: return@run null
            missingId = 2131296789
            val satelliteName = ViewLookup.findChildViewById(view, 2131296789) as TextView?
                ?: return@run null
            missingId = 2131296893
            ViewLookup.findChildViewById(view, 2131296893) as RelativeLayout? ?: return@run null
            missingId = 2131296895
            val degreeLabel = ViewLookup.findChildViewById(view, 2131296895) as TextView?
                ?: return@run null
            missingId = 2131296897
            val latitudeValue = ViewLookup.findChildViewById(view, 2131296897) as TextView?
                ?: return@run null
            missingId = 2131296898
            val elevationTouch = ViewLookup.findChildViewById(view, 2131296898) as TextView?
                ?: return@run null
            missingId = 2131296900
            val headingValue = ViewLookup.findChildViewById(view, 2131296900) as TextView?
                ?: return@run null
            missingId = 2131296901
            val longitudeValue = ViewLookup.findChildViewById(view, 2131296901) as TextView?
                ?: return@run null
            missingId = 2131296904
            val elevationValue = ViewLookup.findChildViewById(view, 2131296904) as TextView?
                ?: return@run null
            missingId = 2131296905
            val directionInfo = ViewLookup.findChildViewById(view, 2131296905) as TextView?
                ?: return@run null
            missingId = 2131296907
            val differenceValue = ViewLookup.findChildViewById(view, 2131296907) as TextView?
                ?: return@run null
            // The root layout fills two of the binding's parameters.
            SatelliteFinderBinding(
                mainRootLayout,
                locationLabel,
                cameraButton,
                satelliteInfoButton,
                compassView,
                compassImage,
                mainRootLayout,
                satelliteName,
                degreeLabel,
                latitudeValue,
                elevationTouch,
                headingValue,
                longitudeValue,
                elevationValue,
                directionInfo,
                differenceValue
            )
        }
        // A missing view fails at once with its resource name rather than with a later null
        // access.
        if (created == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        binding = created

        // The content view is set before insets are applied to the same root.
        setContentView(binding.main)
        InsetsHelper.applySystemBarInsets(binding.main)

        // Client used by onMapReady to fetch the last location.
        locationClient = FusedLocationProviderClient(this, this, FusedLocationProviderClient.API, ApiOptionsHolder.NONE, ApiSettings.DEFAULT)
        binding.compassView.setShapeCircle(true)
        val compass = binding.compassView
        compass.showTicks = true
        // Forces a redraw after showTicks changes.
        compass.invalidate()
        binding.compassView.setBorderWidth(2)
        // The camera button goes through PermissionClickListener with request code 1 and the
        // CAMERA permission.
        binding.cameraButton.setOnClickListener(
            PermissionClickListener(
                this, 1,
                arrayOf("android.permission.CAMERA")
            )
        )
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map_finder) as SupportMapFragment?
        if (mapFragment != null) {
            // Registers this activity for the map-ready callback
            ThreadChecks.checkMainThread("getMapAsync must be called on the main thread.")

            // When the delegate exists this activity registers through getMapAsync at once;
            // otherwise it is added to the helper's pending callbacks list.
            val lifecycleHelper = mapFragment.lifecycleHelper
            val map = lifecycleHelper.delegate as GoogleMap?
            if (map != null) {
                map.getMapAsync(this@SatelliteFinderActivity)
            } else {
                val callbacks = lifecycleHelper.pendingCallbacks as ArrayList<Any?>
                callbacks.add(this@SatelliteFinderActivity)
            }
        }

        binding.satelliteInfoButton.setOnClickListener(ActionClickListener(3, this))
        binding.locationLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        val m =
            getSystemService(LOCATION_SERVICE) as LocationManager
        // Any one of the fine, coarse or network-state grants is enough to enter this block.
        if (ActivityCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Exceptions from the location service are printed, and both fixes may stay null.
            try {
                lastGpsLocation = m.getLastKnownLocation("gps")
                lastNetworkLocation = m.getLastKnownLocation("network")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The GPS fix wins over the network fix; with neither, the coordinates fall back to
            // 0.0, 0.0.
            if (lastGpsLocation != null) {
                currentLocation = lastGpsLocation
                latitude = currentLocation!!.latitude
                longitude = currentLocation!!.longitude
            } else if (lastNetworkLocation != null) {
                currentLocation = lastNetworkLocation
                latitude = currentLocation!!.latitude
                longitude = currentLocation!!.longitude
            } else {
                latitude = 0.0
                longitude = 0.0
            }
            val PERMISSIONS_REQUEST_LOCATION = 1
            // This request uses code 1; onRequestPermissionsResult reacts only to 1966, so its
            // result goes straight to the superclass.
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE
                ),
                PERMISSIONS_REQUEST_LOCATION
            )
            try {
                // The label task runs on the main dispatcher, so it runs on the UI thread; a
                // failure to launch is only printed.
                GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, LocationLabelTask(this, null))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val panToLeft = AnimationUtils.loadAnimation(
                this,
                R.anim.pan_left
            )
            // start the animation
            binding.satelliteName.startAnimation(panToLeft)

            // Compass view
            binding.compassImage.setOnTouchListener(TouchDispatcher(0, this))
            // Touch elevation
            binding.elevationTouch.setOnTouchListener(TouchDispatcher(1, this))
            // Register the elevation and azimuth views to listen to tracker events
            val tmpLayout = findViewById<View>(R.id.sat_elevation_view)
            // Only views that implement OrientationListener are registered, and the contains check
            // keeps each one in the list only once.
            if (tmpLayout is OrientationListener) {
                if (!locationTracker.listeners.contains(tmpLayout)) {
                    locationTracker.listeners.add(tmpLayout)
                }
            }
            // Same guarded registration for the azimuth view, so both views receive tracker
            // events.
            val azimuthView: View = findViewById(R.id.sat_azimuth_view)
            if (azimuthView is OrientationListener) {
                if (!locationTracker.listeners.contains(azimuthView)) {
                    locationTracker.listeners.add(azimuthView)
                }
            }
        }
        // Hardware acceleration when the first digit of the release is below 7 or cannot be parsed
        var accelerate = true
        try {
            // Only the first character is parsed: 6.0 gives 6, which is below 7, so the flag is
            // set; 8.1 gives 8 and leaves it off.
            var sdkVersion = Build.VERSION.RELEASE
            sdkVersion = sdkVersion.substring(0, 1)
            if (!(java.lang.Double.valueOf(sdkVersion) < 7.0)) {
                accelerate = false
            }
        } catch (e: NumberFormatException) {
            // Not critical
        }
        if (accelerate) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // The player is built only when none exists yet.
        if (player == null) {
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setOnPreparedListener(MediaPreparedListener(this))
            mediaPlayer.setOnCompletionListener(LoopingCompletionListener())
            mediaPlayer.setOnErrorListener(MediaErrorListener())
            // The raw resource is read through a descriptor with an offset and length, since the
            // sound is stored inside the package file.
            val afd: AssetFileDescriptor = resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer.setDataSource(
                    afd.getFileDescriptor(),
                    afd
                        .getStartOffset(),
                    afd.getLength()
                )
                // Prepares in the background, so onCreate does not block; MediaPreparedListener is
                // called once the player is ready.
                mediaPlayer.prepareAsync()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Closed on success and on IOException alike.
                afd.close()
            }
            // Stored even when setDataSource failed.
            player = mediaPlayer
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater: MenuInflater = menuInflater
        // Returning true makes the menu show.
        inflater.inflate(R.menu.menu_satellite_finder, menu)
        return true
    }

    /**
     * Saves the selection first, then releases the player and nulls it, so a later beep in
     * updateStatus finds no player to start.
     */
    override fun onDestroy() {
        saveSelection()
        startScheduled = false
        if (player != null) {
            (player as MediaPlayer).release()
        }
        player = null
        soundEnabled_ = false
        super.onDestroy()
    }

    /**
     * Toggles pausing and resuming of the sensor and location updates.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // The same item pauses and resumes by calling onPause and onResume directly and
            // flipping paused.
            R.id.action_pause_resume -> {
                if (!paused) {
                    onPause()
                    paused = true
                } else {
                    onResume()
                    paused = false
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        // Important: Unregister all event listeners when the activity is sent to the background
        sensorManager.unregisterListener(locationTracker)
        locationManager.removeUpdates(locationTracker)
        // Save settings
        saveSelection()
        // Clearing the smoothed heading makes the first reading after resume seed it again instead
        // of adding a change measured against a stale previousHeading.
        smoothedHeading = null
        super.onPause()
    }

    /**
     * Only code 1966, the fine location request from onResume, is handled. i walks grantResults in
     * step with permissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1966) {
            var i = 0
            for (permission in permissions) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // compareTo with ignoreCase returning 0 is a case-insensitive equality test; a
                    // LocationUnavailableException is dropped.
                    if (permission.compareTo(Manifest.permission.ACCESS_FINE_LOCATION, ignoreCase = true) == 0) {
                        try {
                            locationTracker.requestUpdates(locationManager)
                        } catch (e: LocationUnavailableException) {
                        }
                    }
                }
                i++
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onResume() {
        super.onResume()
        // Any resume, by the menu or the system, leaves the updates running.
        paused = false
        // Both sensors feed locationTracker at the normal delay; onPause unregisters it from all
        // of them in one call.
        sensorManager.registerListener(
            locationTracker,
            magnetometer,
            SensorManager.SENSOR_DELAY_NORMAL
        )
        sensorManager.registerListener(
            locationTracker,
            accelerometer,
            SensorManager.SENSOR_DELAY_NORMAL
        )
        // onPause does not remove the activity, so the contains check keeps it from being added
        // again on each resume. It listens before the request, which hands on the last known fix.
        if (!locationTracker.listeners.contains(this)) {
            locationTracker.listeners.add(this)
        }
        // A denied permission is -1 and a granted one is 0, so "less than granted" means denied.
        // The result comes back under code 1966. It is asked once per screen, since closing the
        // dialog resumes this screen again.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) < PackageManager.PERMISSION_GRANTED
        ) {
            if (!locationPermissionAsked) {
                locationPermissionAsked = true
                // Request the permission. The result will be received in onRequestPermissionResult().
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1966
                )
            }
        } else {
            // Immediate location request
            try {
                // Permission is already held, so updates are requested at once; a
                // LocationUnavailableException leaves the screen without location updates.
                locationTracker.requestUpdates(locationManager)
            } catch (e: LocationUnavailableException) {
            }
        }
        Log.d("Resume", "resume")
    }

    /**
     * Posts the start task on the main thread, at once or after one second.
     *
     * @param immediate
     */
    fun delayedStart(immediate: Boolean) {
        // A main-looper Handler runs ManualCalibrateRunnable with code 9 on the UI thread;
        // immediate true posts it after 0 ms and false after 1000 ms.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            ManualCalibrateRunnable(9, this@SatelliteFinderActivity),
            if (immediate) 0L else 1000L
        )
    }

    /**
     * Stores the map. With fine location it calls enableMyLocation, sets the map type and fetches
     * the last location. It then restores the saved satellite and finally sets mapReady.
     */
    override fun onMapReady(mapHandle: GoogleMap?) {
        map = mapHandle
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            map?.enableMyLocation()
            try {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val currentMap = map
                    if (currentMap != null) {
                        try {
                            val mapDelegate = currentMap.delegate
                            // The value 2 is written into a parcel and sent through the delegate's
                            // SET_MAP_TYPE transaction.
                            val data = mapDelegate.obtainParcel()
                            data.writeInt(2)
                            mapDelegate.transact(data, IGoogleMapDelegate.SET_MAP_TYPE)
                        } catch (remoteException: RemoteException) {
                            // A RemoteException is rethrown as RuntimeRemoteException, which the
                            // SecurityException handler below does not catch.
                            throw RuntimeRemoteException(
                                remoteException
                            )
                        }
                    }
                    // The success listener is bound to this activity and given code 4; a
                    // SecurityException from here is logged below.
                    locationClient!!.getLastLocation().addOnSuccessListener(this, LocationSuccessCallback(4, this))
                }
            } catch (e: SecurityException) {
                Log.e("FadeMove", "getDeviceLocation: ", e)
            }
        } else {
            // Without fine location the permission is requested with code 1, and the rest of the
            // method still runs.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                locationRequestCode
            )
        }
        // Restore the satellite stored by saveSelection()
        try {
            // Reads the name written by saveSelection under the same preference key in the same
            // private preferences.
            val pStr = getPreferences(0).getString(
                this.getString(R.string.pref_selected_satellite),
                ""
            )
            var selected: OrbitalSlot? = null
            for (p in OrbitalSlot.slots) {
                // compareTo returning 0 means an exact, case-sensitive name match; the first match
                // wins, and no match leaves the model null.
                if ((p as OrbitalSlot).name.compareTo(pStr!!) == 0) {
                    selected = p
                    break
                }
            }
            locationTracker.model = selected
            if (selected != null) {
                val coordinates = locationTracker.coordinates
                if (coordinates != null) {
                    locationTracker.result = DishPointing(selected, coordinates)
                }
            }
            // Sent whether or not a satellite was found, so listeners see the model that is now
            // set.
            locationTracker.notifyListeners(3)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Set after the restore, even when the restore threw, so event 6 can now schedule the
        // start.
        mapReady = true
    }

    /**
     * Update the turn direction and the remaining angle when we have new data.
     */
    fun updateStatus() {
        // Does nothing unless the elevation is positive, so the hint keeps its last state
        // otherwise.
        if (locationTracker.currentElevation() > 0) {
            var bearingHeadingDiff: Int
            // The difference is heading minus satellite azimuth, truncated toward zero. With no
            // model, no result or no heading it is 0, and the aligned branch runs.
            bearingHeadingDiff = if (locationTracker.model != null
                && locationTracker.result != null
            ) {
                try {
                    val _lastHeading = locationTracker.lastHeading
                        ?: throw MissingValueException("_lastHeading")
                    (_lastHeading - locationTracker.result!!.azimuth()).toInt()
                } catch (e: MissingValueException) {
                    // Not yet any heading
                    0
                }
            } else {
                0
            }
            // Shown without sign; the sign picks the direction below.
            val absDifference = abs(bearingHeadingDiff.toDouble()).toInt()

            binding.degreeLabel.setText(R.string.degree_label)
            // Thresholds: below -10 turn right in red, -10 to -2 turn right slightly in blue,
            // above 10 turn left in red, 2 to 10 turn left slightly in blue, -1 to 1 aligned.
            // Heading 170 and azimuth 185.6 give -15, so turn right; heading 186 gives 0, so
            // aligned.
            binding.differenceValue.setText("$absDifference°")

            // Indicate in which direction to turn the dish
            if (bearingHeadingDiff < -10) {
                aligned = false
                binding.directionInfo.setText(R.string.turn_right)
                binding.differenceValue.setTextColor(Color.RED)
            } else if (bearingHeadingDiff < -1) {
                aligned = false
                binding.directionInfo.setText(R.string.turn_right_slightly)
                binding.differenceValue.setTextColor(Color.BLUE)
            } else if (bearingHeadingDiff > 10) {
                aligned = false
                binding.directionInfo.setText(R.string.turn_left)
                binding.differenceValue.setTextColor(Color.RED)
            } else if (bearingHeadingDiff > 1) {
                aligned = false
                binding.directionInfo.setText(R.string.turn_left_slightly)
                binding.differenceValue.setTextColor(Color.BLUE)
            } else {
                if (!aligned) {
                    // Notify the operator only when this happens the first time
                    if (soundEnabled_) player?.start()
                    // API 31 and later take the default vibrator from VibratorManager; older
                    // releases use the vibrator service.
                    val defaultVibrator: Vibrator? = if (Build.VERSION.SDK_INT >= 31) {
                        (getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
                    } else {
                        getSystemService("vibrator") as Vibrator
                    }
                    // A 300 ms pulse at the default amplitude, which is -1.
                    defaultVibrator?.vibrate(VibrationEffect.createOneShot(300L, -1))
                }
                // Set after the check, so the alert fires only on the first aligned reading of a
                // run.
                aligned = true
                binding.directionInfo.setText(R.string.aligned)
                binding.differenceValue.setTextColor(Color.BLACK)
                // The angle and its label are blanked while aligned.
                binding.differenceValue.setText("")
                binding.degreeLabel.setText("")
            }
        }
    }

    /**
     * Stores the name of the selected satellite in the preferences.
     */
    fun saveSelection() {
        // Writes only when a model is chosen, so a null model keeps the last stored name. apply
        // saves in the background, and any exception is swallowed.
        try {
            if (locationTracker.model != null) {
                val settings = getPreferences(Context.MODE_PRIVATE)
                val editor = settings.edit()
                editor.putString(
                    this.getString(R.string.pref_selected_satellite),
                    locationTracker.model!!.name
                )
                editor.apply()
            }
        } catch (e: Exception) {
        }
    }
}
