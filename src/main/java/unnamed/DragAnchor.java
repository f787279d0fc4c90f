/*
 * Holds one static int shared between drawing steps; the constructor throws, so the class is used
 * only statically.
 */
package unnamed;

/**
 * Static holder: the y offset of the layer the dragged component belongs to, stored while the
 * layer is drawn without it (read as 549714043 * dragParentY).
 */
public class DragAnchor {
   static int dragParentY;

   DragAnchor() throws Throwable {
      throw new Error();
   }
}
