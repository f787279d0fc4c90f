/*
 * Releases a batch of resource requests. Each pass walks the requests list and handles only
 * entries still present in UnitSelection.activeEntities, so repeated calls handle an entry at most
 * once. Handling a request lowers its listener's voice count, and once that count reaches zero it
 * resets the listener and sets its volume to 0. It then passes the request's file id and length to
 * InputHandler.notifyMove and drops the request from activeEntities. The static areLoadStepsDone
 * separately walks client.loadSteps from the shared client.loadStepIndex.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRequestTask extends Task2 {
   /**
    * Holds ResourceRequest entries in a raw list that each pass casts. An empty list makes every
    * pass return true at once without touching activeEntities.
    */
   ArrayList requests;
   static Archive2 pendingQueue;

   /**
    * Returns true when client.loadSteps is null, or when every step from the stored
    * client.loadStepIndex onward reports isComplete. It returns false at the first unfinished
    * step. The index moves past a step only after that step is complete, so a later call resumes
    * at the step that blocked and does not recheck finished ones. A guard of -1886345088 throws
    * IllegalStateException when loadSteps is non-null.
    */
   static boolean areLoadStepsDone(int guard) {
      try {
         if (null != client.loadSteps) {
            if (guard == -1886345088) {
               throw new IllegalStateException();
            }

            if (-539925881 * client.loadStepIndex < client.loadSteps.size()) {
               while (-539925881 * client.loadStepIndex < client.loadSteps.size()) {
                  if (!((ArchiveLoader) client.loadSteps.get(-539925881 * client.loadStepIndex)).isComplete((short) 25073)) {
                     return false;
                  }

                  client.loadStepIndex += 1460781879;
               }

               return true;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.hk(" + ')');
      }
   }

   /**
    * Keeps the caller's list by reference, not a copy, so entries the caller adds later are seen
    * by the next pass.
    */
   public ClearRequestTask(Task2 parent, ArrayList requests) {
      super(parent);
      this.name = "ClearRequestTask";
      this.requests = requests;
   }

   /**
    * Removals hit activeEntities, not the list being iterated, so the iterator stays valid. Any
    * exception ends the whole pass: it is logged, its message goes to setError, all of
    * activeEntities is cleared so later passes skip the remaining requests, and true is returned.
    */
   @Override
   public boolean update() {
      if (this.requests.isEmpty()) {
         return true;
      } else {
         Iterator iterator = this.requests.iterator();

         while (iterator.hasNext()) {
            ResourceRequest request = (ResourceRequest)iterator.next();

            try {
               if (UnitSelection.activeEntities.contains(request)) {
                  // A null element reaches this point only if activeEntities contains null. It is
                  // removed and skipped before any field access.
                  if (null == request) {
                     UnitSelection.activeEntities.remove(request);
                     continue;
                  }

                  // The count is lowered only while the product -473293717 * voiceCount is
                  // positive. The reset below runs whenever that product is zero, so a listener
                  // already at zero is reset again by each further request that shares it.
                  if (-473293717 * request.listener.voiceCount > 0) {
                     request.listener.voiceCount -= -1611419581;
                  }

                  if (-473293717 * request.listener.voiceCount == 0) {
                     request.listener.resetPlayback(1602817999);
                     request.listener.flushTracks(-230242148);
                     request.listener.setVolumeWithFlag(0, 2097297192);
                  }

                  // Removal comes after notifyMove, so if notifyMove throws, the request stays in
                  // activeEntities until the catch clears the whole set.
                  InputHandler.notifyMove(request.fileId * 1516252477, request.length * -239630077, (byte) 114);
                  UnitSelection.activeEntities.remove(request);
               }
            } catch (Exception e) {
               ErrorLogger.report((String) null, e, -1956615319);
               this.setError(e.getMessage(), -503731287);
               UnitSelection.activeEntities.clear();
               return true;
            }
         }

         return true;
      }
   }

   @Override
   public boolean process() {
      if (this.requests.isEmpty()) {
         return true;
      } else {
         Iterator iterator = this.requests.iterator();

         while (iterator.hasNext()) {
            ResourceRequest request = (ResourceRequest)iterator.next();

            try {
               if (UnitSelection.activeEntities.contains(request)) {
                  if (null == request) {
                     UnitSelection.activeEntities.remove(request);
                     continue;
                  }

                  if (-473293717 * request.listener.voiceCount > 0) {
                     request.listener.voiceCount -= -1611419581;
                  }

                  if (-473293717 * request.listener.voiceCount == 0) {
                     request.listener.resetPlayback(1550605048);
                     request.listener.flushTracks(-639304800);
                     request.listener.setVolumeWithFlag(0, 455806232);
                  }

                  InputHandler.notifyMove(request.fileId * 1516252477, request.length * -239630077, (byte) 69);
                  UnitSelection.activeEntities.remove(request);
               }
            } catch (Exception e) {
               ErrorLogger.report((String) null, e, -383398862);
               this.setError(e.getMessage(), -1076507687);
               UnitSelection.activeEntities.clear();
               return true;
            }
         }

         return true;
      }
   }

   @Override
   public boolean tick() {
      if (requests.isEmpty()) {
         return true;
      } else {
         Iterator iterator = this.requests.iterator();

         while (iterator.hasNext()) {
            ResourceRequest request = (ResourceRequest)iterator.next();

            try {
               if (UnitSelection.activeEntities.contains(request)) {
                  if (null == request) {
                     UnitSelection.activeEntities.remove(request);
                     continue;
                  }

                  if (-473293717 * request.listener.voiceCount > 0) {
                     request.listener.voiceCount -= -1611419581;
                  }

                  if (-473293717 * request.listener.voiceCount == 0) {
                     request.listener.resetPlayback(1573991582);
                     request.listener.flushTracks(-2060798416);
                     request.listener.setVolumeWithFlag(0, 280962905);
                  }

                  InputHandler.notifyMove(request.fileId * 1516252477, request.length * -239630077, (byte) 85);
                  UnitSelection.activeEntities.remove(request);
               }
            } catch (Exception e) {
               ErrorLogger.report((String) null, e, 586035101);
               this.setError(e.getMessage(), -243374257);
               UnitSelection.activeEntities.clear();
               return true;
            }
         }

         return true;
      }
   }

   @Override
   public boolean execute(int guard) {
      try {
         if (this.requests.isEmpty()) {
            if (guard <= 709593493) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            Iterator iterator = this.requests.iterator();

            while (iterator.hasNext()) {
               if (guard <= 709593493) {
                  throw new IllegalStateException();
               }

               ResourceRequest request = (ResourceRequest)iterator.next();

               try {
                  if (UnitSelection.activeEntities.contains(request)) {
                     if (guard <= 709593493) {
                        throw new IllegalStateException();
                     }

                     if (null == request) {
                        if (guard <= 709593493) {
                           throw new IllegalStateException();
                        }

                        UnitSelection.activeEntities.remove(request);
                        continue;
                     }

                     if (-473293717 * request.listener.voiceCount > 0) {
                        if (guard <= 709593493) {
                           throw new IllegalStateException();
                        }

                        request.listener.voiceCount -= -1611419581;
                     }

                     if (-473293717 * request.listener.voiceCount == 0) {
                        if (guard <= 709593493) {
                           throw new IllegalStateException();
                        }

                        request.listener.resetPlayback(732461211);
                        request.listener.flushTracks(-332033831);
                        request.listener.setVolumeWithFlag(0, 1689416489);
                     }

                     InputHandler.notifyMove(request.fileId * 1516252477, request.length * -239630077, (byte) 45);
                     UnitSelection.activeEntities.remove(request);
                  }
               } catch (Exception e) {
                  ErrorLogger.report((String) null, e, -831226147);
                  this.setError(e.getMessage(), -280657566);
                  UnitSelection.activeEntities.clear();
                  return true;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.ak(" + ')');
      }
   }
}
