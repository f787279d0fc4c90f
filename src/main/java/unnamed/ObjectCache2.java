/*
 * Keeps key-to-value entries in a map, optionally drops them once they age past an expiry, and,
 * when a capacity is set, evicts one entry per insert once full. Each entry sits in the map and in
 * expiryQueue, and also in lruQueue when bounded. The access methods and put first call
 * evictExpired, then look up the map, then call relinkEntry, which takes the entry out of the
 * queues, restamps it with the current time and adds it back. The public methods hold the instance
 * lock, so the map and queues change together; the helpers take no lock and are called here from
 * inside those blocks.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ObjectCache2 {

   /**
    * Key to SortableEntry; this is the membership set that both queues mirror.
    */
   final Map entries;
   /**
    * Ordered by the comparator built in the constructor; evictExpired treats its head as the
    * oldest-stamped entry.
    */
   final PriorityQueue2 expiryQueue;
   // Stored encoded; multiply by -1528853799806805115L to get the real value.
   final long expiryMillis;
   /**
    * Null when capacity decodes to -1 (unbounded); otherwise its head is the entry removed when an
    * insert finds the cache full.
    */
   final PriorityQueue2 lruQueue;
   /**
    * Built from this cache and used in this class only to order expiryQueue.
    */
   final Comparator comparator;
   /**
    * Required when bounded; relinkEntry reads its value to decide how an entry's sortKey changes
    * on each touch.
    */
   final PlatformFlag config;
   // Stored encoded; multiply by -1362734891 to get the real value.
   final int capacity;


    /**
     * Drops aged entries first so an expired key reads as absent; on a hit it restamps the entry,
     * so a read counts as a use for both expiry and eviction order.
     */
    public Object get(Object key) {
      synchronized(this) {
         // A decoded expiry of -1 means entries never age out; evictExpired must not run then,
         // because with the argument passed here it throws in that case.
         if(this.expiryMillis * -1528853799806805115L != -1L) {
            this.evictExpired(-1558670269);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         if(entry == null) {
            return null;
         }
         this.relinkEntry(entry, false, 917415588);
         return entry.value;
      }
   }
   /**
    * Encodes expiry and size into the fields. A size of -1 builds an unbounded cache with a
    * 64-slot map and expiry queue and no LRU queue; any other size presizes all three to it and
    * requires config, throwing IllegalArgumentException when config is null.
    */
   ObjectCache2(long expiry, int size, PlatformFlag config) {
      // Created before the queues because both expiryQueue constructions take it.
      this.comparator = new ClanState(this);
      this.expiryMillis = expiry * 7383592629661033805L;
      this.capacity = size * 17066109;
      this.config = config;
      if(-1362734891 * this.capacity == -1) {
         this.entries = new HashMap(64);
         this.expiryQueue = new PriorityQueue2(64, this.comparator);
         this.lruQueue = null;
      } else {
         if(null == this.config) {
            throw new IllegalArgumentException("");
         }

         this.entries = new HashMap(this.capacity * -1362734891);
         this.expiryQueue = new PriorityQueue2(this.capacity * -1362734891, this.comparator);
         this.lruQueue = new PriorityQueue2(this.capacity * -1362734891);
      }

   }
   /**
    * Reports whether capacity is anything other than -1; a dummy at or below 335854973 throws
    * instead, and the calls in this class all pass larger values.
    */
   boolean isBoundedChecked(int dummy) {
      try {
         if(-1 != this.capacity * -1362734891) {
            boolean bounded = true;
            if(dummy <= 335854973) {
               throw new IllegalStateException();
            } else {
               return bounded;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ExceptionWrapper with a tag for this method.
         throw ExceptionWrapper.wrap(e, "ry.ak(" + ')');
      }
   }
   /**
    * Same lookup as get, but a check at or above 2107973379 throws IllegalStateException when
    * expiry is on or when the key is missing.
    */
   public Object getChecked(Object key, int check) {
         try {
            synchronized(this) {
               if(this.expiryMillis * -1528853799806805115L != -1L) {
                  if(check >= 2107973379) {
                     throw new IllegalStateException();
                  }

                  this.evictExpired(-1011180311);
               }

               SortableEntry entry = (SortableEntry)this.entries.get(key);
               if(null == entry) {
                  if(check >= 2107973379) {
                     throw new IllegalStateException();
                  }

                  return null;
               } else {
                  this.relinkEntry(entry, false, 247097984);
                  return entry.value;
               }
            }
         } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ry.al(" + ')');
         }
   }
   boolean hasCapacity() {
      return -1 != this.capacity * -1362734891;
   }
   public Object find(Object key) {
      synchronized(this) {
         if(this.expiryMillis * -1528853799806805115L != -1L) {
            this.evictExpired(-1333860067);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         if(entry == null) {
            return null;
         }
         this.relinkEntry(entry, false, 207722876);
         return entry.value;
      }
   }
   /**
    * Removes, oldest first, the entries stamped earlier than now minus the expiry, taking each out
    * of the map and the queues. With no expiry it returns for a check at or above 89876579 and
    * throws below it; with expiry on, such a check throws as soon as the queue is non-empty. The
    * calls in this class all pass values below it.
    */
   void evictExpired(int check) {
            try {
               if(-1L == -1528853799806805115L * this.expiryMillis) {
                  if(check >= 89876579) {
                     return;
                  }
               
                  throw new IllegalStateException("");
               } else {
                  // Example: an expiry of 30000 and a time of 100000 give a threshold of 70000, so
                  // an entry stamped 65000 is removed and one stamped 72000 ends the loop.
                  long threshold = System.currentTimeMillis() - -1528853799806805115L * this.expiryMillis;
         
                  while(!this.expiryQueue.isEmpty()) {
                     if(check >= 89876579) {
                        throw new IllegalStateException();
                     }
         
                     SortableEntry oldest = (SortableEntry)this.expiryQueue.peek();
                     // The loop stops at the first head still inside the window; entries behind it
                     // are not examined.
                     if(oldest.stamp * -1954274935841283343L >= threshold) {
                        return;
                     }
         
                     if(check >= 89876579) {
                        throw new IllegalStateException();
                     }
         
                     // Removing it from all three keeps them in step; lruQueue is touched only
                     // when bounded because otherwise it is null.
                     this.entries.remove(oldest.key);
                     this.expiryQueue.remove(oldest);
                     if(this.isBoundedChecked(1414187244)) {
                        this.lruQueue.remove(oldest);
                     }
                  }
         
               }
            } catch (RuntimeException e) {
               throw ExceptionWrapper.wrap(e, "ry.af(" + ')');
            }
         }
   public Object fetch(Object key) {
      synchronized(this) {
         if(this.expiryMillis * -1528853799806805115L != -1L) {
            this.evictExpired(-885912274);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         if(entry == null) {
            return null;
         }
         this.relinkEntry(entry, false, 994880334);
         return entry.value;
      }
   }
   /**
    * Same insert-or-replace as put, but a check at or below 1765908521 throws whenever the key
    * already exists or the cache is bounded.
    */
   public Object putChecked(Object key, Object value, int check) {
      try {
         synchronized(this) {
            if(-1L != this.expiryMillis * -1528853799806805115L) {
               this.evictExpired(85733268);
            }

            SortableEntry entry = (SortableEntry)this.entries.get(key);
            if(null != entry) {
               if(check <= 1765908521) {
                  throw new IllegalStateException();
               }

               Object previous = entry.value;
               entry.value = value;
               this.relinkEntry(entry, false, 124692414);
               return previous;
            } else {
               if(this.isBoundedChecked(1131190794)) {
                  if(check <= 1765908521) {
                     throw new IllegalStateException();
                  }

                  if(this.entries.size() == -1362734891 * this.capacity) {
                     if(check <= 1765908521) {
                        throw new IllegalStateException();
                     }

                     entry = (SortableEntry)this.lruQueue.remove();
                     this.entries.remove(entry.key);
                     this.expiryQueue.remove(entry);
                  }
               }

               entry = new SortableEntry(value, key);
               this.entries.put(key, entry);
               this.relinkEntry(entry, true, 1484362603);
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "" + "ry.aj(" + ')');
      }
   }

   boolean isBounded() {
      return -1 != this.capacity * -1362734891;
   }
   /**
    * Same restamp-and-requeue steps as relinkEntry, without the check guard or the exception
    * wrapping.
    */
   void relink(SortableEntry entry, boolean isNew) {
      if(!isNew) {
         // An existing entry leaves the queues before its stamp and sortKey change, so that it is
         // placed again on re-add; if lruQueue did not hold it, the structures disagree and the
         // method throws.
         this.expiryQueue.remove(entry);
         if(this.isBoundedChecked(622218751) && !this.lruQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      // Stored encoded and decoded on read with the multiplier used in evictExpired.
      entry.stamp = System.currentTimeMillis() * 4628312975135051281L;
      if(this.isBoundedChecked(1154429810)) {
         switch(938272172 * this.config.value) {
         case 0:
            entry.sortKey += 9098979540483948973L;
            break;
         case 1:
            entry.sortKey = entry.stamp * -5626466846875759139L;
         }

         this.lruQueue.add(entry);
      }

      this.expiryQueue.add(entry);
   }
   /**
    * Empties every structure; when bounded, a check of 0 throws IllegalStateException after the
    * map and expiry queue are cleared but before lruQueue is.
    */
   public void clear(byte check) {
      try {
         synchronized(this) {
            this.entries.clear();
            this.expiryQueue.clear();
            if(this.isBoundedChecked(1592252458)) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               this.lruQueue.clear();
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ry.aa(" + ')');
      }
   }
   public Object lookup(Object key) {
      synchronized(this) {
         if(this.expiryMillis * -1528853799806805115L != -1L) {
            this.evictExpired(-581580094);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         if(entry == null) {
            return null;
         }
         this.relinkEntry(entry, false, -215228128);
         return entry.value;
      }
   }
   void relinkUnchecked(SortableEntry entry, boolean isNew) {
      if(!isNew) {
         this.expiryQueue.remove(entry);
         if(this.isBoundedChecked(1116708833) && !this.lruQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.stamp = System.currentTimeMillis() * 4628312975135051281L;
      if(this.isBoundedChecked(661354222)) {
         switch(-1764856447 * this.config.value) {
         case 0:
            entry.sortKey += 9098979540483948973L;
            break;
         case 1:
            entry.sortKey = entry.stamp * -5626466846875759139L;
         }

         this.lruQueue.add(entry);
      }

      this.expiryQueue.add(entry);
   }
   public Object retrieve(Object key) {
      synchronized(this) {
         if(this.expiryMillis * -1528853799806805115L != -1L) {
            this.evictExpired(-1212286524);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         if(entry == null) {
            return null;
         }
         this.relinkEntry(entry, false, 122526851);
         return entry.value;
      }
   }
   /**
    * Returns the replaced value for an existing key, or null for a new one. Example: with capacity
    * 2 holding A and B, putting C first removes whichever of A or B heads lruQueue from all three
    * structures, then adds C, so the size stays at 2.
    */
   public Object put(Object key, Object value) {
      synchronized(this) {
         if(-1L != this.expiryMillis * -1528853799806805115L) {
            this.evictExpired(-716883619);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         if(null != entry) {
            Object previous = entry.value;
            entry.value = value;
            this.relinkEntry(entry, false, 1577959118);
            return previous;
         } else {
            // Tested before the new entry enters the map, so a size equal to capacity means one
            // more would overflow.
            if(this.isBoundedChecked(1555051218) && this.entries.size() == -1362734891 * this.capacity) {
               entry = (SortableEntry)this.lruQueue.remove();
               this.entries.remove(entry.key);
               this.expiryQueue.remove(entry);
            }

            // Passing isNew true skips the queue removals in relinkEntry, since a fresh entry is
            // in neither queue yet.
            entry = new SortableEntry(value, key);
            this.entries.put(key, entry);
            this.relinkEntry(entry, true, 70556535);
            return null;
         }
      }
   }
   /**
    * Restamps the entry with the current time and puts it back into expiryQueue and, when bounded,
    * lruQueue. For an existing entry it first removes it from both. A check at or below -636042310
    * throws, or, for a new entry in a bounded cache, returns after the restamp and before anything
    * is re-added; the calls in this class all pass larger values.
    */
   void relinkEntry(SortableEntry entry, boolean isNew, int check) {
            try {
               if(!isNew) {
                  if(check <= -636042310) {
                     throw new IllegalStateException();
                  }
         
                  this.expiryQueue.remove(entry);
                  if(this.isBoundedChecked(342740328)) {
                     if(check <= -636042310) {
                        throw new IllegalStateException();
                     }
         
                     if(!this.lruQueue.remove(entry)) {
                        if(check <= -636042310) {
                           throw new IllegalStateException();
                        }
         
                        throw new IllegalStateException("");
                     }
                  }
               }
         
               entry.stamp = System.currentTimeMillis() * 4628312975135051281L;
               if(this.isBoundedChecked(1281046916)) {
                  if(check <= -636042310) {
                     return;
                  }
         
                  // Mode 0 moves sortKey by a fixed step on each touch, mode 1 sets it from the
                  // new stamp, and any other mode leaves it unchanged.
                  switch(-1764856447 * this.config.value) {
                  case 0:
                     entry.sortKey += 9098979540483948973L;
                     break;
                  case 1:
                     entry.sortKey = entry.stamp * -5626466846875759139L;
                  }
         
                  this.lruQueue.add(entry);
               }
         
               // Reached on every path that does not return early, so each live entry goes back
               // into expiryQueue once per touch.
               this.expiryQueue.add(entry);
            } catch (RuntimeException e) {
               throw ExceptionWrapper.wrap(e, "" + "ry.az(" + ')');
            }
         }
   /**
    * Passes an expiry of -1, so no access ever calls evictExpired.
    */
   public ObjectCache2(int size, PlatformFlag config) {
      this(-1L, size, config);
   }
   /**
    * Same pass as evictExpired without the check argument or the wrapping; it throws when expiry
    * is off, so the expiry field must be tested before calling it.
    */
   void trimExpired() {
      if(-1L == -1528853799806805115L * this.expiryMillis) {
         throw new IllegalStateException("");
      } else {
         long threshold = System.currentTimeMillis() - -1528853799806805115L * this.expiryMillis;

         while(!this.expiryQueue.isEmpty()) {
            SortableEntry oldest = (SortableEntry)this.expiryQueue.peek();
            if(oldest.stamp * -1954274935841283343L >= threshold) {
               return;
            }

            this.entries.remove(oldest.key);
            this.expiryQueue.remove(oldest);
            if(this.isBoundedChecked(1455679332)) {
               this.lruQueue.remove(oldest);
            }
         }

      }
   }
   /**
    * Same steps as trimExpired.
    */
   void trimStale() {
      if(-1L == -1528853799806805115L * this.expiryMillis) {
         throw new IllegalStateException("");
      } else {
         long threshold = System.currentTimeMillis() - -1528853799806805115L * this.expiryMillis;

         while(!this.expiryQueue.isEmpty()) {
            SortableEntry oldest = (SortableEntry)this.expiryQueue.peek();
            if(oldest.stamp * -1954274935841283343L >= threshold) {
               return;
            }

            this.entries.remove(oldest.key);
            this.expiryQueue.remove(oldest);
            if(this.isBoundedChecked(1341788435)) {
               this.lruQueue.remove(oldest);
            }
         }

      }
   }
   /**
    * Same steps as trimExpired.
    */
   void evictStale() {
      if(-1L == -1528853799806805115L * this.expiryMillis) {
         throw new IllegalStateException("");
      } else {
         long threshold = System.currentTimeMillis() - -1528853799806805115L * this.expiryMillis;

         while(!this.expiryQueue.isEmpty()) {
            SortableEntry oldest = (SortableEntry)this.expiryQueue.peek();
            if(oldest.stamp * -1954274935841283343L >= threshold) {
               return;
            }

            this.entries.remove(oldest.key);
            this.expiryQueue.remove(oldest);
            if(this.isBoundedChecked(474951808)) {
               this.lruQueue.remove(oldest);
            }
         }

      }
   }
   /**
    * Clears with no check argument; lruQueue is skipped when unbounded because it is null then.
    */
   public void clearAll() {
      synchronized(this) {
         this.entries.clear();
         this.expiryQueue.clear();
         if(this.isBoundedChecked(1523536044)) {
            this.lruQueue.clear();
         }

      }
   }
   public void reset() {
      synchronized(this) {
         this.entries.clear();
         this.expiryQueue.clear();
         if(this.isBoundedChecked(830673946)) {
            this.lruQueue.clear();
         }

      }
   }
}
