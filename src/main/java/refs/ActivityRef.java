package refs;

/**
 * Holds the activity that the home menu's click listeners act on.
 */
public final class ActivityRef {
    public Object activity;
}
