/*
 * Iterates a DualNodeQueue's nodes in nextDual order and can unlink the last node returned. next
 * advances currentNode before returning, so remove can unlink lastReturned through removeDual
 * without losing the walk position. remove then clears lastReturned, so a second remove without a
 * next throws IllegalStateException. The lettered advance, hasMore and removeLast methods repeat
 * next, hasNext and remove.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

/**
 * Walks a DualNodeQueue whose head acts as a sentinel. Iteration starts at head.nextDual and stops on
 * reaching head again, so when head.nextDual is head, hasNext is false from the start.
 */
public class NodeQueueIterator implements Iterator, RSIterableDualNodeQueueIterator
{
	DualNodeQueue queue;
	BaseDefinition currentNode;
	/**
	 * Null until next returns a node and again after remove; remove checks it to refuse repeat
	 * calls.
	 */
	BaseDefinition lastReturned = null;

	public void removeLastA() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.removeDual();
			this.lastReturned = null;
		}
	}

	public void removeLastB() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.removeDual();
			this.lastReturned = null;
		}
	}

	@Override
	public boolean hasNext()
	{
		return this.currentNode != this.queue.head;
	}

	/**
	 * currentNode was taken from lastReturned.nextDual before this call, so unlinking lastReturned
	 * leaves the walk able to continue.
	 */
	@Override
	public void remove()
	{
		if (this.lastReturned == null)
		{
			throw new IllegalStateException();
		}
		else
		{
			this.lastReturned.removeDual();
			this.lastReturned = null;
		}
	}

	public Object advanceA() {
		Object result;
		if (this.currentNode == this.queue.head) {
			result = null;
			this.currentNode = null;
		} else {
			BaseDefinition node = this.currentNode;
			this.currentNode = this.currentNode.nextDual;
			result = node;
		}

		this.lastReturned = (BaseDefinition)result;
		return result;
	}

	public boolean hasMoreA() {
		return this.currentNode != this.queue.head;
	}

	public boolean hasMoreB() {
		return this.currentNode != this.queue.head;
	}

	public void removeLastC() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.removeDual();
			this.lastReturned = null;
		}
	}

	/**
	 * Starts at the first node after the sentinel head, not at head itself.
	 */
	NodeQueueIterator(DualNodeQueue queue) {
		this.queue = queue;
		this.currentNode = this.queue.head.nextDual;
		this.lastReturned = null;
	}

	public Object advanceB() {
		Object result;
		if (this.currentNode == this.queue.head) {
			result = null;
			this.currentNode = null;
		} else {
			BaseDefinition node = this.currentNode;
			this.currentNode = this.currentNode.nextDual;
			result = node;
		}

		this.lastReturned = (BaseDefinition)result;
		return result;
	}

	public boolean hasMoreC() {
		return this.currentNode != this.queue.head;
	}

	public Object advanceC() {
		Object result;
		if (this.currentNode == this.queue.head) {
			result = null;
			this.currentNode = null;
		} else {
			BaseDefinition node = this.currentNode;
			this.currentNode = this.currentNode.nextDual;
			result = node;
		}

		this.lastReturned = (BaseDefinition)result;
		return result;
	}

	/**
	 * At the sentinel it returns null instead of throwing NoSuchElementException. It sets
	 * currentNode to null and records null as lastReturned, so a following remove throws
	 * IllegalStateException.
	 */
	@Override
	public Object next()
	{
		Object result;
		if (this.currentNode == this.queue.head)
		{
			result = null;
			this.currentNode = null;
		}
		else
		{
			BaseDefinition node = this.currentNode;
			this.currentNode = this.currentNode.nextDual;
			result = node;
		}

		this.lastReturned = (BaseDefinition)result;
		return result;
	}

	public Object advanceD() {
		Object result;
		if (this.currentNode == this.queue.head) {
			result = null;
			this.currentNode = null;
		} else {
			BaseDefinition node = this.currentNode;
			this.currentNode = this.currentNode.nextDual;
			result = node;
		}

		this.lastReturned = (BaseDefinition)result;
		return result;
	}

	public Object advanceE() {
		Object result;
		if (this.currentNode == this.queue.head) {
			result = null;
			this.currentNode = null;
		} else {
			BaseDefinition node = this.currentNode;
			this.currentNode = this.currentNode.nextDual;
			result = node;
		}

		this.lastReturned = (BaseDefinition)result;
		return result;
	}

	public void removeLastD() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.removeDual();
			this.lastReturned = null;
		}
	}
}
