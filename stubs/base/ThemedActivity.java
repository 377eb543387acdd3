// Stand-in for androidx.appcompat.app.AppCompatActivity, under the name the code extends: its
// support action bar wraps the platform action bar of the window, when the theme has one.
package base;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

public class ThemedActivity extends FragmentActivity {
    ActionBarDelegate supportActionBar;

    public ActionBarDelegate getSupportActionBar() {
        ActionBar bar = getActionBar();
        if (supportActionBar == null && bar != null) {
            supportActionBar = new ActionBarDelegate(bar);
        }
        return supportActionBar;
    }
}
