/*
 * Walks the table's buckets in order. Each bucket is a sentinel node whose list returns to it, so
 * an empty bucket is one whose sentinel's next is itself. The iterator keeps the bucket index and
 * the node last returned. hasNext repeats next's search without moving either, so it can be called
 * any number of times; next moves on and throws once nothing is left.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.runelite.api.Node;

/**
 * Walks the nodes of a NodeHashTable2 bucket by bucket, through the buckets it exposes.
 */
public class RuneLiteIterableNodeHashTable implements Iterator {
   final NodeHashTable2 table;
   int bucketIndex;
   Node current;

   RuneLiteIterableNodeHashTable(NodeHashTable2 table) {
      this.table = table;
      this.bucketIndex = 0;
      this.current = null;
   }

   /**
    * Moves current to the next node, skipping empty buckets; returns false once all are walked.
    */
   @Override
   public boolean hasNext() {
      Node[] buckets = this.table.getBuckets();
      // Reaching the sentinel again means the current bucket is finished.
      if (this.current != null && this.current.getNext() != buckets[this.bucketIndex]) {
         return true;
      }

      // Before the first next, current is null and the scan includes bucket 0; after that it
      // starts past the current bucket.
      int start = this.current == null ? this.bucketIndex : this.bucketIndex + 1;
      for (int i = start; i < buckets.length; ++i) {
         if (buckets[i].getNext() != buckets[i]) {
            return true;
         }
      }

      return false;
   }

   @Override
   public Object next() {
      Node[] buckets = this.table.getBuckets();
      if (this.current != null && this.current.getNext() != buckets[this.bucketIndex]) {
         this.current = this.current.getNext();
         return this.current;
      }

      int start = this.current == null ? this.bucketIndex : this.bucketIndex + 1;
      for (int i = start; i < buckets.length; ++i) {
         if (buckets[i].getNext() != buckets[i]) {
            this.bucketIndex = i;
            this.current = buckets[i].getNext();
            return this.current;
         }
      }

      throw new NoSuchElementException();
   }
}
