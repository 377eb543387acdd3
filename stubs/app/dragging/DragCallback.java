// Stand-in for androidx.customview.widget.ViewDragHelper.Callback: what a DragHelper asks and tells its owner.
package app.dragging;

import android.view.View;

public class DragCallback {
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
