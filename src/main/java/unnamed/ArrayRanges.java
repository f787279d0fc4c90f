/*
 * Zeroes a span of an int array; the constructor always throws.
 */
package unnamed;

import java.util.Arrays;

/**
 * Array range helpers.
 */
public class ArrayRanges {
   /**
    * Zeroes length entries of array from offset.
    */
   static void fill(int[] array, int offset, int length) {
      // Arrays.fill throws when offset + length runs past the array or length is negative.
      Arrays.fill(array, offset, offset + length, 0);
   }

   ArrayRanges() throws Throwable {
      throw new Error();
   }
}
