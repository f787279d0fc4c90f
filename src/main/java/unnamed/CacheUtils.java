/*
 * Static helper around one shared 64-entry DualNodeLruCache. The four clear methods all empty that
 * same cache, and the three set...Handler methods ignore their archive. createLayerInfo delegates
 * to LayerInfoFactory.
 */
package unnamed;

public class CacheUtils extends BaseDefinition {
   public static final int LAYER_COUNT = 16;
   static final int SLOT_COUNT = 1;
   static DualNodeLruCache cache;
   static final int FLAG_DEFAULT = 88;

   public static void setMenuHandler(Archive archive) {
   }

   static {
      cache = new DualNodeLruCache(64);
   }

   public static void clearCacheA() {
      cache.clearEntries();
   }

   // Not meant to be instantiated.
   CacheUtils() throws Throwable {
      throw new Error();
   }

   public static void setRenderHandler(Archive archive) {
   }

   public static void clearCacheB() {
      cache.clearEntries();
   }

   public static void clearCacheC() {
      cache.clearEntries();
   }

   public static void clearCacheD() {
      cache.clearEntries();
   }

   public static void setInputHandler(Archive archive) {
   }

   /**
    * World.cacheIndex is reset to 0 before LayerInfoFactory.create runs.
    */
   static World createLayerInfo(int dummy) {
      try {
         World.cacheIndex = 0;
         // A runtime failure is rethrown through ExceptionWrapper.wrap with a short tag naming
         // this call site.
         return LayerInfoFactory.create(-1201315333);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iy.ab(" + ')');
      }
   }
}
