package unnamed;

public class Angle {
   public static int cachedAngle;
   static final int ANGLE_BITS = 16;
   static final int ANGLE_ORIGIN = 0;

   Angle() throws Throwable {
      throw new Error();
   }

   public static int angle(int dx, int dy) {
      // Maps the direction onto 2048 steps per full turn.
      int angle = (int) (Math.atan2(dx, dy) * 325.94932345220167);
      // Masking keeps results in 0..2047, so -1 becomes 2047.
      return angle & 2047;
   }
}
