// Stand-in for Play services' Wrappers.packageManager(context): package look-ups over the platform PackageManager.
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * forContext wraps anew on each call, whereas Play services' Wrappers caches one.
 */
public final class PackageInfoSource {
    public final PackageManager packageManager;

    public PackageInfoSource(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static PackageInfoSource forContext(Context context) {
        return new PackageInfoSource(context.getPackageManager());
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, flags);
    }
}
