// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat: wraps a platform action.
package app.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeAction {
    public static final NodeAction ACTION_FOCUS = new NodeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_FOCUS);
    public static final NodeAction ACTION_CLEAR_FOCUS = new NodeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_FOCUS);

    /** The platform AccessibilityNodeInfo.AccessibilityAction. */
    public final Object action;

    /**
     * Unlike the androidx action, this one offers no getId or getLabel.
     */
    public NodeAction(Object action) {
        this.action = action;
    }
}
