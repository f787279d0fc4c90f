/*
 * Sweeps Engine.scene.spawnList once. A spawn whose hash times 1758720105 equals -1 gets cooldown
 * 0 and is passed to ListUtil.addSpawn; any other spawn is unlinked. The constructor always
 * throws, so only the static members are usable.
 */
package unnamed;

public class UpdateUtil {
   UpdateUtil() throws Throwable {
      throw new Error();
   }

   static final void flushQueue(int guard) {
      try {
         for (PendingSpawn spawn = (PendingSpawn) Engine.scene.spawnList.first(); null != spawn; spawn = (PendingSpawn) Engine.scene.spawnList.next()) {
            if (guard == -127423091) {
               throw new IllegalStateException();
            }

            if (-1 == spawn.hash * 1758720105) {
               spawn.cooldown = 0;
               ListUtil.addSpawn(Engine.scene, spawn, 2074227552);
            } else {
               spawn.unlink();
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "rb.lq(" + ')');
      }
   }

   public static final int STATE_ACTIVE = 1;

    public static final int STATE_IDLE = 0;
}
