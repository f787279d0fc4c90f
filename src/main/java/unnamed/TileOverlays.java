/*
 * Static holder of a byte per tile, indexed [plane][x][y]. The class is never instantiated.
 */
package unnamed;

/**
 * The overlay shape rotation of each tile of the scene being built, by plane, x and y (0 to 3,
 * quarter turns); allocated and dropped with the other scene build arrays.
 */
public class TileOverlays {
   static byte[][][] shapes;

   TileOverlays() throws Throwable {
      throw new Error();
   }
}
