package insets;

import android.view.View;

/**
 * Pads an edge-to-edge root by the system bar insets, so its content stays clear of the bars.
 */
public final class InsetsHelper {
    public static void applySystemBarInsets(View root) {
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }
}
