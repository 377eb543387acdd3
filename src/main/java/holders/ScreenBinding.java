package holders;

/**
 * View binding shared by two screens, picked by tag: 13 is the start screen (main, tap-to-start image,
 * progress bar) and 12 the home screen (drawer, menu, app bar). rootView is the inflated root.
 */
public final class ScreenBinding {
    public final Object rootView;
    public Object main;
    public Object tapToStartImage;
    public Object progressBar;
    public Object drawer;
    public Object menu;
    public Object appBar;

    public ScreenBinding(Object rootView, Object second, Object third, Object fourth, int tag) {
        this.rootView = rootView;
        if (tag == 13) {
            this.main = second;
            this.tapToStartImage = third;
            this.progressBar = fourth;
        } else {
            this.drawer = second;
            this.menu = third;
            this.appBar = fourth;
        }
    }
}
