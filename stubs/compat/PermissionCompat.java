// Stand-in for androidx.core's ContextCompat.checkSelfPermission and
// ActivityCompat.requestPermissions, over the platform calls.
package compat;

import android.app.Activity;
import android.content.Context;

public final class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
