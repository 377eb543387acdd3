/*
 * Checks the permissions in array order. At the first one not granted it requests the whole array
 * under requestCode and stops; only when every check passes does it start ARViewActivity.
 */
package permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

/**
 * Opens the AR camera view once every permission it needs is granted; until then a click asks
 * for the missing ones.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;

    public PermissionClickListener(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View view) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Permissions already granted are asked for again as well; the answer goes to the
                // activity's permission callback, and this click does not open the view, so the
                // user must click again.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        // An empty permission array reaches this line at once.
        activity.startActivity(new Intent(activity, ARViewActivity.class));
    }
}
