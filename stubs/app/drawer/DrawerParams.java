// Stand-in for androidx.drawerlayout.widget.DrawerLayout.LayoutParams: a child's gravity and how far it is open.
package app.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerParams extends ViewGroup.MarginLayoutParams {
    /** layout_gravity: start/left or end/right makes the child a drawer. */
    public int gravity = Gravity.NO_GRAVITY;
    /** Visible fraction of a drawer, 0 closed to 1 open. */
    public float onScreen;
    /** True while a closed drawer shows the width of its drag edge. */
    public boolean peeking;
    /** Bit 1 is set while the drawer is open. */
    public int openState;

    public DrawerParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, DrawerLayout.P);
        gravity = a.getInt(0, Gravity.NO_GRAVITY);
        a.recycle();
    }

    public DrawerParams(int width, int height) {
        super(width, height);
    }

    public DrawerParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof DrawerParams) {
            gravity = ((DrawerParams) source).gravity;
        }
    }
}
