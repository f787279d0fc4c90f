/*
 * Orders ResourceLoader2 objects by their sizeFactor field, which is read through a fixed
 * multiplier. compare and the three other Object-taking methods cast both arguments and route to
 * compareNodes. The equality helpers fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

public class NodeComparator implements Comparator {
   public static final int DEFAULT_SIZE = 64;

   public boolean isCoordSameInstance(Object other) {
      return super.equals(other);
   }

   int compareNodes(ResourceLoader2 first, ResourceLoader2 second, byte check) {
      try {
         // The difference of the two scaled values is the result, so only its sign matters:
         // negative puts first before second, and zero means both have the same scaled sizeFactor.
         return 435230045 * first.sizeFactor - second.sizeFactor * 435230045;
      } catch (RuntimeException e) {
         // A null argument raises a NullPointerException in the line above, which is rethrown
         // through ExceptionWrapper.wrap with a fixed context tag.
         throw ExceptionWrapper.wrap(e, "ng.ak(" + ')');
      }
   }

   public int compareAsNodes(Object first, Object second) {
      return compareNodes((ResourceLoader2)first, (ResourceLoader2)second, (byte)0);
   }

   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ng.equals(" + ')');
      }
   }

   public boolean isSameAsObject(Object other) {
      return super.equals(other);
   }

   public boolean isSameReference(Object other) {
      return this == other;
   }

   NodeComparator() {
   }

   public int compareNodeKeys(Object first, Object second) {
      return compareNodes((ResourceLoader2)first, (ResourceLoader2)second, (byte)0);
   }

   public int compareNodeOrder(Object first, Object second) {
      return compareNodes((ResourceLoader2)first, (ResourceLoader2)second, (byte)0);
   }

   public int compare(Object first, Object second) {
      try {
         // The casts happen inside the try, so an argument of another type leaves as a wrapped
         // ClassCastException rather than a bare one.
         return compareNodes((ResourceLoader2)first, (ResourceLoader2)second, (byte)0);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ng.compare(" + ')');
      }
   }

   int compareKeyA(ResourceLoader2 first, ResourceLoader2 second) {
      // Gives the same scaled difference as compareNodes, but without the exception wrapping.
      return 435230045 * first.sizeFactor - second.sizeFactor * 435230045;
   }

   int compareKeyB(ResourceLoader2 first, ResourceLoader2 second) {
      return 435230045 * first.sizeFactor - second.sizeFactor * 435230045;
   }

   int compareKeyScaled(ResourceLoader2 first, ResourceLoader2 second) {
      return 435230045 * first.sizeFactor - second.sizeFactor * 435230045;
   }
}
