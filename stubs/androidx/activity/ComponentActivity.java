// Stand-in for androidx.activity.ComponentActivity: the platform Activity that enableEdgeToEdge
// works on.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
