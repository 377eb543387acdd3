/*
 * Pairs an integer index with a label as a value key. Two keys are equal when index and label both
 * match, and the hash is the label's hash × 31 + index. label must be non-null before either is
 * called.
 */
package app.keys;

public final class LabelIndex {
   public int index;
   public String label;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof LabelIndex) {
         LabelIndex entry = (LabelIndex)other;
         if (this.index == entry.index) {
            return this.label.equals(entry.label);
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      final int prefix = this.label.hashCode() * 31;
      return Integer.hashCode(this.index) + prefix;
   }
}
