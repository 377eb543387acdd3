package holders;

/**
 * View binding of the home screen's app bar: the open-drawer icon and its CoordinatorLayout.
 */
public final class AppBarBinding {
    public final Object icon;
    public final Object container;

    public AppBarBinding(Object icon, Object container) {
        this.icon = icon;
        this.container = container;
    }
}
