/*
 * Runs on a worker thread and drains synth.eventQueue. Each entry is polled under the queue's
 * lock, and its callback, if any, is waited on through getBlocking before the next entry. The
 * shared flag is checked only between entries, so a cancel takes effect after the current wait
 * ends.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes a MidiSynth's queued sounds ahead of playback, earliest start tick first, until the
 * queue is empty or a newer task sets the cancel flag.
 */
public class MidiPlaybackTask implements Runnable {
   final MidiSynth synth;
   final AtomicBoolean cancelled;

   MidiPlaybackTask(MidiSynth synth, AtomicBoolean cancelled) {
      this.synth = synth;
      this.cancelled = cancelled;
   }

   @Override
   public void run() {
      while (!this.cancelled.get()) {
         ResourceLoader2 entry;
         synchronized (this.synth.eventQueue) {
            // Locking on the queue itself keeps the poll atomic against other threads that use the
            // same lock.
            entry = (ResourceLoader2)this.synth.eventQueue.poll();
         }

         if (entry == null) {
            return;
         }

         if (entry.callback != null) {
            entry.callback.getBlocking();
         }
      }
   }
}
