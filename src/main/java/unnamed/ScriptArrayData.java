/*
 * Node2 subclass that stores an array's type, length, start index and owning Actor3, multiplying
 * each int by a fixed factor in the constructor. A static helper walks the scene's NPC index list
 * and calls WorldComparator.refreshActorSequence for each slot that holds an actor, passing the
 * actor's definition size.
 */
package unnamed;

public class ScriptArrayData extends Node2 {
   public int type;
   public int length;
   public Actor3 owner;
   public int startIndex;
   static final String ARRAY_VALUES = "arrayValues";
   static final int VALUE_27 = 27;
   static final int VALUE_32768 = 32768;
   public static final int VALUE_1 = 1;

   static final void applyArrayValues(Scene scene, byte guard) {
      try {
         // The loop bound and the size argument are both read through fixed factors. A guard of 4
         // throws on the first iteration, and empty slots in npcs are skipped.
         for(int i = 0; i < scene.npcCount * 1962706385; ++i) {
            if (guard == 4) {
               throw new IllegalStateException();
            }

            int actorIndex = scene.npcIndices[i];
            PlayerActor actor = scene.npcs[actorIndex];
            if (null != actor) {
               if (guard == 4) {
                  throw new IllegalStateException();
               }

               WorldComparator.refreshActorSequence(scene, actor, actor.definition.size * 1016297279, (byte)0);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "iw.jt(" + ')');
      }
   }

   public ScriptArrayData(int length, int type, int startIndex, Actor3 owner) {
      this.length = -2045664359 * length;
      this.type = type * -1892527359;
      this.startIndex = startIndex * -304302999;
      this.owner = owner;
   }
}
