// Stand-in for androidx.core.view.AccessibilityDelegateCompat: overridable accessibility hooks that
// default to the platform's behaviour, installed on a view through getBridge().
package app.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.view.accessibility.NodeInfoWrapper;
import app.view.nodes.NodeProviderWrapper;

public class AccessibilityBridge {
    /** Does what a view does with no delegate installed. */
    public final View.AccessibilityDelegate platformDelegate = new View.AccessibilityDelegate();

    private final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            return dispatchPopulateEvent(host, event);
        }

        @Override
        public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
            NodeProviderWrapper wrapper = getNodeProvider(host);
            return wrapper != null ? wrapper.provider : null;
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            initializeEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            // This stub only wraps the node and calls initializeNodeInfo; androidx also copies the
            // view's screen-reader focus, heading, pane title and state description into the node
            // and adds its registered custom actions.
            initializeNodeInfo(host, new NodeInfoWrapper(info));
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            populateEvent(host, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            return requestSendEvent(host, child, event);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return performAction(host, action, args);
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            sendEvent(host, eventType);
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            sendEventUnchecked(host, event);
        }
    };

    /** The platform delegate that calls this object's methods; install it with setAccessibilityDelegate. */
    public View.AccessibilityDelegate getBridge() {
        return bridge;
    }

    public boolean dispatchPopulateEvent(View host, AccessibilityEvent event) {
        return platformDelegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public NodeProviderWrapper getNodeProvider(View host) {
        AccessibilityNodeProvider provider = platformDelegate.getAccessibilityNodeProvider(host);
        return provider != null ? new NodeProviderWrapper(provider) : null;
    }

    public void initializeEvent(View host, AccessibilityEvent event) {
        platformDelegate.onInitializeAccessibilityEvent(host, event);
    }

    public void initializeNodeInfo(View host, NodeInfoWrapper info) {
        platformDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    public void populateEvent(View host, AccessibilityEvent event) {
        platformDelegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean requestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return platformDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAction(View host, int action, Bundle args) {
        // The action goes straight to the platform delegate here, whereas androidx first runs any
        // custom action registered on the view and handles its clickable-span actions.
        return platformDelegate.performAccessibilityAction(host, action, args);
    }

    public void sendEvent(View host, int eventType) {
        platformDelegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendEventUnchecked(View host, AccessibilityEvent event) {
        platformDelegate.sendAccessibilityEventUnchecked(host, event);
    }
}
