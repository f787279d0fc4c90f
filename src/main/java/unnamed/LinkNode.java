/*
 * Node of an intrusive doubly linked list exposed as RSLink; unlink, detach and remove each splice
 * the node out by joining its two neighbours.
 */
package unnamed;

import net.runelite.rs.api.RSLink;

public class LinkNode implements RSLink {
   public LinkNode next;
   public LinkNode previous;

   public void unlink() {
      // A null next marks an unlinked node, so a second call does nothing; a linked node must also
      // have a non-null previous.
      if (next == null) {
         return;
      }
      this.next.previous = this.previous;
      this.previous.next = this.next;
      this.previous = null;
      this.next = null;
   }

   public void detach() {
      if (next == null) {
         return;
      }
      this.next.previous = this.previous;
      this.previous.next = this.next;
      this.previous = null;
      this.next = null;
   }

   @Override
   public RSLink getPrevious() {
      return this.previous;
   }

   @Override
   public void setPrevious(RSLink link)
   {
      // Throws ClassCastException for an RSLink that is not a LinkNode.
      previous = (LinkNode) link;
   }

   @Override
   public void remove()
   {
      unlink();
   }

   public RSLink next()
   {
      return next;
   }

   @Override
   public RSLink getNext()
   {
      return next;
   }

   @Override
   public void setNext(RSLink link)
   {
      next = (LinkNode) link;
   }
}
