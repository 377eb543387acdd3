// Stand-in for androidx.drawerlayout.widget.DrawerLayout: a content view with drawers at its start
// and end edges that open and close by sliding, from code or by dragging from the edge.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

import app.drawer.DrawerAccessibilityDelegate;
import app.drawer.DrawerCallback;
import app.drawer.DrawerDragCallback;
import app.drawer.DrawerInsetsListener;
import app.drawer.DrawerParams;

public class DrawerLayout extends ViewGroup {
    /** Whether the platform can hide a view's descendants from accessibility services. */
    public static final boolean R = Build.VERSION.SDK_INT >= 19;
    /** The layout attributes a child's DrawerParams reads. */
    public static final int[] P = {android.R.attr.layout_gravity};

    /** Drag helper of the left edge. */
    public final ViewDragHelper s;
    /** Drag helper of the right edge. */
    public final ViewDragHelper t;
    /** Listeners added with addDrawerListener; null until the first. */
    public ArrayList<DrawerCallback> F;
    /** Drag state of both helpers together: 0 idle, 1 dragging, 2 settling. */
    public int w;
    /** The last window insets, kept for the children. */
    public WindowInsets lastInsets;
    /** Whether the insets include a status bar at the top. */
    public boolean drawStatusBarBackground;

    private final DrawerDragCallback leftCallback;
    private final DrawerDragCallback rightCallback;
    private final int minDrawerMargin;
    private WindowInsets appliedInsets;
    private boolean firstLayout = true;
    /** Lets accessibility services close an open drawer. */
    private final View.AccessibilityDelegate dismissAction = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_DISMISS);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
                b(host);
                return true;
            }
            return super.performAccessibilityAction(host, action, args);
        }
    };

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        minDrawerMargin = (int) (64 * getResources().getDisplayMetrics().density + 0.5f);
        leftCallback = new DrawerDragCallback(this, Gravity.LEFT);
        rightCallback = new DrawerDragCallback(this, Gravity.RIGHT);
        s = new ViewDragHelper(this, leftCallback, 1);
        t = new ViewDragHelper(this, rightCallback, 2);
        leftCallback.dragHelper = s;
        rightCallback.dragHelper = t;
        setAccessibilityDelegate(new DrawerAccessibilityDelegate(this).getBridge());
        if (getFitsSystemWindows()) {
            setOnApplyWindowInsetsListener(new DrawerInsetsListener());
        }
    }

    /** Whether a child is shown to accessibility services. */
    public static boolean k(View child) {
        int mode = child.getImportantForAccessibility();
        return mode != View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                && mode != View.IMPORTANT_FOR_ACCESSIBILITY_NO;
    }

    /** Whether a child is a drawer: its gravity puts it at the left or right edge. */
    public static boolean n(View child) {
        int gravity = ((DrawerParams) child.getLayoutParams()).gravity;
        int horizontal = Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }

    /** Names a gravity in messages. */
    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    public void addDrawerListener(DrawerCallback listener) {
        if (F == null) {
            F = new ArrayList<>();
        }
        F.add(listener);
    }

    /** The first drawer that is at least partly open, or null. */
    public View findVisibleDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (n(child) && ((DrawerParams) child.getLayoutParams()).onScreen > 0) {
                return child;
            }
        }
        return null;
    }

    /** A drawer's gravity with start and end resolved against this layout's direction. */
    public int getDrawerViewAbsoluteGravity(View drawerView) {
        return Gravity.getAbsoluteGravity(((DrawerParams) drawerView.getLayoutParams()).gravity, getLayoutDirection());
    }

    /** Whether a drawer sits at the given absolute gravity. */
    public boolean a(View drawerView, int gravity) {
        return (getDrawerViewAbsoluteGravity(drawerView) & gravity) == gravity;
    }

    /** A drawer's lock mode: 0, unlocked, as nothing here locks a drawer. */
    public int h(View drawerView) {
        return 0;
    }

    /** The drawer at the gravity (start and end are resolved), or null. */
    public View e(int gravity) {
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((getDrawerViewAbsoluteGravity(child) & Gravity.HORIZONTAL_GRAVITY_MASK) == horizontal) {
                return child;
            }
        }
        return null;
    }

    /** Slides a drawer closed. */
    public void b(View drawerView) {
        slide(drawerView, false);
    }

    /** Slides every drawer closed. */
    public void closeDrawers() {
        closeDrawers(false);
    }

    /** Slides a drawer open. */
    public void openDrawer(View drawerView) {
        slide(drawerView, true);
    }

    /** Records how far a drawer is open. */
    public void q(View drawerView, float onScreen) {
        ((DrawerParams) drawerView.getLayoutParams()).onScreen = onScreen;
    }

    /** Gives an open drawer the accessibility action that closes it. */
    public void r(View drawerView) {
        boolean open = (((DrawerParams) drawerView.getLayoutParams()).openState & 1) == 1;
        drawerView.setAccessibilityDelegate(open && h(drawerView) == 0 ? dismissAction : null);
    }

    /** Shows accessibility services the open drawer alone, or, when closed, the content. */
    public void s(View drawerView, boolean open) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = open ? child == drawerView : !n(child);
            child.setImportantForAccessibility(shown ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    private void slide(View drawerView, boolean open) {
        if (!n(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        DrawerParams params = (DrawerParams) drawerView.getLayoutParams();
        if (firstLayout) {
            // Not laid out yet: the drawer takes its end state at once.
            params.onScreen = open ? 1f : 0f;
            params.openState = open ? 1 : 0;
            s(drawerView, open);
            r(drawerView);
        } else if (a(drawerView, Gravity.LEFT)) {
            s.smoothSlideViewTo(drawerView, open ? 0 : -drawerView.getWidth(), drawerView.getTop());
        } else {
            t.smoothSlideViewTo(drawerView, getWidth() - (open ? drawerView.getWidth() : 0), drawerView.getTop());
        }
        invalidate();
    }

    /** Closes every drawer, or only those peeking out of their edge. */
    private void closeDrawers(boolean peekingOnly) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            DrawerParams params = (DrawerParams) child.getLayoutParams();
            if (n(child) && (!peekingOnly || params.peeking)) {
                slide(child, false);
                params.peeking = false;
            }
        }
        removePeeks();
    }

    private void removePeeks() {
        removeCallbacks(leftCallback.peekAction);
        removeCallbacks(rightCallback.peekAction);
    }

    /** A drag cancels any peek; a lifted or cancelled touch settles the drawers. */
    private void afterTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (s.dragState == 1 || t.dragState == 1) {
                    removePeeks();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                closeDrawers(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = s.shouldInterceptTouchEvent(event) | t.shouldInterceptTouchEvent(event);
        afterTouch(event);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        s.processTouchEvent(event);
        t.processTouchEvent(event);
        afterTouch(event);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = true;
        removePeeks();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The insets listener consumed the insets; the children get them from here.
        if (lastInsets != null && lastInsets != appliedInsets) {
            appliedInsets = lastInsets;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).dispatchApplyWindowInsets(lastInsets);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            DrawerParams params = (DrawerParams) child.getLayoutParams();
            if (n(child)) {
                // A drawer leaves a strip of the content uncovered.
                child.measure(getChildMeasureSpec(widthMeasureSpec,
                                minDrawerMargin + params.leftMargin + params.rightMargin, params.width),
                        getChildMeasureSpec(heightMeasureSpec, params.topMargin + params.bottomMargin, params.height));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width - params.leftMargin - params.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - params.topMargin - params.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int top, int r, int bottom) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            DrawerParams params = (DrawerParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int left;
            if (!n(child)) {
                left = params.leftMargin;
            } else {
                // A drawer is placed by how far it is open, hidden past its edge when closed.
                int shown = (int) (childWidth * params.onScreen);
                left = a(child, Gravity.LEFT) ? shown - childWidth : width - shown;
                child.setVisibility(params.onScreen > 0 ? VISIBLE : INVISIBLE);
            }
            child.layout(left, params.topMargin, left + childWidth, params.topMargin + child.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new DrawerParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DrawerParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new DrawerParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof DrawerParams;
    }
}
