/*
 * Holds a sound that is either already a RawSound or a VorbisSample decoded into one on first
 * request, with a LazyState carrying the source, the cached result and a lock. Blocking getters
 * wait on that lock, while try-getters give up and return null when it is taken. Every getter goes
 * through resolve, which decodes once and then keeps returning the cache. A null state means the
 * holder is empty. The static helpers beside it queue a chat packet, count down overhead chat
 * timers, and look up sprites, object kinds and a shared cache.
 */
package unnamed;

public class LazyObjectHolder extends Node2 {

   static final int timeoutTicks = 30;
   static final int maxEntries = 100;
   static Archive2 sharedCache;
   /**
    * Returns null without locking when state is null; the unlock sits in finally so an exception
    * from decoding still releases the lock for other threads.
    */
   public RawSound getLocked() {
      if (null != this.state) {
         this.state.lock.lock();

         RawSound sound;
         try {
            sound = resolve((byte)0);
         } finally {
            this.state.lock.unlock();
         }

         return sound;
      } else {
         return null;
      }
   }

   /**
    * Null when built with no sample or with the no-argument constructor, in which case every
    * getter returns null and the state-null checks report true.
    */
   LazyState state;
   static SharedComponent sharedComponent;
   static final int fallbackTicks = 30;

   /**
    * A null sample leaves state null, so this holder stays empty and never decodes.
    */
   LazyObjectHolder(VorbisSample sample) {
      if (null != sample) {
         this.state = new LazyState(sample, (RawSound)null);
      }

   }

   /**
    * A guard at or above 2108414508 throws before locking; any RuntimeException, including that
    * one, is rethrown through ExceptionWrapper.wrap.
    */
   public RawSound getLockedChecked(int guard) {
      try {
         if (null != this.state) {
            if(guard >= 2108414508) {
               throw new IllegalStateException();
            } else {
               this.state.lock.lock();

               RawSound sound;
               try {
                  sound = resolve((byte)0);
               } finally {
                  this.state.lock.unlock();
               }

               return sound;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.aj(" + ')');
      }
   }

   /**
    * Returns true only for a null state; a guard of 14 turns that case into an
    * IllegalStateException instead.
    */
   public boolean isEmpty(byte guard) {
      try {
         boolean empty;
         if (this.state == null) {
            if(guard == 14) {
               throw new IllegalStateException();
            }

            empty = true;
         } else {
            empty = false;
         }

         return empty;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.ak(" + ')');
      }
   }

   /**
    * Returns null both when state is null and when another thread holds the lock, so a null does
    * not tell the caller which; a guard of -343595389 throws whenever state is set.
    */
   public RawSound tryGet(int guard) {
      try {
         if (null != this.state) {
            if(guard == -343595389) {
               throw new IllegalStateException();
            }

            if (this.state.lock.tryLock()) {
               if(guard == -343595389) {
                  throw new IllegalStateException();
               }

               RawSound sound;
               try {
                  sound = resolve((byte)0);
               } finally {
                  this.state.lock.unlock();
               }

               return sound;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.al(" + ')');
      }
   }

   /**
    * Waits until the lock is free, so a caller may block while another thread is decoding the
    * sample.
    */
   public RawSound getBlocking() {
      if (null != this.state) {
         this.state.lock.lock();

         RawSound sound;
         try {
            sound = resolve((byte)0);
         } finally {
            this.state.lock.unlock();
         }

         return sound;
      } else {
         return null;
      }
   }

   // Decodes the source on first use, caches the result and drops the source.
   RawSound resolve(byte guard) {
      try {
         // Callers hold state.lock here, so only one thread decodes; the guard is checked only on
         // the decoding path, and every caller in this class passes 0.
         if (null == this.state.cached) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            this.state.cached = this.state.source.readSamples((int[])null);
            this.state.source = null;
         }

         return this.state.cached;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.az(" + ')');
      }
   }

   /**
    * This check and its siblings, including isDropped, all report whether state is null; true
    * means every getter returns null.
    */
   public boolean isAbsent() {
      return this.state == null;
   }

   public boolean isMissing() {
      return this.state == null;
   }

   public boolean isFree() {
      return this.state == null;
   }

   public boolean isVacant() {
      return this.state == null;
   }

   /**
    * Sends nothing when ChannelState.current is null; in that case a guard at or above -450354971
    * throws.
    */
   static final void sendChatMessage(String message, int guard) {
      try {
         if (null == ChannelState.current) {
            if(guard >= -450354971) {
               throw new IllegalStateException();
            }

         } else {
            // Builds a chatMessage packet with the writer's cipher, writes a byte from
            // CookieState.encodedLength followed by the string, and hands it to
            // client.packetWriter.addPacket.
            OutboundPacket packet = OutboundPacket.create(PacketType.chatMessage, client.packetWriter.cipher, -535283678);
            packet.buffer.writeByte(CookieState.encodedLength(message, 1773767024), -1041806081);
            packet.buffer.writeString(message, -937725926);
            client.packetWriter.addPacket(packet, (short)1207);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.ow(" + ')');
      }
   }

   /**
    * Like tryGet without a guard: returns null if state is null or the lock is busy, and never
    * waits.
    */
   public RawSound tryGetFirst() {
      if (null != this.state) {
         if (this.state.lock.tryLock()) {
            RawSound sound;
            try {
               sound = resolve((byte)0);
            } finally {
               this.state.lock.unlock();
            }

            return sound;
         }
      }

      return null;
   }

   public RawSound tryGetSecond() {
      if (null != this.state) {
         if (this.state.lock.tryLock()) {
            RawSound sound;
            try {
               sound = resolve((byte)0);
            } finally {
               this.state.lock.unlock();
            }

            return sound;
         }
      }

      return null;
   }

   public RawSound tryGetThird() {
      if (null != this.state) {
         if (this.state.lock.tryLock()) {
            RawSound sound;
            try {
               sound = resolve((byte)0);
            } finally {
               this.state.lock.unlock();
            }

            return sound;
         }
      }

      return null;
   }

   public boolean isDropped() {
      return this.state == null;
   }

   /**
    * Takes state.lock and blocks like getBlocking; unlocking in finally keeps the lock balanced if
    * decoding throws.
    */
   public RawSound getUnlocked() {
      if (null != this.state) {
         this.state.lock.lock();

         RawSound sound;
         try {
            sound = resolve((byte)0);
         } finally {
            this.state.lock.unlock();
         }

         return sound;
      } else {
         return null;
      }
   }

   /**
    * State stays null, so this holder is empty from construction.
    */
   public LazyObjectHolder() {
      this.state = null;
   }

   /**
    * Decodes without taking state.lock, so the caller must already hold it or be the only thread
    * using this holder; like resolve, it assumes state is non-null.
    */
   RawSound resolveNoLockX() {
      if (null == this.state.cached) {
         this.state.cached = this.state.source.readSamples((int[])null);
         this.state.source = null;
      }

      return this.state.cached;
   }

   RawSound resolveNoLockY() {
      if (null == this.state.cached) {
         this.state.cached = this.state.source.readSamples((int[])null);
         this.state.source = null;
      }

      return this.state.cached;
   }

   RawSound resolveNoLockZ() {
      if (null == this.state.cached) {
         this.state.cached = this.state.source.readSamples((int[])null);
         this.state.source = null;
      }

      return this.state.cached;
   }

   /**
    * Leaves the cache alone when it is already null or when guard is at or above -789155836;
    * otherwise it nulls ActorBase.sharedCache while synchronized on the cache object itself.
    */
   public static void clearCache(int guard) {
      try {
         if (null != ActorBase.sharedCache) {
            if(guard >= -789155836) {
               return;
            }

            synchronized (ActorBase.sharedCache) {
               ActorBase.sharedCache = null;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.al(" + ')');
      }
   }

   /**
    * Counts down chatTimer on each PlayerEntity in the active player list and then on each
    * PlayerActor listed in npcIndices; when a timer's scaled value reaches zero, its chatText is
    * cleared and overheadTextChanged(-1) is called. Counts and timers are multiplied by fixed
    * constants before each comparison, and the timer changes by adding a constant. Any guard other
    * than 46472907 throws as soon as a list has an entry.
    */
   static final void tickTimers(Scene scene, int guard) {
      try {
         int[] indices = scene.playerList.activeIndices;

         int index;
         for (index = 0; index < 205673623 * scene.playerList.activeCount; ++index) {
            if(guard != 46472907) {
               throw new IllegalStateException();
            }

            // Null slots are skipped, as are actors whose scaled timer is not positive.
            PlayerEntity actor = scene.players[indices[index]];
            if (null != actor && -1201567313 * actor.chatTimer > 0) {
               if(guard != 46472907) {
                  throw new IllegalStateException();
               }

               actor.chatTimer -= 1592356175;
               if (-1201567313 * actor.chatTimer == 0) {
                  actor.chatText = null;
                  ((Actor2)actor).overheadTextChanged(-1);
               }
            }
         }

         for (index = 0; index < 1962706385 * scene.npcCount; ++index) {
            if(guard != 46472907) {
               throw new IllegalStateException();
            }

            int playerIndex = scene.npcIndices[index];
            PlayerActor player = scene.npcs[playerIndex];
            if (null != player && -1201567313 * player.chatTimer > 0) {
               if(guard != 46472907) {
                  throw new IllegalStateException();
               }

               player.chatTimer -= 1592356175;
               if (0 == -1201567313 * player.chatTimer) {
                  player.chatText = null;
                  ((Actor2)player).overheadTextChanged(-1);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.ir(" + ')');
      }
   }

   /**
    * Packs the three ints into one key as highByte<<16 | midByte<<8 | lowByte. For example,
    * getFromRegistry(2, 3, 1, ...) gives 0x010203 = 66051. The inputs are not masked, so a value
    * above 255 overlaps the next field.
    */
   static Sprite getFromRegistry(int midByte, int lowByte, int highByte, int guard) {
      try {
         return (Sprite)MapRegion.spriteCache.get(highByte << 16 | midByte << 8 | lowByte);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.ak(" + ')');
      }
   }

   /**
    * Compares key against each of the four kinds' ids after scaling by a constant and returns the
    * first match, or null when none matches; since the array is never empty, a guard at or below
    * 521275721 always throws before any comparison.
    */
   public static ObjectKind findByKey(int key, int guard) {
      try {
         ObjectKind[] kinds = new ObjectKind[]{ObjectKind.first, ObjectKind.second, ObjectKind.third, ObjectKind.fourth};

         for (int index = 0; index < kinds.length; ++index) {
            if(guard <= 521275721) {
               throw new IllegalStateException();
            }

            ObjectKind kind = kinds[index];
            if (-405984643 * kind.id == key) {
               return kind;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ck.ak(" + ')');
      }
   }

   /**
    * Wraps an already decoded sound with no source, so for a non-null sound resolve returns it
    * as-is without decoding.
    */
   public LazyObjectHolder(RawSound sound) {
      this.state = new LazyState((VorbisSample)null, sound);
   }

}
