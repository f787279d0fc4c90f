/*
 * Mixes a tree of PcmStream nodes into a 256-frame int buffer and keeps an audio output filled,
 * closing it and retrying after 2000 ms when it fails or stalls. The static createStream method
 * builds a mixer through the shared factory and sizes its capacity. It registers the mixer in one
 * of two channel slots of a shared SoundSystem, which a one-thread pool runs every 10 ms. Several
 * synchronized fill methods share one cycle: they read the current size, grow the capacity if the
 * target does not fit, mix 256-frame chunks with mix and pass each to onTick, then once every 2
 * seconds adjust writeOffset or declare a stall. mix runs a scheduling pass over eight sort-key
 * queues whenever its frame countdown reaches zero, then has the root stream render. close,
 * release and shutdown take the mixer out of the registry, stop the scheduler once both slots are
 * empty, and null buffer so later fills return at once.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

/**
 * Every public synchronized method takes the mixer's own lock; mix itself is not synchronized and
 * in this class runs only from inside the synchronized fill methods, so a root stream swap never
 * lands mid-pass.
 */
public class PcmMixer implements RSPcmPlayer {
   static ThreadPoolExecutor executor;
   /**
    * Root of the node tree: each scheduling pass queues it first and only it renders into the
    * output; its children reach the queues only through their parents during a pass.
    */
   PcmStream stream;
   /**
    * Cutoff for the running total of advance() results in one pass, compared as -927893663 *
    * sampleLimit; once reached the pass stops and nodes still queued are dropped without
    * advancing.
    */
   int sampleLimit = 1290638368;
   /**
    * Back-off deadline set to the clock plus 2000 ms after a failure; while nonzero and not
    * reached every fill method returns at once, and once passed the output is reopened through
    * onSetCapacity.
    */
   long retryTime;
   /**
    * Scratch area that mix clears and fills 256 frames at a time, twice as many ints when stereo;
    * null means never set up or already closed, and each fill method checks this first.
    */
   protected int[] buffer;
   /**
    * Requested size from createStream, at least 256; writeOffset is added to it to give each
    * fill's target.
    */
   int bufferSize;
   /**
    * Extra amount added to bufferSize for the fill target; reset every 2 seconds from the smaller
    * of the last two intervals' idleTicks, and pulled back when the capacity cannot hold the
    * target.
    */
   int writeOffset;
   /**
    * Grace flag: while set, the next 2-second check only clears it instead of adjusting
    * writeOffset or declaring a stall; set on creation, on reopen, on capacity growth and by the
    * mark and drain methods.
    */
   boolean pending;
   /**
    * Largest fall in the reported size between consecutive fill calls within the current 2-second
    * interval; reset to zero at each interval end.
    */
   int idleTicks;
   /**
    * idleTicks of the previous interval; when it and idleTicks are both zero the fill path closes
    * the output and schedules a retry.
    */
   int lastIdleTicks;
   /**
    * Position reached after the last fill's mix loop, used to measure how far the size fell by the
    * next call.
    */
   int lastPosition;
   /**
    * End of the current 2-second interval, in the same clock units as getAdjustedTimeMillis.
    */
   long nextDeadline;
   /**
    * Capacity handed to onSetCapacity; starts from the requested size rounded down to a multiple
    * of 1024 plus 1024, grows by a fixed step when the fill target does not fit, and is replaced
    * by a fixed stored value once it reads above 16384.
    */
   int bufferCapacity;
   static final int DEFAULT_LEVEL = 3;
   /**
    * Countdown of frames until the next scheduling pass; each mix subtracts its frame count, and
    * when it is at or below zero a pass runs and outputRate >> 4 is added back, so a read rate of
    * 22050 gives a pass about every 1378 frames.
    */
   int pendingSamples;
   public static short[] shortBuffer;
   /**
    * Heads of eight singly linked queues indexed by sortKey >> 5, so keys 0..255 map to slots
    * 0..7; every pass empties them at its end.
    */
   PcmStream[] queueHeads;
   static int sharedState;
   // the tile x npc positions are sent from (NpcSyncHandler, revision 222 on), read as
   // 601850613 * instanceCount
   static int instanceCount;
   /**
    * Clock reading at the last mix; fill methods compare it with the clock to notice mixing
    * stopped for over 5 seconds and skip streams forward for the missed time.
    */
   long lastTickTime = Interpolation.getAdjustedTimeMillis(1590628925) * 294868141762333835L;
   /**
    * Tails for queueHeads; a null tail is how enqueue tells a slot is empty, so heads and tails
    * are always cleared together.
    */
   PcmStream[] queueTails;

   /**
    * Deactivates a node, zeroes its playable's budget so the next pass never skips it at any
    * depth, and passes each child to ObjectSound.resetNodeTree; the child walk uses the node's own
    * firstChild/nextSibling cursor.
    */
   static final void releaseChain(PcmStream node) {
      node.active = false;
      if(null != node.playable) {
         node.playable.budget = 0;
      }

      for(PcmStream child = node.firstChild(); null != child; child = node.nextSibling()) {
         ObjectSound.resetNodeTree(child, (byte)4);
      }

   }

   /**
    * Swaps the root stream under the mixer lock, so the change takes effect between fill calls
    * rather than inside a pass.
    */
   public final synchronized void replaceStream(PcmStream newStream, int i) {
      try {
         this.stream = newStream;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.bo(" + ')');
      }
   }

   protected void onStart() throws Exception {
   }

   /**
    * Sets the grace flag without taking the lock; the next 2-second check inside a fill method
    * then clears it instead of acting on idleTicks.
    */
   public final void markDirty(int i) {
      try {
         this.pending = true;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.bt(" + ')');
      }
   }

   protected void onStop() throws Exception {
   }

   /**
    * Once a registry exists, check must be 1: any other value throws before a slot is cleared, and
    * the handler rethrows it wrapped. Otherwise the mixer leaves its slot, the output is closed
    * and buffer is nulled.
    */
   public final synchronized void close(byte check) {
      try {
         if(HttpMethod.registry != null) {
            boolean allClosed = true;

            // Two slots, matching the 0..1 channel range createStream accepts.
            for(int channel = 0; channel < 2; ++channel) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               if(this == HttpMethod.registry.channels[channel]) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  HttpMethod.registry.channels[channel] = null;
               }

               if(HttpMethod.registry.channels[channel] != null) {
                  allClosed = false;
               }
            }

            // Only the last mixer to leave stops the 10 ms scheduler and drops the registry, so a
            // mixer in the other slot keeps it running.
            if(allClosed) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               KindTable.scheduler.shutdownNow();
               KindTable.scheduler = null;
               HttpMethod.registry = null;
            }
         }

         // The output is closed even with no registry; nulling buffer afterwards makes each fill
         // method return at its first check.
         this.onUnderrun(1207710938);
         this.buffer = null;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.bw(" + ')');
      }
   }

   /**
    * Moves the countdown and the root stream forward by count frames without producing output, for
    * the fill catch-up loop; the clamp at zero makes the next mix run a pass at once. A mode of
    * -1437166245 throws instead, and the fill methods pass other values.
    */
   final void consumeSamples(int count, int mode) {
      try {
         this.pendingSamples -= count * -1837406313;
         if(this.pendingSamples * -1098020825 < 0) {
            if(mode == -1437166245) {
               throw new IllegalStateException();
            }

            this.pendingSamples = 0;
         }

         if(this.stream != null) {
            if(mode == -1437166245) {
               throw new IllegalStateException();
            }

            this.stream.skip(count);
         }

      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.bl(" + ')');
      }
   }

   protected void onReset() {
   }

   /**
    * Appends node at the tail of slot sortKey >> 5 and stores the key on it; sortKey 200 goes to
    * slot 6, and a key outside 0..255 fails on the array index. With an empty slot and i at or
    * below -1196303286 the node is left out, but every mix variant passes values above that bound.
    */
   final void enqueue(PcmStream node, int sortKey, int i) {
      try {
         int index = sortKey >> 5;
         PcmStream last = this.queueTails[index];
         if(null == last) {
            if(i <= -1196303286) {
               return;
            }

            this.queueHeads[index] = node;
         } else {
            // Linking through last.next relies on node.next already being null; a pass clears next
            // on every node it unlinks or drains, which keeps that true for nodes that went
            // through a pass.
            last.next = node;
         }

         this.queueTails[index] = node;
         node.sortKey = sortKey;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.bu(" + ')');
      }
   }

   /**
    * Empty here; createStream calls it after buffer and bufferSize are set and before the capacity
    * is computed.
    */
   protected void onInit(byte b) throws Exception {
      try {
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.ak(" + ')');
      }
   }

   protected void onBuffer(int i) throws Exception {
   }

   /**
    * The fill methods treat this as the current position; here it equals the capacity, and since
    * growth runs whenever target plus 256 exceeds the capacity, the base mix loop only runs after
    * a growth resets position to 0.
    */
   protected int getBufferSize(int i) throws Exception {
      try {
         return this.bufferCapacity * -781092137;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.aj(" + ')');
      }
   }

   /**
    * Empty here; the fill methods call it after each 256-frame chunk is mixed into buffer, before
    * the next chunk overwrites it.
    */
   protected void onTick() throws Exception {
      try {
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.az(" + ')');
      }
   }

   /**
    * Empty here; called on any fill exception, on a stall found at the 2-second check, before each
    * capacity increase, and by close, release and shutdown.
    */
   protected void onUnderrun(int i) {
      try {
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.af(" + ')');
      }
   }

   /**
    * Empty here; restart, drain and drainAndMark call it and turn any exception into an onUnderrun
    * plus a 2000 ms back-off.
    */
   protected void onFill(byte b) throws Exception {
      try {
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.aa(" + ')');
      }
   }

   protected void onPause() throws Exception {
   }

   protected void onResume() throws Exception {
   }

   /**
    * Same steps as releaseChain; only the byte passed to resetNodeTree differs.
    */
   static final void clearChain(PcmStream node) {
      node.active = false;
      if(null != node.playable) {
         node.playable.budget = 0;
      }

      for(PcmStream child = node.firstChild(); null != child; child = node.nextSibling()) {
         ObjectSound.resetNodeTree(child, (byte)-7);
      }

   }

   protected void onClose() throws Exception {
   }

   protected void onWrite(int i) throws Exception {
   }

   protected void onFlush() {
   }

   protected void onSeek(int i) throws Exception {
   }

   /**
    * Same stages as fillAndTick, but its growth check uses different constants.
    */
   public final synchronized void fillBuffer() {
      // Returning before the clock is read leaves all timing state untouched for a mixer that is
      // closed or never set up.
      if(null == this.buffer) {
         return;
      }

      long now = Interpolation.getAdjustedTimeMillis(1795391025);
      try {
         if(this.retryTime * 3619051364314954007L != 0L) {
            if(now < this.retryTime * 3619051364314954007L) {
               return;
            }

            this.onSetCapacity(this.bufferCapacity * 244845741, (byte)39);
            this.retryTime = 0L;
            this.pending = true;
         }

         int position = this.getBufferSize(-1902302382);
         if(this.lastPosition * 317305953 - position > -596558343 * this.idleTicks) {
            this.idleTicks = -256989092 * (317305953 * this.lastPosition - position);
         }

         int target = -63177569 * this.writeOffset + 779817765 * this.bufferSize;
         if(target + 256 > 16384) {
            target = 16128;
         }

         if(target + 256 > -781092137 * this.bufferCapacity) {
            this.bufferCapacity += 1751358464;
            if(-781092137 * this.bufferCapacity > 1071374466) {
               this.bufferCapacity = -2043035648;
            }

            this.onUnderrun(2054659194);
            this.onSetCapacity(-781092137 * this.bufferCapacity, (byte)48);
            position = 0;
            this.pending = true;
            if(256 + target > this.bufferCapacity * -781092137) {
               target = -2070630829 * this.bufferCapacity - 256;
               this.writeOffset = 1176117087 * (target - this.bufferSize * 779817765);
            }
         }

         for(; position < target; position += 256) {
            this.mix(this.buffer, 256);
            this.onTick();
         }

         if(now > 3397901339844606541L * this.nextDeadline) {
            if(!this.pending) {
               if(1635881985 * this.idleTicks == 0 && this.lastIdleTicks * -117889257 == 0) {
                  this.onUnderrun(2131187370);
                  this.retryTime = (now + 2000L) * 2247487211540188839L;
                  return;
               }

               this.writeOffset = Math.min(this.lastIdleTicks * -117889257, 1635881985 * this.idleTicks) * 1176117087;
               this.lastIdleTicks = this.idleTicks * -1233384281;
            } else {
               this.pending = false;
            }

            this.idleTicks = 0;
            this.nextDeadline = -3099179773240095099L * (now + 2000L);
         }

         this.lastPosition = position * -1610616927;
      } catch (Exception exception) {
         this.onUnderrun(1971112180);
         this.retryTime = (now + 2000L) * 2247487211540188839L;
      }

      try {
         // A gap above 500000 ms pins now to lastTickTime, so the loop below does nothing and that
         // time is not replayed.
         if(now > 500000L + this.lastTickTime * -6124916407686776029L) {
            now = this.lastTickTime * -6124916407686776029L;
         }

         // Catch-up: while over 5000 ms separate the clock from the last mix, skip 256 frames and
         // move lastTickTime on by their duration; at a read rate of 22050 that is 256000 / 22050
         // = 11 ms per step.
         while(now > -6124916407686776029L * this.lastTickTime + 5000L) {
            this.consumeSamples(256, 1353139281);
            this.lastTickTime += 294868141762333835L * (256000 / (AudioSettings.outputRate * 786316707));
         }
      } catch (Exception exception) {
         // An exception here, such as a division by zero when the read outputRate is 0, resets
         // lastTickTime to the clock.
         this.lastTickTime = 294868141762333835L * now;
      }

   }

   /**
    * Returns the capacity as last set; getBufferLimit returns the same value.
    */
   protected int getBufferCapacity() throws Exception {
      return this.bufferCapacity * -781092137;
   }

   protected void onEnd() throws Exception {
   }

   /**
    * Same structure as mix.
    */
   final void mixInto(int[] samples, int count) {
      int length = count;
      if(AudioChannels.stereo) {
         length = count << 1;
      }

      ArrayRanges.fill(samples, 0, length);
      this.pendingSamples -= -1837406313 * count;
      if(this.stream != null && this.pendingSamples * -1098020825 <= 0) {
         this.pendingSamples += -1837406313 * (786316707 * AudioSettings.outputRate >> 4);
         ObjectSound.resetNodeTree(this.stream, (byte)30);
         this.enqueue(this.stream, this.stream.scale(), -510357272);
         int total = 0;
         int mask = 255;
         int level = 7;

         // Process queued streams slot by slot until the sample limit is reached
         label79:
         while(mask != 0) {
            int slot;
            if(level < 0) {
               slot = level & 3;
            } else {
               slot = level;
            }

            int depth;
            if(slot != level) {
               depth = -(level >> 2);
            } else {
               depth = 0;
            }

            for(int slotBits = mask >>> slot & 286331153; 0 != slotBits; slotBits >>>= 4) {
               if(0 != (slotBits & 1)) {
                  mask &= ~(1 << slot);
                  PcmStream last = null;
                  PcmStream current = this.queueHeads[slot];

                  while(null != current) {
                     Playable play = current.playable;
                     if(play != null && play.budget > depth) {
                        mask |= 1 << slot;
                        last = current;
                        current = current.next;
                        continue;
                     }

                     current.active = true;
                     int produced = current.advance();
                     total += produced;
                     if(play != null) {
                        play.budget += produced;
                     }

                     if(total >= -927893663 * this.sampleLimit) {
                        break label79;
                     }

                     PcmStream child = current.firstChild();
                     if(child != null) {
                        int childKey = current.sortKey;

                        for(; child != null; child = current.nextSibling()) {
                           int destSlot = childKey * child.scale() >> 8;
                           this.enqueue(child, destSlot, 871555849);
                        }
                     }

                     PcmStream following = current.next;
                     current.next = null;
                     if(last == null) {
                        this.queueHeads[slot] = following;
                     } else {
                        last.next = following;
                     }

                     if(following == null) {
                        this.queueTails[slot] = last;
                     }

                     current = following;
                  }
               }

               slot += 4;
               ++depth;
            }

            --level;
         }

         for(int slot = 0; slot < 8; ++slot) {
            PcmStream node = this.queueHeads[slot];
            PcmStream following;

            for(this.queueTails[slot] = this.queueHeads[slot] = null; node != null; node = following) {
               following = node.next;
               node.next = null;
            }
         }
      }

      if(this.pendingSamples * -1098020825 < 0) {
         this.pendingSamples = 0;
      }

      if(null != this.stream) {
         this.stream.render(samples, 0, count);
      }

      this.lastTickTime = Interpolation.getAdjustedTimeMillis(1952040534) * 294868141762333835L;
   }

   protected void onPrepare() throws Exception {
   }

   protected void onDrain() {
   }

   /**
    * Installs the factory whose newPlayer builds each mixer in createStream; with no factory set,
    * createStream falls back to a bare mixer.
    */
   public static final void setFactory(InputSource factory) {
      BitBuffer.factory = factory;
   }

   protected void onDispose() {
   }

   /**
    * createStream also uses this directly as its fallback, whose buffer stays null so fills return
    * at once. pending starts true, so the first 2-second check, which passes at once because
    * nextDeadline is 0, only clears it.
    */
   protected PcmMixer() {
      retryTime = 0L;
      idleTicks = 0;
      lastIdleTicks = 0;
      lastPosition = 0;
      nextDeadline = 0L;
      pending = true;
      pendingSamples = 0;
      queueHeads = new PcmStream[8];
      queueTails = new PcmStream[8];
   }

   protected void onFinish() throws Exception {
   }

   protected void onCleanup() throws Exception {
   }

   protected void onReady() throws Exception {
   }

   /**
    * Same steps as drain inside the exception wrapper: onFill failures close the output and back
    * off 2000 ms, and other RuntimeExceptions are rethrown wrapped.
    */
   public final synchronized void restart(int i) {
      try {
         this.pending = true;

         try {
            this.onFill((byte)107);
         } catch (Exception exception) {
            this.onUnderrun(1941190966);
            this.retryTime = (Interpolation.getAdjustedTimeMillis(1802384958) + 2000L) * 2247487211540188839L;
         }

      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.bn(" + ')');
      }
   }

   protected void onResumeHook() throws Exception {
   }

   /**
    * Same assignment as setFactory, so whichever runs last sets the factory.
    */
   public static final void setDefaultFactory(InputSource defaultFactory) {
      BitBuffer.factory = defaultFactory;
   }

   /**
    * Clears count frames of samples, runs a scheduling pass when the countdown runs out, lets the
    * root stream render into samples, and records the clock in lastTickTime.
    */
   final void mix(int[] samples, int count) {
      // Stereo output is interleaved, so count frames take count * 2 ints and samples must hold
      // that many.
      int length = count;
      if(AudioChannels.stereo) {
         length = count << 1;
      }

      ArrayRanges.fill(samples, 0, length);
      this.pendingSamples -= -1837406313 * count;
      // With no root stream the pass is skipped and the counter is clamped to 0 below, so a pass
      // runs on the first mix after a stream is set.
      if(this.stream != null && this.pendingSamples * -1098020825 <= 0) {
         this.pendingSamples += -1837406313 * (786316707 * AudioSettings.outputRate >> 4);
         // The root is reset and queued with its own scale() as sort key, which must fall in
         // 0..255.
         ObjectSound.resetNodeTree(this.stream, (byte)46);
         this.enqueue(this.stream, this.stream.scale(), 282838317);
         int total = 0;
         // One bit per slot: a set bit means the slot may still hold nodes to visit. The outer
         // loop ends only when every bit is clear, or earlier at the sample limit.
         int mask = 255;
         int level = 7;

         // Process queued streams slot by slot until the sample limit is reached
         label79:
         while(mask != 0) {
            // Levels 7..0 use slot = level at depth 0; negative levels use slot = level & 3 at
            // depth -(level >> 2), so level -1 gives slot 3 at depth 1 and level -5 gives slot 3
            // at depth 2, and skipped nodes are retried at growing depths.
            int slot;
            if(level < 0) {
               slot = level & 3;
            } else {
               slot = level;
            }

            int depth;
            if(slot != level) {
               depth = -(level >> 2);
            } else {
               depth = 0;
            }

            // Walks slot, slot + 4 and so on, with depth rising by one each step; 286331153 has
            // every fourth bit set, so at level 2 this visits slot 2 at depth 0 and slot 6 at
            // depth 1.
            for(int slotBits = mask >>> slot & 286331153; 0 != slotBits; slotBits >>>= 4) {
               if(0 != (slotBits & 1)) {
                  // The slot's bit is cleared before the walk and set again only when a node is
                  // skipped, so a slot whose nodes all advanced drops out.
                  mask &= ~(1 << slot);
                  PcmStream last = null;
                  PcmStream current = this.queueHeads[slot];

                  while(null != current) {
                     Playable play = current.playable;
                     // A node whose playable budget exceeds the current depth stays in place for a
                     // later, deeper visit; budget grows by each advance() result, so nodes that
                     // produced more wait longer.
                     if(play != null && play.budget > depth) {
                        mask |= 1 << slot;
                        last = current;
                        current = current.next;
                        continue;
                     }

                     // advance() returns the number of samples the node produced; it adds to the
                     // pass total and, when there is a playable, to its budget.
                     current.active = true;
                     int produced = current.advance();
                     total += produced;
                     if(play != null) {
                        play.budget += produced;
                     }

                     // Breaking out skips unlinking the current node; the drain below still clears
                     // every queue.
                     if(total >= -927893663 * this.sampleLimit) {
                        break label79;
                     }

                     // Children are queued at (parent sortKey * child.scale()) >> 8, so 200 and
                     // 128 give 100 in slot 3; a child queued into the slot being walked lands at
                     // its tail and is reached later in the same walk.
                     PcmStream child = current.firstChild();
                     if(child != null) {
                        int childKey = current.sortKey;

                        for(; child != null; child = current.nextSibling()) {
                           int destSlot = childKey * child.scale() >> 8;
                           this.enqueue(child, destSlot, -435426206);
                        }
                     }

                     // Unlinks the advanced node and clears its next so it can be queued again; if
                     // it was the tail, the tail falls back to the last skipped node, or to null
                     // when the slot is empty.
                     PcmStream following = current.next;
                     current.next = null;
                     if(last == null) {
                        this.queueHeads[slot] = following;
                     } else {
                        last.next = following;
                     }

                     if(following == null) {
                        this.queueTails[slot] = last;
                     }

                     current = following;
                  }
               }

               slot += 4;
               ++depth;
            }

            --level;
         }

         // Drains all eight queues, clearing heads, tails and every next link, so no node carries
         // into the next pass even after an early break.
         for(int slot = 0; slot < 8; ++slot) {
            PcmStream node = this.queueHeads[slot];
            PcmStream following;

            for(this.queueTails[slot] = this.queueHeads[slot] = null; node != null; node = following) {
               following = node.next;
               node.next = null;
            }
         }
      }

      // Clamped so that mixing without a stream cannot build up a negative count.
      if(this.pendingSamples * -1098020825 < 0) {
         this.pendingSamples = 0;
      }

      // The root renders count frames into the cleared samples after the pass.
      if(null != this.stream) {
         this.stream.render(samples, 0, count);
      }

      // Recorded on every call, which keeps the fill catch-up loop idle while mixing continues.
      this.lastTickTime = Interpolation.getAdjustedTimeMillis(1714486158) * 294868141762333835L;
   }

   /**
    * Builds a mixer for channel i, which must be 0 or 1, with requested size i1 raised to at least
    * 256; the read output rate must be nonzero. Any later failure, including a null factory or a
    * taken slot, is caught and a bare PcmMixer with a null buffer is returned, which every fill
    * method ignores.
    */
   public static final PcmMixer createStream(TaskScheduler taskScheduler, int i, int i1) {
      if(0 == AudioSettings.outputRate * 786316707) {
         throw new IllegalStateException();
      } else if(i >= 0 && i < 2) {
         if(i1 < 256) {
            i1 = 256;
         }

         try {
            PcmMixer mixer = BitBuffer.factory.newPlayer(-73311160);
            mixer.buffer = new int[256 * (AudioChannels.stereo?2:1)];
            mixer.bufferSize = i1 * 441372845;
            mixer.onInit((byte)0);
            // Capacity is i1 rounded down to a multiple of 1024 plus 1024, so 256 gives 1024 and
            // 2000 gives 2048, before the 16384 cap.
            mixer.bufferCapacity = ((i1 & -1024) + 1024) * -589686553;
            if(-781092137 * mixer.bufferCapacity > 16384) {
               mixer.bufferCapacity = -2043035648;
            }

            mixer.onSetCapacity(mixer.bufferCapacity * -781092137, (byte)44);
            // The shared registry is created once, only while TileRenderer.count is positive, and
            // run every 10 ms; without a registry the mixer is returned without a slot.
            if(TileRenderer.count * 1852051081 > 0 && null == HttpMethod.registry) {
               HttpMethod.registry = new SoundSystem();
               KindTable.scheduler = Executors.newScheduledThreadPool(1);
               KindTable.scheduler.scheduleAtFixedRate(HttpMethod.registry, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(null != HttpMethod.registry) {
               // A taken slot throws, and the catch below turns that into the bare mixer.
               if(HttpMethod.registry.channels[i] != null) {
                  throw new IllegalArgumentException();
               }

               HttpMethod.registry.channels[i] = mixer;
            }

            return mixer;
         } catch (Throwable e) {
            return new PcmMixer();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same construction as createStream; only the arguments passed to newPlayer and onSetCapacity
    * differ.
    */
   public static final PcmMixer createStreamAlt(TaskScheduler taskScheduler, int i, int i1) {
      if(0 == AudioSettings.outputRate * 786316707) {
         throw new IllegalStateException();
      } else if(i >= 0 && i < 2) {
         if(i1 < 256) {
            i1 = 256;
         }

         try {
            PcmMixer mixer = BitBuffer.factory.newPlayer(471397279);
            mixer.buffer = new int[256 * (AudioChannels.stereo?2:1)];
            mixer.bufferSize = i1 * 441372845;
            mixer.onInit((byte)0);
            mixer.bufferCapacity = ((i1 & -1024) + 1024) * -589686553;
            if(-781092137 * mixer.bufferCapacity > 16384) {
               mixer.bufferCapacity = -2043035648;
            }

            mixer.onSetCapacity(mixer.bufferCapacity * -781092137, (byte)28);
            if(TileRenderer.count * 1852051081 > 0 && null == HttpMethod.registry) {
               HttpMethod.registry = new SoundSystem();
               KindTable.scheduler = Executors.newScheduledThreadPool(1);
               KindTable.scheduler.scheduleAtFixedRate(HttpMethod.registry, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            if(null != HttpMethod.registry) {
               if(HttpMethod.registry.channels[i] != null) {
                  throw new IllegalArgumentException();
               }

               HttpMethod.registry.channels[i] = mixer;
            }

            return mixer;
         } catch (Throwable e) {
            return new PcmMixer();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Sets the root stream under the lock; setSource and setTarget do the same.
    */
   public final synchronized void setStream(PcmStream newStream) {
      this.stream = newStream;
   }

   public final synchronized void setSource(PcmStream newStream) {
      this.stream = newStream;
   }

   public final synchronized void setTarget(PcmStream newStream) {
      this.stream = newStream;
   }

   /**
    * One fill cycle: back off or reopen, track the size fall, fit the target into the capacity,
    * mix 256-frame chunks into buffer, then run the 2-second check and the stall catch-up.
    */
   public final synchronized void fillAndTick() {
      if(null == this.buffer) {
         return;
      }

      long now = Interpolation.getAdjustedTimeMillis(1836943597);
      try {
         // A nonzero retryTime means a back-off: before it expires nothing happens; after it the
         // output is reopened at the current capacity and the grace flag set so the next check
         // does not judge the reopened output.
         if(this.retryTime * 3619051364314954007L != 0L) {
            if(now < this.retryTime * 3619051364314954007L) {
               return;
            }

            this.onSetCapacity(this.bufferCapacity * -781092137, (byte)-64);
            this.retryTime = 0L;
            this.pending = true;
         }

         int position = this.getBufferSize(-1902302382);
         // Keeps the largest fall from the last call's position to this one within the interval; a
         // rise leaves idleTicks unchanged.
         if(this.lastPosition * 317305953 - position > 1635881985 * this.idleTicks) {
            this.idleTicks = -603034623 * (317305953 * this.lastPosition - position);
         }

         // Target is bufferSize plus writeOffset, capped so target plus one 256-frame chunk stays
         // within 16384: 16300 becomes 16128.
         int target = -63177569 * this.writeOffset + 779817765 * this.bufferSize;
         if(target + 256 > 16384) {
            target = 16128;
         }

         // If target plus one chunk does not fit, the capacity grows by one step, the output is
         // closed and reopened at the new size, and position restarts at 0 so the loop refills
         // from empty.
         if(target + 256 > -781092137 * this.bufferCapacity) {
            this.bufferCapacity += 1751358464;
            if(-781092137 * this.bufferCapacity > 16384) {
               this.bufferCapacity = -2043035648;
            }

            this.onUnderrun(1785608025);
            this.onSetCapacity(-781092137 * this.bufferCapacity, (byte)-111);
            position = 0;
            this.pending = true;
            // If even the grown capacity is too small, the target becomes capacity minus 256 and
            // writeOffset is recomputed so later calls produce the same target.
            if(256 + target > this.bufferCapacity * -781092137) {
               target = -781092137 * this.bufferCapacity - 256;
               this.writeOffset = 1176117087 * (target - this.bufferSize * 779817765);
            }
         }

         // From position 1000 to target 2048 this mixes five chunks and ends at 2280, overshooting
         // the target by less than one chunk.
         for(; position < target; position += 256) {
            this.mix(this.buffer, 256);
            this.onTick();
         }

         // Once per 2000 ms: a set grace flag is only cleared; otherwise, if no fall was seen in
         // this interval or the one before, the output counts as stalled, is closed, and is
         // retried after 2000 ms.
         if(now > 3397901339844606541L * this.nextDeadline) {
            if(!this.pending) {
               if(1635881985 * this.idleTicks == 0 && this.lastIdleTicks * -117889257 == 0) {
                  this.onUnderrun(1306890671);
                  this.retryTime = (now + 2000L) * 2247487211540188839L;
                  return;
               }

               // Otherwise writeOffset becomes the smaller of this and the previous interval's
               // largest fall, and this interval's value becomes the previous one.
               this.writeOffset = Math.min(this.lastIdleTicks * -117889257, 1635881985 * this.idleTicks) * 1176117087;
               this.lastIdleTicks = this.idleTicks * -1233384281;
            } else {
               this.pending = false;
            }

            // The stalled case returns before this reset, before lastPosition and before catch-up,
            // so those wait until the retry.
            this.idleTicks = 0;
            this.nextDeadline = -3099179773240095099L * (now + 2000L);
         }

         // Stored after the mix loop, so the next call measures the fall from the position this
         // call reached.
         this.lastPosition = position * -1610616927;
      } catch (Exception exception) {
         this.onUnderrun(993114953);
         this.retryTime = (now + 2000L) * 2247487211540188839L;
      }

      try {
         if(now > 500000L + this.lastTickTime * -6124916407686776029L) {
            now = this.lastTickTime * -6124916407686776029L;
         }

         while(now > -6124916407686776029L * this.lastTickTime + 5000L) {
            this.consumeSamples(256, 1414537410);
            this.lastTickTime += 294868141762333835L * (256000 / (AudioSettings.outputRate * 786316707));
         }
      } catch (Exception exception) {
         this.lastTickTime = 294868141762333835L * now;
      }

   }

   /**
    * Same cycle as fillAndTick, with its own constant arguments to each hook.
    */
   public final synchronized void fillOnce() {
      if(null == this.buffer) {
         return;
      }

      long now = Interpolation.getAdjustedTimeMillis(1682431160);
      try {
         if(this.retryTime * 3619051364314954007L != 0L) {
            if(now < this.retryTime * 3619051364314954007L) {
               return;
            }

            this.onSetCapacity(this.bufferCapacity * -781092137, (byte)-28);
            this.retryTime = 0L;
            this.pending = true;
         }

         int position = this.getBufferSize(-1902302382);
         if(this.lastPosition * 317305953 - position > 1635881985 * this.idleTicks) {
            this.idleTicks = -603034623 * (317305953 * this.lastPosition - position);
         }

         int target = -63177569 * this.writeOffset + 779817765 * this.bufferSize;
         if(target + 256 > 16384) {
            target = 16128;
         }

         if(target + 256 > -781092137 * this.bufferCapacity) {
            this.bufferCapacity += 1751358464;
            if(-781092137 * this.bufferCapacity > 16384) {
               this.bufferCapacity = -2043035648;
            }

            this.onUnderrun(1530584594);
            this.onSetCapacity(-781092137 * this.bufferCapacity, (byte)-123);
            position = 0;
            this.pending = true;
            if(256 + target > this.bufferCapacity * -781092137) {
               target = -781092137 * this.bufferCapacity - 256;
               this.writeOffset = 1176117087 * (target - this.bufferSize * 779817765);
            }
         }

         // onTick follows every mix, so each chunk is handed on before the next one overwrites
         // buffer.
         for(; position < target; position += 256) {
            this.mix(this.buffer, 256);
            this.onTick();
         }

         if(now > 3397901339844606541L * this.nextDeadline) {
            if(!this.pending) {
               if(1635881985 * this.idleTicks == 0 && this.lastIdleTicks * -117889257 == 0) {
                  this.onUnderrun(1647229496);
                  this.retryTime = (now + 2000L) * 2247487211540188839L;
                  return;
               }

               this.writeOffset = Math.min(this.lastIdleTicks * -117889257, 1635881985 * this.idleTicks) * 1176117087;
               this.lastIdleTicks = this.idleTicks * -1233384281;
            } else {
               this.pending = false;
            }

            this.idleTicks = 0;
            this.nextDeadline = -3099179773240095099L * (now + 2000L);
         }

         this.lastPosition = position * -1610616927;
      } catch (Exception exception) {
         this.onUnderrun(1932677101);
         this.retryTime = (now + 2000L) * 2247487211540188839L;
      }

      try {
         if(now > 500000L + this.lastTickTime * -6124916407686776029L) {
            now = this.lastTickTime * -6124916407686776029L;
         }

         while(now > -6124916407686776029L * this.lastTickTime + 5000L) {
            this.consumeSamples(256, -1913986633);
            this.lastTickTime += 294868141762333835L * (256000 / (AudioSettings.outputRate * 786316707));
         }
      } catch (Exception exception) {
         this.lastTickTime = 294868141762333835L * now;
      }

   }

   protected void onSetCapacity(int i, byte b) throws Exception {
      try {
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.al(" + ')');
      }
   }

   /**
    * Same order as fillAndTick; the notes there on back-off, growth, the 2-second check and
    * catch-up apply here too.
    */
   public final synchronized void fillLoop() {
      if(null == this.buffer) {
         return;
      }

      long now = Interpolation.getAdjustedTimeMillis(2002392800);
      try {
         if(this.retryTime * 3619051364314954007L != 0L) {
            if(now < this.retryTime * 3619051364314954007L) {
               return;
            }

            // Reopening uses the capacity as it stands; growth happens only further down, when the
            // target no longer fits.
            this.onSetCapacity(this.bufferCapacity * -781092137, (byte)-75);
            this.retryTime = 0L;
            this.pending = true;
         }

         int position = this.getBufferSize(-1902302382);
         if(this.lastPosition * 317305953 - position > 1635881985 * this.idleTicks) {
            this.idleTicks = -603034623 * (317305953 * this.lastPosition - position);
         }

         int target = -63177569 * this.writeOffset + 779817765 * this.bufferSize;
         if(target + 256 > 16384) {
            target = 16128;
         }

         if(target + 256 > -781092137 * this.bufferCapacity) {
            this.bufferCapacity += 1751358464;
            if(-781092137 * this.bufferCapacity > 16384) {
               this.bufferCapacity = -2043035648;
            }

            this.onUnderrun(1800931520);
            this.onSetCapacity(-781092137 * this.bufferCapacity, (byte)-81);
            position = 0;
            this.pending = true;
            if(256 + target > this.bufferCapacity * -781092137) {
               target = -781092137 * this.bufferCapacity - 256;
               this.writeOffset = 1176117087 * (target - this.bufferSize * 779817765);
            }
         }

         for(; position < target; position += 256) {
            this.mix(this.buffer, 256);
            this.onTick();
         }

         if(now > 3397901339844606541L * this.nextDeadline) {
            if(!this.pending) {
               if(1635881985 * this.idleTicks == 0 && this.lastIdleTicks * -117889257 == 0) {
                  this.onUnderrun(596418648);
                  // The back-off is the clock plus 2000, the same interval every other failure
                  // path in this class uses.
                  this.retryTime = (now + 2000L) * 2247487211540188839L;
                  return;
               }

               this.writeOffset = Math.min(this.lastIdleTicks * -117889257, 1635881985 * this.idleTicks) * 1176117087;
               this.lastIdleTicks = this.idleTicks * -1233384281;
            } else {
               this.pending = false;
            }

            this.idleTicks = 0;
            this.nextDeadline = -3099179773240095099L * (now + 2000L);
         }

         this.lastPosition = position * -1610616927;
      } catch (Exception exception) {
         this.onUnderrun(1474372691);
         this.retryTime = (now + 2000L) * 2247487211540188839L;
      }

      try {
         if(now > 500000L + this.lastTickTime * -6124916407686776029L) {
            now = this.lastTickTime * -6124916407686776029L;
         }

         while(now > -6124916407686776029L * this.lastTickTime + 5000L) {
            this.consumeSamples(256, 1044876328);
            this.lastTickTime += 294868141762333835L * (256000 / (AudioSettings.outputRate * 786316707));
         }
      } catch (Exception exception) {
         this.lastTickTime = 294868141762333835L * now;
      }

   }

   /**
    * Same fill cycle as fillAndTick; the only reading taken from the output is getBufferSize.
    */
   public final synchronized void fetchAndFill() {
      if(null == this.buffer) {
         return;
      }

      long now = Interpolation.getAdjustedTimeMillis(1998458921);
      try {
         if(this.retryTime * 3619051364314954007L != 0L) {
            if(now < this.retryTime * 3619051364314954007L) {
               return;
            }

            this.onSetCapacity(this.bufferCapacity * -781092137, (byte)-117);
            this.retryTime = 0L;
            this.pending = true;
         }

         int position = this.getBufferSize(-1902302382);
         if(this.lastPosition * 317305953 - position > 1635881985 * this.idleTicks) {
            this.idleTicks = -603034623 * (317305953 * this.lastPosition - position);
         }

         int target = -63177569 * this.writeOffset + 779817765 * this.bufferSize;
         if(target + 256 > 16384) {
            target = 16128;
         }

         if(target + 256 > -781092137 * this.bufferCapacity) {
            this.bufferCapacity += 1751358464;
            if(-781092137 * this.bufferCapacity > 16384) {
               this.bufferCapacity = -2043035648;
            }

            this.onUnderrun(1860290946);
            this.onSetCapacity(-781092137 * this.bufferCapacity, (byte)-128);
            position = 0;
            this.pending = true;
            if(256 + target > this.bufferCapacity * -781092137) {
               target = -781092137 * this.bufferCapacity - 256;
               this.writeOffset = 1176117087 * (target - this.bufferSize * 779817765);
            }
         }

         for(; position < target; position += 256) {
            this.mix(this.buffer, 256);
            this.onTick();
         }

         // nextDeadline starts at 0, so the first call passes this check, and because pending
         // starts true it only clears the flag.
         if(now > 3397901339844606541L * this.nextDeadline) {
            if(!this.pending) {
               if(1635881985 * this.idleTicks == 0 && this.lastIdleTicks * -117889257 == 0) {
                  this.onUnderrun(2060910114);
                  this.retryTime = (now + 2000L) * 2247487211540188839L;
                  return;
               }

               this.writeOffset = Math.min(this.lastIdleTicks * -117889257, 1635881985 * this.idleTicks) * 1176117087;
               this.lastIdleTicks = this.idleTicks * -1233384281;
            } else {
               this.pending = false;
            }

            this.idleTicks = 0;
            this.nextDeadline = -3099179773240095099L * (now + 2000L);
         }

         this.lastPosition = position * -1610616927;
      } catch (Exception exception) {
         this.onUnderrun(1270383828);
         this.retryTime = (now + 2000L) * 2247487211540188839L;
      }

      try {
         if(now > 500000L + this.lastTickTime * -6124916407686776029L) {
            now = this.lastTickTime * -6124916407686776029L;
         }

         // Every mix records the clock in lastTickTime, so this loop only runs after more than 5
         // seconds without a mix, for example while the position stays at or above the target.
         while(now > -6124916407686776029L * this.lastTickTime + 5000L) {
            this.consumeSamples(256, 1638152891);
            this.lastTickTime += 294868141762333835L * (256000 / (AudioSettings.outputRate * 786316707));
         }
      } catch (Exception exception) {
         this.lastTickTime = 294868141762333835L * now;
      }

   }

   /**
    * Like markDirty: sets the grace flag without the lock.
    */
   public final void markReady() {
      this.pending = true;
   }

   public final void markAvailable() {
      this.pending = true;
   }

   /**
    * Sets the grace flag, then calls onFill; a failure closes the output and defers the next fill
    * by 2000 ms through retryTime.
    */
   public final synchronized void drain() {
      this.pending = true;

      try {
         this.onFill((byte)45);
      } catch (Exception exception) {
         this.onUnderrun(642188043);
         this.retryTime = (Interpolation.getAdjustedTimeMillis(1978923895) + 2000L) * 2247487211540188839L;
      }

   }

   /**
    * Skips filling while the client reports low-CPU mode; otherwise runs fillInternal with a mode
    * value that takes its normal path.
    */
   public final synchronized void runIfNotLowCpu(int i) {
      if(!((RSClient)NamedEntry.clientRef).isLowCpu()) {
         this.fillInternal(-1372508670);
      }

   }

   /**
    * Same teardown as close without the check argument: leaves the registry slot, stops the shared
    * scheduler once both slots are empty, closes the output and nulls buffer.
    */
   public final synchronized void release() {
      if(HttpMethod.registry != null) {
         boolean allClosed = true;

         for(int channel = 0; channel < 2; ++channel) {
            if(this == HttpMethod.registry.channels[channel]) {
               HttpMethod.registry.channels[channel] = null;
            }

            if(HttpMethod.registry.channels[channel] != null) {
               allClosed = false;
            }
         }

         if(allClosed) {
            KindTable.scheduler.shutdownNow();
            KindTable.scheduler = null;
            HttpMethod.registry = null;
         }
      }

      this.onUnderrun(1224287246);
      this.buffer = null;
   }

   /**
    * Same teardown as release.
    */
   public final synchronized void shutdown() {
      if(HttpMethod.registry != null) {
         boolean allClosed = true;

         for(int channel = 0; channel < 2; ++channel) {
            if(this == HttpMethod.registry.channels[channel]) {
               HttpMethod.registry.channels[channel] = null;
            }

            if(HttpMethod.registry.channels[channel] != null) {
               allClosed = false;
            }
         }

         if(allClosed) {
            KindTable.scheduler.shutdownNow();
            KindTable.scheduler = null;
            HttpMethod.registry = null;
         }
      }

      this.onUnderrun(1205881760);
      this.buffer = null;
   }

   /**
    * Looks up entry i in ScriptStore.entries and casts it to CacheEntry; a RuntimeException from
    * the lookup or cast is rethrown wrapped.
    */
   static CacheEntry fetchSampleInfo(int i, byte b) {
      try {
         return (CacheEntry)ScriptStore.entries.get(i);
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.az(" + ')');
      }
   }

   /**
    * Same steps as mix; only the constant arguments to resetNodeTree, enqueue and the clock read
    * differ.
    */
   final void mixIntoAlt(int[] samples, int count) {
      int length = count;
      if(AudioChannels.stereo) {
         length = count << 1;
      }

      ArrayRanges.fill(samples, 0, length);
      this.pendingSamples -= -1837406313 * count;
      if(this.stream != null && this.pendingSamples * -1098020825 <= 0) {
         this.pendingSamples += -1837406313 * (786316707 * AudioSettings.outputRate >> 4);
         ObjectSound.resetNodeTree(this.stream, (byte)-29);
         this.enqueue(this.stream, this.stream.scale(), -76182199);
         int total = 0;
         int mask = 255;
         int level = 7;

         // Process queued streams slot by slot until the sample limit is reached
         label79:
         while(mask != 0) {
            int slot;
            if(level < 0) {
               slot = level & 3;
            } else {
               slot = level;
            }

            int depth;
            if(slot != level) {
               depth = -(level >> 2);
            } else {
               depth = 0;
            }

            for(int slotBits = mask >>> slot & 286331153; 0 != slotBits; slotBits >>>= 4) {
               if(0 != (slotBits & 1)) {
                  mask &= ~(1 << slot);
                  PcmStream last = null;
                  PcmStream current = this.queueHeads[slot];

                  while(null != current) {
                     Playable play = current.playable;
                     if(play != null && play.budget > depth) {
                        mask |= 1 << slot;
                        last = current;
                        current = current.next;
                        continue;
                     }

                     current.active = true;
                     int produced = current.advance();
                     total += produced;
                     if(play != null) {
                        play.budget += produced;
                     }

                     if(total >= -927893663 * this.sampleLimit) {
                        break label79;
                     }

                     PcmStream child = current.firstChild();
                     if(child != null) {
                        int childKey = current.sortKey;

                        for(; child != null; child = current.nextSibling()) {
                           int destSlot = childKey * child.scale() >> 8;
                           this.enqueue(child, destSlot, 1554445244);
                        }
                     }

                     PcmStream following = current.next;
                     current.next = null;
                     if(last == null) {
                        this.queueHeads[slot] = following;
                     } else {
                        last.next = following;
                     }

                     if(following == null) {
                        this.queueTails[slot] = last;
                     }

                     current = following;
                  }
               }

               slot += 4;
               ++depth;
            }

            --level;
         }

         for(int slot = 0; slot < 8; ++slot) {
            PcmStream node = this.queueHeads[slot];
            PcmStream following;

            for(this.queueTails[slot] = this.queueHeads[slot] = null; node != null; node = following) {
               following = node.next;
               node.next = null;
            }
         }
      }

      if(this.pendingSamples * -1098020825 < 0) {
         this.pendingSamples = 0;
      }

      if(null != this.stream) {
         this.stream.render(samples, 0, count);
      }

      this.lastTickTime = Interpolation.getAdjustedTimeMillis(2094496696) * 294868141762333835L;
   }

   /**
    * Same steps as drain, with a different onFill argument.
    */
   public final synchronized void drainAndMark() {
      this.pending = true;

      try {
         this.onFill((byte)5);
      } catch (Exception exception) {
         this.onUnderrun(1053224160);
         this.retryTime = (Interpolation.getAdjustedTimeMillis(1679795532) + 2000L) * 2247487211540188839L;
      }

   }

   /**
    * Same steps as mix, again with its own constants for resetNodeTree, enqueue and
    * getAdjustedTimeMillis.
    */
   final void mixIntoAlt2(int[] samples, int count) {
      int length = count;
      if(AudioChannels.stereo) {
         length = count << 1;
      }

      ArrayRanges.fill(samples, 0, length);
      this.pendingSamples -= -1837406313 * count;
      if(this.stream != null && this.pendingSamples * -1098020825 <= 0) {
         this.pendingSamples += -1837406313 * (786316707 * AudioSettings.outputRate >> 4);
         ObjectSound.resetNodeTree(this.stream, (byte)-2);
         this.enqueue(this.stream, this.stream.scale(), 292462942);
         int total = 0;
         int mask = 255;
         int level = 7;

         // Process queued streams slot by slot until the sample limit is reached
         label79:
         while(mask != 0) {
            int slot;
            if(level < 0) {
               slot = level & 3;
            } else {
               slot = level;
            }

            int depth;
            if(slot != level) {
               depth = -(level >> 2);
            } else {
               depth = 0;
            }

            for(int slotBits = mask >>> slot & 286331153; 0 != slotBits; slotBits >>>= 4) {
               if(0 != (slotBits & 1)) {
                  mask &= ~(1 << slot);
                  PcmStream last = null;
                  PcmStream current = this.queueHeads[slot];

                  while(null != current) {
                     Playable play = current.playable;
                     if(play != null && play.budget > depth) {
                        mask |= 1 << slot;
                        last = current;
                        current = current.next;
                        continue;
                     }

                     current.active = true;
                     int produced = current.advance();
                     total += produced;
                     if(play != null) {
                        play.budget += produced;
                     }

                     if(total >= -927893663 * this.sampleLimit) {
                        break label79;
                     }

                     PcmStream child = current.firstChild();
                     if(child != null) {
                        int childKey = current.sortKey;

                        for(; child != null; child = current.nextSibling()) {
                           int destSlot = childKey * child.scale() >> 8;
                           this.enqueue(child, destSlot, -218024495);
                        }
                     }

                     PcmStream following = current.next;
                     current.next = null;
                     if(last == null) {
                        this.queueHeads[slot] = following;
                     } else {
                        last.next = following;
                     }

                     if(following == null) {
                        this.queueTails[slot] = last;
                     }

                     current = following;
                  }
               }

               slot += 4;
               ++depth;
            }

            --level;
         }

         for(int slot = 0; slot < 8; ++slot) {
            PcmStream node = this.queueHeads[slot];
            PcmStream following;

            for(this.queueTails[slot] = this.queueHeads[slot] = null; node != null; node = following) {
               following = node.next;
               node.next = null;
            }
         }
      }

      if(this.pendingSamples * -1098020825 < 0) {
         this.pendingSamples = 0;
      }

      if(null != this.stream) {
         this.stream.render(samples, 0, count);
      }

      this.lastTickTime = Interpolation.getAdjustedTimeMillis(2063422615) * 294868141762333835L;
   }

   protected int getBufferLimit() throws Exception {
      return this.bufferCapacity * -781092137;
   }

   /**
    * Same as consumeSamples without the mode check: lower the countdown by count, clamp it at
    * zero, and skip the root stream forward.
    */
   final void consume(int count) {
      this.pendingSamples -= count * -1837406313;
      if(-1098020825 * this.pendingSamples < 0) {
         this.pendingSamples = 0;
      }

      if(this.stream != null) {
         this.stream.skip(count);
      }

   }

   /**
    * Appends the given node to the sort-slot linked list corresponding
    * to the given scheduling key, creating it if needed.
    */
   final void enqueueSlot(PcmStream node, int sortKey) {
      int index = sortKey >> 5;
      PcmStream last = this.queueTails[index];
      if(null == last) {
         this.queueHeads[index] = node;
      } else {
         last.next = node;
      }

      this.queueTails[index] = node;
      node.sortKey = sortKey;
   }

   /**
    * Same append as enqueueSlot; a key outside 0..255 indexes past the eight slots and throws.
    */
   final void enqueueLink(PcmStream node, int sortKey) {
      int index = sortKey >> 5;
      PcmStream last = this.queueTails[index];
      if(null == last) {
         this.queueHeads[index] = node;
      } else {
         last.next = node;
      }

      this.queueTails[index] = node;
      node.sortKey = sortKey;
   }

   /**
    * Same slot append; a node must sit in at most one queue at a time, since appending it again
    * would link it twice.
    */
   final void enqueueChain(PcmStream node, int sortKey) {
      int index = sortKey >> 5;
      PcmStream last = this.queueTails[index];
      if(null == last) {
         this.queueHeads[index] = node;
      } else {
         last.next = node;
      }

      this.queueTails[index] = node;
      node.sortKey = sortKey;
   }

   /**
    * Same slot append; the key stored on the node is what its children's keys are derived from
    * during a pass.
    */
   final void enqueueNode(PcmStream node, int sortKey) {
      int index = sortKey >> 5;
      PcmStream last = this.queueTails[index];
      if(null == last) {
         this.queueHeads[index] = node;
      } else {
         last.next = node;
      }

      this.queueTails[index] = node;
      node.sortKey = sortKey;
   }

   /**
    * Stores the two archives and the flag in static fields of LocationDef and OutputHolder.
    */
   public static void setGlobalOutputs(Archive primary, Archive secondary, boolean enabled, int i) {
      try {
         LocationDef.archive = primary;
         OutputHolder.secondaryArchive = secondary;
         LocationDef.enabled = enabled;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.ak(" + ')');
      }
   }

   protected void onResumeAlt() throws Exception {
   }

   /**
    * Same cycle as fillAndTick plus checks on mode: with 507705629 the first check reached returns
    * or throws IllegalStateException, and inside the fill steps such a throw is caught like any
    * failure, closing the output and backing off 2000 ms. Other mode values run unchanged.
    */
   public final synchronized void fillInternal(int mode) {
      try {
         if(null == this.buffer) {
            // With a null buffer that mode value throws, and the outer handler rethrows it wrapped
            // to the caller; any other value just returns.
            if(mode == 507705629) {
               throw new IllegalStateException();
            } else {
               return;
            }
         }

         long now = Interpolation.getAdjustedTimeMillis(1933710709);
         try {
            if(this.retryTime * 3619051364314954007L != 0L) {
               if(now < this.retryTime * 3619051364314954007L) {
                  if(mode == 507705629) {
                     return;
                  }

                  return;
               }

               this.onSetCapacity(this.bufferCapacity * -781092137, (byte)-13);
               this.retryTime = 0L;
               this.pending = true;
            }

            int position = this.getBufferSize(-1902302382);
            if(this.lastPosition * 317305953 - position > 1635881985 * this.idleTicks) {
               if(mode == 507705629) {
                  throw new IllegalStateException();
               }

               this.idleTicks = -603034623 * (317305953 * this.lastPosition - position);
            }

            int target = -63177569 * this.writeOffset + 779817765 * this.bufferSize;
            if(target + 256 > 16384) {
               if(mode == 507705629) {
                  throw new IllegalStateException();
               }

               target = 16128;
            }

            if(target + 256 > -781092137 * this.bufferCapacity) {
               if(mode == 507705629) {
                  throw new IllegalStateException();
               }

               this.bufferCapacity += 1751358464;
               if(-781092137 * this.bufferCapacity > 16384) {
                  if(mode == 507705629) {
                     throw new IllegalStateException();
                  }

                  this.bufferCapacity = -2043035648;
               }

               this.onUnderrun(1452076359);
               this.onSetCapacity(-781092137 * this.bufferCapacity, (byte)-85);
               position = 0;
               this.pending = true;
               if(256 + target > this.bufferCapacity * -781092137) {
                  if(mode == 507705629) {
                     throw new IllegalStateException();
                  }

                  target = -781092137 * this.bufferCapacity - 256;
                  this.writeOffset = 1176117087 * (target - this.bufferSize * 779817765);
               }
            }

            for(; position < target; position += 256) {
               if(mode == 507705629) {
                  throw new IllegalStateException();
               }

               this.mix(this.buffer, 256);
               this.onTick();
            }

            if(now > 3397901339844606541L * this.nextDeadline) {
               if(mode == 507705629) {
                  throw new IllegalStateException();
               }

               if(!this.pending) {
                  if(mode == 507705629) {
                     throw new IllegalStateException();
                  }

                  // This copy tests idleTicks first and then lastIdleTicks, giving the same stall
                  // rule as the other fill methods.
                  if(1635881985 * this.idleTicks == 0) {
                     if(mode == 507705629) {
                        return;
                     }

                     if(this.lastIdleTicks * -117889257 == 0) {
                        if(mode == 507705629) {
                           throw new IllegalStateException();
                        }

                        this.onUnderrun(1583577723);
                        this.retryTime = (now + 2000L) * 2247487211540188839L;
                        return;
                     }
                  }

                  this.writeOffset = Math.min(this.lastIdleTicks * -117889257, 1635881985 * this.idleTicks) * 1176117087;
                  this.lastIdleTicks = this.idleTicks * -1233384281;
               } else {
                  this.pending = false;
               }

               this.idleTicks = 0;
               this.nextDeadline = -3099179773240095099L * (now + 2000L);
            }

            this.lastPosition = position * -1610616927;
         } catch (Exception exception) {
            this.onUnderrun(1417939230);
            this.retryTime = (now + 2000L) * 2247487211540188839L;
         }

         try {
            // With mode 507705629, a gap above 500000 ms or any due catch-up step returns instead
            // of skipping samples.
            if(now > 500000L + this.lastTickTime * -6124916407686776029L) {
               if(mode == 507705629) {
                  return;
               }

               now = this.lastTickTime * -6124916407686776029L;
            }

            while(now > -6124916407686776029L * this.lastTickTime + 5000L) {
               if(mode == 507705629) {
                  return;
               }

               // consumeSamples gets a value other than its throwing mode, so catch-up only skips
               // frames.
               this.consumeSamples(256, -1578944058);
               this.lastTickTime += 294868141762333835L * (256000 / (AudioSettings.outputRate * 786316707));
            }
         } catch (Exception exception) {
            this.lastTickTime = 294868141762333835L * now;
         }

      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "bd.bi(" + ')');
      }
   }
}
