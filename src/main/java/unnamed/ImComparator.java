package unnamed;

import java.util.Comparator;

public class ImComparator implements Comparator {
   static final int ZERO = 0;

   static final int FOUR = 4;

   public static final int TWENTY = 20;

   ImComparator() {
   }

   public boolean isSameAs(Object other) {
      return super.equals(other);
   }

   public boolean isSameInstance(Object other) {
      return super.equals(other);
   }

   public boolean matchesObject(Object other) {
      return super.equals(other);
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jq.equals(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareKeys((TileSize)first, (TileSize)second, (short)128);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jq.compare(" + ')');
      }
   }

   int compareKeys(TileSize first, TileSize second, short check) {
      try {
         return first.getPixelCountSafe((byte) -17) - second.getPixelCountSafe((byte) -111);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jq.ak(" + ')');
      }
   }

   public int compareItems(Object first, Object second) {
      return this.compareKeys((TileSize)first, (TileSize)second, (short)128);
   }

   public int compareItemsAlt(Object first, Object second) {
      return this.compareKeys((TileSize)first, (TileSize)second, (short)128);
   }

   public int compareItemsBridge(Object first, Object second) {
      return this.compareKeys((TileSize)first, (TileSize)second, (short)128);
   }
}
