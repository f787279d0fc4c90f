/*
 * Orders SocialEntry objects by the name entries they return from getNameEntryOrNull, comparing
 * first against second when ascending is true and second against first otherwise, which reverses
 * the order. compare and the three compareObjects methods cast both arguments and delegate to
 * compareItems. All four equality methods fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator2;

public class OrderedComparator implements Comparator, RSUserComparator2 {
   static final int PRIORITY = 5;
   final boolean ascending;

   public boolean sameAsObject(Object other) {
      return super.equals(other);
   }

   /**
    * When ascending is true and guard equals -489263649, this throws IllegalStateException before
    * comparing; otherwise the sign comes straight from compareWith on the chosen pair, and any
    * RuntimeException is wrapped.
    */
   int compareItems(SocialEntry first, SocialEntry second, int guard) {
      try {
         int result;
         if(this.ascending) {
            if(guard == -489263649) {
               throw new IllegalStateException();
            }

            result = first.getNameEntryOrNull((byte)80).compareWith(second.getNameEntryOrNull((byte)80), -1894758065);
         } else {
            result = second.getNameEntryOrNull((byte)80).compareWith(first.getNameEntryOrNull((byte)80), -1691196811);
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vd.ak(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // A non-SocialEntry argument raises ClassCastException here, inside the try, so it is
         // wrapped like other RuntimeExceptions.
         return this.compareItems((SocialEntry)first, (SocialEntry)second, -1962127653);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vd.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vd.equals(" + ')');
      }
   }

   public boolean matchesObject(Object other) {
      return super.equals(other);
   }

   public OrderedComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * The casts happen before compareItems is entered, so a wrong argument type escapes as a plain,
    * unwrapped ClassCastException.
    */
   public int compareObjects(Object first, Object second) {
      return this.compareItems((SocialEntry)first, (SocialEntry)second, 1455934960);
   }

   /**
    * Gives the same ordering as compareItems but has no guard check and no exception wrapping.
    */
   int compareKeys(SocialEntry first, SocialEntry second) {
      return this.ascending?
              first.getNameEntryOrNull((byte)80).compareWith(second.getNameEntryOrNull((byte)80), -347381011):
              second.getNameEntryOrNull((byte)80).compareWith(first.getNameEntryOrNull((byte)80), -1914674970);
   }

   public int compareObjectsFlipped(Object first, Object second) {
      return this.compareItems((SocialEntry)first, (SocialEntry)second, -1929094349);
   }

   public int compareObjectsAlt(Object first, Object second) {
      return this.compareItems((SocialEntry)first, (SocialEntry)second, 1527943139);
   }

   /**
    * Computes exactly what compareKeys computes, with the same direction for each value of
    * ascending.
    */
   int compareKeysInverse(SocialEntry first, SocialEntry second) {
      return this.ascending?
              first.getNameEntryOrNull((byte)80).compareWith(second.getNameEntryOrNull((byte)80), -580733398):
              second.getNameEntryOrNull((byte)80).compareWith(first.getNameEntryOrNull((byte)80), -502308693);
   }

   public boolean equalsRef(Object other) {
      return super.equals(other);
   }
}
