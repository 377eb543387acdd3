// Stand-in for androidx.viewpager2.widget.ViewPager2 and its OnPageChangeCallback: shows one page of
// its adapter at a time; a horizontal swipe moves to the next or previous page; page events go out
// through the dispatcher pageChangeCallbacks.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IntroPageListener;

public class ViewPager2 extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** Dispatcher (IntroPageListener kind 1): its target list holds the registered callbacks. */
    public final IntroPageListener pageChangeCallbacks = new IntroPageListener();
    private RecyclerView.Adapter adapter;
    private int currentItem;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showCurrentPage();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at item and reports it; an item out of range or already shown is ignored. */
    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.getItemCount() || item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrentPage();
        pageChangeCallbacks.onPageSelected(item);
        pageChangeCallbacks.onPageScrolled(item, 0.0F, 0);
    }

    private void showCurrentPage() {
        removeAllViews();
        if (adapter != null && adapter.getItemCount() > 0) {
            addView(adapter.createView(this, currentItem));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    pageChangeCallbacks.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dx = event.getX() - downX;
                    // A swipe over a quarter of the width turns the page: leftwards to the next one.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4.0F) {
                        setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
                    }
                    pageChangeCallbacks.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Page events, each a no-op until overridden. */
    public abstract static class OnPageChangeCallback {
        public OnPageChangeCallback() {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
