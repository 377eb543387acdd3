// Stand-in for a Play services ads helper that R8 shared with the app: one low-pass (lerp) step.
package com.google.android.gms.internal.ads;

public final class nD {
    /** Returns (a - b) * c + d; with d == b this moves b towards a by the fraction c. */
    public static float a(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
