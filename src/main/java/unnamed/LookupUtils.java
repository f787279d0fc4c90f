/*
 * Groups static helpers: base-10 parsing through MapSectionType.parseRadix, clearing
 * HitSplatDefinition's three caches, and a linear search of a scene's spawn list for an entry
 * matching four fields. The constructor throws, so the class is reached only through its statics.
 */
package unnamed;

public class LookupUtils {
   static final int BUFFER_SIZE = 256;
   static final int SHIFT_BITS = 14;
   public static final int FLAG_TRUE = 1;
   static Archive2 cachedSet;
   public static final int FLAG_FALSE = 0;
   public static final int FLAG_EXTENDED = 8;


   public static int parseNumber(CharSequence text, int guard) {
      try {
         // The guard is not read here; the radix is fixed at 10.
         return MapSectionType.parseRadix(text, 10, true, (byte) 10);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gd.az(" + ')');
      }
   }

   /**
    * Clears the instance, sprite and model caches together; the guard is not read.
    */
   public static void clearCaches(int guard) {
      try {
         HitSplatDefinition.instanceCache.clear();
         HitSplatDefinition.spriteCache.clear();
         HitSplatDefinition.modelCache.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gd.ah(" + ')');
      }
   }

   LookupUtils() throws Throwable {
      throw new Error();
   }


   /**
    * Walks scene.spawnList from first() through next() and returns the first entry whose ticks,
    * width, spawnId and tileY, each multiplied by its constant, equal the arguments. Returns null
    * when none matches or the list is empty. While any entry is visited, a guard at or above
    * 1246085364 throws IllegalStateException, so callers must pass a smaller one.
    */
   static final PendingSpawn findEntry(Scene scene, int ticks, int width, int spawnId, int tileY, int guard) {

      try {
         for (PendingSpawn entry = (PendingSpawn) scene.spawnList.first(); entry != null; entry = (PendingSpawn) scene.spawnList.next()) {
            if (guard >= 1246085364) {
               throw new IllegalStateException();
            }

            // if matches on all properties
            if (ticks == entry.ticks * 1855293411) {
               if (guard >= 1246085364) {
                  throw new IllegalStateException();
               }

               if (entry.width * 433863545 == width) {
                  if (guard >= 1246085364) {
                     throw new IllegalStateException();
                  }

                  if (entry.spawnId * -264142591 == spawnId) {
                     if (guard >= 1246085364) {
                        throw new IllegalStateException();
                     }

                     if (entry.tileY * 1008038753 == tileY) {
                        if (guard >= 1246085364) {
                           throw new IllegalStateException();
                        }

                        return entry;
                     }
                  }
               }
            }
         }


         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gd.lb(" + ')');
      }
   }
}
