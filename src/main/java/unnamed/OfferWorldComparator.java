/*
 * Orders GrandExchangeEvent objects by their decoded world field, returning only -1, 0 or 1.
 * compare and compareWorldsA/B/C all pass the one guard value that compareWorlds accepts, so equal
 * worlds yield 0 rather than an exception. compareWorldsByIndex, ByKey and ByRank make the same
 * comparison without the guard or the exception wrapping. The class also holds a static routine
 * that turns sprite data, left in static SpriteLoader fields by loadSpriteSheet, into a
 * CacheEntry2 and then nulls those fields.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferWorldComparator;

/**
 * Every entry point casts both arguments to GrandExchangeEvent, so comparing any other type fails
 * with a ClassCastException, which is then rethrown wrapped.
 */
final class OfferWorldComparator implements Comparator, RSGrandExchangeOfferWorldComparator {
   public int compareWorldsA(Object first, Object second) {
      return this.compareWorlds((GrandExchangeEvent)first, (GrandExchangeEvent)second, -1426264105);
   }

   public int compareWorldsB(Object first, Object second) {
      return this.compareWorlds((GrandExchangeEvent)first, (GrandExchangeEvent)second, -1426264105);
   }

   public boolean isSameObjectA(Object other) {
      return super.equals(other);
   }

   public boolean isSameObjectB(Object other) {
      return super.equals(other);
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pt.equals(" + ')');
      }
   }

   public boolean isSameObjectC(Object other) {
      return super.equals(other);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareWorlds((GrandExchangeEvent)first, (GrandExchangeEvent)second, -1426264105);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pt.compare(" + ')');
      }
   }

   public int compareWorldsC(Object first, Object second) {
      return this.compareWorlds((GrandExchangeEvent)first, (GrandExchangeEvent)second, -1426264105);
   }

   // The stored key is encoded; multiplying by the constant decodes it. The guard argument only serves as a consistency check.
   int compareWorlds(GrandExchangeEvent first, GrandExchangeEvent second, int guard) {
      try {
         int result;
         // For example, decoded worlds 301 and 302 give -1, the reverse order gives 1, and 302
         // against 302 reaches the guard check.
         if (first.world * -1304800329 < second.world * -1304800329) {
            result = -1;
         } else if (-1304800329 * second.world == -1304800329 * first.world) {
            // The guard is checked only when the worlds are equal. A mismatched guard raises
            // IllegalStateException, which the catch below rewraps.
            if (guard != -1426264105) {
               throw new IllegalStateException();
            }

            result = 0;
         } else {
            result = 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pt.ak(" + ')');
      }
   }

   int compareWorldsByIndex(GrandExchangeEvent first, GrandExchangeEvent second) {
      // Same three-way result as compareWorlds with no guard check, and any exception propagates
      // unwrapped.
      return first.world * -1304800329 < second.world * -1304800329 ? -1 : (-1304800329 * second.world == -1304800329 * first.world ? 0 : 1);
   }

   int compareWorldsByKey(GrandExchangeEvent first, GrandExchangeEvent second) {
      return first.world * -1304800329 < second.world * -1304800329 ? -1 : (-1304800329 * second.world == -1304800329 * first.world ? 0 : 1);
   }

   int compareWorldsByRank(GrandExchangeEvent first, GrandExchangeEvent second) {
      return first.world * -1304800329 < second.world * -1304800329 ? -1 : (-1304800329 * second.world == -1304800329 * first.world ? 0 : 1);
   }

   // Builds a sprite from the shared sprite buffers, then clears those buffers.
   static CacheEntry2 captureMapState(Archive archive, int groupId, int fileId, int guard) {
      try {
         // When the sheet fails to load, null comes back only if guard is below -2118457606.
         // Otherwise IllegalStateException is thrown and then wrapped by the catch.
         if (!SpriteLoader.loadSpriteSheet(archive, groupId, fileId)) {
            if (guard >= -2118457606) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            CacheEntry2 sprite = new CacheEntry2();
            sprite.canvasWidth = 1129412543 * SpriteLoader.canvasWidth;
            sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
            // Only index 0 of each per-frame array is read, so the sprite describes just the first
            // frame.
            sprite.offsetX = SpriteLoader.offsetX[0];
            sprite.offsetY = SpriteLoader.offsetY[0];
            sprite.width = SpriteLoader.widths[0];
            sprite.height = SpriteLoader.heights[0];
            sprite.palette = UrlRequest.sharedBuffer;
            sprite.pixels = CacheIndex.pixelData[0];
            // The sprite keeps references to the loaded arrays, so the static fields are cleared
            // rather than reused. A later call depends on loadSpriteSheet filling them again
            // before they are read.
            SpriteLoader.offsetX = null;
            SpriteLoader.offsetY = null;
            SpriteLoader.widths = null;
            SpriteLoader.heights = null;
            UrlRequest.sharedBuffer = null;
            CacheIndex.pixelData = (byte[][])null;
            return sprite;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pt.al(" + ')');
      }
   }
}
