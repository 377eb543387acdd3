// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat: wraps a platform node.
package app.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;
    /** Virtual id of the parent; -1 means none. */
    public int parentId = -1;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    /** Adds the standard actions of a bit mask. */
    public void addActions(int actions) {
        info.addAction(actions);
    }
}
