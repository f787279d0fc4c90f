/*
 * Keeps a short list of timed updates for one definition, at most four at a time. upsertUpdate and
 * upsertUpdateChecked either overwrite the update that starts at a given cycle or place a new one
 * through LinkedQueue.insert next to the last update that starts at or before that cycle.
 * findUpdateBefore walks the same list from its head: it unlinks the updates a later start has
 * replaced and returns the current one while it has not expired. The static
 * loadHealthBarDefinition serves definitions from HealthBarDefinitions.cache and fills it on a
 * miss, and the two overrides expose the definition and the list.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

public class HealthBarQueue extends Node2 implements RSHealthBar {

   static Decimator textureCache;
   static final int MAX_BARS = 4;
   WorldContext definition;
   /**
    * Holds this bar's updates; upsertUpdate keeps it at four entries or fewer, and
    * findUpdateBefore unlinks the entries it has passed.
    */
   LinkedQueue updates;
   static Archive2 fallbackCache;
   static final int MAX_UPDATES = 4;

   boolean isEmpty() {
      return this.updates.isEmpty();
   }

   HealthBarQueue(WorldContext definition) {
      this.updates = new LinkedQueue();
      this.definition = definition;
   }

   /**
    * Walks every update once, counting them and remembering the last one whose start (originX *
    * 1989060845) is at or before cycle. An update whose start equals cycle is overwritten in place
    * through setBarState, and nothing is added. If no update starts at or before cycle, a new one
    * is appended only while fewer than four exist, so a full list drops it. Otherwise the new
    * update goes in next to previous, and if four already existed the head is unlinked to keep
    * four. Example: starts 10, 20, 30, 40 and cycle 25 give previous 20; the count is 4, so the
    * head goes.
    */
   void upsertUpdate(int cycle, int health, int targetHealth, int delay) {
      HealthBarUpdate previous = null;
      int count = 0;

      HealthBarUpdate update;
      for (update = (HealthBarUpdate)this.updates.first();
           null != update;
           update = (HealthBarUpdate)this.updates.next()) {
         ++count;
         if (cycle == update.originX * 1989060845) {
            update.setBarState(cycle, health, targetHealth, delay, -686830135);
            return;
         }

         if (1989060845 * update.originX <= cycle) {
            previous = update;
         }
      }

      if (null == previous) {
         if (count < 4) {
            this.updates.addLast(new HealthBarUpdate(cycle, health, targetHealth, delay));
         }
      } else {
         LinkedQueue.insert(new HealthBarUpdate(cycle, health, targetHealth, delay),
                          previous);
         if (count >= 4) {
            this.updates.first().unlink();
         }
      }
   }

   /**
    * Same result as isEmpty, except that a RuntimeException is rethrown through
    * ExceptionWrapper.wrap with a tag.
    */
   boolean isEmptyChecked(int check) {
      try {
         return this.updates.isEmpty();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dp.aj(" + ')');
      }
   }

   /**
    * Follows the same placement rules as upsertUpdate. Any non-negative check ends in
    * IllegalStateException, on the first loop pass or in the empty-list branch, so only negative
    * values reach the logic. Runtime errors come back wrapped through ExceptionWrapper.wrap.
    */
   void upsertUpdateChecked(int cycle, int health, int targetHealth, int delay, byte check) {
      try {
         HealthBarUpdate previous = null;
         int count = 0;

         HealthBarUpdate update;
         for (update = (HealthBarUpdate)this.updates.first();
              null != update;
              update = (HealthBarUpdate)this.updates.next()) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            ++count;
            if (cycle == update.originX * 1989060845) {
               if (check >= 0) {
                  throw new IllegalStateException();
               }

               update.setBarState(cycle, health, targetHealth, delay, -91299081);
               return;
            }

            if (1989060845 * update.originX <= cycle) {
               if (check >= 0) {
                  return;
               }

               previous = update;
            }
         }

         if (null == previous) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            if (count < 4) {
               if (check >= 0) {
                  throw new IllegalStateException();
               }

               this.updates.addLast(new HealthBarUpdate(cycle, health, targetHealth, delay));
            }
         } else {
            LinkedQueue.insert(
                new HealthBarUpdate(cycle, health, targetHealth, delay), previous);
            if (count >= 4) {
               this.updates.first().unlink();
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dp.ak(" + ')');
      }
   }

   /**
    * Returns the update in force at cycle, or null. An empty list gives null with no change, and
    * so does a head that starts after cycle. Otherwise it moves on while the next update also
    * starts at or before cycle, unlinking each one it passes, so the latest started update ends at
    * the head. Example: starts 10 and 20 with cycle 25 unlink 10 and test 20. That update is
    * returned while its start plus its scaled barSpan plus the definition's scaled duration is
    * still above cycle; once expired it is unlinked too. A non-negative check throws whenever the
    * list is not empty.
    */
   HealthBarUpdate findUpdateBefore(int cycle, byte check) {
      try {
         HealthBarUpdate current = (HealthBarUpdate)this.updates.first();
         if (null != current) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            if (current.originX * 1989060845 <= cycle) {
               for (HealthBarUpdate next = (HealthBarUpdate)this.updates.next();
                    null != next;
                    next = (HealthBarUpdate)this.updates.next()) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  if (next.originX * 1989060845 > cycle) {
                     break;
                  }

                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  current.unlink();
                  current = next;
               }

               if (current.barSpan * -1932430059 + 1989060845 * current.originX + -1179892719 * this.definition.duration > cycle) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  return current;
               } else {
                  current.unlink();
                  return null;
               }
            } else {
               if (check >= 0) {
                  throw new IllegalStateException();
               }

               return null;
            }
         } else {
            return null;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dp.al(" + ')');
      }
   }

   boolean isQueueEmpty() {
      return this.updates.isEmpty();
   }

   boolean isUpdatesEmpty() {
      return this.updates.isEmpty();
   }

   /**
    * Returns the cached definition for id. On a miss it builds one through
    * ResourceLoader2.createLoader from HealthBarDefinitions.animations and skeletons and caches it
    * under id. A null result is returned without caching, so the next call tries again. check must
    * be above 1510290442, or any non-null result throws IllegalStateException.
    */
   public static HealthBarDefinition loadHealthBarDefinition(int id, int check) {
      try {
         HealthBarDefinition def = (HealthBarDefinition)HealthBarDefinitions.cache.get(id);
         if (def != null) {
            if (check <= 1510290442) {
               throw new IllegalStateException();
            }

            return def;
         } else {
            def = ResourceLoader2.createLoader(HealthBarDefinitions.animations, HealthBarDefinitions.skeletons, id, false, 421206246);
            if (null != def) {
               if (check <= 1510290442) {
                  throw new IllegalStateException();
               }

               HealthBarDefinitions.cache.put(def, id);
            }
            return def;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "dp.ax(" + ')');
      }
   }

   @Override
   public RSHealthBarDefinition getDefinition() {
      return this.definition;
   }

   @Override
   public RSIterableNodeDeque getUpdates() {
      return this.updates;
   }

}
