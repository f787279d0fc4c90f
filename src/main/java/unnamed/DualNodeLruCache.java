/*
 * Keeps a bounded set of BaseDefinition entries keyed by long, using a hash table for lookup and a
 * dual-node queue for use order. Once remainingCapacity reaches zero, each insert evicts the queue
 * head. Each successful lookup calls addLast, so the entry goes to the queue tail. Removals give
 * back one slot. The clear methods empty both structures, make a fresh sentinel node and set
 * remainingCapacity back to capacity, while the RS* interface methods wrap these for the client
 * and increaseCapacity swaps in a larger hash table made by the client.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSIterableDualNodeQueue;
import net.runelite.rs.api.RSIterableNodeHashTable;

public final class DualNodeLruCache implements RSEvictingDualNodeHashTable {

    /**
     * Use order. The head is the next entry evicted on a full insert, and both lookups and inserts
     * append at the tail.
     */
    DualNodeQueue deque;
    /**
     * Slot limit. remainingCapacity is reset to this value on every clear, so when growing,
     * capacity has to be set before the clear (see increaseCapacity).
     */
    int capacity;
    NodeHashTable hashTable;
    /**
     * Compared by identity during eviction and exposed through getDualNode. Each clear replaces it
     * with a new object, so an earlier reference to it no longer matches.
     */
    BaseDefinition sentinel = new BaseDefinition();
    /**
     * Free slots. An insert decrements it while it is above zero, each removal that finds its key
     * adds one back, and at zero inserts evict instead.
     */
    int remainingCapacity;

    /**
     * Calls both unlink methods on the node found for key and then frees one slot; a missing key
     * changes nothing. removeByKey, discardNode and deleteNode repeat these exact steps.
     */
    public void removeNode(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            node.remove();
            node.removeDual();
            remainingCapacity++;
        }
    }

    /**
     * With no free slot, the queue head is evicted in place of taking a slot, so remainingCapacity
     * stays at 0. If that head is the sentinel object, one more head is evicted. Example: with
     * capacity 2 holding A then B, inserting C evicts A, the oldest, from the head. putNode,
     * addNode and storeNode follow the same steps.
     */
    public void insertNode(BaseDefinition node, long key) {
        // When full, evict the least recently used node, skipping past the sentinel
        if (remainingCapacity == 0) {
            BaseDefinition evicted = deque.removeHead();
            evicted.remove();
            evicted.removeDual();
            if (evicted == sentinel) {
                BaseDefinition next = deque.removeHead();
                next.remove();
                next.removeDual();
            }
        } else {
            remainingCapacity--;
        }
        // Adding to the table and then to the queue tail makes the new node the last candidate for
        // eviction.
        hashTable.insertNode(node, key);
        deque.addLast(node);
    }

    public void removeByKey(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            node.remove();
            node.removeDual();
            remainingCapacity++;
        }
    }

    /**
     * Held only for the client API, through getThreshold and setThreshold.
     */
    public float threshold;
    /**
     * Copy of capacity, set at construction and after resize. setCapacity alone does not update
     * it.
     */
    public int tmpCapacity;

    public DualNodeLruCache(int capacity) {
        deque = new DualNodeQueue();
        this.capacity = capacity;
        remainingCapacity = capacity;
        // The table size is the smallest power of two whose double is not below capacity. For 100
        // the loop goes 1, 2, 4 … 32, 64 and stops, since 128 is not below 100. For a capacity of
        // 2 or less it stays 1.
        int size;
        for (size = 1; size + size < capacity; size += size) /* empty */
            ;
        hashTable = new NodeHashTable(size);
        // Must come after the capacity assignment, because it copies capacity into tmpCapacity.
        initCapacity();
    }

    /**
     * Empties both structures and restores every slot. clear, flushCache, purgeCache, emptyCache,
     * wipeCache and clearEntries share this body.
     */
    public void clearCache() {
        deque.clear();
        hashTable.clear();
        sentinel = new BaseDefinition();
        remainingCapacity = capacity;
    }

    /**
     * Returns null for a missing key. A hit is appended to the queue tail, so it is evicted last.
     * fetchNode, touchNode, retrieveNode and getNodeByKey work the same way.
     */
    public BaseDefinition lookupNode(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            deque.addLast(node);
        }
        return node;
    }

    public BaseDefinition fetchNode(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            deque.addLast(node);
        }
        return node;
    }

    public BaseDefinition touchNode(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            deque.addLast(node);
        }
        return node;
    }

    public BaseDefinition retrieveNode(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            deque.addLast(node);
        }
        return node;
    }

    public void discardNode(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            node.remove();
            node.removeDual();
            remainingCapacity++;
        }
    }

    public void deleteNode(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            node.remove();
            node.removeDual();
            remainingCapacity++;
        }
    }

    public void putNode(BaseDefinition node, long key) {
        if (remainingCapacity == 0) {
            BaseDefinition evicted = deque.removeHead();
            evicted.remove();
            evicted.removeDual();
            if (evicted == sentinel) {
                BaseDefinition next = deque.removeHead();
                next.remove();
                next.removeDual();
            }
        } else {
            remainingCapacity--;
        }
        hashTable.insertNode(node, key);
        deque.addLast(node);
    }

    public void addNode(BaseDefinition node, long key) {
        if (remainingCapacity == 0) {
            BaseDefinition evicted = deque.removeHead();
            evicted.remove();
            evicted.removeDual();
            if (evicted == sentinel) {
                BaseDefinition next = deque.removeHead();
                next.remove();
                next.removeDual();
            }
        } else {
            remainingCapacity--;
        }
        hashTable.insertNode(node, key);
        deque.addLast(node);
    }

    public void storeNode(BaseDefinition node, long key) {
        if (remainingCapacity == 0) {
            BaseDefinition evicted = deque.removeHead();
            evicted.remove();
            evicted.removeDual();
            if (evicted == sentinel) {
                BaseDefinition next = deque.removeHead();
                next.remove();
                next.removeDual();
            }
        } else {
            remainingCapacity--;
        }
        hashTable.insertNode(node, key);
        deque.addLast(node);
    }

    public void clear() {
        deque.clear();
        hashTable.clear();
        sentinel = new BaseDefinition();
        remainingCapacity = capacity;
    }

    public void flushCache() {
        deque.clear();
        hashTable.clear();
        sentinel = new BaseDefinition();
        remainingCapacity = capacity;
    }

    public void purgeCache() {
        deque.clear();
        hashTable.clear();
        sentinel = new BaseDefinition();
        remainingCapacity = capacity;
    }

    public void emptyCache() {
        deque.clear();
        hashTable.clear();
        sentinel = new BaseDefinition();
        remainingCapacity = capacity;
    }

    public BaseDefinition getNodeByKey(long key) {
        BaseDefinition node = (BaseDefinition) hashTable.findNode(key);
        if (node != null) {
            deque.addLast(node);
        }
        return node;
    }

    public void wipeCache() {
        deque.clear();
        hashTable.clear();
        sentinel = new BaseDefinition();
        remainingCapacity = capacity;
    }

    public void clearEntries() {
        deque.clear();
        hashTable.clear();
        sentinel = new BaseDefinition();
        remainingCapacity = capacity;
    }

    private void initCapacity() {
        setTmpCapacity(getCapacity());
    }

    @Override
    public float getThreshold() {
        return threshold;
    }

    @Override
    public void setThreshold(float t) {
        threshold = t;
    }

    @Override
    public int getTmpCapacity() {
        return tmpCapacity;
    }

    public void setTmpCapacity(int cap) {
        tmpCapacity = cap;
    }

    /**
     * True only when no slot is free and the sentinel has no previous dual link.
     */
    @Override
    public boolean isTrashing() {
        return getRemainingCapacity() <= 0 && getDualNode().previousDual() == null;
    }

    /**
     * Grows capacity, which does nothing if the request is not larger, and then syncs tmpCapacity
     * to the resulting capacity even when it is unchanged.
     */
    @Override
    public void resize(int capacity) {
        increaseCapacity(capacity);
        tmpCapacity = getCapacity();
    }

    /**
     * Only a request above the current capacity has any effect. Capacity is rounded up to a power
     * of two, so 100 becomes 128 and 128 stays 128. setCapacity must run before reset so that
     * remainingCapacity takes the new size. reset clears the old table, and a new one sized cap is
     * then made through the client held in NamedEntry.clientRef, so all stored entries are lost.
     */
    @Override
    public void increaseCapacity(int capacity) {
        if (capacity > getCapacity()) {
            int cap;
            for (cap = 1; cap < capacity; cap += cap) ;

            setCapacity(cap);
            reset();

            setHashTable(((RSClient) NamedEntry.clientRef).createIterableNodeHashTable(cap));
        }
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int cap) {
        capacity = cap;
    }

    public int getRemainingCapacity() {
        return remainingCapacity;
    }

    public void setRemainingCapacity(int remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    /**
     * The cast throws ClassCastException if the argument is not a NodeHashTable.
     */
    public void setHashTable(RSIterableNodeHashTable rsiterableNodeHashTable) {
        hashTable = (NodeHashTable) rsiterableNodeHashTable;
    }

    @Override
    public RSIterableDualNodeQueue getDeque() {
        return deque;
    }

    @Override
    public RSDualNode getDualNode() {
        return sentinel;
    }

    /**
     * Client-facing lookup. It goes through getNodeByKey, so a hit is also moved to the queue
     * tail.
     */
    @Override
    public RSDualNode get(long id) {
        return getNodeByKey(id);
    }

    /**
     * Client-facing insert. The node must be a BaseDefinition or the cast throws, and a full cache
     * evicts exactly as putNode does.
     */
    @Override
    public void put(RSDualNode n, long key) {
        this.putNode((BaseDefinition) n, key);
    }

    /**
     * Empties the cache through clearEntries and keeps the current capacity.
     */
    @Override
    public void reset() {
        clearEntries();
    }
}
