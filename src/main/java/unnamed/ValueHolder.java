/*
 * Keeps one int given at construction, stored multiplied by a constant. getValue and getValueRaw
 * read it back with one multiplier and getValueScaled with another. The SortOrder argument is not
 * stored, and clearAll empties ReflectiveFieldSerializer's cache.
 */
package unnamed;

public class ValueHolder {
   int value;
   static final int DEFAULT = 1;

   public ValueHolder(SortOrder order, int value) {
      this.value = -1941198139 * value;
   }

   public int getValue(byte check) {
      try {
         return 1214006285 * this.value;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "id.ak(" + ')');
      }
   }

   public int getValueRaw() {
      return 1214006285 * this.value;
   }

   public int getValueScaled() {
      return 1220386393 * this.value;
   }

   public static void clearAll(int check) {
      try {
         ReflectiveFieldSerializer.cache.clearEntries();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "id.ak(" + ')');
      }
   }
}
