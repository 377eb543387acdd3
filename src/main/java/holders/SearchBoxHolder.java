package holders;

/**
 * View binding shared by two screens, picked by tag: 13 is the start screen (main, action image,
 * progress bar) and 12 the home screen (drawer, menu, app bar). rootView is the inflated root.
 */
public final class SearchBoxHolder {
    public final Object rootView;
    public Object main;
    public Object actionImage;
    public Object progressBar;
    public Object drawer;
    public Object menu;
    public Object catalog;

    public SearchBoxHolder(Object rootView, Object second, Object third, Object fourth, int tag) {
        this.rootView = rootView;
        if (tag == 13) {
            this.main = second;
            this.actionImage = third;
            this.progressBar = fourth;
        } else {
            this.drawer = second;
            this.menu = third;
            this.catalog = fourth;
        }
    }
}
