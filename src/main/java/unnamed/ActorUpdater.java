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
    * Queues every NPC of the scene's NPC list into the scene graph, the way
    * PolynomialRoots.updateEntity queues a player: an NPC that is not renderable, dead or off the
    * 104 by 104 tile area is skipped, one with a model of its own for this cycle is queued with
    * its full bounds, and one centred on its tile is queued at most once per tile and cycle. This
    * tree marks no NPC to be drawn before the players, so the first pass (priority true) queues
    * none and the second (after the players) queues them all. The guard is not read.
    */
   static void updateActors(Scene scene, boolean priority, byte guard) {
      if (priority) {
         return;
      }

      int count = scene.npcList.size * 205673623;
      int[] ids = scene.npcList.ids;
      for (int i = 0; i < count; ++i) {
         Actor npc = scene.npcs[ids[i]];
         if (npc == null || !npc.isRenderable(599302325) || npc.dead) {
            continue;
         }

         int tileX = npc.localX * 1664267167 >> 7;
         int tileY = npc.localY * -2114612425 >> 7;
         if (tileX < 0 || tileX >= 104 || tileY < 0 || tileY >= 104) {
            continue;
         }

         long key = KitDefinition.packKey(0, 0, 1, false, ids[i], scene.tagPrefix * -1413982259, (byte) 6);
         npc.hidden = false;
         npc.sampleHeight = SoundSystem.sampleInterpolated(scene, npc.localX * 1664267167, npc.localY * -2114612425, scene.plane * 1305902891, (byte) -94) * 222806357;
         npc.lastTick = client.cycle * -1391818093;
         if (null != npc.model && client.cycle * -1456841351 >= 1240607451 * npc.minTick && -1456841351 * client.cycle < npc.maxTick * -276492539) {
            scene.scheduler.queueMoveFull(scene.plane * 1305902891, npc.localX * 1664267167, -2114612425 * npc.localY, npc.sampleHeight * -364235779, 60, npc, npc.sizeZ * -1773475719, key, 1883337735 * npc.orientation, npc.priority * 1995509191, -1258225711 * npc.speedA, 1900830555 * npc.speedB);
         } else {
            if ((npc.localX * 1664267167 & 0x7F) == 0x40 && 0x40 == (npc.localY * -2114612425 & 0x7F)) {
               if (client.frameCounter * -1679902223 == scene.blockedTiles[tileX][tileY]) {
                  continue;
               }

               scene.blockedTiles[tileX][tileY] = -1679902223 * client.frameCounter;
            }

            scene.scheduler.queueMove(scene.plane * 1305902891, 1664267167 * npc.localX, -2114612425 * npc.localY, npc.sampleHeight * -364235779, 60, npc, npc.sizeZ * -1773475719, key, npc.speedC);
         }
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
