// Stand-in for the minified androidx.activity lambda that SystemBarStyle.dark passes as
// detectDarkMode: it always answers dark.
package androidx.activity;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class z_2 implements Function1<Resources, Boolean> {
    public static final z_2 p = new z_2();

    @Override
    public Boolean invoke(Resources resources) {
        return true;
    }
}
