/*
 * Text view that applies the Roboto Regular font from assets, loading it once into the shared
 * FontCache map so later instances reuse the same Typeface.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views;

import widgets.FontCache;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;

public class RobotoTextView extends AppCompatTextView {
  public RobotoTextView(Context context, AttributeSet contents) {
    super(context, contents);
    // typefaces are cached by asset name
    HashMap cache = FontCache.cache;
    Typeface typeface;
    if (cache.containsKey("Roboto-Regular.ttf")) {
      typeface = (Typeface) cache.get("Roboto-Regular.ttf");
    } else {
      // If loading fails the exception is dropped, nothing is cached, the lookup below gives null,
      // and the next instance tries again.
      try {
        cache.put("Roboto-Regular.ttf", Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
      } catch (Exception e) {
      }
      typeface = (Typeface) cache.get("Roboto-Regular.ttf");
    }
    setTypeface(typeface);
  }
}
