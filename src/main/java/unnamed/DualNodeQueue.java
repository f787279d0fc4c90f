/*
 * Maintains an intrusive circular list of BaseDefinition nodes linked through their previousDual
 * and nextDual fields, around a sentinel head that the constructor links to itself. Every add or
 * insert first detaches a node whose previousDual is set, so a linked node is moved rather than
 * linked twice. Walking is stateful: advanceFrom, or firstNode, returns a node and stores its
 * successor in the single cursor field, and nextNode continues from there. Only one walk per queue
 * can run at a time. Clearing, appending, inserting after a node, polling and walking each exist
 * under several names with identical bodies.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

/**
 * Circular doubly linked list around a sentinel head; it is empty when head.nextDual == head. cursor
 * holds the next node for the nextNode walk.
 */
public class DualNodeQueue implements Iterable, RSIterableDualNodeQueue {
	public BaseDefinition head = new BaseDefinition();
	BaseDefinition cursor;

	/**
	 * Keeps removing the first node until head points back to itself; the loop ends only because
	 * each removeDual call detaches that node from head.
	 */
	public void clearNodes() {
		while (head.nextDual != head)
			head.nextDual.removeDual();
	}

	public void clear() {
		while (head.nextDual != head)
			head.nextDual.removeDual();
	}

	/**
	 * Links node between the current tail, head.previousDual, and head, which makes it the new
	 * tail; on an empty queue both of its neighbours are head.
	 */
	public void addLast(BaseDefinition node) {
		if (node.previousDual != null)
			node.removeDual();

		node.previousDual = head.previousDual;
		node.nextDual = head;
		// These two writes must come after node.previousDual and node.nextDual are set, because they reach the
		// neighbours through them.
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	/**
	 * Places node directly after `before`, between it and before.nextDual.
	 */
	public static void insertBefore(BaseDefinition node, BaseDefinition before) {
		if (node.previousDual != null)
			node.removeDual();

		node.previousDual = before;
		node.nextDual = before.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public void removeAll() {
		while (head.nextDual != head)
			head.nextDual.removeDual();
	}

	public BaseDefinition firstNode() {
		return this.advanceFrom(null);
	}

	/**
	 * Starts at start, or at the first real node when start is null, and records the successor in
	 * cursor for nextNode. With nodes A and B, advanceFrom(null) returns A with cursor B, nextNode
	 * returns B with cursor head, and the next nextNode returns null.
	 */
	BaseDefinition advanceFrom(BaseDefinition start) {
		BaseDefinition current;
		if (start == null)
			current = head.nextDual;
		else
			current = start;

		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.nextDual;
			return current;
		}
	}

	/**
	 * Needs cursor to have been set by advanceFrom or an earlier nextNode; once null has been
	 * returned cursor is null, so another call would throw NullPointerException.
	 */
	public BaseDefinition nextNode() {
		BaseDefinition node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.nextDual;
			return node;
		}
	}

	/**
	 * Each call builds a new NodeQueueIterator over this queue.
	 */
	public Iterator iterator() {
		return new NodeQueueIterator(this);
	}

	/**
	 * Returns null on an empty queue without changing anything; otherwise it detaches the first
	 * node and returns it.
	 */
	public BaseDefinition pollFirst() {
		BaseDefinition node = head.nextDual;
		if (node == head)
			return null;
		else {
			node.removeDual();
			return node;
		}
	}

	public void unlink(BaseDefinition node) {
		node.removeDual();
	}

	public Iterator cursorIterator() {
		return new NodeQueueIterator(this);
	}

	/**
	 * Same body as insertBefore: node is linked directly after `before`, not ahead of it.
	 */
	public static void linkBefore(BaseDefinition node, BaseDefinition before) {
		if (node.previousDual != null)
			node.removeDual();

		node.previousDual = before;
		node.nextDual = before.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public void clearList() {
		while (head.nextDual != head)
			head.nextDual.removeDual();
	}

	public static void linkBeforeAlt(BaseDefinition node, BaseDefinition before) {
		if (node.previousDual != null)
			node.removeDual();

		node.previousDual = before;
		node.nextDual = before.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public void appendNode(BaseDefinition node) {
		if (node.previousDual != null)
			node.removeDual();

		node.previousDual = head.previousDual;
		node.nextDual = head;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public BaseDefinition removeHead() {
		BaseDefinition node = head.nextDual;
		if (node == head)
			return null;
		else {
			node.removeDual();
			return node;
		}
	}

	public Iterator nodeIterator() {
		return new NodeQueueIterator(this);
	}

	/**
	 * The sentinel must point to itself in both directions, because every emptiness test and link
	 * step reads head's neighbours and expects them to be non-null.
	 */
	public DualNodeQueue() {
		this.head.nextDual = this.head;
		this.head.previousDual = this.head;
	}

	public BaseDefinition nextFromHead() {
		return this.advanceFrom(null);
	}

	/**
	 * Same walk as advanceFrom, and it shares the same cursor field.
	 */
	BaseDefinition advanceFromA(BaseDefinition start) {
		BaseDefinition current;
		if (start == null)
			current = head.nextDual;
		else
			current = start;

		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.nextDual;
			return current;
		}
	}

	BaseDefinition advanceFromB(BaseDefinition start) {
		BaseDefinition current;
		if (start == null)
			current = head.nextDual;
		else
			current = start;

		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.nextDual;
			return current;
		}
	}

	/**
	 * Same step as nextNode, with the same cursor precondition.
	 */
	public BaseDefinition nextNodeA() {
		BaseDefinition node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.nextDual;
			return node;
		}
	}

	public BaseDefinition nextNodeB() {
		BaseDefinition node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.nextDual;
			return node;
		}
	}

	public void add(RSDualNode node) {
		// The cast throws ClassCastException for nodes that are not BaseDefinition.
		this.addLast((BaseDefinition) node);
	}
}
