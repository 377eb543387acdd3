// Stand-in for androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback: page events, each a no-op until overridden.
package app.pager;

public abstract class PageChangeCallback {
    public PageChangeCallback() {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
