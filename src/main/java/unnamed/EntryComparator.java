/*
 * Compares two SocialEntry values through compareToEntry, swapping the arguments rather than
 * negating the result to reverse, and falls back to the chained comparator on a tie.
 */
package unnamed;

/**
 * Orders entries by their own order (SocialEntry.compareToEntry: by name, by rank for ignore
 * entries), reversed when ascending is false. Ties go to the next comparator of the chain.
 */
public class EntryComparator extends ComparatorChain {
   final boolean ascending;

   public EntryComparator(boolean ascending) {
      this.ascending = ascending;
   }

   int compareEntries(SocialEntry first, SocialEntry second) {
      int result = this.ascending ? first.compareToEntry(second, 0) : second.compareToEntry(first, 0);
      // A zero result passes both entries to the next comparator in their original order, so ties
      // are not reversed.
      return result != 0 ? result : this.compareChained(first, second, 0);
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareEntries((SocialEntry) first, (SocialEntry) second);
   }
}
