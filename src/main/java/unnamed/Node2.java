/*
 * Holds the key and the two links. remove and detach both just call unlink, and getNext exposes
 * next for RSNode walks.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

/**
 * A node of a circular doubly linked list with a long key, as kept by NodeHashTable and the deques.
 * A null previous marks an unlinked node.
 */
public class Node2 implements RSNode {
   public long key;
   public Node2 previous;
   public Node2 next;

   public void unlink() {
      // Unlinking a node that is already unlinked does nothing. The neighbours are joined to each
      // other before this node's links are cleared.
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         this.next = null;
         this.previous = null;
      }
   }

   public void remove() {
      this.unlink();
   }

   public void detach() {
      this.unlink();
   }

   @Override
   public Node2 getNext() {
      return this.next;
   }

}
