/*
 * Keeps three views of one list in step: the entries array in display order, and two maps from
 * current name and from previous name to the entry. insertNode, removeNode and updateNode keep the
 * maps matched to the array through mapNames and unmapNames, so an entry's names must change only
 * through updateNode. The array is sized to capacity once; size counts the filled front part, and
 * the slots from size onward are null.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A name list of at most capacity SocialEntry nodes, kept in an array in display order and found by
 * current name or by previous name. Subclasses make the entries and their arrays.
 */
public abstract class NodeCache {
   final int capacity;
   int size = 0;
   SocialEntry[] entries;
   HashMap byName;
   HashMap byPrevName;
   Comparator comparator = null;

   NodeCache(int capacity) {
      this.capacity = capacity;
      // newNodeArray runs inside this constructor, before any subclass field is set, so it must
      // not rely on those fields.
      this.entries = this.newNodeArray(capacity);
      // capacity / 8 is only a starting size, since HashMap grows as needed. A capacity under 8
      // gives 0, which HashMap accepts.
      this.byName = new HashMap(capacity / 8);
      this.byPrevName = new HashMap(capacity / 8);
   }

   abstract SocialEntry createNode(byte guard);

   abstract SocialEntry createDefaultNode();

   abstract SocialEntry createSpareNode();

   abstract SocialEntry createFallbackNode();

   abstract SocialEntry[] newNodeArray(int size);

   abstract SocialEntry[] allocateNodeArray(int size);

   abstract SocialEntry[] createNodeArray(int size);

   abstract SocialEntry[] buildNodeArray(int size, int guard);

   public void clear(byte guard) {
      this.size = 0;
      // Every slot is nulled, not only the first size slots, so no old entry stays reachable from
      // the array.
      Arrays.fill(this.entries, null);
      this.byName.clear();
      this.byPrevName.clear();
   }

   public int size(int guard) {
      return this.size;
   }

   public int getSize(int guard) {
      return this.size;
   }

   public boolean isAtCapacity(byte guard) {
      // insertNode does not call this, so appending at capacity throws
      // ArrayIndexOutOfBoundsException unless the caller checks here first.
      return this.size >= this.capacity;
   }

   public SocialEntry get(int index, int guard) {
      // There is no check against size: an index from size to capacity - 1 gives null, and a
      // higher index throws.
      return this.entries[index];
   }

   /**
    * Finds the entry whose current name is username; null for a null name.
    */
   public SocialEntry getNode(Username username, int guard) {
      return username == null ? null : (SocialEntry) this.byName.get(username);
   }

   /**
    * Tries the current names first, then the previous names, so a renamed entry is still found
    * under its old name.
    */
   public SocialEntry findNode(Username username, byte guard) {
      SocialEntry entry = this.getNode(username, 0);
      if (entry != null) {
         return entry;
      }

      // When one entry's current name equals username, it wins over a different entry whose
      // previous name matches.
      return username == null ? null : (SocialEntry) this.byPrevName.get(username);
   }

   public SocialEntry getByUsername(Username username, byte guard) {
      return this.findNode(username, guard);
   }

   public boolean removeByUsername(Username username, short guard) {
      // The lookup goes through findNode, so an entry can also be removed by its previous name.
      SocialEntry entry = this.findNode(username, (byte) 0);
      if (entry == null) {
         return false;
      }

      this.removeNode(entry, (byte) 0);
      return true;
   }

   /**
    * Appends a new entry for name, with prevName as its previous name. The caller checks that the
    * name is not on the list and that the list is not full.
    */
   public SocialEntry insertNode(Username name, Username prevName, int guard) {
      SocialEntry entry = this.createNode((byte) 0);
      entry.setNames(name, prevName, (byte) 1);
      // The post-increment stores at the old size and then grows it; for example, size 3 writes
      // slot 3 and becomes 4.
      this.entries[this.size++] = entry;
      // A name already mapped to another entry is overwritten, which leaves the older entry
      // unreachable by that name.
      this.mapNames(entry);
      return entry;
   }

   /**
    * Later entries move up one slot, so the order of the rest is kept.
    */
   public void removeNode(SocialEntry entry, byte guard) {
      int index = -1;
      // The search compares identity (==), not equals, so only this exact entry is removed.
      for (int i = 0; i < this.size; ++i) {
         if (this.entries[i] == entry) {
            index = i;
            break;
         }
      }

      // An entry not in the array leaves the maps, the array and size unchanged.
      if (index == -1) {
         return;
      }

      // Removal is by key, so if another entry shares one of these names, that mapping goes too.
      this.unmapNames(entry);
      --this.size;
      // Shifts the entries after index down one slot. For example, size 5 and index 1: size
      // becomes 4, slots 2 to 4 move to 1 to 3, and slot 4 is then nulled.
      System.arraycopy(this.entries, index + 1, this.entries, index, this.size - index);
      this.entries[this.size] = null;
   }

   /**
    * Renames entry and moves its map keys to the new names.
    */
   public void updateNode(SocialEntry entry, Username name, Username prevName, int guard) {
      // Unmapping must come before setNames, because the map keys are the old names and could no
      // longer be found to remove afterwards.
      this.unmapNames(entry);
      entry.setNames(name, prevName, (byte) 1);
      this.mapNames(entry);
   }

   /**
    * Orders the entries by the comparator chain, or by their own order when no comparator is set.
    */
   public void sort(byte guard) {
      if (this.comparator == null) {
         // Only the first size slots are sorted, which keeps the null tail out. Without a
         // comparator the entries must be Comparable, or Arrays.sort throws ClassCastException.
         Arrays.sort(this.entries, 0, this.size);
      } else {
         Arrays.sort(this.entries, 0, this.size, this.comparator);
      }
   }

   /**
    * Sorting is the only work done here.
    */
   public void flushPending(byte guard) {
      this.sort(guard);
   }

   /**
    * The first comparator starts the chain; later ones are appended to it, and are dropped when the
    * chain's last comparator cannot take a next one.
    */
   public void addComparator(Comparator comparator, int guard) {
      // When the stored comparator is not a ComparatorChain, any later comparator is ignored.
      if (this.comparator == null) {
         this.comparator = comparator;
      } else if (this.comparator instanceof ComparatorChain) {
         ((ComparatorChain) this.comparator).appendComparator(comparator, 959247768);
      }
   }

   public void resetComparators(int guard) {
      // With no comparator, sort falls back to the entries' own order.
      this.comparator = null;
   }

   void mapNames(SocialEntry entry) {
      // Null names are not mapped, so an entry with no previous name is found only by its current
      // one.
      if (entry.name != null) {
         this.byName.put(entry.name, entry);
      }

      if (entry.prevName != null) {
         this.byPrevName.put(entry.prevName, entry);
      }
   }

   void unmapNames(SocialEntry entry) {
      // Mirrors mapNames, so each name is removed only when it was mapped.
      if (entry.name != null) {
         this.byName.remove(entry.name);
      }

      if (entry.prevName != null) {
         this.byPrevName.remove(entry.prevName);
      }
   }
}
