package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

/**
 * Circular doubly linked list around a sentinel head; it is empty when head.next == head. cursor
 * holds the next node for the nextNode walk.
 */
public class DualNodeQueue implements Iterable, RSIterableDualNodeQueue {
	public DefinitionBase head = new DefinitionBase();
	DefinitionBase cursor;

	public void clearNodes() {
		while (head.next != head)
			head.next.unlink();
	}

	public void clear() {
		while (head.next != head)
			head.next.unlink();
	}

	/**
	 * A linked node is detached first, so it is never in two lists. It is then placed just before
	 * head, which makes it last.
	 */
	public void addLast(DefinitionBase node) {
		if (node.prev != null)
			node.unlink();

		node.prev = head.prev;
		node.next = head;
		// These two writes must come after node.prev and node.next are set, because they reach the
		// neighbours through them.
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Places node directly after `before`, between it and before.next.
	 */
	public static void insertBefore(DefinitionBase node, DefinitionBase before) {
		if (node.prev != null)
			node.unlink();

		node.prev = before;
		node.next = before.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void removeAll() {
		while (head.next != head)
			head.next.unlink();
	}

	public DefinitionBase firstNode() {
		return this.advanceFrom(null);
	}

	/**
	 * Returns start, or the first node when start is null, and saves its successor in cursor.
	 * Reaching head returns null and clears cursor.
	 */
	DefinitionBase advanceFrom(DefinitionBase start) {
		DefinitionBase current;
		if (start == null)
			current = head.next;
		else
			current = start;

		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			// cursor is saved before the caller gets the node, so the caller can unlink that node
			// without breaking the walk.
			this.cursor = current.next;
			return current;
		}
	}

	/**
	 * Call only after firstNode or advanceFrom returned a node and before a null return; at any
	 * other time cursor is null.
	 */
	public DefinitionBase nextNode() {
		DefinitionBase node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public Iterator iterator() {
		return new NodeQueueIterator(this);
	}

	/**
	 * Returns null on an empty list; otherwise it detaches and returns the first node.
	 */
	public DefinitionBase pollFirst() {
		DefinitionBase node = head.next;
		if (node == head)
			return null;
		else {
			node.unlink();
			return node;
		}
	}

	public Iterator cursorIterator() {
		return new NodeQueueIterator(this);
	}

	public static void linkBefore(DefinitionBase node, DefinitionBase before) {
		if (node.prev != null)
			node.unlink();

		node.prev = before;
		node.next = before.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void clearList() {
		while (head.next != head)
			head.next.unlink();
	}

	public static void linkBeforeAlt(DefinitionBase node, DefinitionBase before) {
		if (node.prev != null)
			node.unlink();

		node.prev = before;
		node.next = before.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void appendNode(DefinitionBase node) {
		if (node.prev != null)
			node.unlink();

		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
	}

	public DefinitionBase removeHead() {
		DefinitionBase node = head.next;
		if (node == head)
			return null;
		else {
			node.unlink();
			return node;
		}
	}

	public Iterator nodeIterator() {
		return new NodeQueueIterator(this);
	}

	/**
	 * A sentinel that points to itself marks an empty list, and every loop and end check relies on
	 * it.
	 */
	public DualNodeQueue() {
		this.head.next = this.head;
		this.head.prev = this.head;
	}

	public DefinitionBase nextFromHead() {
		return this.advanceFrom(null);
	}

	DefinitionBase advanceFromA(DefinitionBase start) {
		DefinitionBase current;
		if (start == null)
			current = head.next;
		else
			current = start;

		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.next;
			return current;
		}
	}

	DefinitionBase advanceFromB(DefinitionBase start) {
		DefinitionBase current;
		if (start == null)
			current = head.next;
		else
			current = start;

		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.next;
			return current;
		}
	}

	public DefinitionBase nextNodeA() {
		DefinitionBase node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public DefinitionBase nextNodeB() {
		DefinitionBase node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public void add(RSDualNode node) {
		// The cast throws ClassCastException for nodes that are not DefinitionBase.
		this.addLast((DefinitionBase) node);
	}
}
