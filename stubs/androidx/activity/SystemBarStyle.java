// Stand-in for androidx.activity.SystemBarStyle: the scrim colours of one system bar and how dark
// mode is detected.
package androidx.activity;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final int nightMode;
    public final Function1<Resources, Boolean> detectDarkMode;

    /**
     * Public here, whereas androidx.activity keeps this constructor private behind its factory
     * methods.
     */
    public SystemBarStyle(int lightScrim, int darkScrim, int nightMode, Function1<Resources, Boolean> detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.nightMode = nightMode;
        this.detectDarkMode = detectDarkMode;
    }

    public static SystemBarStyle dark(int scrim) {
        return new SystemBarStyle(scrim, scrim, 2, resources -> true);
    }

    int scrim(Resources resources) {
        return detectDarkMode.invoke(resources) ? darkScrim : lightScrim;
    }
}
