/*
 * Static helpers that read single flag bits and small bit fields out of a packed int. Several
 * methods give identical results under different names, and the constructor throws, so no instance
 * can be obtained.
 */
package unnamed;

public class Engine {
   static Scene scene;

   public static boolean isBit21Set(int value) {
      return (value >> 21 & 1) != 0;
   }

   public static boolean isShiftedBitSet(int value, int bit) {
      // Addition binds tighter than shift, so this tests bit 1 + bit: for bit = 3 it shifts right
      // by 4 and checks bit 4.
      return 0 != (value >> 1 + bit & 1);
   }

   Engine() throws Throwable {
      throw new Error();
   }

   public static int extractBits11(int value) {
      // Six bits, positions 11 to 16: for 0x1F800 the result is 63.
      return value >> 11 & 0x3f;
   }

   public static int extractPlaneBits(int value) {
      // Three bits, positions 17 to 19, so results run from 0 to 7.
      return value >> 17 & 7;
   }

   public static boolean isBit20Set(int value) {
      return (value >> 20 & 1) != 0;
   }

   public static int extractHeightBits(int value) {
      return value >> 17 & 7;
   }

   public static boolean hasBit20Flag(int value) {
      return (value >> 20 & 1) != 0;
   }

   public static boolean isBitSetAt(int value, int bit) {
      return 0 != (value >> 1 + bit & 1);
   }

   public static int extractRotationBits(int value) {
      return value >> 17 & 7;
   }

   public static boolean hasBit21Set(int value) {
      return (value >> 21 & 1) != 0;
   }

   public static boolean hasBit21Flag(int value) {
      return (value >> 21 & 1) != 0;
   }
}
