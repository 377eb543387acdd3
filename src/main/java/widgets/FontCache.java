package widgets;

import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces loaded from the assets, by file name, so each font file is read only once.
 */
public final class FontCache {
    public static final HashMap<String, Typeface> cache = new HashMap<>();
}
