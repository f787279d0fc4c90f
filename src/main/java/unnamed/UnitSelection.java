/*
 * Keeps the static playback-selection state: active requests, a selection list, a pending list and
 * a queue of Task2 commands. The enqueue methods read fade delays and step counts from four static
 * fields and turn them into delay, fade, swap, add and clear tasks. stepCommandQueue advances only
 * the head task on each call, so queued tasks run in order. The release and prune methods act on
 * activeEntities directly and reset each request's listener instead of queueing work. Registered
 * ListenerEntry objects get x/y events in registration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UnitSelection {

   /**
    * Requests accepted by the last non-empty selectEntities call; that call clears the list before
    * filling it.
    */
   public static LinkedList pendingEntities;
   /**
    * Current requests; slots may be null, which the release and prune methods skip or drop.
    */
   public static ArrayList activeEntities;
   /**
    * Selection that applyMove reloads; selectEntities rebuilds it unless keepSelection is set, and
    * the swap methods reorder its first two slots.
    */
   public static ArrayList selectedEntities;
   /**
    * Ordered Task2 list; stepCommandQueue advances only index 0, and most enqueue methods clear
    * the list first.
    */
   public static ArrayList commandQueue;
   /**
    * Duplicate-free because every add method here checks contains (equals) first.
    */
   public static final List listeners;


   public static ArrayList sourceEntities = null;
   /**
    * Within this class these four are written by setFadeTimes and setFadeTimesAlt, which scale
    * each value before storing it; they are zero until then.
    */
   static int fadeOutDelay;
   static int fadeOutSteps;
   static int fadeInDelay;
   static int fadeInSteps;
   /**
    * Passed as the second archive to the ArchiveLoadTask queued by selectEntities.
    */
   public static Archive renderTarget;

   /**
    * Adds the listener only if no equal one is registered, so each dispatch reaches it once.
    */
   public static void subscribeListener(ListenerEntry listener) {
      if(!listeners.contains(listener)) {
         listeners.add(listener);
      }

   }

   /**
    * Does nothing unless the first two active slots are non-null and both listeners report
    * playing. It then queues a SwapSongTask followed by one ConcurrentTask. That task holds a
    * delayed FadeInTask built with 1 and a delayed FadeOutTask built with 0.
    */
   public static void queueSwapFirst(int outDelay, int outSteps, int inDelay, int inSteps) {
      if(activeEntities.size() > 1) {
         if(activeEntities.get(0) != null && ((ResourceRequest)activeEntities.get(0)).listener.isPlaying((byte)-115)) {
            if(activeEntities.get(1) != null && ((ResourceRequest)activeEntities.get(1)).listener.isPlaying((byte)38)) {
               MapRenderer.setFadeTimes(outDelay, outSteps, inDelay, inSteps, 950985632);
               commandQueue.add(new SwapSongTask(null));
               ArrayList tasks = new ArrayList();
               tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, fadeInSteps * -405285165), fadeInDelay * 1677826918));
               tasks.add(new DelayFadeTask(new FadeOutTask(null, 0, false, -1420951346 * fadeOutSteps), fadeOutDelay * 407590329));
               commandQueue.add(new ConcurrentTask(null, tasks));
               // swap the first two selected entries
               if(selectedEntities.size() > 1 && selectedEntities.get(0) != null && selectedEntities.get(1) != null) {
                  ResourceRequest first = (ResourceRequest)selectedEntities.get(0);
                  selectedEntities.set(0, activeEntities.get(1));
                  selectedEntities.set(1, first);
               }

            }
         }
      }
   }

   /**
    * Same check-then-add as subscribeListener.
    */
   public static void registerListener(ListenerEntry listener) {
      if(!listeners.contains(listener)) {
         listeners.add(listener);
      }

   }

   static {
      // listeners is final and assigned only here; the active and selected lists start with room
      // for three.
      pendingEntities = new LinkedList();
      activeEntities = new ArrayList(3);
      selectedEntities = new ArrayList(3);
      commandQueue = new ArrayList();
      listeners = new ArrayList();
      fadeOutDelay = 0;
      fadeOutSteps = 0;
      fadeInDelay = 0;
      fadeInSteps = 0;
   }

   /**
    * Throws on construction, so the class is used only through its static members.
    */
   UnitSelection() throws Throwable {
      throw new Error();
   }

   /**
    * Iterates in registration order; registering or removing a listener from inside onEvent makes
    * the ArrayList iterator throw ConcurrentModificationException.
    */
   public static void dispatchEventTop(int x, int y) {
      Iterator it = listeners.iterator();

      while(it.hasNext()) {
         ListenerEntry listener = (ListenerEntry)it.next();
         listener.onEvent(x, y, -1712188139);
      }

   }

   /**
    * Same loop as dispatchEventTop with a different third onEvent argument.
    */
   public static void dispatchEventBottom(int x, int y) {
      Iterator it = listeners.iterator();

      while(it.hasNext()) {
         ListenerEntry listener = (ListenerEntry)it.next();
         listener.onEvent(x, y, -1207853795);
      }

   }

   /**
    * Sets fade times from x and y with zero fade-in values, then drops the selection and all
    * queued commands. If something is active and x or y is non-zero, it queues a delay, a fade-out
    * and a clear of the current requests; otherwise it releases them at once. E.g. (0, 0) releases
    * immediately, while (0, 5) queues the three tasks.
    */
   public static void rebuildMenu(int x, int y) {
      MapRenderer.setFadeTimes(x, y, 0, 0, -707363503);
      selectedEntities.clear();
      commandQueue.clear();
      if(!activeEntities.isEmpty() && (0 != x || y != 0)) {
         commandQueue.add(new DelayFadeTask(null, fadeOutDelay * -1205264695));
         commandQueue.add(new FadeOutTask(null, 0, false, fadeOutSteps * -442404381));
         ArrayList requests = new ArrayList();
         // Snapshot of the current active requests, so later changes to activeEntities do not
         // alter what the ClearRequestTask clears.
         Iterator it = activeEntities.iterator();

         while(it.hasNext()) {
            ResourceRequest request = (ResourceRequest)it.next();
            requests.add(request);
         }

         commandQueue.add(new ClearRequestTask(null, requests));
      } else {
         releaseEntities();
      }

   }

   /**
    * Resets playback, flushes tracks, zeroes volume and voiceCount, and reports fileId and length
    * to InputHandler.notifyMove for each non-null request. Null slots are skipped here but still
    * removed by the final clear.
    */
   public static void releaseEntities() {
      Iterator it = activeEntities.iterator();

      while(it.hasNext()) {
         ResourceRequest request = (ResourceRequest)it.next();
         if(null != request) {
            request.listener.resetPlayback(1471967764);
            request.listener.flushTracks(-1707368441);
            request.listener.setVolumeWithFlag(0, -369642693);
            request.listener.voiceCount = 0;
            InputHandler.notifyMove(1516252477 * request.fileId, -239630077 * request.length, (byte)120);
         }
      }

      activeEntities.clear();
   }

   /**
    * Same steps as rebuildMenu.
    */
   public static void rebuildMenuAlt(int x, int y) {
      MapRenderer.setFadeTimes(x, y, 0, 0, 311459616);
      selectedEntities.clear();
      commandQueue.clear();
      if(!activeEntities.isEmpty() && (0 != x || y != 0)) {
         commandQueue.add(new DelayFadeTask(null, fadeOutDelay * -1205264695));
         commandQueue.add(new FadeOutTask(null, 0, false, fadeOutSteps * -442404381));
         ArrayList requests = new ArrayList();
         Iterator it = activeEntities.iterator();

         while(it.hasNext()) {
            ResourceRequest request = (ResourceRequest)it.next();
            requests.add(request);
         }

         commandQueue.add(new ClearRequestTask(null, requests));
      } else {
         releaseEntities();
      }

   }

   /**
    * An empty list returns with the queue, pending list and selection untouched. Otherwise the
    * queue and pending list are cleared before any request is checked. Only accepted requests go
    * into the selection, and only when keepSelection is false.
    */
   public static void selectEntities(ArrayList requests, int outDelay, int outSteps, int inDelay, int inSteps, boolean keepSelection) {
      if(!requests.isEmpty()) {
         pendingEntities.clear();
         commandQueue.clear();
         ActorMover.tickEntries(keepSelection, (byte)107);
         if(!keepSelection) {
            selectedEntities.clear();
         }

         Iterator it = requests.iterator();

         while(it.hasNext()) {
            ResourceRequest request = (ResourceRequest)it.next();
            // A request is kept only when neither its file id nor its length reads as -1; e.g. a
            // file id of -1 drops it from both lists.
            if(1516252477 * request.fileId != -1 && -1 != -239630077 * request.length) {
               if(!keepSelection) {
                  selectedEntities.add(request);
               }

               pendingEntities.add(request);
            }
         }

         // If every request was rejected, nothing is queued, yet the queue, pending list and
         // (without keepSelection) selection are already empty.
         if(!pendingEntities.isEmpty()) {
            MapRenderer.setFadeTimes(outDelay, outSteps, inDelay, inSteps, -1272861298);
            // Queue order is AddRequestTask, ArchiveLoadTask, then the fade stage built below.
            commandQueue.add(new AddRequestTask(null));
            commandQueue.add(new ArchiveLoadTask(null, DefinitionCache2.cache, renderTarget, TextCodec.archive));
            ArrayList fadeInTasks = new ArrayList();
            fadeInTasks.add(new FadeInWrapperTask(new FadeInTask(null, 0, true, -405285165 * fadeInSteps)));
            if(!activeEntities.isEmpty()) {
               // fade in the new entries while the current ones fade out and are cleared
               ArrayList parallelTasks = new ArrayList();
               parallelTasks.add(new DelayFadeTask(new ConcurrentTask(null, fadeInTasks), -889756167 * fadeInDelay));
               // Snapshot of the outgoing requests, kept inside the nested clear task so entries
               // added later are not cleared with them.
               ArrayList activeCopy = new ArrayList();
               Iterator activeIt = activeEntities.iterator();

               while(activeIt.hasNext()) {
                  ResourceRequest active = (ResourceRequest)activeIt.next();
                  activeCopy.add(active);
               }

               // The clear task is nested in the fade-out, which is nested in a delay using the
               // fade-out settings.
               parallelTasks.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, activeCopy), 0, false, -442404381 * fadeOutSteps), -1205264695 * fadeOutDelay));
               commandQueue.add(new ConcurrentTask(null, parallelTasks));
            } else {
               // With nothing active there is nothing to fade out, so the queue waits the fade-in
               // delay and then runs the fade-in group.
               commandQueue.add(new DelayFadeTask(null, -889756167 * fadeInDelay));
               commandQueue.add(new ConcurrentTask(null, fadeInTasks));
            }

         }
      }
   }

   /**
    * Same steps as rebuildMenu.
    */
   public static void rebuildMenuBase(int x, int y) {
      MapRenderer.setFadeTimes(x, y, 0, 0, 967080014);
      selectedEntities.clear();
      commandQueue.clear();
      if(!activeEntities.isEmpty() && (0 != x || y != 0)) {
         commandQueue.add(new DelayFadeTask(null, fadeOutDelay * -1205264695));
         commandQueue.add(new FadeOutTask(null, 0, false, fadeOutSteps * -442404381));
         ArrayList requests = new ArrayList();
         Iterator it = activeEntities.iterator();

         while(it.hasNext()) {
            ResourceRequest request = (ResourceRequest)it.next();
            requests.add(request);
         }

         commandQueue.add(new ClearRequestTask(null, requests));
      } else {
         releaseEntities();
      }

   }

   /**
    * Each cycle the head of commandQueue takes a step; once finished it gives way to the task it
    * hands on, or leaves the queue. A failed task ends the queue.
    */
   static void stepCommandQueue() {
      // An empty queue yields null, making the call a no-op.
      Task2 task = commandQueue.isEmpty() ? null : (Task2)commandQueue.get(0);
      if(null != task && task.step(Task2.STEP_GUARD)) {
         // The follow-up is taken before the failure check; a failed head drops it with everything
         // else. Example: [A, B] where A finishes with child C becomes [C, B]; with no child it
         // becomes [B]; if A failed it becomes [].
         Task2 next = task.takeChild((byte)0);
         if(task.isFailed((byte)0)) {
            commandQueue.clear();
         } else if(null != next) {
            commandQueue.set(0, next);
         } else {
            commandQueue.remove(0);
         }
      }
   }

   /**
    * Clears only the selection; active requests and queued tasks stay, and a later applyMove then
    * has nothing to reload.
    */
   public static void clearSelection() {
      selectedEntities.clear();
   }

   /**
    * Same checks, queued tasks and selection swap as queueSwapFirst.
    */
   public static void queueSwapSecond(int outDelay, int outSteps, int inDelay, int inSteps) {
      if(activeEntities.size() > 1) {
         if(activeEntities.get(0) != null && ((ResourceRequest)activeEntities.get(0)).listener.isPlaying((byte)103)) {
            if(activeEntities.get(1) != null && ((ResourceRequest)activeEntities.get(1)).listener.isPlaying((byte)77)) {
               MapRenderer.setFadeTimes(outDelay, outSteps, inDelay, inSteps, 823558760);
               commandQueue.add(new SwapSongTask(null));
               ArrayList tasks = new ArrayList();
               tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, fadeInSteps * -405285165), fadeInDelay * -889756167));
               tasks.add(new DelayFadeTask(new FadeOutTask(null, 0, false, -442404381 * fadeOutSteps), fadeOutDelay * -1205264695));
               commandQueue.add(new ConcurrentTask(null, tasks));
               // swap the first two selected entries
               if(selectedEntities.size() > 1 && selectedEntities.get(0) != null && selectedEntities.get(1) != null) {
                  ResourceRequest first = (ResourceRequest)selectedEntities.get(0);
                  selectedEntities.set(0, activeEntities.get(1));
                  selectedEntities.set(1, first);
               }

            }
         }
      }
   }

   /**
    * Same as clearSelection.
    */
   public static void clearSelectionAlt() {
      selectedEntities.clear();
   }

   /**
    * With resetOnly, everything is released at once through releaseEntities. Otherwise the pass
    * runs in two phases. A request not yet marked ready is marked and kept. A request already
    * marked is reset and removed, so it survives one pass after being marked. Null slots are
    * removed right away.
    */
   static void pruneEntities(boolean resetOnly) {
      if(resetOnly) {
         releaseEntities();
      } else {
         for(int index = 0; index < activeEntities.size(); ++index) {
            ResourceRequest request = (ResourceRequest)activeEntities.get(index);
            if(request == null) {
               activeEntities.remove(index);
               // Steps back so the element shifted into this slot is checked next; e.g. [null, A]
               // removes slot 0, then checks A at index 0.
               --index;
            } else if(request.ready) {
               // voiceCount is lowered only while it reads positive.
               if(186584668 * request.listener.voiceCount > 0) {
                  request.listener.voiceCount -= 871591627;
               }

               request.listener.resetPlayback(1267274181);
               request.listener.flushTracks(-221311188);
               request.listener.setVolumeWithFlag(0, 2084454679);
               activeEntities.remove(index);
               --index;
            } else {
               request.ready = true;
            }
         }

      }
   }

   /**
    * Does nothing on an empty selection. Otherwise it resets every selected request's complete,
    * loaded, failed and ready flags. Each request gets the new archive and size and a scale of 0.
    * All of them then go to ScriptFrameImpl.buildListing with the current fade fields.
    */
   public static void applyMove(Archive archive, int size) {
      if(!selectedEntities.isEmpty()) {
         ArrayList requests = new ArrayList();
         Iterator it = selectedEntities.iterator();

         while(it.hasNext()) {
            ResourceRequest request = (ResourceRequest)it.next();
            request.complete = false;
            request.loaded = false;
            request.failed = false;
            request.ready = false;
            request.archive = archive;
            request.size = size * 243613617;
            request.scale = 0.0F;
            requests.add(request);
         }

         ScriptFrameImpl.buildListing(requests, -1205264695 * fadeOutDelay, -442404381 * fadeOutSteps, fadeInDelay * -889756167, fadeInSteps * -405285165, false, (byte)-4);
      }
   }

   /**
    * Same steps as applyMove with a different last buildListing argument.
    */
   public static void applyMoveAlt(Archive archive, int size) {
      if(!selectedEntities.isEmpty()) {
         ArrayList requests = new ArrayList();
         Iterator it = selectedEntities.iterator();

         while(it.hasNext()) {
            ResourceRequest request = (ResourceRequest)it.next();
            request.complete = false;
            request.loaded = false;
            request.failed = false;
            request.ready = false;
            request.archive = archive;
            request.size = size * 243613617;
            request.scale = 0.0F;
            requests.add(request);
         }

         ScriptFrameImpl.buildListing(requests, -1205264695 * fadeOutDelay, -442404381 * fadeOutSteps, fadeInDelay * -889756167, fadeInSteps * -405285165, false, (byte)12);
      }
   }

   /**
    * Overwrites all four fade fields in one call, scaling each value before storing it.
    */
   public static void setFadeTimes(int newFadeOutDelay, int newFadeOutSteps, int newFadeInDelay, int newFadeInSteps) {
      fadeOutDelay = newFadeOutDelay * 1982290809;
      fadeOutSteps = newFadeOutSteps * 11885515;
      fadeInDelay = newFadeInDelay * 169757769;
      fadeInSteps = newFadeInSteps * 1418654043;
   }

   /**
    * Same check-then-add as subscribeListener.
    */
   public static void addListener(ListenerEntry listener) {
      if(!listeners.contains(listener)) {
         listeners.add(listener);
      }

   }

   /**
    * Same loop as dispatchEventTop with a different third onEvent argument.
    */
   public static void dispatchEvent(int x, int y) {
      Iterator it = listeners.iterator();

      while(it.hasNext()) {
         ListenerEntry listener = (ListenerEntry)it.next();
         listener.onEvent(x, y, -1497510172);
      }

   }

   /**
    * Same steps as releaseEntities.
    */
   public static void releaseEntitiesB() {
      Iterator it = activeEntities.iterator();

      while(it.hasNext()) {
         ResourceRequest request = (ResourceRequest)it.next();
         if(null != request) {
            request.listener.resetPlayback(-121001554);
            request.listener.flushTracks(-838960073);
            request.listener.setVolumeWithFlag(0, 1304767780);
            request.listener.voiceCount = 0;
            InputHandler.notifyMove(1516252477 * request.fileId, -239630077 * request.length, (byte)15);
         }
      }

      activeEntities.clear();
   }

   /**
    * Same steps as releaseEntities.
    */
   public static void releaseEntitiesC() {
      Iterator it = activeEntities.iterator();

      while(it.hasNext()) {
         ResourceRequest request = (ResourceRequest)it.next();
         if(null != request) {
            request.listener.resetPlayback(940669152);
            request.listener.flushTracks(165077897);
            request.listener.setVolumeWithFlag(0, -781537777);
            request.listener.voiceCount = 0;
            InputHandler.notifyMove(1516252477 * request.fileId, -239630077 * request.length, (byte)71);
         }
      }

      activeEntities.clear();
   }

   /**
    * Same steps as releaseEntities.
    */
   public static void releaseEntitiesD() {
      Iterator it = activeEntities.iterator();

      while(it.hasNext()) {
         ResourceRequest request = (ResourceRequest)it.next();
         if(null != request) {
            request.listener.resetPlayback(1321404167);
            request.listener.flushTracks(-1017747084);
            request.listener.setVolumeWithFlag(0, -1063510590);
            request.listener.voiceCount = 0;
            InputHandler.notifyMove(1516252477 * request.fileId, -239630077 * request.length, (byte)67);
         }
      }

      activeEntities.clear();
   }

   /**
    * Same steps as releaseEntities.
    */
   public static void releaseEntitiesE() {
      Iterator it = activeEntities.iterator();

      while(it.hasNext()) {
         ResourceRequest request = (ResourceRequest)it.next();
         if(null != request) {
            request.listener.resetPlayback(678740224);
            request.listener.flushTracks(-1742074691);
            request.listener.setVolumeWithFlag(0, 1343495163);
            request.listener.voiceCount = 0;
            InputHandler.notifyMove(1516252477 * request.fileId, -239630077 * request.length, (byte)105);
         }
      }

      activeEntities.clear();
   }

   /**
    * Same two-phase pass as pruneEntities; resetOnly still calls releaseEntities.
    */
   static void pruneEntitiesB(boolean resetOnly) {
      if(resetOnly) {
         releaseEntities();
      } else {
         for(int index = 0; index < activeEntities.size(); ++index) {
            ResourceRequest request = (ResourceRequest)activeEntities.get(index);
            if(request == null) {
               activeEntities.remove(index);
               --index;
            } else if(request.ready) {
               if(-473293717 * request.listener.voiceCount > 0) {
                  request.listener.voiceCount -= 688004762;
               }

               request.listener.resetPlayback(-517615851);
               request.listener.flushTracks(-1346206498);
               request.listener.setVolumeWithFlag(0, 143495579);
               activeEntities.remove(index);
               --index;
            } else {
               request.ready = true;
            }
         }

      }
   }

   /**
    * Same two-phase pass as pruneEntities; resetOnly still calls releaseEntities.
    */
   static void pruneEntitiesC(boolean resetOnly) {
      if(resetOnly) {
         releaseEntities();
      } else {
         for(int index = 0; index < activeEntities.size(); ++index) {
            ResourceRequest request = (ResourceRequest)activeEntities.get(index);
            if(request == null) {
               activeEntities.remove(index);
               --index;
            } else if(request.ready) {
               if(-473293717 * request.listener.voiceCount > 0) {
                  request.listener.voiceCount -= -1611419581;
               }

               request.listener.resetPlayback(-110999588);
               request.listener.flushTracks(-1010916207);
               request.listener.setVolumeWithFlag(0, 712687708);
               activeEntities.remove(index);
               --index;
            } else {
               request.ready = true;
            }
         }

      }
   }

   /**
    * Writes the same four fields as setFadeTimes; the fade-in delay uses the same scale factor,
    * while the other three use different ones.
    */
   public static void setFadeTimesAlt(int newFadeOutDelay, int newFadeOutSteps, int newFadeInDelay, int newFadeInSteps) {
      fadeOutDelay = newFadeOutDelay * -1811473852;
      fadeOutSteps = newFadeOutSteps * 420613973;
      fadeInDelay = newFadeInDelay * 169757769;
      fadeInSteps = newFadeInSteps * 154774215;
   }

   /**
    * Same two-phase pass as pruneEntities; resetOnly still calls releaseEntities.
    */
   static void pruneEntitiesD(boolean resetOnly) {
      if(resetOnly) {
         releaseEntities();
      } else {
         for(int index = 0; index < activeEntities.size(); ++index) {
            ResourceRequest request = (ResourceRequest)activeEntities.get(index);
            if(request == null) {
               activeEntities.remove(index);
               --index;
            } else if(request.ready) {
               if(-473293717 * request.listener.voiceCount > 0) {
                  request.listener.voiceCount -= 608727463;
               }

               request.listener.resetPlayback(1446301160);
               request.listener.flushTracks(-1173717812);
               request.listener.setVolumeWithFlag(0, 1125808790);
               activeEntities.remove(index);
               --index;
            } else {
               request.ready = true;
            }
         }

      }
   }

   /**
    * Returns the character shifted left four bits. Upper- and title-case letters are first folded
    * to lower case, and 1 is added, so a capital lands right after its small letter: 'a' gives
    * 1552 and 'A' gives 1553.
    */
   static int foldCharKey(char ch, EventSink sink, byte guard) {
      try {
         int key = ch << 4;
         if(!Character.isUpperCase(ch)) {
            if(guard >= 10) {
               throw new IllegalStateException();
            }

            if(Character.isTitleCase(ch)) {
               if(guard >= 10) {
                  throw new IllegalStateException();
               }

               ch = Character.toLowerCase(ch);
               key = (ch << 4) + 1;
            }
         } else {
            ch = Character.toLowerCase(ch);
            key = (ch << 4) + 1;
         }

         // 'ñ', or 'Ñ' after folding, gets the fixed key 1762 only for EventSink.PRIMARY; for any
         // other sink it keeps 3856, or 3857 if it was folded.
         if(ch == '\u00f1') {
            if(guard >= 10) {
               throw new IllegalStateException();
            }

            if(EventSink.PRIMARY == sink) {
               if(guard >= 10) {
                  throw new IllegalStateException();
               }

               key = 1762;
            }
         }

         return key;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mt.az(" + ')');
      }
   }

   /**
    * Works on the top slot of ScriptVars.stringStack and always returns 1. When the actor's type
    * reads as 11, it pops the top string, resolves it through the actor and pushes the result into
    * the same slot. Otherwise it overwrites the top with an empty string. The stack depth ends
    * unchanged either way, and at least one entry must be present or the index falls below zero.
    */
   static int readStringOperand(Actor3 actor, int guard) {
      try {
         if(actor.type * -1541050645 != 11) {
            if(guard != -1593981666) {
               throw new IllegalStateException();
            } else {
               ScriptVars.stringStack[ScriptAttribute.stackPointer * 755505003 - 1] = "";
               return 1;
            }
         } else {
            // The pointer is lowered to read the top entry and raised again on the next line, so
            // the result replaces the value that was read.
            String value = ScriptVars.stringStack[(ScriptAttribute.stackPointer -= 1260412227) * 755505003];
            ScriptVars.stringStack[(ScriptAttribute.stackPointer += 1260412227) * 755505003 - 1] = actor.resolveString(value, 1769986594);
            return 1;
         }
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ExceptionWrapper with this method's tag string.
         throw ExceptionWrapper.wrap(e, "mt.au(" + ')');
      }
   }
}
