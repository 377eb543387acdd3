// Stand-in for androidx.appcompat.app.AppCompatActivity: its support action bar wraps the
// platform action bar of the window, when the theme has one.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    WindowDecorActionBar supportActionBar;

    public WindowDecorActionBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        if (supportActionBar == null && bar != null) {
            supportActionBar = new WindowDecorActionBar(bar);
        }
        return supportActionBar;
    }
}
