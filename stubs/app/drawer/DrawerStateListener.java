// Stand-in for androidx.drawerlayout.widget.DrawerLayout.DrawerListener: the type of the drawer's listeners.
package app.drawer;

public interface DrawerStateListener {
}
