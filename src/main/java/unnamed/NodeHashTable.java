/*
 * Hashes Node2 entries by a long key into a fixed array of buckets, each a circular doubly linked
 * list headed by a sentinel node. Lookups and inserts pick the bucket by masking the key with
 * bucketCount - 1. The many next and reset methods share one walk position, bucketIndex plus
 * iterNode, so interleaved walks through these methods disturb each other. get and put expose
 * lookup and insert through the RSIterableNodeHashTable interface.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable implements Iterable, RSIterableNodeHashTable {
  /**
   * One past the bucket the walk is in; 0 means the walk has not entered any bucket yet.
   */
  int bucketIndex = 0;
  int bucketCount;
  /**
   * Node after the last key match, or null after a failed lookup or a clear.
   */
  Node2 cursor;
  /**
   * Next node the walk returns. Reaching the current bucket's sentinel means that bucket is
   * finished.
   */
  Node2 iterNode;
  Node2[] buckets;

  /**
   * Returns iterNode while it is still inside bucket bucketIndex - 1; otherwise it scans to the
   * next non-empty bucket, or returns null once every bucket is passed. iterNode moves on before
   * the node is returned, so the caller may unlink the returned node without breaking the walk.
   */
  public Node2 nextNode() {
    if (bucketIndex > 0 && this.iterNode != buckets[bucketIndex - 1]) {
      Node2 current = this.iterNode;
      this.iterNode = current.next;
      return current;
    } else {
      while (bucketIndex < bucketCount) {
        // Advances bucketIndex past the bucket it takes. A bucket whose sentinel links to itself
        // is empty and is skipped.
        Node2 bucket = buckets[bucketIndex++].next;
        if (bucket != buckets[bucketIndex - 1]) {
          this.iterNode = bucket.next;
          return bucket;
        }
      }
      return null;
    }
  }

  /**
   * Returns the first node in id's bucket with a matching key, or null. Inserts add at the tail,
   * so among duplicate keys the earliest inserted node is found.
   */
  public Node2 findNode(long id) {
    Node2 bucket = buckets[(int) (id & bucketCount - 1)];
    this.cursor = bucket.next;

    while (this.cursor != bucket) {

      if (this.cursor.key == id) {
        Node2 foundNode = this.cursor;
        this.cursor = this.cursor.next;
        return foundNode;
      }

      this.cursor = this.cursor.next;
    }

    this.cursor = null;
    return null;
  }

  /**
   * Same step as nextNode. first and the reset methods reach it after setting bucketIndex to 0.
   */
  public Node2 nextNodeFromHead() {
    if (bucketIndex > 0 && this.iterNode != buckets[bucketIndex - 1]) {
      Node2 current = this.iterNode;
      this.iterNode = current.next;
      return current;
    } else {
      while (bucketIndex < bucketCount) {
        Node2 bucket = buckets[bucketIndex++].next;
        if (bucket != buckets[bucketIndex - 1]) {
          this.iterNode = bucket.next;
          return bucket;
        }
      }
      return null;
    }
  }

  /**
   * Unlinks nodes from each sentinel until the sentinel points at itself. removeAll, empty,
   * dispose, flush and purge do the same work.
   */
  public void clear() {
    for (int i = 0; i < bucketCount; ++i) {
      Node2 sentinel = buckets[i];

      while (sentinel.next != sentinel) {
        sentinel.next.unlink();
      }
    }

    this.cursor = null;
    this.iterNode = null;
  }

  public Node2 firstNode() {
    bucketIndex = 0;
    return nextNodeFromHead();
  }

  public Node2 nextNodeAfterScan() {
    if (bucketIndex > 0 && this.iterNode != buckets[bucketIndex - 1]) {
      Node2 current = this.iterNode;
      this.iterNode = current.next;
      return current;
    } else {
      while (bucketIndex < bucketCount) {
        Node2 bucket = buckets[bucketIndex++].next;
        if (bucket != buckets[bucketIndex - 1]) {
          this.iterNode = bucket.next;
          return bucket;
        }
      }
      return null;
    }
  }

  @Override
  public Iterator iterator() {
    return new NodeHashTableIterator(this);
  }

  public Node2 nextNodeAfterReset() {
    if (bucketIndex > 0 && this.iterNode != buckets[bucketIndex - 1]) {
      Node2 current = this.iterNode;
      this.iterNode = current.next;
      return current;
    } else {
      while (bucketIndex < bucketCount) {
        Node2 bucket = buckets[bucketIndex++].next;
        if (bucket != buckets[bucketIndex - 1]) {
          this.iterNode = bucket.next;
          return bucket;
        }
      }
      return null;
    }
  }

  public Iterator createIterator() {
    return new NodeHashTableIterator(this);
  }

  /**
   * Unlinks the node from any list it is in, then links it just before the bucket's sentinel, at
   * the tail. No duplicate check is made, so a key can appear more than once.
   */
  public void insertNode(Node2 node, long key) {
    if (node.previous != null) {
      node.unlink();
    }

    Node2 bucket = buckets[(int) (key & bucketCount - 1)];
    node.previous = bucket.previous;
    node.next = bucket;
    node.previous.next = node;
    node.next.previous = node;
    node.key = key;
  }

  /**
   * Same linking as insertNode, also at the tail.
   */
  public void appendNode(Node2 node, long key) {
    if (node.previous != null) {
      node.unlink();
    }

    Node2 bucket = buckets[(int) (key & bucketCount - 1)];
    node.previous = bucket.previous;
    node.next = bucket;
    node.previous.next = node;
    node.next.previous = node;
    node.key = key;
  }

  public void removeAll() {

    for (int i = 0; i < bucketCount; ++i) {
      Node2 sentinel = buckets[i];

      while (sentinel.next != sentinel) {
        sentinel.next.unlink();
      }
    }

    this.cursor = null;
    this.iterNode = null;
  }

  public void empty() {
    for (int i = 0; i < bucketCount; ++i) {
      Node2 sentinel = buckets[i];

      while (sentinel.next != sentinel) {
        sentinel.next.unlink();
      }
    }

    this.cursor = null;
    this.iterNode = null;
  }

  public void dispose() {
    int i = 0;

    while (true) {
      if (i < bucketCount) {
        for (Node2 sentinel = buckets[i];
             sentinel.next != sentinel;
             sentinel.next.unlink()) {
        }

        ++i;
        continue;
      }

      this.cursor = null;
      this.iterNode = null;
      break;
    }
  }

  /**
   * capacity should be a power of two, because keys are masked with capacity - 1. With 8 buckets,
   * key 13 lands in 13 & 7 = 5; with 6 buckets, the mask 5 only ever reaches buckets 0, 1, 4 and
   * 5.
   */
  public NodeHashTable(int capacity) {
    this.bucketCount = capacity;
    this.buckets = new Node2[capacity];

    // Each bucket is a self-linked sentinel of a circular list
    for (int i = 0; i < capacity; ++i) {
      Node2 sentinel = this.buckets[i] = new Node2();
      sentinel.next = sentinel;
      sentinel.previous = sentinel;
    }
  }

  /**
   * Same search as findNode. cursor ends on the node after the match, or null when none is found.
   */
  public Node2 lookupNode(long key) {
    Node2 bucket = buckets[(int) (key & bucketCount - 1)];
    this.cursor = bucket.next;

    while (this.cursor != bucket) {

      if (this.cursor.key == key) {
        Node2 foundNode = this.cursor;
        this.cursor = this.cursor.next;
        return foundNode;
      }

      this.cursor = this.cursor.next;
    }

    this.cursor = null;
    return null;
  }

  public Node2 first() {
    bucketIndex = 0;
    return nextNodeFromHead();
  }

  /**
   * Continues a walk started by first, firstNode, restart, rewind or reset.
   */
  public Node2 next() {
    return nextNode();
  }

  /**
   * Counts the nodes in every bucket, so the cost grows with the bucket count.
   */
  public int size() {
    int count = 0;

    for (int i = 0; i < bucketCount; ++i) {
      Node2 sentinel = buckets[i];

      for (Node2 node = sentinel.next; node != sentinel; node = node.next) {
        ++count;
      }
    }

    return count;
  }

  public Node2 restart() {
    bucketIndex = 0;
    return nextNodeFromHead();
  }

  public Node2 rewind() {
    bucketIndex = 0;
    return nextNodeFromHead();
  }

  public Node2 reset() {
    bucketIndex = 0;
    return nextNodeFromHead();
  }

  public void flush() {
    for (int i = 0; i < bucketCount; ++i) {
      Node2 sentinel = buckets[i];

      while (sentinel.next != sentinel) {
        sentinel.next.unlink();
      }
    }

    this.cursor = null;
    this.iterNode = null;
  }

  public Iterator newIterator() {
    return new NodeHashTableIterator(this);
  }

  public void purge() {
    for (int i = 0; i < bucketCount; ++i) {
      Node2 sentinel = buckets[i];

      while (sentinel.next != sentinel) {
        sentinel.next.unlink();
      }
    }

    this.cursor = null;
    this.iterNode = null;
  }

  /**
   * Same step as nextNode.
   */
  public Node2 nextNodeAfterCheck() {
    if (bucketIndex > 0 && this.iterNode != buckets[bucketIndex - 1]) {
      Node2 current = this.iterNode;
      this.iterNode = current.next;
      return current;
    } else {
      while (bucketIndex < bucketCount) {
        Node2 bucket = buckets[bucketIndex++].next;
        if (bucket != buckets[bucketIndex - 1]) {
          this.iterNode = bucket.next;
          return bucket;
        }
      }
      return null;
    }
  }

  /**
   * put casts its argument, so a Node that is not a Node2 fails with ClassCastException.
   */
  @Override
  public RSNode get(long key) {
    return findNode(key);
  }

  @Override
  public void put(Node node, long key) {
    insertNode((Node2)node, key);
  }
}
