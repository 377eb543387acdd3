/*
 * Stores the window insets on the DrawerLayout and draws a status-bar background only when there
 * is a top system inset. Drawing is switched off when there is neither that inset nor a
 * background.
 */
package app.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.lastInsets = windowInsets;
        drawerLayout.drawStatusBarBackground = hasTopInset;
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        // Consuming the system window insets stops them from being passed further down the
        // hierarchy.
        return windowInsets.consumeSystemWindowInsets();
    }
}
