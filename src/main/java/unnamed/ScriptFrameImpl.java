/*
 * Keeps saved script-call frames in a fixed static array and builds a fading task queue for
 * resource requests. buildListing filters requests into UnitSelection's pending and selected
 * lists. It then fills UnitSelection.commandQueue in order: add the requests, load archives, then
 * fade in. When earlier requests are active, that fade-in runs concurrently with a delayed
 * fade-out that clears them. getAllModes returns a fresh array of the four ScriptOps values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSScriptFrame;

public class ScriptFrameImpl implements RSScriptFrame {

   Script frame;
   int stackDepth = -1215359065;
   int[] intStack;
   static final int TYPE_BASE = 2;
   public static final int MAX_SIZE = 73;
   static final int FLAG_NONE = 0;
   String[] stringStack;
   /**
    * The frames of the scripts that Script.runScript's calls left waiting, frameCount of them in
    * use: the caller, its instruction (stackDepth) and its int and string locals.
    */
   static ScriptFrameImpl[] frames = new ScriptFrameImpl[MAX_SIZE];
   /**
    * Number of slots in frames in use, out of MAX_SIZE (73).
    */
   static int frameCount;

   /**
    * Builds a new array on each call, so a caller may modify it without affecting others.
    */
   static ScriptOps[] getAllModes(byte guard) {
      try {
         return new ScriptOps[]{ScriptOps.FIRST, ScriptOps.SECOND, ScriptOps.THIRD, ScriptOps.FOURTH};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "cr.az(" + ')');
      }
   }

   ScriptFrameImpl() {
   }

   /**
    * An empty list changes nothing, not even the queue; otherwise the pending list and command
    * queue are cleared first, and the selected list too unless additive. A guard of 6 always ends
    * in an IllegalStateException, whether or not the list is empty.
    */
   public static void buildListing(ArrayList requests, int fadeOutDelay, int fadeOutSteps, int fadeInDelay, int fadeInSteps, boolean additive, byte guard) {
      try {
         if (requests.isEmpty()) {
            if(guard == 6) {
               throw new IllegalStateException();
            }

         } else {
            UnitSelection.pendingEntities.clear();
            UnitSelection.commandQueue.clear();
            ActorMover.tickEntries(additive, (byte)76);
            if (!additive) {
               if(guard == 6) {
                  throw new IllegalStateException();
               }

               UnitSelection.selectedEntities.clear();
            }

            Iterator iterator = requests.iterator();

            ResourceRequest request;
            while (iterator.hasNext()) {
               if(guard == 6) {
                  throw new IllegalStateException();
               }

               request = (ResourceRequest)iterator.next();
               // Requests without a group, or without a file, are skipped.
               if (1516252477 * request.fileId != -1) {
                  if (-1 == -239630077 * request.length) {
                     if(guard == 6) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }

                  // Kept requests go to selectedEntities only in non-additive mode, and to
                  // pendingEntities in both modes.
                  if (!additive) {
                     if(guard == 6) {
                        return;
                     }
                     UnitSelection.selectedEntities.add(request);
                  }

                  UnitSelection.pendingEntities.add(request);
               }
            }

            // If every request was filtered out, return now, leaving the queue empty and no fade
            // times set.
            if (UnitSelection.pendingEntities.isEmpty()) {
               return;
            }

            // Tasks are appended in this order: the add task, then the archive load, then the fade
            // stage built below.
            MapRenderer.setFadeTimes(fadeOutDelay, fadeOutSteps, fadeInDelay, fadeInSteps, -2116780194);
            UnitSelection.commandQueue.add(new AddRequestTask((Task2)null));
            UnitSelection.commandQueue.add(new ArchiveLoadTask((Task2)null, DefinitionCache2.cache, UnitSelection.renderTarget, TextCodec.archive));
            ArrayList fadeInTasks = new ArrayList();
            // The fade-in is wrapped in a list so either branch can run it as a ConcurrentTask.
            fadeInTasks.add(new FadeInWrapperTask(new FadeInTask((Task2)null, 0, true, -405285165 * UnitSelection.fadeInSteps)));
            if (!UnitSelection.activeEntities.isEmpty()) {
               if(guard == 6) {
                  throw new IllegalStateException();
               }

               ArrayList sequence = new ArrayList();
               sequence.add(new DelayFadeTask(new ConcurrentTask((Task2)null, fadeInTasks), -889756167 * UnitSelection.fadeInDelay));
               // This is a snapshot of UnitSelection.activeEntities taken now, so the clear task works on this
               // copy even if the shared collection changes later.
               ArrayList staleList = new ArrayList();
               Iterator staleIterator = UnitSelection.activeEntities.iterator();

               while (staleIterator.hasNext()) {
                  if(guard == 6) {
                     throw new IllegalStateException();
                  }

                  request = (ResourceRequest)staleIterator.next();
                  staleList.add(request);
               }

               // The fade-out clears staleList after its own delay; both delayed stages, fade-in
               // and fade-out, go into one ConcurrentTask entry.
               sequence.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask((Task2)null, staleList), 0, false, -442404381 * UnitSelection.fadeOutSteps), -1205264695 * UnitSelection.fadeOutDelay));
               UnitSelection.commandQueue.add(new ConcurrentTask((Task2)null, sequence));
            } else {
               // With nothing active there is nothing to fade out, so only the fade-in delay and
               // the fade-in are queued, as two separate entries.
               UnitSelection.commandQueue.add(new DelayFadeTask((Task2)null, -889756167 * UnitSelection.fadeInDelay));
               UnitSelection.commandQueue.add(new ConcurrentTask((Task2)null, fadeInTasks));
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "cr.aj(" + ')');
      }
   }
}
