/*
 * Keeps Node2 objects in a ring closed by a sentinel, so every insert and removal is the same
 * pointer splice, with no null or end-of-list cases. Adding a node that is already linked detaches
 * it first. Iteration is stateful: first or last sets cursor, and next or previous continue from
 * it, so one list supports only one walk at a time.
 */
package unnamed;

import net.runelite.rs.api.RSIterableNodeDeque;

/**
 * Circular doubly linked list of Node2 around a sentinel; it is empty when sentinel.next ==
 * sentinel. first/next and last/previous walk it through cursor.
 */
public class LinkedQueue implements RSIterableNodeDeque {
   /**
    * Never returned to callers; in an empty list both of its links point to itself.
    */
   public Node2 sentinel = new Node2();
   /**
    * The node the next call of next or previous returns; the sentinel here means the walk has
    * ended, and first or last must run before next or previous.
    */
   Node2 cursor;

   public LinkedQueue() {
      this.sentinel.previous = this.sentinel;
      this.sentinel.next = this.sentinel;
   }

   public void clear() {
      // Each pass relies on unlink taking the front node out, so the front moves on until only the
      // sentinel remains.
      while (this.sentinel.next != this.sentinel) {
         this.sentinel.next.unlink();
      }
   }

   /**
    * A linked node is detached first, so it is never in two lists.
    */
   public void addFirst(Node2 node) {
      // A non-null previous link means the node is in some list.
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = this.sentinel;
      node.next = this.sentinel.next;
      // In an empty list node.previous and node.next are both the sentinel, so these two writes
      // make the node both first and last.
      node.previous.next = node;
      node.next.previous = node;
   }

   public void addLast(Node2 node) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = this.sentinel.previous;
      node.next = this.sentinel;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * add and push both append: push with removeLast uses the list as a stack, and add with first
    * and next uses it as a queue.
    */
   public void add(Node2 node) {
      this.addLast(node);
   }

   public void push(Node2 node) {
      this.addLast(node);
   }

   /**
    * Places node just before `before`.
    */
   public static void insertBefore(Node2 node, Node2 before) {
      if (node.previous != null) {
         node.unlink();
      }

      // before must already be linked, since its previous node is written to.
      node.previous = before.previous;
      node.next = before;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Places node just after `after`.
    */
   public static void insert(Node2 node, Node2 after) {
      if (node.previous != null) {
         node.unlink();
      }

      node.previous = after;
      node.next = after.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Returns null on an empty list; otherwise it detaches and returns the last node.
    */
   public Node2 removeLast() {
      Node2 node = this.sentinel.previous;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public Node2 first() {
      Node2 node = this.sentinel.next;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         // For a list A, B: first returns A with cursor B, next returns B with the sentinel as
         // cursor, and the following next returns null.
         this.cursor = node.next;
         return node;
      }
   }

   /**
    * The successor is saved before the node is returned, so the caller may unlink that node.
    */
   public Node2 next() {
      Node2 node = this.cursor;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public Node2 last() {
      Node2 node = this.sentinel.previous;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.previous;
         return node;
      }
   }

   public Node2 previous() {
      Node2 node = this.cursor;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.previous;
         return node;
      }
   }

   public boolean isEmpty() {
      return this.sentinel.next == this.sentinel;
   }
}
