/*
 * Serves intro pages to a pager: the item count is the list size, and createView inflates a fresh
 * page view on each call and fills it from the IntroPage at that position.
 */
package intro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import java.util.ArrayList;

/**
 * Pager adapter of the intro: one page per IntroPage, in list order, showing its image, title and
 * description.
 */
public final class IntroPagerAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference, not copied, so pages the caller adds to its list later change
     * getItemCount.
     */
    public final ArrayList<IntroPage> pages;

    public IntroPagerAdapter(ArrayList<IntroPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        IntroPage page = pages.get(position);
        // attachToRoot is false, so the view is returned rather than added to parent; a position
        // outside 0 to size minus 1 has already failed in pages.get.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false);
        ((ImageView) view.findViewById(R.id.intro_image)).setImageResource(page.drawableRes);
        ((TextView) view.findViewById(R.id.intro_title)).setText(page.title);
        ((TextView) view.findViewById(R.id.intro_description)).setText(page.description);
        return view;
    }
}
