/*
 * Keeps nodes in per-bucket circular lists whose sentinels make up the buckets array. The insert
 * methods (insertNode, addNode, putNode, linkNode, appendNode) all append at a bucket's tail. The
 * key lookups (findNode, findNodeByKey, lookupNode and get) scan one bucket and leave cursor set.
 * The walks (firstNode and its twins, then nextNode, advanceNode, takeNextNode or stepNode) share
 * bucketIndex and nextCursor. getBuckets, iterator and getNodes serve the RuneLite RSNodeHashTable
 * interface.
 */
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
public final class NodeHashTable2 implements RSNodeHashTable {

   @Override
   public RSNode get(long hash) {
      // Delegates to findNode, so it moves cursor the same way.
      return findNode(hash);
   }

   @Override
   public RSNode[] getBuckets() {
      // Returns the table's own array of sentinels; a bucket's next is its first node, or the
      // bucket itself when empty.
      return buckets;
   }

   /**
    * The key lookups set this to the node after the match, or to null on a miss.
    */
   Node2 cursor;
   /**
    * One sentinel per bucket, all created in the constructor.
    */
   Node2[] buckets;
   int bucketCount;
   /**
    * Iteration state is shared by firstNode/nextNode and their twins, so only one walk can be
    * active at a time.
    */
   Node2 nextCursor;
   /**
    * One past the bucket being walked. Zero means no walk has started, which is why the walk tests
    * it before reading buckets[bucketIndex - 1].
    */
   int bucketIndex = 0;

   public int getSize() {
      // Counts buckets, not nodes; countNodes counts the nodes.
      return bucketCount;
   }

   /**
    * Walks every bucket, so the cost grows with bucketCount plus the number of nodes.
    */
   public int countNodes() {
      int count = 0;

      for(int i = 0; i < this.bucketCount; ++i) {
         Node2 bucket = this.buckets[i];

         // The walk stops on returning to the sentinel, so an empty bucket adds nothing.
         for(Node2 node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * A node already in some list is unlinked first, so it is moved rather than linked twice. Keys
    * are not checked for duplicates; an equal key simply adds another node.
    */
   public void insertNode(Node2 node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      // The mask is applied to the long key before the cast, so negative or large keys still give
      // an index from 0 to bucketCount - 1.
      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      // Splicing before the sentinel appends at the bucket's tail, which keeps insertion order
      // within a bucket.
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      // The key is stored on the node, so a lookup for another key with the same low bits passes
      // over it.
      node.key = key;
   }

   /**
    * Returns the first node in the bucket whose key matches, so with duplicate keys the earliest
    * inserted wins. Returns null when none match.
    */
   public Node2 findNode(long key) {
      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      // An empty bucket's next is the sentinel itself, so the loop does not run and the method
      // returns null.
      this.cursor = bucket.next;

      Node2 result;
      while(this.cursor != bucket) {
         if(this.cursor.key == key) {
            result = this.cursor;
            // The cursor is left on the node after the match.
            this.cursor = this.cursor.next;
            return result;
         }

         this.cursor = this.cursor.next;
      }

      // On a miss the cursor is cleared rather than left on the sentinel.
      this.cursor = null;
      return null;
   }

   /**
    * Counts the same way as countNodes.
    */
   public int countEntries() {
      int count = 0;

      for(int i = 0; i < this.bucketCount; ++i) {
         Node2 bucket = this.buckets[i];

         for(Node2 node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Resetting bucketIndex alone is enough, because with index 0 the stale nextCursor is never
    * read.
    */
   public Node2 firstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   /**
    * Yields nodes bucket by bucket and returns null once all are exhausted. nextCursor is taken
    * before returning, so the caller may unlink the node just returned, but not the one after it.
    */
   public Node2 nextNode() {
      // buckets[bucketIndex - 1] is the sentinel of the bucket being walked, and reaching it means
      // that bucket is done.
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         Node2 tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         // For example, take 4 buckets with nodes only in bucket 2 (A, then B). The first call
         // skips buckets 0 and 1 and returns A, with bucketIndex 3 and nextCursor B. The next call
         // returns B, and nextCursor becomes bucket 2's sentinel. The call after that scans bucket
         // 3, finds it empty and returns null.
         while(this.bucketIndex < this.bucketCount) {
            // Empty buckets are skipped here. bucketIndex is already one past the bucket that
            // yielded n.
            Node2 n = this.buckets[this.bucketIndex++].next;
            if(n != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = n.next;
               return n;
            }
         }

         // bucketIndex now equals bucketCount, so later calls keep returning null until a
         // first-node call resets it.
         return null;
      }
   }

   /**
    * The same scan as findNode, with the same effect on cursor.
    */
   public Node2 findNodeByKey(long key) {
      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = bucket.next;

      Node2 result;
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
    * The same scan as findNode, with the same effect on cursor.
    */
   public Node2 lookupNode(long key) {
      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = bucket.next;

      Node2 result;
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
   public NodeHashTable2(int size) {
      // The mask skips buckets when size is not a power of two: size 12 masks with 11 (binary
      // 1011), so buckets 4 to 7 are never used.
      this.bucketCount = size;
      this.buckets = new Node2[size];

      // each bucket is a sentinel node of a circular doubly linked list
      for(int i = 0; i < size; ++i) {
         Node2 bucket = this.buckets[i] = new Node2();
         // The self links make an empty circular list, which the lookups and walks detect by
         // comparing against the sentinel.
         bucket.next = bucket;
         bucket.previous = bucket;
      }
   }

   /**
    * Counts the same way as countNodes.
    */
   public int nodeCount() {
      int count = 0;

      for(int i = 0; i < this.bucketCount; ++i) {
         Node2 bucket = this.buckets[i];

         for(Node2 node = bucket.next; node != bucket; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   /**
    * The same tail append as insertNode, unlinking first.
    */
   public void addNode(Node2 node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.key = key;
   }

   /**
    * The same step as nextNode, sharing bucketIndex and nextCursor with every other walk.
    */
   public Node2 advanceNode() {
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         Node2 tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            Node2 n = this.buckets[this.bucketIndex++].next;
            if(n != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = n.next;
               return n;
            }
         }

         return null;
      }
   }

   /**
    * The same tail append as insertNode.
    */
   public void putNode(Node2 node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.key = key;
   }

   /**
    * The same tail append as insertNode.
    */
   public void linkNode(Node2 node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.key = key;
   }

   /**
    * Like firstNode, it resets only bucketIndex.
    */
   public Node2 resetFirstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   /**
    * Like firstNode, it resets only bucketIndex.
    */
   public Node2 restartFirstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   /**
    * The same step as nextNode, on the shared walk state.
    */
   public Node2 takeNextNode() {
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         Node2 tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            Node2 n = this.buckets[this.bucketIndex++].next;
            if(n != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = n.next;
               return n;
            }
         }

         return null;
      }
   }

   /**
    * The same step as nextNode, on the shared walk state.
    */
   public Node2 stepNode() {
      if(this.bucketIndex > 0 && this.nextCursor != this.buckets[this.bucketIndex - 1]) {
         Node2 tmp = this.nextCursor;
         this.nextCursor = tmp.next;
         return tmp;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            Node2 e = this.buckets[this.bucketIndex++].next;
            if(e != this.buckets[this.bucketIndex - 1]) {
               this.nextCursor = e.next;
               return e;
            }
         }

         return null;
      }
   }

   /**
    * The same tail append as insertNode.
    */
   public void appendNode(Node2 node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      Node2 bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.key = key;
   }

   @Override
   public Iterator iterator() {
      // Each call returns a new iterator over this table.
      return new RuneLiteIterableNodeHashTable(this);
   }

   /**
    * Builds a fresh list in bucket order on each call, and later changes to the table do not alter
    * it.
    */
   public Collection getNodes() {
      List<Node> nodes = new ArrayList<>();
      // Each inner loop starts after a sentinel and stops on reaching it again, so sentinels are
      // never added.
      RSNode[] buckets = getBuckets();

      for (int i = 0; i < buckets.length; i++) {
         Node start = buckets[i];

         for (Node current = start.getNext(); current != start; current = current.getNext()) {
            // The list holds the table's own node objects, so only which nodes it contains is
            // fixed at this call.
            nodes.add(current);
         }
      }

      return nodes;
   }
}
