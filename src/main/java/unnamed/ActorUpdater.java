/*
 * Adds each visible NPC of a scene to its scene graph once per frame; updateLabel leaves the
 * component as it is and executeOp answers every opcode with 2, so neither touches any state.
 */
package unnamed;

/**
 * Puts a scene's NPCs into its scene graph each frame, places a component in its parent, and runs
 * the script opcodes of the 1600 range, of which none is known to this client.
 */
public class ActorUpdater {

   ActorUpdater() throws Throwable {
      throw new Error();
   }

   /**
    * Queues the scene's visible NPCs on the 104 by 104 tile area into its scene graph, as
    * PolynomialRoots.updateEntity queues a player. No NPC here is drawn before the players, so the
    * first pass (priority true) queues none.
    */
   static void updateActors(Scene scene, boolean priority, byte guard) {
      // Only the pass with priority false queues anything, so a caller making both passes queues
      // each NPC once.
      if (priority) {
         return;
      }

      // ids holds the indices of the scene's NPCs; a null slot or an NPC whose isVisible check
      // fails is skipped.
      int count = scene.npcCount * 1962706385;
      int[] ids = scene.npcIndices;
      for (int i = 0; i < count; ++i) {
         PlayerActor npc = scene.npcs[ids[i]];
         if (npc == null || !npc.isVisible(599302325)) {
            continue;
         }

         int x = npc.worldX * 1664267167;
         int y = npc.worldY * -2114612425;
         // A tile spans 128 position units, so shifting by 7 gives the tile: x 6464 is tile 50
         // with offset 64, and anything off the 104 by 104 area is skipped.
         int tileX = x >> 7;
         int tileY = y >> 7;
         if (tileX < 0 || tileX >= 104 || tileY < 0 || tileY >= 104) {
            continue;
         }

         // Only an NPC standing exactly at a tile's centre (offset 64 on both axes) claims the
         // tile; a second centred NPC on that tile in the same frame finds this frame's counter
         // already stored and is skipped.
         if ((x & 0x7F) == 0x40 && 0x40 == (y & 0x7F)) {
            if (client.frameCounter * -1679902223 == scene.blockedTiles[tileX][tileY]) {
               continue;
            }

            scene.blockedTiles[tileX][tileY] = -1679902223 * client.frameCounter;
         }

         // The key packs the NPC's index with the scene's tag prefix, and the height is the ground
         // sampled at x, y on the current plane; the last argument is true while the NPC still has
         // path left.
         long key = KitDefinition.packKey(0, 0, 1, false, ids[i], scene.tagPrefix * -1413982259, (byte) 6);
         int height = SoundSystem.sampleInterpolated(scene, x, y, scene.plane * 1305902891, (byte) -94);
         scene.sceneGraph.queueMove(scene.plane * 1305902891, x, y, height, 60, npc, npc.orientation * -1773475719, key, npc.pathLength * 443603663 > 0);
      }
   }

   /**
    * Places a component within its parent's width and height when the parent is laid out
    * (HitSplatDefinition.updateActors). Components in this tree carry no alignment mode or raw
    * position apart from x and y, so the position they were given stands. The guard is not read.
    */
   static void updateLabel(Actor3 component, int parentWidth, int parentHeight, byte guard) {
   }

   /**
    * Returns 2, "not handled"; nothing is popped or pushed.
    */
   static int executeOp(int opcode, Script script, boolean flag, byte guard) {
      return 2;
   }
}
