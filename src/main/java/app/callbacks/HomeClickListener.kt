/*
 * Routes clicks on the home screen to one of several actions, chosen by the integer the listener
 * was built with, so one class serves every button and each instance needs the action code that
 * matches its view. Codes 0 to 2 close or open the navigation drawer. Codes 3 and 4 need location
 * services before they open the satellite finder or load the compass ad. Codes 5 and 6 open the
 * clinometer and level meter, and any other code opens the intro screen.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import app.tasks.ScheduledAction
import app.ads.loadAd
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.LevelMeter
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.clinometer.ClinoMeterActivity

public final class HomeClickListener(
     final val activity: HomeActivity,
     final val action: Int,
) : View.OnClickListener {

    public override fun onClick(view: View?) {
        val homeActivity: HomeActivity = this.activity
        // The click's view argument is never read; only the action code decides what happens.
        when (this.action) {
            0 -> {
                val binding = homeActivity.binding
                val drawerLayout = binding.rootView as DrawerLayout
                // Actions 0 and 2 both call closeDrawers() on the root view, so the binding root must be a
                // DrawerLayout.
                drawerLayout.closeDrawers()
            }

            1 -> {
                // Unlike actions 0 and 2, this branch looks the drawer up by its id instead of
                // taking the binding root, and the gravity lookup throws IllegalArgumentException
                // when no drawer sits on that side.
                val layout = homeActivity.findViewById<View>(R.id.drawer_layout) as DrawerLayout
                // Opens the drawer on the start side
                val drawerView: View = layout.e(8388611)
                    ?: throw IllegalArgumentException(
                        "No drawer view found with gravity " + DrawerLayout.gravityToString(8388611)
                    )
                layout.openDrawer(drawerView)
            }

            2 -> {
                val binding = homeActivity.binding
                val drawerLayout = binding.rootView as DrawerLayout
                drawerLayout.closeDrawers()
            }

            3 -> {
                // When location is off, the finder is not opened; a toast is shown and the system
                // location settings screen opens, so the user must tap again after enabling it.
                if (homeActivity.isLocationEnabled()) {
                    homeActivity.startActivity(
                        Intent(
                            homeActivity,
                            SatelliteFinderActivity::class.java
                        )
                    )
                } else {
                    Toast.makeText(
                        homeActivity,
                        "Location is disabled. Please enable location services.",
                        Toast.LENGTH_SHORT
                    ).show()
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    homeActivity.startActivity(intent)
                }
            }

            4 -> {
                // This is the same location check as action 3, but the enabled path goes through
                // the ad loader instead of starting an activity directly.
                if (homeActivity.isLocationEnabled()) {
                    val adUnitId: String = homeActivity.getString(R.string.CompassId)
                    // The compass is reached through loadAd with ScheduledAction(8), and what runs
                    // after the ad is decided there.
                    homeActivity.loadAd(homeActivity, adUnitId, ScheduledAction(8, homeActivity))
                } else {
                    Toast.makeText(
                        homeActivity,
                        "Location is disabled. Please enable location services.",
                        Toast.LENGTH_SHORT
                    ).show()
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    homeActivity.startActivity(intent)
                }
            }

            5 -> {
                homeActivity.startActivity(Intent(homeActivity, ClinoMeterActivity::class.java))
            }

            6 -> {
                homeActivity.startActivity(Intent(homeActivity, LevelMeter::class.java))
            }

            else -> {
                // Any code outside 0 to 6, including negative values, lands here.
                homeActivity.startActivity(Intent(homeActivity, AppIntroActivity::class.java))
            }
        }

    }
}
