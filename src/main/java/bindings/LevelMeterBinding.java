/*
 * Holds the level meter screen's views as handed to the constructor, one final field each, so
 * callers reach them without lookups.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * View binding of the level meter layout. The root is also mainLayout.
 */
public final class LevelMeterBinding {
    public final RelativeLayout mainLayout;
    public final FrameLayout adContainer;
    public final ImageView calibrateImage;
    public final ImageButton calibrateButton;
    public final View firstDivider;
    public final View secondDivider;

    /**
     * rootView is not stored. The root is reached only through mainLayout, which is set from its
     * own separate argument.
     */
    public LevelMeterBinding(RelativeLayout rootView, FrameLayout adContainer, ImageView calibrateImage,
            ImageButton calibrateButton, RelativeLayout mainLayout, View firstDivider, View secondDivider) {
        this.mainLayout = mainLayout;
        this.adContainer = adContainer;
        this.calibrateImage = calibrateImage;
        this.calibrateButton = calibrateButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }
}
