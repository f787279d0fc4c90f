package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

/**
 * Fixed-size hash table of keyed nodes. Each bucket is the sentinel of a circular list, and nodes
 * are chained between it and itself. The bucket index is key & (bucketCount - 1), so bucketCount
 * must be a power of two: with 16 buckets, key 37 goes to bucket 5 and key -1 goes to bucket 15.
 */
public final class NodeHashTable implements RSNodeHashTable {

   @Override
   public RSNode get(long hash) {
      return findNode(hash);
   }

   @Override
   public RSNode[] getBuckets() {
      return buckets;
   }

   /**
    * The key lookups set this to the node after the match, or to null on a miss.
    */
   ArchiveNode cursor;
   ArchiveNode[] buckets;
   int bucketCount;
   /**
    * Iteration state is shared by firstNode/nextNode and their twins, so only one walk can be
    * active at a time.
    */
   ArchiveNode nextCursor;
   int bucketIndex = 0;

   public int getSize() {
      return bucketCount;
   }

   /**
    * Walks every bucket, so the cost grows with bucketCount plus the number of nodes.
    */
   public int countNodes() {
      int count = 0;

      for(int i = 0; i < this.bucketCount; ++i) {
         ArchiveNode bucket = this.buckets[i];

         for(ArchiveNode node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * A node already in some list is unlinked first, so it is moved rather than linked twice. Keys
    * are not checked for duplicates; an equal key simply adds another node.
    */
   public void insertNode(ArchiveNode node, long key) {
      if(node.prev != null) {
         node.unlink();
      }

      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      // Splicing before the sentinel appends at the bucket's tail, which keeps insertion order
      // within a bucket.
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = key;
   }

   /**
    * Returns the first node in the bucket whose key matches, so with duplicate keys the earliest
    * inserted wins. Returns null when none match.
    */
   public ArchiveNode findNode(long key) {
      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = bucket.next;

      ArchiveNode result;
      while(this.cursor != bucket) {
         if(this.cursor.key == key) {
            result = this.cursor;
            // The cursor is left on the node after the match.
            this.cursor = this.cursor.next;
            return result;
         }

         this.cursor = this.cursor.next;
      }

      this.cursor = null;
      return null;
   }

   public int countEntries() {
      int count = 0;

      for(int i = 0; i < this.bucketCount; ++i) {
         ArchiveNode bucket = this.buckets[i];

         for(ArchiveNode node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Resetting bucketIndex alone is enough, because with index 0 the stale nextCursor is never
    * read.
    */
   public ArchiveNode firstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   /**
    * Yields nodes bucket by bucket and returns null once all are exhausted. nextCursor is taken
    * before returning, so the caller may unlink the node just returned, but not the one after it.
    */
   public ArchiveNode nextNode() {
      // buckets[bucketIndex - 1] is the sentinel of the bucket being walked, and reaching it means
      // that bucket is done.
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         ArchiveNode tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            // Empty buckets are skipped here. bucketIndex is already one past the bucket that
            // yielded n.
            ArchiveNode n = this.buckets[this.bucketIndex++].next;
            if(n != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = n.next;
               return n;
            }
         }

         return null;
      }
   }

   public ArchiveNode findNodeByKey(long key) {
      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = bucket.next;

      ArchiveNode result;
      while(this.cursor != bucket) {
         if(this.cursor.key == key) {
            result = this.cursor;
            this.cursor = this.cursor.next;
            return result;
         }

         this.cursor = this.cursor.next;
      }

      this.cursor = null;
      return null;
   }

   public ArchiveNode lookupNode(long key) {
      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = bucket.next;

      ArchiveNode result;
      while(this.cursor != bucket) {
         if(this.cursor.key == key) {
            result = this.cursor;
            this.cursor = this.cursor.next;
            return result;
         }

         this.cursor = this.cursor.next;
      }

      this.cursor = null;
      return null;
   }

   /**
    * size must be a power of two above zero; with size 0 there is no bucket for any key to index.
    */
   public NodeHashTable(int size) {
      this.bucketCount = size;
      this.buckets = new ArchiveNode[size];

      // each bucket is a sentinel node of a circular doubly linked list
      for(int i = 0; i < size; ++i) {
         ArchiveNode bucket = this.buckets[i] = new ArchiveNode();
         bucket.next = bucket;
         bucket.prev = bucket;
      }
   }

   public int nodeCount() {
      int count = 0;

      for(int i = 0; i < this.bucketCount; ++i) {
         ArchiveNode bucket = this.buckets[i];

         for(ArchiveNode node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   public void addNode(ArchiveNode node, long key) {
      if(node.prev != null) {
         node.unlink();
      }

      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = key;
   }

   public ArchiveNode advanceNode() {
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         ArchiveNode tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            ArchiveNode n = this.buckets[this.bucketIndex++].next;
            if(n != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = n.next;
               return n;
            }
         }

         return null;
      }
   }

   public void putNode(ArchiveNode node, long key) {
      if(node.prev != null) {
         node.unlink();
      }

      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = key;
   }

   public void linkNode(ArchiveNode node, long key) {
      if(node.prev != null) {
         node.unlink();
      }

      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = key;
   }

   public ArchiveNode resetFirstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public ArchiveNode restartFirstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public ArchiveNode takeNextNode() {
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         ArchiveNode tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            ArchiveNode n = this.buckets[this.bucketIndex++].next;
            if(n != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = n.next;
               return n;
            }
         }

         return null;
      }
   }

   public ArchiveNode stepNode() {
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         ArchiveNode tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            ArchiveNode e = this.buckets[this.bucketIndex++].next;
            if(e != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = e.next;
               return e;
            }
         }

         return null;
      }
   }

   public void appendNode(ArchiveNode node, long key) {
      if(node.prev != null) {
         node.unlink();
      }

      ArchiveNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.prev = bucket.prev;
      node.next = bucket;
      node.prev.next = node;
      node.next.prev = node;
      node.key = key;
   }

   @Override
   public Iterator iterator() {
      return new RuneLiteIterableNodeHashTable(this);
   }

   /**
    * Builds a fresh list in bucket order on each call, and later changes to the table do not alter
    * it.
    */
   public Collection getNodes() {
      List<Node> nodes = new ArrayList<>();
      RSNode[] buckets = getBuckets();

      for (int i = 0; i < buckets.length; i++) {
         Node start = buckets[i];

         for (Node current = start.getNext(); current != start; current = current.getNext()) {
            nodes.add(current);
         }
      }

      return nodes;
   }
}
