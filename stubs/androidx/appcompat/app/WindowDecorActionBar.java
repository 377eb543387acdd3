// Stand-in for AppCompat's WindowDecorActionBar, with the fields the code sets directly: it shows
// or hides the platform action bar and holds the toolbar wrapper of its display options.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class WindowDecorActionBar {
    public final ActionBar bar;
    public boolean hiddenByApp;
    public boolean homeAsUpSet;
    public Object decorToolbar;

    public WindowDecorActionBar(ActionBar bar) {
        this.bar = bar;
        this.decorToolbar = new ToolbarWidgetWrapper(bar);
    }

    public void updateVisibility(boolean fromSystem) {
        if (hiddenByApp) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
