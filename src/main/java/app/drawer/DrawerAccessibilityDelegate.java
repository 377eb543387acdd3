/*
 * Adapts accessibility callbacks for one of two containers, chosen by the constructor. For a
 * DrawerLayout it answers window-state-change events itself and reports the layout under the
 * DrawerLayout class name, with focus state and focus actions stripped. It also decides which
 * children's events pass on. For a RecyclerView, each callback looks the view up in a weak map of
 * per-item AccessibilityBridge instances and falls back to the platform or base behaviour when
 * none is registered. The two shared fields hold different types per mode, so each method casts
 * them according to mode.
 */
package app.drawer;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ListAccessibilityDelegate;
import app.list.ViewRecycler;
import app.view.AccessibilityBridge;
import app.view.ViewSupport;
import app.view.accessibility.NodeAction;
import app.view.accessibility.NodeInfoWrapper;
import app.view.nodes.NodeProviderWrapper;

import java.util.WeakHashMap;

// Mode 0 describes a DrawerLayout; mode 1 forwards to per-view delegates of a RecyclerView's items.
public final class DrawerAccessibilityDelegate extends AccessibilityBridge {

    /**
     * Either 0 or 1, set by the constructor. With only these two values, the switches that name
     * case 0 and those that name case 1 pick the same branches.
     */
    public final int mode;

    /**
     * In mode 0 this holds the DrawerLayout itself. In mode 1 it is a WeakHashMap from view to
     * delegate, whose entries drop away once their view key is no longer strongly reachable.
     */
    public final Object delegateMap;

    /**
     * In mode 0 a Rect reused on every call to move screen bounds between nodes. In mode 1 the
     * ListAccessibilityDelegate whose recyclerView is checked.
     */
    public final Object scratch;

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.mode = 0;
        this.delegateMap = drawerLayout;
        this.scratch = new Rect();
    }

    public DrawerAccessibilityDelegate(ListAccessibilityDelegate listDelegate) {
        this.mode = 1;
        this.delegateMap = new WeakHashMap();
        this.scratch = listDelegate;
    }

    @Override
    public final boolean dispatchPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        boolean handled;
        int i = this.mode;
        Object obj = this.delegateMap;
        switch (i) {
            case 0:
                // Type 32 is TYPE_WINDOW_STATE_CHANGED. Every other type goes to the platform;
                // this one is reported as handled without the platform populating it.
                if (accessibilityEvent.getEventType() != 32) {
                    handled = this.platformDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
                } else {
                    accessibilityEvent.getText();
                    DrawerLayout drawerLayout = (DrawerLayout) obj;
                    // The event counts as handled whether or not a visible drawer is found.
                    View drawerView = drawerLayout.findVisibleDrawer();
                    if (drawerView != null) {
                        int gravity = drawerLayout.getDrawerViewAbsoluteGravity(drawerView);
                        drawerLayout.getClass();
                        WeakHashMap weakHashMap = ViewSupport.VIEW_MAP;
                        Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection());
                    }
                    handled = true;
                }
                return handled;
            default:
                // This lookup-then-fallback pattern repeats in every mode-1 branch: a view with no
                // registered delegate gets the platform's handling.
                AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) obj).get(view);
                return itemDelegate != null ? itemDelegate.dispatchPopulateEvent(view, accessibilityEvent) : this.platformDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public NodeProviderWrapper getNodeProvider(View view) {
        switch (this.mode) {
            case 1:
                AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(view);
                return itemDelegate != null ? itemDelegate.getNodeProvider(view) : super.getNodeProvider(view);
            default:
                return super.getNodeProvider(view);
        }
    }

    @Override
    public final void initializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 0:
                super.initializeEvent(view, accessibilityEvent);
                // Set after the base call so this name replaces whatever the base wrote.
                accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                break;
            default:
                AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(view);
                if (itemDelegate != null) {
                    itemDelegate.initializeEvent(view, accessibilityEvent);
                    break;
                } else {
                    super.initializeEvent(view, accessibilityEvent);
                    break;
                }
        }
    }

    @Override
    public final void initializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        View.AccessibilityDelegate accessibilityDelegate = this.platformDelegate;
        Object obj = this.scratch;
        switch (this.mode) {
            case 0:
                boolean z = DrawerLayout.R;
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                // When the static flag R is set, the platform fills the node in place. Otherwise
                // the node is assembled field by field from a filled copy.
                if (z) {
                    accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                } else {
                    // Fill a copy first, then carry over only selected properties
                    AccessibilityNodeInfo superNode = AccessibilityNodeInfo.obtain(accessibilityNodeInfo);
                    accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, superNode);
                    // Resets the wrapper's parentId before the parent is taken from the view
                    // hierarchy below.
                    nodeInfo.parentId = -1;
                    // The node is made to describe this view, not the copy's source.
                    accessibilityNodeInfo.setSource(view);
                    WeakHashMap weakHashMap = ViewSupport.VIEW_MAP;
                    ViewParent viewParentForAccessibility = view.getParentForAccessibility();
                    // A parent that is not a View, such as the window's root, leaves the node
                    // without a parent.
                    if (viewParentForAccessibility instanceof View) {
                        accessibilityNodeInfo.setParent((View) viewParentForAccessibility);
                    }
                    // Bounds pass through the reused Rect, which every call overwrites.
                    Rect rect = (Rect) obj;
                    superNode.getBoundsInScreen(rect);
                    accessibilityNodeInfo.setBoundsInScreen(rect);
                    accessibilityNodeInfo.setVisibleToUser(superNode.isVisibleToUser());
                    accessibilityNodeInfo.setPackageName(superNode.getPackageName());
                    // Goes through the wrapper; the value is replaced by the DrawerLayout name
                    // after this branch in any case.
                    nodeInfo.setClassName(superNode.getClassName());
                    accessibilityNodeInfo.setContentDescription(superNode.getContentDescription());
                    accessibilityNodeInfo.setEnabled(superNode.isEnabled());
                    accessibilityNodeInfo.setFocused(superNode.isFocused());
                    accessibilityNodeInfo.setAccessibilityFocused(superNode.isAccessibilityFocused());
                    accessibilityNodeInfo.setSelected(superNode.isSelected());
                    // Actions are carried over as the platform's integer bitmask.
                    nodeInfo.addActions(superNode.getActions());
                    // The view is cast to ViewGroup; any other view throws ClassCastException
                    // here.
                    int childCount = ((ViewGroup) view).getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = ((ViewGroup) view).getChildAt(i);
                        // Only children that k accepts are added as child nodes; the others stay
                        // out of this node's child list.
                        if (DrawerLayout.k(childAt)) {
                            accessibilityNodeInfo.addChild(childAt);
                        }
                    }
                }
                // These steps run after either branch, so the layout node always ends up
                // non-focusable, not focused, and without focus or clear-focus actions.
                nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                accessibilityNodeInfo.setFocusable(false);
                accessibilityNodeInfo.setFocused(false);
                // The wrapped action objects are cast back to the platform's AccessibilityAction
                // for removal.
                accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_FOCUS.action);
                accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_CLEAR_FOCUS.action);
                break;
            default:
                ListAccessibilityDelegate listDelegate = (ListAccessibilityDelegate) obj;
                // When L() is true, or there is no layout manager, the node gets only the
                // platform's default fill; neither V nor any item delegate runs.
                boolean pendingUpdates = listDelegate.recyclerView.L();
                AccessibilityNodeInfo accessibilityNodeInfo2 = nodeInfo.info;
                if (!pendingUpdates) {
                    RecyclerView recyclerView = listDelegate.recyclerView;
                    if (recyclerView.getLayoutManager() != null) {
                        // The layout manager's V runs on the wrapper first; the item's delegate,
                        // or the platform if there is none, then fills the same node.
                        recyclerView.getLayoutManager().V(view, nodeInfo);
                        AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(view);
                        if (itemDelegate != null) {
                            itemDelegate.initializeNodeInfo(view, nodeInfo);
                            break;
                        } else {
                            accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                            break;
                        }
                    }
                }
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo2);
                break;
        }
    }

    @Override
    public void populateEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 1:
                AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(view);
                if (itemDelegate != null) {
                    itemDelegate.populateEvent(view, accessibilityEvent);
                    break;
                } else {
                    super.populateEvent(view, accessibilityEvent);
                    break;
                }
            default:
                super.populateEvent(view, accessibilityEvent);
                break;
        }
    }

    @Override
    public final boolean requestSendEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 0:
                // In mode 0 a child's event is passed on only when R is set or k accepts the
                // child; otherwise returning false drops it.
                return DrawerLayout.R || DrawerLayout.k(view) ? this.platformDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent) : false;
            default:
                // This lookup is keyed by the parent viewGroup, not by the child view that raised
                // the event.
                AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(viewGroup);
                return itemDelegate != null ? itemDelegate.requestSendEvent(viewGroup, view, accessibilityEvent) : this.platformDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
    }

    @Override
    public boolean performAction(View view, int i, Bundle bundle) {
        switch (this.mode) {
            case 1:
                ListAccessibilityDelegate listDelegate = (ListAccessibilityDelegate) this.scratch;
                // While L() is true, the base handles the action and no item delegate is
                // consulted.
                if (listDelegate.recyclerView.L()) {
                    return super.performAction(view, i, bundle);
                }
                RecyclerView recyclerView = listDelegate.recyclerView;
                if (recyclerView.getLayoutManager() != null) {
                    AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(view);
                    if (itemDelegate != null) {
                        // A registered delegate that declines the action does not fall back to the
                        // base; the call then ends as false.
                        if (itemDelegate.performAction(view, i, bundle)) {
                            return true;
                        }
                    } else if (super.performAction(view, i, bundle)) {
                        return true;
                    }
                    ViewRecycler recycler = recyclerView.getLayoutManager().b.n;
                    // With a layout manager present, any action that nothing handled returns
                    // false.
                    return false;
                } else {
                    return super.performAction(view, i, bundle);
                }
            default:
                return super.performAction(view, i, bundle);
        }
    }

    @Override
    public void sendEvent(View view, int i) {
        switch (this.mode) {
            case 1:
                // Mode 0 skips the lookup and goes straight to the base, as do the other mode-1
                // forwarding methods.
                AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(view);
                if (itemDelegate != null) {
                    itemDelegate.sendEvent(view, i);
                    break;
                } else {
                    super.sendEvent(view, i);
                    break;
                }
            default:
                super.sendEvent(view, i);
                break;
        }
    }

    @Override
    public void sendEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 1:
                AccessibilityBridge itemDelegate = (AccessibilityBridge) ((WeakHashMap) this.delegateMap).get(view);
                if (itemDelegate != null) {
                    itemDelegate.sendEventUnchecked(view, accessibilityEvent);
                    break;
                } else {
                    super.sendEventUnchecked(view, accessibilityEvent);
                    break;
                }
            default:
                super.sendEventUnchecked(view, accessibilityEvent);
                break;
        }
    }
}
