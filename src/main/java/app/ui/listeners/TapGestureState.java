package app.ui.listeners;

/**
 * A tap target that remembers its last tap, so a second tap within 300 ms counts as a double tap.
 */
public abstract class TapGestureState {
    public long lastTapTime;
    public boolean doubleTap;

    public abstract void handleTap();
}
