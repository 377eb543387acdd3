// Stand-in for AppCompat's ToolbarWidgetWrapper: the display options of the action bar.
package toolbar;

import android.app.ActionBar;

public class ToolbarImpl {
    public final ActionBar bar;
    public int displayOptions;

    public ToolbarImpl(ActionBar bar) {
        this.bar = bar;
        this.displayOptions = bar.getDisplayOptions();
    }

    public void setDisplayOptions(int options) {
        displayOptions = options;
        bar.setDisplayOptions(options);
    }
}
