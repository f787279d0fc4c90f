/*
 * Tests LinkedQueue ordering, insertion around a given node, and unlinking and re-adding during a
 * walk with first and next. Tests a DualNode that sits in a NodeHashTable and a DualNodeQueue at
 * once, where unlink and clear on the table leave its queue link in place.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NodeCollectionsTest {

	@Test
	void dequeKeepsOrderAndAllowsUnlinkWhileWalking() {
		LinkedQueue queue = new LinkedQueue();
		Node2 a = new Node2();
		Node2 c = new Node2();
		Node2 b = new Node2();
		queue.add(a);
		queue.push(c);
		// insertBefore puts b ahead of c, and addFirst then puts first at the front.
		LinkedQueue.insertBefore(b, c);
		Node2 first = new Node2();
		queue.addFirst(first);

		int count = 0;
		// Each node is unlinked and re-added at the back while the walk goes on. After four moves
		// the order first, a, b, c is unchanged.
		for (Node2 node = queue.first(); node != null; node = queue.next()) {
			++count;
			node.unlink();
			queue.addLast(node);
			if (count == 4) {
				break;
			}
		}
		assertSame(first, queue.first());
		assertSame(a, queue.next());
		assertSame(b, queue.next());
		assertSame(c, queue.removeLast());
		// insert puts c directly after first, as the assert on first.next shows.
		LinkedQueue.insert(c, first);
		assertSame(c, queue.first().next);
		queue.clear();
		assertTrue(queue.isEmpty());
		// On an empty queue, removeLast returns null instead of throwing.
		assertNull(queue.removeLast());
	}

	@Test
	void dualNodeSitsInTableAndQueueApart() {
		NodeHashTable table = new NodeHashTable(16);
		DualNodeQueue queue = new DualNodeQueue();
		BaseDefinition node = new BaseDefinition();
		table.insertNode(node, 37L);
		queue.addLast(node);
		assertSame(node, table.findNode(37L));
		assertEquals(1, table.size());

		// unlink removes the node from the table only, and its queue link stays.
		node.unlink();
		assertNull(table.findNode(37L));
		assertSame(node, queue.firstNode());

		table.insertNode(node, 5L);
		// clear empties the table but not the queue, which still yields the node once.
		table.clear();
		assertSame(node, queue.pollFirst());
		assertNull(queue.pollFirst());
	}
}
