/*
 * Immutable pairing of a string key with a CachedItem value.
 */
package app.keys;

import app.cache.CachedItem;

public final class NamedValue {
   public final String key;
   public final CachedItem value;

   public NamedValue(String key, CachedItem value) {
      this.key = key;
      this.value = value;
   }
}
