/*
 * Ignore-list entry that orders itself by its integer rank field instead of by name. Each of the
 * nine comparison methods inherited from SocialEntry is overridden to cast the other object to
 * IgnoreEntry and subtract the two ranks, each multiplied by the same constant.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class IgnoreEntry extends SocialEntry implements RSIgnored {
   int rank;
   static int instanceCount;

   @Override
   public int compareToAny(Object other) {
      // The cast throws ClassCastException when other is any other SocialEntry subclass, so all
      // entries in one sorted collection must be IgnoreEntry.
      return this.compareRank((IgnoreEntry)other, -1985409936);
   }

   @Override
   public int compareByPos(SocialEntry other) {
      return this.compareRank((IgnoreEntry)other, -2051494455);
   }

   @Override
   public int compareToEntry(SocialEntry other, int rev) {
      try {
         return this.compareRank((IgnoreEntry)other, -1982339430);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sj.al(" + ')');
      }
   }

   @Override
   public int compareTo(Object other) {
      try {
         return this.compareRank((IgnoreEntry)other, -1992627858);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sj.compareTo(" + ')');
      }
   }

   @Override
   public int compareByKey(SocialEntry other) {
      return this.compareRank((IgnoreEntry)other, -1911001952);
   }

   @Override
   public int compareToObject(Object other) {
      return this.compareRank((IgnoreEntry)other, -1770560271);
   }

   @Override
   public int compareToOther(Object other) {
      return this.compareRank((IgnoreEntry)other, -1970640939);
   }

   @Override
   public int compareByRank(SocialEntry other) {
      return this.compareRank((IgnoreEntry)other, -1626810546);
   }

   IgnoreEntry() {
   }

   /**
    * The result is this scaled rank minus the other's. Int arithmetic wraps on overflow, so for
    * far-apart values the sign follows the wrapped difference.
    */
   int compareRank(IgnoreEntry other, int check) {
      try {
         return -1307489943 * this.rank - -1307489943 * other.rank;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sj.ak(" + ')');
      }
   }

   @Override
   public int compareByIndex(SocialEntry other) {
      return this.compareRank((IgnoreEntry)other, -1718539397);
   }

   /**
    * Same arithmetic as compareRank without the exception wrapping; rankDelta below computes the
    * identical value.
    */
   int diffRank(IgnoreEntry other) {
      return -1307489943 * this.rank - -1307489943 * other.rank;
   }

   int rankDelta(IgnoreEntry other) {
      return -1307489943 * this.rank - -1307489943 * other.rank;
   }
}
