/*
 * Builds the home screen from a drawer layout, checks that each required view in the side menu and
 * the app bar exists, and wraps them in ScreenBinding objects. It then wires click listeners that
 * get an integer code: HomeClickListener receives the activity itself, while the four menu cards
 * reach it through an ActivityRef holder. A back press has to be repeated within two seconds to
 * close the screen. isLocationEnabled reports whether the GPS or the network location provider is
 * switched on.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities

import app.callbacks.HomeClickListener
import app.callbacks.HomeMenuClickListener
import app.callbacks.NoOpCallback
import holders.AppBarBinding
import androidx.appcompat.app.AppCompatActivity
import holders.ScreenBinding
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

class HomeActivity : AppCompatActivity() {

    lateinit var binding: ScreenBinding
    /**
     * True only during the two seconds after a first back press. onBackPressed sets it, and a
     * delayed main-thread task clears it.
     */
    var backPressedOnce = false

    /**
     * A first press sets the flag, shows the toast and starts a 2000 ms timer. A second press
     * while the flag is still set finishes the activity. Example: presses at t=0 and t=1.5 s close
     * the screen, but a second press at t=2.5 s finds the flag already cleared, so it only shows
     * the toast again and opens a new window.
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


    /**
     * These stay null until the end of onCreate, where findViewById assigns them after
     * setContentView has attached the layout.
     */
    var finderIcon: ImageView? = null
    var compassIcon: ImageView? = null
    var clinometerIcon: ImageView? = null
    var levelIcon: ImageView? = null
    var helpIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is drawn behind the system bars with a dark status bar style. The padding
        // for those bars is added later by InsetsHelper on the app bar container.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.BLACK))

        // Builds the exception thrown when a lookup returns null. The message uses the resource
        // name of the id, resolved through the parent's resources, rather than the raw integer.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflate the layout and look up every view the binding requires
        val rootView = layoutInflater.inflate(R.layout.activity_home, null, false)
        // The layout's root must be a DrawerLayout. Any other root makes this cast throw
        // ClassCastException.
        val drawerLayout = rootView as DrawerLayout
        val menuView = ViewLookup.findChildViewById(rootView, 2131296586)
            ?: throw missingView(rootView, 2131296586)
        val howToUseCard = ViewLookup.findChildViewById(menuView, 2131296290) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296290)
        val closeDrawerButton = ViewLookup.findChildViewById(menuView, 2131296448) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296448)
        // The result of this lookup and of several lookups below is discarded. They only check
        // that the view is present, so a layout without one of these ids fails here with
        // missingView's exception.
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
        val developerPageCard = ViewLookup.findChildViewById(menuView, 2131296739) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296739)
        ViewLookup.findChildViewById(menuView, 2131296740) as AppCompatTextView?
            ?: throw missingView(menuView, 2131296740)
        ViewLookup.findChildViewById(menuView, 2131296745) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296745)
        ViewLookup.findChildViewById(menuView, 2131296746) as AppCompatTextView?
            ?: throw missingView(menuView, 2131296746)
        val rateUsCard = ViewLookup.findChildViewById(menuView, 2131296747) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296747)
        ViewLookup.findChildViewById(menuView, 2131296794) as AppCompatImageView?
            ?: throw missingView(menuView, 2131296794)
        ViewLookup.findChildViewById(menuView, 2131296795) as AppCompatTextView?
            ?: throw missingView(menuView, 2131296795)
        val shareCard = ViewLookup.findChildViewById(menuView, 2131296796) as ConstraintLayout?
            ?: throw missingView(menuView, 2131296796)
        // This cast only asserts the menu root's type. MenuBindings receives the individual cards
        // and the close button, not the root.
        menuView as ConstraintLayout
        val menu = MenuBindings(howToUseCard, closeDrawerButton, developerPageCard, rateUsCard, shareCard, 3)
        val appBarView = ViewLookup.findChildViewById(rootView, 2131296606)
            ?: throw missingView(rootView, 2131296606)
        val openDrawerIcon = ViewLookup.findChildViewById(appBarView, 2131296274) as ImageView?
            ?: throw missingView(appBarView, 2131296274)
        val appBarLayout = appBarView as CoordinatorLayout
        ViewLookup.findChildViewById(appBarView, 2131296878) as Toolbar?
            ?: throw missingView(appBarView, 2131296878)
        val appBar = AppBarBinding(openDrawerIcon, appBarLayout)
        binding = ScreenBinding(drawerLayout, drawerLayout, menu, appBar, 12)
        // This must run before the findViewById calls at the end of onCreate, because those search
        // the activity's content view.
        setContentView(drawerLayout)

        // Edge-to-edge drawing is on, so the system bar insets are applied to the app bar's
        // CoordinatorLayout to keep it clear of the status bar.
        InsetsHelper.applySystemBarInsets((binding.appBar as AppBarBinding).container as CoordinatorLayout)

        ((binding.menu as MenuBindings).closeDrawerButton as AppCompatImageView)
            .setOnClickListener(HomeClickListener(this, DEFAULT_FLAG))
        ((binding.appBar as AppBarBinding).icon as ImageView)
            .setOnClickListener(HomeClickListener(this, 1))
        ((binding.menu as MenuBindings).closeDrawerButton as AppCompatImageView)
            .setOnClickListener(HomeClickListener(this, 2))
        (binding.drawer as DrawerLayout).addDrawerListener(NoOpCallback())

        // The menu listeners reach the activity through this holder. Codes 0 to 3 go to rateUsCard,
        // developerPageCard, howToUseCard and shareCard, in that order.
        val activityRef = ActivityRef().apply { activity = this@HomeActivity }
        val menuBinding = binding.menu as MenuBindings

        (menuBinding.rateUsCard as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 0))
        (menuBinding.developerPageCard as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 1))
        (menuBinding.howToUseCard as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 2))
        (menuBinding.shareCard as ConstraintLayout).setOnClickListener(HomeMenuClickListener(activityRef, 3))

        // The `as ImageView` cast throws if the id is missing or the view has another type. So
        // after onCreate all five fields are non-null, and the `!!` calls below cannot fail.
        finderIcon = findViewById<View>(R.id.imageView4) as ImageView
        compassIcon = findViewById<View>(R.id.ivswipeRight) as ImageView
        clinometerIcon = findViewById<View>(R.id.ivSwipeLeft) as ImageView
        levelIcon = findViewById<View>(R.id.ivChevron) as ImageView
        helpIcon = findViewById<View>(R.id.iv3dRotate) as ImageView

        // The shared listener class receives the activity and tells these five icons apart by
        // codes 3 to 7.
        finderIcon!!.setOnClickListener(HomeClickListener(this, 3))
        compassIcon!!.setOnClickListener(HomeClickListener(this, 4))
        clinometerIcon!!.setOnClickListener(HomeClickListener(this, 5))
        levelIcon!!.setOnClickListener(HomeClickListener(this, 6))
        helpIcon!!.setOnClickListener(HomeClickListener(this, 7))
    }
    /**
     * Checks the GPS provider first and only asks about the network provider if GPS is off. It
     * returns false only when both are disabled.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
    companion object {
        /**
         * Code 0 passed to HomeClickListener.
         */
        const val DEFAULT_FLAG = 0
    }
}
