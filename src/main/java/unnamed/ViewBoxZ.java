/*
 * Static holder of one encoded int; the throwing constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/**
 * Depth centre of the view box that ViewportClipper.computeBounds builds, stored encoded (read as
 * -1608214613 * centerZ).
 */
public class ViewBoxZ {
   static int centerZ;

   ViewBoxZ() throws Throwable {
      throw new Error();
   }
}
