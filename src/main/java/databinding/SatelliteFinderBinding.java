/*
 * Holds each view of the finder screen in a final field, assigned once by the constructor from the
 * argument of the same name. The class reads, checks and changes nothing, so any view lookup or
 * null check belongs to the code that builds it.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.CompassView;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.RobotoTextView;

/**
 * The views of the satellite finder screen, looked up once when its layout is inflated.
 */
public final class SatelliteFinderBinding {
    public final RelativeLayout main;
    public final RobotoTextView locationLabel;
    public final LinearLayout cameraButton;
    public final TextView satelliteInfoButton;
    /**
     * The app's own CompassView widget, kept apart from compassImage, which is a plain ImageView.
     */
    public final CompassView compassView;
    public final ImageView compassImage;
    /**
     * Same RelativeLayout type as main; the constructor stores both as given and does not check
     * whether they are one layout.
     */
    public final RelativeLayout rootView;
    public final TextView satelliteName;
    public final TextView degreeLabel;
    public final TextView latitudeValue;
    public final TextView elevationTouch;
    public final TextView headingValue;
    public final TextView longitudeValue;
    public final TextView elevationValue;
    public final TextView directionInfo;
    public final TextView differenceValue;

    /**
     * Ten of the sixteen parameters are TextViews and two are RelativeLayouts, so passing two of
     * them in swapped order still compiles; callers must keep this exact order.
     */
    public SatelliteFinderBinding(RelativeLayout main, RobotoTextView locationLabel, LinearLayout cameraButton,
            TextView satelliteInfoButton, CompassView compassView, ImageView compassImage, RelativeLayout rootView,
            TextView satelliteName, TextView degreeLabel, TextView latitudeValue, TextView elevationTouch,
            TextView headingValue, TextView longitudeValue, TextView elevationValue, TextView directionInfo,
            TextView differenceValue) {
        this.main = main;
        this.locationLabel = locationLabel;
        this.cameraButton = cameraButton;
        this.satelliteInfoButton = satelliteInfoButton;
        this.compassView = compassView;
        this.compassImage = compassImage;
        this.rootView = rootView;
        this.satelliteName = satelliteName;
        this.degreeLabel = degreeLabel;
        this.latitudeValue = latitudeValue;
        this.elevationTouch = elevationTouch;
        this.headingValue = headingValue;
        this.longitudeValue = longitudeValue;
        this.elevationValue = elevationValue;
        this.directionInfo = directionInfo;
        this.differenceValue = differenceValue;
    }
}
