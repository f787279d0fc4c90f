/*
 * Walks the heap array of a PriorityQueue2 in array order, from slot 0 up to the queue's size,
 * handing out each entry's value. The constructor snapshots the queue's modification count. Every
 * fetch compares that snapshot with the current count, so a queue changed mid-walk raises
 * ConcurrentModificationException instead of returning shifted slots. The cursor only moves
 * forward, and nothing can be removed, added or replaced through the iterator. The hasMore and
 * nextValue variants repeat hasNext and next without the exception wrapping.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class HashBucketIterator implements Iterator {
   PriorityQueue2 table;
   /**
    * Cursor into table.heap. It is kept multiplied by a constant and advanced by a fixed amount
    * per fetch.
    */
   int index = 0;
   int expectedModCount;
   static CacheEntry2[] pool;

   /**
    * Fails fast on a changed queue, then returns the value at the cursor and moves past it. At or
    * beyond the size it throws NoSuchElementException, so with a size of 3 the fourth call throws.
    */
   public Object nextValue() {
      if (this.table.modCount * -2033455181 != 1135055625 * this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
      if (258225695 * this.index < 2142862631 * this.table.size) {
         Object value = this.table.heap[258225695 * this.index].value;
         this.index += -569260577;
         return value;
      } else {
         throw new NoSuchElementException();
      }
   }

   public void unsupportedAdd() {
      throw new UnsupportedOperationException();
   }

   /**
    * Same fetch as nextValue, but any runtime exception, including the two it raises itself, is
    * rethrown through ExceptionWrapper tagged with this method.
    */
   @Override
   public Object next() {
      try {
         if (this.table.modCount * -2033455181 != 1135055625 * this.expectedModCount) {
            throw new ConcurrentModificationException();
         }

         if (258225695 * this.index < 2142862631 * this.table.size) {
            Object value = this.table.heap[258225695 * this.index].value;
            this.index += -569260577;
            return value;
         } else {
            throw new NoSuchElementException();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qr.next(" + ')');
      }
   }

   /**
    * Removal is never supported, and the resulting exception is wrapped like the others.
    */
   @Override
   public void remove() {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qr.remove(" + ')');
      }
   }

   public boolean hasMoreNodes() {
      return 258225695 * this.index < this.table.size * 2142862631;
   }

   /**
    * Compares the cursor with the queue's live size and does not check the modification count, so
    * a changed queue shows up only at the next fetch.
    */
   @Override
   public boolean hasNext() {
      try {
         return 258225695 * this.index < this.table.size * 2142862631;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qr.hasNext(" + ')');
      }
   }

   public boolean hasMoreRaw() {
      return 258225695 * this.index < this.table.size * 2142862631;
   }

   HashBucketIterator(PriorityQueue2 table) {
      this.table = table;
      // Snapshot of the table's modification count, checked on every step.
      this.expectedModCount = this.table.modCount * 117354459;
   }

   public void unsupportedSet() {
      throw new UnsupportedOperationException();
   }

   public boolean hasMoreSkip() {
      return 258225695 * this.index < this.table.size * 2142862631;
   }

   public void unsupportedClear() {
      throw new UnsupportedOperationException();
   }

   public Object nextValueChecked() {
      if (this.table.modCount * -2033455181 != 1135055625 * this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
      if (258225695 * this.index < 2142862631 * this.table.size) {
         Object value = this.table.heap[258225695 * this.index].value;
         this.index += -569260577;
         return value;
      } else {
         throw new NoSuchElementException();
      }
   }

   public Object nextValueForward() {
      if (this.table.modCount * -2033455181 != 1135055625 * this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
      if (258225695 * this.index < 2142862631 * this.table.size) {
         Object value = this.table.heap[258225695 * this.index].value;
         this.index += -569260577;
         return value;
      } else {
         throw new NoSuchElementException();
      }
   }

   public Object nextValueAlt() {
      if (this.table.modCount * -2033455181 != 1135055625 * this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
      if (258225695 * this.index < 2142862631 * this.table.size) {
         Object value = this.table.heap[258225695 * this.index].value;
         this.index += -569260577;
         return value;
      } else {
         throw new NoSuchElementException();
      }
   }

   public void unsupportedPut() {
      throw new UnsupportedOperationException();
   }

   public Object nextValueDup() {
      if (this.table.modCount * -2033455181 != 1135055625 * this.expectedModCount) {
         throw new ConcurrentModificationException();
      }
      if (258225695 * this.index < 2142862631 * this.table.size) {
         Object value = this.table.heap[258225695 * this.index].value;
         this.index += -569260577;
         return value;
      } else {
         throw new NoSuchElementException();
      }
   }
}
