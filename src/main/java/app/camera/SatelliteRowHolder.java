/*
 * Groups the title text, value text and checkbox of one row in a single object.
 */
package app.camera;

import android.widget.CheckBox;
import android.widget.TextView;

public final class SatelliteRowHolder {
    public TextView titleView;
    public TextView valueView;
    public CheckBox checkBox;
}
