/*
 * Immutable key of a name and a timestamp for use in hash-based collections.
 */
package app.keys;

public final class NameTimeKey {
   public final String name;
   public final Long timestamp;

   public NameTimeKey(String name, long timestamp) {
      this.name = name;
      // The long argument is boxed, so timestamp is never null when built here; equals and
      // hashCode still handle a null timestamp.
      this.timestamp = timestamp;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NameTimeKey)) {
         return false;
      } else {
         NameTimeKey key = (NameTimeKey)other;
         if (!this.name.equals(key.name)) {
            return false;
         } else {
            Long time = this.timestamp;
            if (time != null) {
               return time.equals(key.timestamp);
            } else {
               return key.timestamp == null;
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null timestamp contributes 0, giving name.hashCode() × 31.
      final int prefix = this.name.hashCode() * 31;
      Long time = this.timestamp;
      int timeHash;
      if (time != null) {
         timeHash = time.hashCode();
      } else {
         timeHash = 0;
      }

      return prefix + timeHash;
   }
}
