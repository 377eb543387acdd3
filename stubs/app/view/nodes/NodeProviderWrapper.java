// Stand-in for androidx.core.view.accessibility.AccessibilityNodeProviderCompat: wraps a platform node provider.
package app.view.nodes;

import android.view.accessibility.AccessibilityNodeProvider;

public final class NodeProviderWrapper {
    public final AccessibilityNodeProvider provider;

    public NodeProviderWrapper(AccessibilityNodeProvider provider) {
        this.provider = provider;
    }
}
