/*
 * Orders GrandExchangeEvent objects by name with String.compareTo, which is lexicographic by char
 * value and case-sensitive. compare and compareNamesA/B/C cast both arguments and delegate to
 * compareNames, which wraps any RuntimeException through ExceptionWrapper with a tag. A
 * ClassCastException from a foreign argument type is wrapped this way, as is a
 * NullPointerException when either name is null. The class also holds a static routine that
 * allocates map-sized arrays stored on other classes.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class OfferNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {
   static final int BUFFER_SIZE = 2048;
   public static final int NONE = -1;
   static final int HASH_SEED = 1076101603;

   /**
    * Because the class extends only Object, super.equals is reference identity; isSameObjectE and
    * isSameObjectF behave the same way.
    */
   public boolean isSameObjectD(Object other) {
      return super.equals(other);
   }

   public int compareNamesB(Object first, Object second) {
      return this.compareNames((GrandExchangeEvent)first, (GrandExchangeEvent)second, -987593469);
   }

   /**
    * The guard argument is never read. The result sign follows String.compareTo, so "Abc" sorts
    * before "abc" because 'A' (65) is less than 'a' (97).
    */
   int compareNames(GrandExchangeEvent first, GrandExchangeEvent second, int guard) {
      try {
         return first.getName(-1441728406).compareTo(second.getName(1604897055));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pu.ak(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pu.equals(" + ')');
      }
   }

   /**
    * Same ordering as compareNames, but exceptions propagate unwrapped.
    */
   int compareNamesByIndex(GrandExchangeEvent first, GrandExchangeEvent second) {
      return first.getName(1471379553).compareTo(second.getName(1419212008));
   }

   public boolean isSameObjectE(Object other) {
      return super.equals(other);
   }

   public boolean isSameObjectF(Object other) {
      return super.equals(other);
   }

   public int compareNamesC(Object first, Object second) {
      return this.compareNames((GrandExchangeEvent)first, (GrandExchangeEvent)second, -158749664);
   }

   public int compareNamesA(Object first, Object second) {
      return this.compareNames((GrandExchangeEvent)first, (GrandExchangeEvent)second, -1784591759);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareNames((GrandExchangeEvent)first, (GrandExchangeEvent)second, -1795325400);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pu.compare(" + ')');
      }
   }

   int compareNamesByKey(GrandExchangeEvent first, GrandExchangeEvent second) {
      return first.getName(1469844286).compareTo(second.getName(1580973954));
   }

   // Allocates the per-plane tile arrays and the per-row work buffers.
   static void initMapArrays(int guard) {
      try {
         SceneLocLoader.lowestPlane = 908723525;
         // Tile grids are 4 planes of 104 by 104. The occlusion, shadow and lighting grids are 105
         // on each side, and the row buffers hold 104 entries. Each call replaces every array with
         // a fresh zero-filled one, discarding earlier contents.
         ArrayUtils.tiles = new short[4][104][104];
         SceneLocLoader.overlayIds = new short[4][104][104];
         TileRenderer.overlays = new byte[4][104][104];
         TileOverlays.shapes = new byte[4][104][104];
         LandscapeData.occlusionFlags = new int[4][105][105];
         TileShadows.shadows = new byte[4][105][105];
         AppState.tileLighting = new int[105][105];
         ParamDefinition.cacheKeys = new int[104];
         ClientHelper.menuIndices = new int[104];
         SceneLocLoader.rowOffsets = new int[104];
         AccumAlpha.sums = new int[104];
         SceneLocLoader.columnCount = new int[104];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pu.ak(" + ')');
      }
   }
}
