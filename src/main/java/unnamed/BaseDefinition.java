/*
 * Adds a second pair of links so that one object can be in a hash table, through Node2, and in a
 * recency list at the same time. removeDual joins the object's neighbours and then clears its own
 * links, so a second call does nothing.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

/**
 * A Node2 that is also linked in a second list, the recency order of DualNodeQueue, through its
 * dual links. remove() leaves the hash table; removeDual() leaves the queue.
 */
public class BaseDefinition extends Node2 implements RSDualNode {
   public BaseDefinition previousDual;
   public BaseDefinition nextDual;

   public void removeDual() {
      // A null previousDual means the object is not in the list; a linked object must also have
      // nextDual set.
      if (this.previousDual != null) {
         this.previousDual.nextDual = this.nextDual;
         this.nextDual.previousDual = this.previousDual;
         this.nextDual = null;
         this.previousDual = null;
      }
   }

   /**
    * Leaves the dual list only, like removeDual; the hash table link is left to unlink().
    */
   public void release() {
      this.removeDual();
   }

   public BaseDefinition previousDual() {
      return this.previousDual;
   }
}
