// Stand-in for androidx.customview.widget.ViewDragHelper and its Callback: drags one child of a view
// group with the pointer, or slides it to a position, and reports each step to a Callback.
package androidx.customview.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ViewDragHelper {
    /** The child being dragged or settled, null when idle. */
    public View capturedView;
    /** 0 idle, 1 dragging, 2 settling. */
    public int dragState;
    /** Width in pixels of the edge strip that starts an edge drag. */
    public int edgeSize;

    private final ViewGroup parent;
    private final Callback callback;
    /** The edge this helper tracks: 1 left, 2 right. */
    private final int edge;
    private final int touchSlop;
    private final float minVelocity;
    private final float maxVelocity;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int pointerId = -1;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean downAtEdge;
    private boolean edgeDragReported;
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (continueSettling()) {
                parent.postOnAnimation(this);
            }
        }
    };

    public ViewDragHelper(ViewGroup parent, Callback callback, int edge) {
        this.parent = parent;
        this.callback = callback;
        this.edge = edge;
        float density = parent.getResources().getDisplayMetrics().density;
        ViewConfiguration configuration = ViewConfiguration.get(parent.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
        minVelocity = 400 * density;
        edgeSize = (int) (20 * density + 0.5f);
        scroller = new OverScroller(parent.getContext());
    }

    /** Starts dragging the child with the pointer, wherever the child is. */
    public void captureChildView(View child, int pointerId) {
        capturedView = child;
        this.pointerId = pointerId;
        callback.onCaptured(child, pointerId);
        setDragState(1);
    }

    /** Slides the released child to the position; false when it is already there. */
    public boolean settleCapturedViewAt(int left, int top) {
        return startSettle(left, top);
    }

    /** Slides the child to the position; false when it is already there. */
    public boolean smoothSlideViewTo(View child, int left, int top) {
        capturedView = child;
        pointerId = -1;
        return startSettle(left, top);
    }

    /** Moves a settling child one step on; false once it has arrived. */
    public boolean continueSettling() {
        if (dragState != 2) {
            return false;
        }
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        moveTo(x, y);
        if (more && x == scroller.getFinalX() && y == scroller.getFinalY()) {
            scroller.abortAnimation();
            more = false;
        }
        if (!more) {
            setDragState(0);
        }
        return more;
    }

    /** Follows a touch event the parent may take from its children; true once dragging. */
    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        track(event, false);
        return dragState == 1;
    }

    /** Follows a touch event sent to the parent itself. */
    public void processTouchEvent(MotionEvent event) {
        track(event, true);
    }

    /** The topmost child of the parent at the point, in the parent's coordinates. */
    View findTopChildUnder(int x, int y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void track(MotionEvent event, boolean ownTouch) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(0);
                downX = lastX = x;
                downY = lastY = y;
                View child = findTopChildUnder((int) x, (int) y);
                // A settling child is caught again; one touched directly is caught at once.
                if (child != null && (ownTouch || (child == capturedView && dragState == 2))) {
                    tryCapture(child);
                }
                downAtEdge = edge == 1 ? x < edgeSize : x >= parent.getWidth() - edgeSize;
                if (downAtEdge) {
                    callback.onEdgeTouched();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragState == 1) {
                    moveTo(callback.clampX(capturedView, capturedView.getLeft() + (int) (x - lastX)),
                            callback.clampY(capturedView, capturedView.getTop() + (int) (y - lastY)));
                } else {
                    float dx = x - downX;
                    float dy = y - downY;
                    boolean inward = edge == 1 ? dx > 0 : dx < 0;
                    if (downAtEdge && !edgeDragReported && inward && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(dy)) {
                        edgeDragReported = true;
                        callback.onEdgeDragStarted(edge, pointerId);
                    }
                    if (dragState != 1 && Math.abs(dx) > touchSlop) {
                        View child = findTopChildUnder((int) downX, (int) downY);
                        if (child != null && callback.horizontalRange(child) > 0) {
                            tryCapture(child);
                        }
                    }
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragState == 1) {
                    float xVelocity = 0;
                    float yVelocity = 0;
                    if (action == MotionEvent.ACTION_UP) {
                        velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                        xVelocity = clampVelocity(velocityTracker.getXVelocity(pointerId));
                        yVelocity = clampVelocity(velocityTracker.getYVelocity(pointerId));
                    }
                    callback.onReleased(capturedView, xVelocity, yVelocity);
                    // The callback did not settle the child: it stays where it was let go.
                    if (dragState == 1) {
                        setDragState(0);
                    }
                }
                reset();
                break;
            }
            default:
                break;
        }
    }

    private void tryCapture(View child) {
        if (child == capturedView && dragState == 1) {
            return;
        }
        if (callback.canCapture(child, pointerId)) {
            captureChildView(child, pointerId);
        }
    }

    private boolean startSettle(int left, int top) {
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = left - startLeft;
        int dy = top - startTop;
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setDragState(0);
            return false;
        }
        scroller.startScroll(startLeft, startTop, dx, dy, 250);
        setDragState(2);
        parent.removeCallbacks(settleStep);
        parent.postOnAnimation(settleStep);
        return true;
    }

    private void moveTo(int left, int top) {
        int dx = left - capturedView.getLeft();
        int dy = top - capturedView.getTop();
        if (dx == 0 && dy == 0) {
            return;
        }
        capturedView.offsetLeftAndRight(dx);
        capturedView.offsetTopAndBottom(dy);
        callback.onPositionChanged(capturedView, left, top);
    }

    private float clampVelocity(float velocity) {
        float magnitude = Math.abs(velocity);
        if (magnitude < minVelocity) {
            return 0;
        }
        return magnitude > maxVelocity ? Math.signum(velocity) * maxVelocity : velocity;
    }

    private void setDragState(int state) {
        if (dragState == state) {
            return;
        }
        dragState = state;
        callback.onDragStateChanged(state);
        if (state == 0) {
            capturedView = null;
        }
    }

    private void reset() {
        pointerId = -1;
        downAtEdge = false;
        edgeDragReported = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** What a ViewDragHelper asks and tells its owner. */
    public static class Callback {
        /** Whether the child under the pointer may be dragged. */
        public boolean canCapture(View child, int pointerId) {
            return false;
        }

        /** The left edge the dragged child may take, given the one the pointer asks for. */
        public int clampX(View child, int left) {
            return 0;
        }

        /** The top edge the dragged child may take, given the one the pointer asks for. */
        public int clampY(View child, int top) {
            return 0;
        }

        /** How far the child can move sideways; 0 means it cannot be dragged sideways. */
        public int horizontalRange(View child) {
            return 0;
        }

        /** A drag that began at a tracked edge passed the touch slop. */
        public void onEdgeDragStarted(int edges, int pointerId) {
        }

        /** A pointer went down on a tracked edge. */
        public void onEdgeTouched() {
        }

        public void onCaptured(View child, int pointerId) {
        }

        /** The state went to 0 (idle), 1 (dragging) or 2 (settling). */
        public void onDragStateChanged(int state) {
        }

        public void onPositionChanged(View child, int left, int top) {
        }

        /** The pointer let go of the child, with its velocity in pixels per second. */
        public void onReleased(View child, float xVelocity, float yVelocity) {
        }
    }
}
