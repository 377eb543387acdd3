/*
 * Drives dragging of one drawer of a DrawerLayout through a ViewDragHelper. It decides which child
 * may be captured, keeps the drawer against its edge, turns its position into an on-screen
 * fraction, and on release settles it fully open or fully shut. When dragging stops it records the
 * open state in the drawer's DrawerParams. It also merges the dragState of the layout's s and t
 * into the layout's field w. dragHelper is not set by the constructor and must be assigned before
 * any drag starts, since several methods use it without a null check.
 */
package app.drawer;

import app.callbacks.NoOpCallback;
import app.tasks.ScheduledAction;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

public final class DrawerDragCallback extends ViewDragHelper.Callback {

    public final DrawerLayout drawer;

    /**
     * Assigned from outside after construction; used without a null check.
     */
    public ViewDragHelper dragHelper;

    public final ScheduledAction peekAction;

    /**
     * The edge this callback serves, compared against 3 in onCaptured; peekAction is posted after
     * an edge touch.
     */
    public final int gravity;

    public DrawerDragCallback(DrawerLayout drawerLayout, int i) {
        this.drawer = drawerLayout;
        this.peekAction = new ScheduledAction(10, this);
        this.gravity = i;
    }

    @Override
    public final boolean canCapture(View view, int i) {
        // All three checks must pass: n on the view, a with this callback's gravity, and h
        // returning 0.
        return DrawerLayout.n(view) && this.drawer.a(view, this.gravity) && this.drawer.h(view) == 0;
    }

    @Override
    public final int clampX(View view, int i) {
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout.a(view, 3)) {
            // Keeps the left within [-width, 0]. With a 300-wide drawer, -400 becomes -300 and 50
            // becomes 0.
            return Math.max(-view.getWidth(), Math.min(i, 0));
        }
        int width = drawerLayout.getWidth();
        // Keeps the left within [layoutWidth - width, layoutWidth]. With layout 1080 and drawer
        // 300, 700 becomes 780.
        return Math.max(width - view.getWidth(), Math.min(i, width));
    }

    @Override
    public final int clampY(View view, int i) {
        // Returning the current top means vertical motion never moves the drawer.
        return view.getTop();
    }

    @Override
    public final int horizontalRange(View view) {
        if (DrawerLayout.n(view)) {
            return view.getWidth();
        }
        return 0;
    }

    @Override
    public final void onEdgeDragStarted(int i, int i2) {
        DrawerLayout drawerLayout = this.drawer;
        // Bit 1 is ViewDragHelper.EDGE_LEFT. That edge looks up e(3) and any other edge looks up
        // e(5); capture goes ahead only when a view is found and h returns 0 for it.
        View drawerView = (i & 1) == 1 ? drawerLayout.e(3) : drawerLayout.e(5);
        if (drawerView == null || drawerLayout.h(drawerView) != 0) {
            return;
        }
        this.dragHelper.captureChildView(drawerView, i2);
    }

    @Override
    public final void onEdgeTouched() {
        // peekAction runs 160 ms later, not at once.
        this.drawer.postDelayed(this.peekAction, 160L);
    }

    @Override
    public final void onCaptured(View view, int i) {
        ((DrawerParams) view.getLayoutParams()).peeking = false;
        DrawerLayout drawerLayout = this.drawer;
        // Gravity 3 looks up the drawer at 5; any other gravity looks up 3.
        View otherDrawer = drawerLayout.e(this.gravity == 3 ? 5 : 3);
        if (otherDrawer != null) {
            drawerLayout.b(otherDrawer);
        }
    }

    @Override
    public final void onDragStateChanged(int i) {
        View view = this.dragHelper.capturedView;
        DrawerLayout drawerLayout = this.drawer;
        int combinedState;
        int i2 = drawerLayout.s.dragState;
        int i3 = drawerLayout.t.dragState;
        // Dragging (1) outranks settling (2), which outranks idle (0). For example, s dragging and
        // t settling gives 1.
        if (i2 == 1 || i3 == 1) {
            combinedState = 1;
        } else if (i2 == 2 || i3 == 2) {
            combinedState = 2;
        } else {
            combinedState = 0;
        }
        // The open state is resolved only when this helper goes idle with a captured view. An
        // onScreen of exactly 0 means shut and exactly 1 means open; any fraction between leaves
        // openState untouched.
        if (view != null && i == 0) {
            float f = ((DrawerParams) view.getLayoutParams()).onScreen;
            if (f == 0.0f) {
                DrawerParams params = (DrawerParams) view.getLayoutParams();
                // Bit 0 of openState marks open, so the transition runs only when that bit
                // actually changes, and repeated idle callbacks do nothing.
                if ((params.openState & 1) == 1) {
                    params.openState = 0;
                    ArrayList arrayList = drawerLayout.F;
                    if (arrayList != null) {
                        for (int size = arrayList.size() - 1; size >= 0; size--) {
                            ((NoOpCallback) drawerLayout.F.get(size)).getClass();
                        }
                    }
                    drawerLayout.s(view, false);
                    drawerLayout.r(view);
                    if (drawerLayout.hasWindowFocus()) {
                        View rootView = drawerLayout.getRootView();
                        if (rootView != null) {
                            // When closing, the window-state-change event goes from the root view;
                            // when opening, it goes from the layout itself.
                            rootView.sendAccessibilityEvent(32);
                        }
                    }
                }
            } else if (f == 1.0f) {
                DrawerParams params2 = (DrawerParams) view.getLayoutParams();
                if ((params2.openState & 1) == 0) {
                    params2.openState = 1;
                    ArrayList arrayList2 = drawerLayout.F;
                    if (arrayList2 != null) {
                        for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
                            ((NoOpCallback) drawerLayout.F.get(size2)).getClass();
                        }
                    }
                    drawerLayout.s(view, true);
                    drawerLayout.r(view);
                    if (drawerLayout.hasWindowFocus()) {
                        drawerLayout.sendAccessibilityEvent(32);
                    }
                }
            }
        }
        // w is updated only when the merged state differs from the stored one.
        if (combinedState != drawerLayout.w) {
            drawerLayout.w = combinedState;
            ArrayList arrayList3 = drawerLayout.F;
            if (arrayList3 != null) {
                for (int size3 = arrayList3.size() - 1; size3 >= 0; size3--) {
                    ((DrawerStateListener) drawerLayout.F.get(size3)).getClass();
                }
            }
        }
    }

    @Override
    public final void onPositionChanged(View view, int i, int i2) {
        int childWidth = view.getWidth();
        // The fraction of the drawer on screen. When a(view, 3) holds, left -75 with width 300
        // gives (-75 + 300) / 300 = 0.75. Otherwise layout width 1080 and left 855 give 225 / 300
        // = 0.75.
        float offset = (drawer.a(view, 3) ? (float) (i + childWidth) : drawer.getWidth() - i) / childWidth;
        drawer.q(view, offset);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a drawer wholly off screen is hidden.
        view.setVisibility(offset == 0.0f ? 4 : 0);
        drawer.invalidate();
    }

    @Override
    public final void onReleased(View releasedChild, float xvel, float yvel) {
        int left;
        int[] drawerAttrs = DrawerLayout.P;
        DrawerParams params = (DrawerParams) releasedChild.getLayoutParams();
        float f = params.onScreen;
        int width = releasedChild.getWidth();
        DrawerLayout drawerLayout = this.drawer;
        if (drawerLayout.a(releasedChild, 3)) {
            // Velocity decides first. At zero velocity the drawer opens only if over half is on
            // screen: onScreen 0.6 settles at 0, while 0.4 settles at -width.
            if (xvel > 0.0f || (xvel == 0.0f && f > 0.5f)) {
                left = 0;
            } else {
                left = -width;
            }
        } else {
            int width2 = drawerLayout.getWidth();
            // The mirror case: negative velocity, or over half on screen, settles at layout width
            // minus drawer width; otherwise the drawer settles fully past the layout's right side.
            if (xvel < 0.0f || (xvel == 0.0f && f > 0.5f)) {
                width2 -= width;
            }
            left = width2;
        }
        // The top is kept, so settling is horizontal only; invalidate makes the layout redraw as
        // it moves.
        this.dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
        drawerLayout.invalidate();
    }
}
