/*
 * Holds one encoded static value that other classes share; the constructor always throws, so no
 * instance is made.
 */
package unnamed;

/**
 * Signed vertical half extent of the view box that ViewportClipper.computeBounds builds, stored
 * encoded (read as -285362375 * halfExtentY).
 */
public class ViewBoxExtents {
   static int halfExtentY;

   ViewBoxExtents() throws Throwable {
      throw new Error();
   }
}
