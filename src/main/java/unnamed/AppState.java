/*
 * Two shared static fields, the local player and a per-corner lighting grid; constructing the
 * class always throws.
 */
package unnamed;

/**
 * The local player, and the light level of each tile corner of the scene being built (105 by 105,
 * allocated and dropped with the other scene build arrays).
 */
public class AppState {
   static PlayerEntity localPlayer;
   static int[][] tileLighting;

   AppState() throws Throwable {
      throw new Error();
   }
}
