/*
 * Handles clicks for unrelated views through a single listener: its integer action picks the
 * branch, and its untyped target is cast to the object that branch needs. The targets are
 * text-field end icons, the satellite finder's info dialog, the satellite picker being closed, the
 * start screen's continue step, or a calendar's view toggle. The cast happens only at click time,
 * so a target that does not match its action fails with ClassCastException on the first click, not
 * when the listener is built. The start-screen branch checks location permissions first, then
 * either hands off to the interstitial ad or routes by a first-use flag kept in shared
 * preferences.
 */
package app.ui.listeners

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.datepicker.MaterialCalendar
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.material.textfield.PasswordToggleEndIconDelegate
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SelectSatelliteActivity
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen
import app.callbacks.FullyDrawnAction
import app.callbacks.StartScreenHandler
import app.ui.dialogs.DialogButtonListener
import app.ui.dialogs.DialogDismissListener
import androidx.core.app.ActivityCompat
import java.util.ArrayList

class ActionClickListener(final val action: Int, final val target: Any) :
    View.OnClickListener {
    public override fun onClick(view: View) {
        // Any action other than 0 to 5 is treated as the calendar toggle, so an unknown code with
        // a non-calendar target throws.
        when (action) {
            0 -> {
                val delegate: ClearTextEndIconDelegate = this.target as ClearTextEndIconDelegate
                val textView: EditText? = delegate.editText
                if (textView != null) {
                    // Clearing and then calling refreshIconState() happens only when the field
                    // exists; a null field makes the click do nothing.
                    textView.text?.clear()
                    delegate.refreshIconState()
                }
            }
            1 -> (target as DropdownMenuEndIconDelegate).showHideDropdown()
            2 -> {
                val delegate: PasswordToggleEndIconDelegate = this.target as PasswordToggleEndIconDelegate
                val textView: TextView? = delegate.editText
                if (textView != null) {
                    // The cursor end is saved before the transformation method is swapped and is
                    // restored afterwards, so toggling visibility keeps the caret in place;
                    // selectionEnd is -1 when there is no selection, and the check below skips
                    // that case.
                    val position: Int = textView.selectionEnd
                    // A field masked with PasswordTransformationMethod becomes plain text, and any
                    // other state, including no transformation, becomes masked.
                    if (delegate.editText!!.transformationMethod is PasswordTransformationMethod) {
                        delegate.editText!!.transformationMethod = null
                    } else {
                        delegate.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (position >= 0) {
                        delegate.editText!!.setSelection(position)
                    }
                    delegate.refreshIconState()
                }
            }
            3 -> {
                val activity: SatelliteFinderActivity = this.target as SatelliteFinderActivity
                ArrayList<Any>()

                // A new dialog is built on each click and filled from activity.locationTracker;
                // the name, elevation and longitude labels are set only when the tracker and its
                // data exist, otherwise they keep their layout text.
                val sateliteinfo = Dialog(activity)
                sateliteinfo.setContentView(R.layout.sateliteinfo)
                sateliteinfo.setCancelable(true)
                val sNetName = sateliteinfo.findViewById<View>(R.id.satinfotxtname) as TextView
                val nameTracker = activity.locationTracker
                if (nameTracker != null) {
                    val model = nameTracker.model
                    if (model != null) {
                        sNetName.text = model.name
                    }
                }
                val azimuthText = sateliteinfo.findViewById<View>(R.id.sateinfto_txtlevel) as TextView
                // The azimuth is shown only when it is positive, for example 12 becomes "12°".
                // Otherwise the label keeps its layout text.
                if (activity.locationTracker!!.currentAzimuth()!!
                        .toInt() > 0
                ) {
                    azimuthText.text = activity.locationTracker!!.currentAzimuth().toString() + "\u00b0"
                }
                val elevationText = sateliteinfo.findViewById<View>(R.id.sateltlvlinfo_txtelevation) as TextView
                val elevationTracker = activity.locationTracker
                if (elevationTracker != null) {
                    if (elevationTracker.model != null) {
                        val result = elevationTracker.result
                        // The elevation is rounded to the nearest whole number, for example 31.6
                        // shows as "32", and it shows "0" when the tracker has a model but no
                        // result.
                        val elevation: Int =
                            if (result != null) Math.round(result.elevation()!!.toDouble()).toInt() else 0
                        elevationText.text = elevation.toString()
                    }
                }

                val longitudeText = sateliteinfo.findViewById<View>(R.id.txt_satinfo_longsname) as TextView
                val longitudeTracker = activity.locationTracker
                if (longitudeTracker != null) {
                    val model = longitudeTracker.model
                    if (model != null) {
                        // The absolute value drops the sign, so a model longitude of -13.0 and one
                        // of 13.0 both read as 13.0, followed by a degree sign, inside parentheses
                        // after the longitude label.
                        val longitudestring = Math.abs(model.longitude!!.toDouble()).toString()
                        longitudeText.text = "(" + activity.resources.getString(R.string.longitude) + " " + longitudestring + "\u00b0)"
                    }
                }

                (sateliteinfo.findViewById<View>(R.id.close_satinfo) as TextView).setOnClickListener(DialogButtonListener(sateliteinfo, 1))

                sateliteinfo.show()
            }
            4 -> {
                val activity: SelectSatelliteActivity = this.target as SelectSatelliteActivity
                // The picker closes with result code 0 and no Intent, so no
                // MESSAGE_SELECTED_SATELLITE extra reaches the caller.
                activity.setResult(0)
                activity.finish()
            }
            5 -> {
                val startScreen: StartScreen = this.target as StartScreen

                val permissions = startScreen.locationPermissions
                // The loop walks a copy of locationPermissions and returns on the first permission
                // not granted, so at most one explanation dialog opens per click and nothing below
                // runs until every permission is granted.
                val requested: Array<String> = permissions.copyOf()
                // Show the permission dialog as soon as one permission is missing
                for (permission in requested) {
                    if (ActivityCompat.checkSelfPermission(startScreen, permission) != PackageManager.PERMISSION_GRANTED) {
                        val action = FullyDrawnAction(startScreen, 0)
                        val infodialog = Dialog(startScreen)
                        infodialog.setContentView(R.layout.dialoginfo)
                        infodialog.setCancelable(true)
                        val window: Window = infodialog.window!!
                        window.setLayout(-1, -2)

                        val btnok = infodialog.findViewById<View>(R.id.btn_ok) as TextView
                        val btncancel = infodialog.findViewById<View>(R.id.btn_cancel) as TextView
                        btnok.setOnClickListener(DialogDismissListener(action, 0, infodialog))
                        btncancel.setOnClickListener(DialogButtonListener(infodialog, 0))
                        infodialog.show()
                        return
                    }
                }

                val interstitialAd = startScreen.interstitialAd
                // With an ad present, navigation is left to the ad calls and the
                // StartScreenHandler given to them; this branch itself starts no activity.
                if (interstitialAd != null) {
                    interstitialAd.b(StartScreenHandler(startScreen))
                    startScreen.interstitialAd!!.c(startScreen)
                } else {
                    val prfs = startScreen.getSharedPreferences("Satfinder_Pref", 0)
                    // KEY_FIRST_USE defaults to false, so the first run that reaches here without
                    // an ad takes the else branch, stores true and opens AppIntroActivity; later
                    // runs that reach this check open HomeActivity directly.
                    if (prfs.getBoolean("KEY_FIRST_USE", false)) {
                        startScreen.startActivity(Intent(startScreen, HomeActivity::class.java))
                        startScreen.finish()
                    } else {
                        val prfs = startScreen.getSharedPreferences("Satfinder_Pref", 0)
                        // commit() writes synchronously, so the flag is saved before the start
                        // screen finishes, and the next launch that reaches this check goes to
                        // HomeActivity.
                        prfs.edit().putBoolean("KEY_FIRST_USE", true).commit()
                        startScreen.startActivity(Intent(startScreen, AppIntroActivity::class.java))
                        startScreen.finish()
                    }
                }
            }
            else -> (this.target as MaterialCalendar).toggleVisibleSelector()
        }
    }
}
