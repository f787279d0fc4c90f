/*
 * A static holder for one encoded int; constructing the class always throws an Error.
 */
package unnamed;

/**
 * Vertical centre of the view box that ViewportClipper.computeBounds builds, stored encoded (read
 * as -1008264913 * centerY).
 */
public class ViewBoxY {
   static int centerY;

   ViewBoxY() throws Throwable {
      throw new Error();
   }
}
