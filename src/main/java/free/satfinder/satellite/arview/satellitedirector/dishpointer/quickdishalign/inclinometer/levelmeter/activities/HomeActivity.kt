package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities

import app.callbacks.HomeClickListener
import app.callbacks.HomeMenuClickListener
import app.callbacks.NoOpCallback
import catalog.SatelliteCatalogSource
import base.ThemedActivity
import holders.SearchBoxHolder
import insets.InsetsHelper
import menu.MenuBindings
import refs.ActivityRef
import support.ViewLookup
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout

class HomeActivity : ThemedActivity() {

    lateinit var binding: SearchBoxHolder
    var backPressedOnce = false

    /**
     * Two presses within 2000 ms finish the activity. The first press only sets the flag and shows
     * the toast, and the delayed post on the main looper clears the flag again.
     */
    override fun onBackPressed() {
        if (backPressedOnce) {
            finish()
            return
        }
        backPressedOnce = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

        Handler(Looper.getMainLooper()).postDelayed( {
            backPressedOnce = false
        }, 2000)

    }


    var firstIcon: ImageView? = null
    var secondIcon: ImageView? = null
    var thirdIcon: ImageView? = null
    var fourthIcon: ImageView? = null
    var fifthIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.BLACK))

        // Builds an exception that names the resource entry, so a layout without a required view
        // fails here in onCreate rather than at first use.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflate the layout and look up every view the binding requires
        val rootView = layoutInflater.inflate(2131492892, null, false)
        // The inflated root must be a DrawerLayout, or the cast throws ClassCastException.
        val drawerLayout = rootView as DrawerLayout
        val menuView = ViewLookup.findChildViewById(rootView, 2131296586)
            ?: throw missingView(rootView, 2131296586)
        val card1 = ViewLookup.findChildViewById(menuView, 2131296290) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296290)
        val menuButton = ViewLookup.findChildViewById(menuView, 2131296448) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296448)
        // These lookups keep no result. They only make onCreate throw when the view is absent or
        // has another type.
        ViewLookup.findChildViewById(menuView, 2131296485) as RelativeLayout?
            ?: throw missingView(menuView, 2131296485)
        ViewLookup.findChildViewById(menuView, 2131296486) as ImageView?
            ?: throw missingView(menuView, 2131296486)
        ViewLookup.findChildViewById(menuView, 2131296542) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296542)
        ViewLookup.findChildViewById(menuView, 2131296544) as AppCompatTextView?
            ?: throw missingView(menuView, 2131296544)
        ViewLookup.findChildViewById(menuView, 2131296597) as LinearLayout?
            ?: throw missingView(menuView, 2131296597)
        ViewLookup.findChildViewById(menuView, 2131296738) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296738)
        val card2 = ViewLookup.findChildViewById(menuView, 2131296739) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296739)
        ViewLookup.findChildViewById(menuView, 2131296740) as AppCompatTextView?
            ?: throw missingView(menuView, 2131296740)
        ViewLookup.findChildViewById(menuView, 2131296745) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296745)
        ViewLookup.findChildViewById(menuView, 2131296746) as AppCompatTextView?
            ?: throw missingView(menuView, 2131296746)
        val card3 = ViewLookup.findChildViewById(menuView, 2131296747) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296747)
        ViewLookup.findChildViewById(menuView, 2131296794) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296794)
        ViewLookup.findChildViewById(menuView, 2131296795) as AppCompatTextView?
            ?: throw missingView(menuView, 2131296795)
        val card4 = ViewLookup.findChildViewById(menuView, 2131296796) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296796)
        // The menu root must also be a ConstraintLayout, or this cast throws.
        menuView as ConstraintLayout
        val menu = MenuBindings(card1, menuButton, card2, card3, card4, 3)
        val catalogView = ViewLookup.findChildViewById(rootView, 2131296606)
            ?: throw missingView(rootView, 2131296606)
        val catalogIcon = ViewLookup.findChildViewById(catalogView, 2131296274) as ImageView?
            ?: throw missingView(catalogView, 2131296274)
        val catalogContainer = catalogView as CoordinatorLayout
        ViewLookup.findChildViewById(catalogView, 2131296878) as Toolbar?
            ?: throw missingView(catalogView, 2131296878)
        val catalog = SatelliteCatalogSource(catalogIcon, catalogContainer, 22, false)
        binding = SearchBoxHolder(drawerLayout, drawerLayout, menu, catalog, 12)
        // The lookups above search the detached tree. findViewById on the activity only finds
        // views after this call, and the icon lookups below rely on that.
        setContentView(drawerLayout)

        InsetsHelper.applySystemBarInsets((binding.catalog as SatelliteCatalogSource).container as CoordinatorLayout)

        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        ((binding.menu as MenuBindings).menuButton as AppCompatImageView)
            .setOnClickListener(HomeClickListener(this, DEFAULT_FLAG))
        ((binding.catalog as SatelliteCatalogSource).icon as ImageView)
            .setOnClickListener(HomeClickListener(this, 1))
        ((binding.menu as MenuBindings).menuButton as AppCompatImageView)
            .setOnClickListener(HomeClickListener(this, 2))
        (binding.drawer as DrawerLayout).addDrawerListener(NoOpCallback())

        // The menu listeners reach the activity through this holder. Codes 0 to 3 go to card3,
        // card2, card1 and card4, in that order.
        val activityRef = ActivityRef().apply { activity = this@HomeActivity }
        val menuBinding = binding.menu as MenuBindings

        (menuBinding.card3 as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 0))
        (menuBinding.card2 as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 1))
        (menuBinding.card1 as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 2))
        (menuBinding.card4 as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 3))

        // These casts are non-null, so a missing ID throws here. HomeClickListener codes 3 to 7
        // belong to these icons, and 0 to 2 were used above.
        firstIcon = findViewById<View>(R.id.imageView4) as ImageView
        secondIcon = findViewById<View>(R.id.ivswipeRight) as ImageView
        thirdIcon = findViewById<View>(R.id.ivSwipeLeft) as ImageView
        fourthIcon = findViewById<View>(R.id.ivChevron) as ImageView
        fifthIcon = findViewById<View>(R.id.iv3dRotate) as ImageView

        firstIcon!!.setOnClickListener(HomeClickListener(this, 3))
        secondIcon!!.setOnClickListener(HomeClickListener(this, 4))
        thirdIcon!!.setOnClickListener(HomeClickListener(this, 5))
        fourthIcon!!.setOnClickListener(HomeClickListener(this, 6))
        fifthIcon!!.setOnClickListener(HomeClickListener(this, 7))
    }
    /**
     * True when either the GPS or the network provider is enabled. It does not check location
     * permission.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
