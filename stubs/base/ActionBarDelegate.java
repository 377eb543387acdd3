// Stand-in for AppCompat's WindowDecorActionBar, with the fields the code sets directly: it shows
// or hides the platform action bar and holds the toolbar wrapper of its display options.
package base;

import android.app.ActionBar;

import toolbar.ToolbarImpl;

public class ActionBarDelegate {
    public final ActionBar bar;
    public boolean hiddenByApp;
    public boolean homeAsUpSet;
    public Object decorToolbar;

    public ActionBarDelegate(ActionBar bar) {
        this.bar = bar;
        this.decorToolbar = new ToolbarImpl(bar);
    }

    public void updateVisibility(boolean fromSystem) {
        if (hiddenByApp) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
