/*
 * Point whose final x and y are each stored multiplied by a constant at construction and returned
 * through another multiplier by the y getters. It also carries a digit test.
 */
package unnamed;

public class Point2 implements Keyed {

   final int x;
   final int y;


   @Override
   public int getYAt(int flag) {
      try {
         return this.y * 234575775;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "at.ak(" + ')');
      }
   }
   static final int SOME_LAYER = 1;
   static final float MAGIC_SCALE = 325.949F;
   static final int MAX_PLANE = 9;
   static MusicPlayer renderTable;
   public static final Point2 ORIGIN = new Point2(0, 0);


   Point2(int x, int y) {
      this.x = x * 1423256441;
      this.y = 1881408607 * y;
   }

   @Override
   public int getY() {
      return this.y * 234575775;
   }

   @Override
   public int getYLevel() {
      return this.y * 234575775;
   }

   /**
    * True only for chars 48 through 57, the ASCII digits. Within that range, a flag of 11 throws
    * IllegalStateException.
    */
   public static boolean isDigit(char c, byte flag) {
      try {
         if(c >= 48) {
            if(flag == 11) {
               throw new IllegalStateException();
            }

            return c <= 57;
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "at.ac(" + ')');
      }
   }
}
