/*
 * Mixes a list of PCM sub-streams and fires timed listeners at set sample or tick positions.
 * Sub-streams sit in subStreams in insertion order, and each pass forwards the same count to all
 * of them. Listeners sit in timedQueue, ordered by flags, their remaining delay, and nextDelay
 * caches the head's delay or -1 when none are queued. The mix and tick methods split each request
 * at that delay, call the head listener's update, then requeue it by the returned delay or retire
 * it when the delay is negative. Public mutators are synchronized on the mixer, and update runs
 * while also holding the listener's lock.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

public
class PcmStreamMixer extends PcmStream implements RSPcmStreamMixer {

   /**
    * Both queues start empty with nextDelay -1, so the mix and tick loops take the plain path
    * until a listener is inserted.
    */
   public PcmStreamMixer() {
      this.subStreams = new LinkedQueue();
      this.timedQueue = new LinkedQueue();
      this.pendingCount = 0;
      this.nextDelay = -1;
   }

   /**
    * Casts to PcmStream, so any other RSPcmStream implementation throws ClassCastException.
    */
   @Override
   public void addSubStream(RSPcmStream subStream) {
      this.queueSubStream((PcmStream) subStream);
   }

   /**
    * Appends at the tail, so later streams are mixed after those already present.
    */
   public final synchronized void queueSubStream(PcmStream stream) {
      this.subStreams.addLast(stream);
   }

   /**
    * Unlinks the stream through its own detach while holding the mixer lock; timer state is
    * untouched.
    */
   public final synchronized void releaseSubStream(PcmStream stream) {
      stream.detach();
   }

   /**
    * Advances sub-streams without producing samples, stopping at each listener deadline. Example:
    * pendingCount 0, nextDelay 100, ticks 250: 100 are advanced, flushPending sets nextDelay to 0,
    * the listener returns 200 and is requeued, then 150 remain and, since 0 + 150 < 200,
    * pendingCount becomes 150 and the loop ends.
    */
   @Override
   public final synchronized void advance(int ticks) {
      do {
         if (this.nextDelay < 0) {
            this.advanceAll(ticks);
            break;
         }

         // The test is strict, so a request landing exactly on the deadline fires the listener in
         // this same call, leaving ticks at 0.
         if (this.pendingCount + ticks < this.nextDelay) {
            this.pendingCount += ticks;
            this.advanceAll(ticks);
            break;
         }

         int step = this.nextDelay - this.pendingCount;
         this.advanceAll(step);
         ticks -= step;
         this.pendingCount += step;
         this.flushPending();
         // The head of timedQueue is the listener whose deadline was just reached.
         AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first();
         synchronized (listener) {
            int delay = listener.update(this);
            // Negative delay: flags is zeroed and the listener retired; nextDelay becomes the next
            // head's flags or -1.
            if (delay < 0) {
               listener.flags = 0;
               this.retireTimedStream(listener);
            } else {
               // The delay counts from now because flushPending just zeroed pendingCount; a delay
               // of 0 makes the listener fire again before any further ticks pass, if ticks
               // remain.
               listener.flags = delay;
               this.insertTimedSorted(listener.next, listener);
            }
         }
      } while (ticks != 0);

   }

   /**
    * Same deadline-splitting loop as advance.
    */
   @Override
   public final synchronized void tickAlt(int ticks) {
      do {
         if (this.nextDelay < 0) {
            this.advanceAll(ticks);
            break;
         }

         if (this.pendingCount + ticks < this.nextDelay) {
            this.pendingCount += ticks;
            this.advanceAll(ticks);
            break;
         }

         int step = this.nextDelay - this.pendingCount;
         this.advanceAll(step);
         ticks -= step;
         this.pendingCount += step;
         this.flushPending();
         AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first();
         synchronized (listener) {
            int delay = listener.update(this);
            if (delay < 0) {
               listener.flags = 0;
               this.retireTimedStream(listener);
            } else {
               listener.flags = delay;
               this.insertTimedSorted(listener.next, listener);
            }
         }
      } while (ticks != 0);

   }

   /**
    * Same deadline-splitting loop as advance.
    */
   @Override
   public final synchronized void tickBase(int ticks) {
      do {
         if (this.nextDelay < 0) {
            this.advanceAll(ticks);
            break;
         }

         if (this.pendingCount + ticks < this.nextDelay) {
            this.pendingCount += ticks;
            this.advanceAll(ticks);
            break;
         }

         int step = this.nextDelay - this.pendingCount;
         this.advanceAll(step);
         ticks -= step;
         this.pendingCount += step;
         this.flushPending();
         AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first();
         synchronized (listener) {
            int delay = listener.update(this);
            if (delay < 0) {
               listener.flags = 0;
               this.retireTimedStream(listener);
            } else {
               listener.flags = delay;
               this.insertTimedSorted(listener.next, listener);
            }
         }
      } while (ticks != 0);

   }

   /**
    * Like advance but mixes into samples, moving offset forward by each step so output before and
    * after a listener update lands in consecutive ranges. Example: offset 0, length 64, 40 to the
    * deadline: 40 samples are mixed at 0, the listener fires, the other 24 are mixed at 40.
    */
   @Override
   public final synchronized void mixSamples(int[] samples, int offset, int length) {
      do {
         if (this.nextDelay < 0) {
            this.mixSubStreams(samples, offset, length);
            break;
         }

         if (this.pendingCount + length < this.nextDelay) {
            this.pendingCount += length;
            this.mixSubStreams(samples, offset, length);
            break;
         }

         int step = this.nextDelay - this.pendingCount;
         this.mixSubStreams(samples, offset, step);
         offset += step;
         length -= step;
         this.pendingCount += step;
         this.flushPending();
         AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first();
         synchronized (listener) {
            int delay = listener.update(this);
            if (delay < 0) {
               listener.flags = 0;
               this.retireTimedStream(listener);
            } else {
               listener.flags = delay;
               this.insertTimedSorted(listener.next, listener);
            }
         }
      } while (length != 0);

   }

   /**
    * Same as releaseSubStream.
    */
   public final synchronized void releaseSubStreamAlt(PcmStream stream) {
      stream.detach();
   }

   /**
    * Same tail append as queueSubStream.
    */
   public final synchronized void addSubStreamBackup(PcmStream stream) {
      this.subStreams.addLast(stream);
   }

   /**
    * Same tail append as queueSubStream.
    */
   public final synchronized void addSubStreamAlt(PcmStream stream) {
      this.subStreams.addLast(stream);
   }

   /**
    * Same loop as mixSamples.
    */
   @Override
   public final synchronized void mixBlock(int[] samples, int offset, int length) {
      do {
         if (this.nextDelay < 0) {
            this.mixSubStreams(samples, offset, length);
            break;
         }

         if (this.pendingCount + length < this.nextDelay) {
            this.pendingCount += length;
            this.mixSubStreams(samples, offset, length);
            break;
         }

         int step = this.nextDelay - this.pendingCount;
         this.mixSubStreams(samples, offset, step);
         offset += step;
         length -= step;
         this.pendingCount += step;
         this.flushPending();
         AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first();
         synchronized (listener) {
            int delay = listener.update(this);
            if (delay < 0) {
               listener.flags = 0;
               this.retireTimedStream(listener);
            } else {
               listener.flags = delay;
               this.insertTimedSorted(listener.next, listener);
            }
         }
      } while (length != 0);

   }

   /**
    * Same as releaseSubStream.
    */
   public final synchronized void releaseSubStreamBackup(PcmStream stream) {
      stream.detach();
   }

   /**
    * Same deadline-splitting loop as advance.
    */
   @Override
   public final synchronized void tick(int ticks) {
      do {
         if (this.nextDelay < 0) {
            this.advanceAll(ticks);
            break;
         }

         if (this.pendingCount + ticks < this.nextDelay) {
            this.pendingCount += ticks;
            this.advanceAll(ticks);
            break;
         }

         int step = this.nextDelay - this.pendingCount;
         this.advanceAll(step);
         ticks -= step;
         this.pendingCount += step;
         this.flushPending();
         AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first();
         synchronized (listener) {
            int delay = listener.update(this);
            if (delay < 0) {
               listener.flags = 0;
               this.retireTimedStream(listener);
            } else {
               listener.flags = delay;
               this.insertTimedSorted(listener.next, listener);
            }
         }
      } while (ticks != 0);

   }

   /**
    * Returns 0 regardless of how many sub-streams are queued; getActiveCount, getDelay,
    * getDelayAlt, getOffset and getMaxSamples likewise return 0.
    */
   @Override
   protected int getStreamCount() {
      return 0;
   }

   @Override
   protected int getActiveCount() {
      return 0;
   }

   /**
    * Returns the head of subStreams; nextSubStream continues the walk the same way the mix loops
    * do.
    */
   @Override
   protected PcmStream firstSubStreamBackup() {
      return (PcmStream) this.subStreams.first();
   }

   @Override
   protected PcmStream firstSubStream() {
      return (PcmStream) this.subStreams.first();
   }

   @Override
   protected PcmStream nextSubStreamAlt() {
      return (PcmStream) this.subStreams.next();
   }

   /**
    * Skips every listener from marker whose flags is at most item's, links item before the first
    * later one or the sentinel, then caches the head's flags. Example: queued 10 and 30, inserting
    * 30 from the head places it after the existing 30.
    */
   void insertTimed(Node2 marker, AbstractMixerListener item) {
      while (marker != this.timedQueue.sentinel && ((AbstractMixerListener) marker).flags <= item.flags) {
         marker = marker.next;
      }

      LinkedQueue.insertBefore(item, marker);
      this.nextDelay = ((AbstractMixerListener) this.timedQueue.sentinel.next).flags;
   }

   @Override
   protected int getDelayAlt() {
      return 0;
   }

   /**
    * Forwards the same tick count to each sub-stream in list order; an empty list does nothing.
    */
   void advanceAll(int ticks) {
      for (PcmStream stream = (PcmStream) this.subStreams.first(); stream != null; stream = (PcmStream) this.subStreams.next()) {
         stream.tick(ticks);
      }
   }

   @Override
   protected int getDelay() {
      return 0;
   }

   /**
    * Hands each sub-stream the same offset and length, in list order.
    */
   void mixAllAlt(int[] samples, int offset, int length) {
      for (PcmStream stream = (PcmStream) this.subStreams.first(); stream != null; stream = (PcmStream) this.subStreams.next()) {
         stream.mix(samples, offset, length);
      }
   }

   /**
    * Same as insertTimed; this is the variant the loops call.
    */
   void insertTimedSorted(Node2 marker, AbstractMixerListener item) {
      while (marker != this.timedQueue.sentinel && ((AbstractMixerListener) marker).flags <= item.flags) {
         marker = marker.next;
      }

      LinkedQueue.insertBefore(item, marker);
      this.nextDelay = ((AbstractMixerListener) this.timedQueue.sentinel.next).flags;
   }

   @Override
   protected PcmStream peekSubStream() {
      return (PcmStream) this.subStreams.first();
   }

   /**
    * Same walk as advanceAll.
    */
   void advanceAllBackup(int ticks) {
      for (PcmStream stream = (PcmStream) this.subStreams.first(); stream != null; stream = (PcmStream) this.subStreams.next()) {
         stream.tick(ticks);
      }
   }

   /**
    * Same walk as mixAllAlt.
    */
   void mixAll(int[] samples, int offset, int length) {
      for (PcmStream stream = (PcmStream) this.subStreams.first(); stream != null; stream = (PcmStream) this.subStreams.next()) {
         stream.mix(samples, offset, length);
      }
   }

   @Override
   protected int getOffset() {
      return 0;
   }

   /**
    * Same as flushPending.
    */
   void flushTimersAlt() {
      if (this.pendingCount > 0) {
         for (AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first(); listener != null; listener = (AbstractMixerListener) this.timedQueue.next()) {
            listener.flags -= this.pendingCount;
         }

         this.nextDelay -= this.pendingCount;
         this.pendingCount = 0;
      }
   }

   /**
    * After unlinking and resetting the listener, nextDelay becomes -1 when only the sentinel is
    * left, which turns the loops' timer path off.
    */
   void retireTimedStream(AbstractMixerListener item) {
      item.detach();
      item.reset();
      Node2 first = this.timedQueue.sentinel.next;
      if (first == this.timedQueue.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((AbstractMixerListener) first).flags;
      }
   }

   /**
    * Same as flushPending.
    */
   void flushTimers() {
      if (this.pendingCount > 0) {
         for (AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first(); listener != null; listener = (AbstractMixerListener) this.timedQueue.next()) {
            listener.flags -= this.pendingCount;
         }

         this.nextDelay -= this.pendingCount;
         this.pendingCount = 0;
      }
   }

   @Override
   protected int getMaxSamples() {
      return 0;
   }

   /**
    * Used by mixSamples and mixBlock; hands each sub-stream the same offset and length.
    */
   void mixSubStreams(int[] samples, int offset, int length) {
      for (PcmStream stream = (PcmStream) this.subStreams.first(); stream != null; stream = (PcmStream) this.subStreams.next()) {
         stream.mix(samples, offset, length);
      }
   }

   @Override
   protected PcmStream peekSubStreamAlt() {
      return (PcmStream) this.subStreams.first();
   }

   /**
    * Same as retireTimedStream.
    */
   void retireTimedStreamAlt(AbstractMixerListener item) {
      item.detach();
      item.reset();
      Node2 first = this.timedQueue.sentinel.next;
      if (first == this.timedQueue.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((AbstractMixerListener) first).flags;
      }
   }

   /**
    * Same walk as advanceAll.
    */
   void advanceAllAlt(int ticks) {
      for (PcmStream stream = (PcmStream) this.subStreams.first(); stream != null; stream = (PcmStream) this.subStreams.next()) {
         stream.tick(ticks);
      }
   }

   /**
    * Same walk as advanceAll.
    */
   void advanceSubStreams(int ticks) {
      for (PcmStream stream = (PcmStream) this.subStreams.first(); stream != null; stream = (PcmStream) this.subStreams.next()) {
         stream.tick(ticks);
      }
   }

   /**
    * Same as retireTimedStream.
    */
   void retireTimedStreamBackup(AbstractMixerListener item) {
      item.detach();
      item.reset();
      Node2 first = this.timedQueue.sentinel.next;
      if (first == this.timedQueue.sentinel) {
         this.nextDelay = -1;
      } else {
         this.nextDelay = ((AbstractMixerListener) first).flags;
      }
   }

   /**
    * Rebases deadlines to the current position by subtracting pendingCount from every listener's
    * flags and from nextDelay. Example: flags 100 and 250 with pendingCount 100 become 0 and 150,
    * and nextDelay goes from 100 to 0. With pendingCount 0 nothing changes.
    */
   void flushPending() {
      if (this.pendingCount > 0) {
         for (AbstractMixerListener listener = (AbstractMixerListener) this.timedQueue.first(); listener != null; listener = (AbstractMixerListener) this.timedQueue.next()) {
            listener.flags -= this.pendingCount;
         }

         this.nextDelay -= this.pendingCount;
         this.pendingCount = 0;
      }
   }

   @Override
   protected PcmStream nextSubStream() {
      return (PcmStream) this.subStreams.next();
   }

   /**
    * Listeners ordered by flags, each a delay counted from the last flushPending.
    */
   LinkedQueue timedQueue;
   /**
    * Amount consumed since the last flushPending; the head listener is due when this reaches
    * nextDelay.
    */
   int pendingCount;
   /**
    * Head listener's flags, or -1 when timedQueue is empty.
    */
   int nextDelay;
   /**
    * Sub-streams, walked in insertion order by every mix and tick pass.
    */
   LinkedQueue subStreams;
}
