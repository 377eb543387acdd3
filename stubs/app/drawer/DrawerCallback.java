// Stand-in for androidx.drawerlayout.widget.DrawerLayout.DrawerListener, as the app implements it.
package app.drawer;

public interface DrawerCallback extends DrawerStateListener {
}
