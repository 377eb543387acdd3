// Stand-in for AppCompat's ToolbarWidgetWrapper: the display options of the action bar.
package androidx.appcompat.widget;

import android.app.ActionBar;

public class ToolbarWidgetWrapper {
    public final ActionBar bar;
    public int displayOptions;

    public ToolbarWidgetWrapper(ActionBar bar) {
        this.bar = bar;
        this.displayOptions = bar.getDisplayOptions();
    }

    public void setDisplayOptions(int options) {
        displayOptions = options;
        bar.setDisplayOptions(options);
    }
}
