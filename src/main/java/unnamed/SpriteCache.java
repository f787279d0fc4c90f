/*
 * Size-bounded cache keyed by long. Each entry sits in a NodeHashTable for lookup and in
 * recentList, which stays in access order so its head is the entry unused longest. usedCapacity
 * holds the room still free: it starts at capacity, drops by an entry's size on insert and rises
 * by typeCode when a node is discarded. Ageing passes demote entries unused too long to
 * SoftCacheNode form, reads promote them back to DirectObjectWrapper, and inserts evict from the
 * head until the new size fits. Many public methods are identical copies under different names.
 */
package unnamed;

import net.runelite.rs.api.RSDemotingHashTable;

public final class SpriteCache implements RSDemotingHashTable {

	NodeHashTable table;
	DualNodeQueue recentList = new DualNodeQueue();
	/**
	 * Largest size one entry may have; also the starting free room.
	 */
	int capacity;
	/**
	 * Free room rather than room used; an insert drives it below zero only until its eviction loop
	 * brings it back to zero or more.
	 */
	int usedCapacity;
	/**
	 * Optional; receives the value of each node evicted to make room.
	 */
	EvictionListener evictionListener;

	// Ages entries and demotes those older than maxAge to soft nodes.
	public void evictOld(int maxAge) {
		// age counts ageing passes since the node was last read or stored, since reads and inserts
		// reset it to 0. A demoted node is dropped only once its value reads null, which returns
		// its typeCode to the free room.
		for (TypedResult node = (TypedResult) this.recentList.firstNode(); node != null; node = (TypedResult) this.recentList.nextNode()) {
			if (node.isNull()) {
				if (node.readValue() == null) {
					node.unlink();
					node.release();
					this.usedCapacity += node.typeCode;
				}
			} else if (++node.age > maxAge) {
				// The replacement goes in right before the old node, so demotion keeps the entry's
				// place in eviction order.
				SoftCacheNode softNode = new SoftCacheNode(node.readValue(), node.typeCode);
				this.table.insertNode(softNode, node.key);
				DualNodeQueue.insertBefore(softNode, node);
				node.unlink();
				node.release();
			}
		}
	}

	/**
	 * Returns the key's entry to the free room if it is present; does nothing when the key is
	 * absent.
	 */
	void removeKey(long key) {
		discardNode((TypedResult) table.findNode(key));
	}

	/**
	 * A read moves the entry to the tail and resets its age. A null value drops the node and
	 * restores its typeCode. A demoted node is swapped for a fresh DirectObjectWrapper under the
	 * same key.
	 */
	public Object peekValue(long key) {
		TypedResult node = (TypedResult) this.table.findNode(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readValue();
			if (value == null) {
				node.unlink();
				node.release();
				this.usedCapacity += node.typeCode;
				return null;
			} else {
				if (node.isNull()) {
					TypedResult wrapper = new DirectObjectWrapper(value, node.typeCode);
					this.table.insertNode(wrapper, node.key);
					this.recentList.addLast(wrapper);
					wrapper.age = 0L;
					node.unlink();
					node.release();
				} else {
					this.recentList.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Same ageing pass as evictOld.
	 */
	public void purge(int maxAge) {
		for (TypedResult node = (TypedResult) this.recentList.firstNode(); node != null; node = (TypedResult) this.recentList.nextNode()) {
			if (node.isNull()) {
				if (node.readValue() == null) {
					node.unlink();
					node.release();
					this.usedCapacity += node.typeCode;
				}
			} else if (++node.age > maxAge) {
				SoftCacheNode softNode = new SoftCacheNode(node.readValue(), node.typeCode);
				this.table.insertNode(softNode, node.key);
				DualNodeQueue.insertBefore(softNode, node);
				node.unlink();
				node.release();
			}
		}
	}

	/**
	 * Same ageing pass as evictOld.
	 */
	public void expireEntries(int maxAge) {
		for (TypedResult node = (TypedResult) this.recentList.firstNode(); node != null; node = (TypedResult) this.recentList.nextNode()) {
			if (node.isNull()) {
				if (node.readValue() == null) {
					node.unlink();
					node.release();
					this.usedCapacity += node.typeCode;
				}
			} else if (++node.age > maxAge) {
				SoftCacheNode softNode = new SoftCacheNode(node.readValue(), node.typeCode);
				this.table.insertNode(softNode, node.key);
				DualNodeQueue.insertBefore(softNode, node);
				node.unlink();
				node.release();
			}
		}
	}

	/**
	 * Same as peekValue.
	 */
	public Object get(long key) {
		TypedResult node = (TypedResult) this.table.findNode(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readValue();
			if (value == null) {
				node.unlink();
				node.release();
				this.usedCapacity += node.typeCode;
				return null;
			} else {
				if (node.isNull()) {
					TypedResult wrapper = new DirectObjectWrapper(value, node.typeCode);
					this.table.insertNode(wrapper, node.key);
					this.recentList.addLast(wrapper);
					wrapper.age = 0L;
					node.unlink();
					node.release();
				} else {
					this.recentList.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Same as peekValue.
	 */
	public Object getKeepAlive(long key) {
		TypedResult node = (TypedResult) this.table.findNode(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readValue();
			if (value == null) {
				node.unlink();
				node.release();
				this.usedCapacity += node.typeCode;
				return null;
			} else {
				if (node.isNull()) {
					TypedResult wrapper = new DirectObjectWrapper(value, node.typeCode);
					this.table.insertNode(wrapper, node.key);
					this.recentList.addLast(wrapper);
					wrapper.age = 0L;
					node.unlink();
					node.release();
				} else {
					this.recentList.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Same as peekValue.
	 */
	public Object getFromCache(long key) {
		TypedResult node = (TypedResult) this.table.findNode(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readValue();
			if (value == null) {
				node.unlink();
				node.release();
				this.usedCapacity += node.typeCode;
				return null;
			} else {
				if (node.isNull()) {
					TypedResult wrapper = new DirectObjectWrapper(value, node.typeCode);
					this.table.insertNode(wrapper, node.key);
					this.recentList.addLast(wrapper);
					wrapper.age = 0L;
					node.unlink();
					node.release();
				} else {
					this.recentList.addLast(node);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Stores with size 1.
	 */
	public void putDefault(Object value, long key) {
		insertWithSize(value, key, 1);
	}

	/**
	 * Same as insertWithSize.
	 */
	public void putWithSize(Object value, long key, int size) {
		if (size > this.capacity) {
			throw new IllegalStateException();
		} else {
			removeKey(key);
			this.usedCapacity -= size;
			while (this.usedCapacity < 0) {
				TypedResult evicted = (TypedResult) this.recentList.removeHead();
				if (evicted == null) {
					throw new RuntimeException("");
				}
				if (!evicted.isNull()) {
				}
				discardNode(evicted);
				if (this.evictionListener != null) {
					this.evictionListener.onEvict(evicted.readValue());
				}
			}

			TypedResult node = new DirectObjectWrapper(value, size);
			this.table.insertNode(node, key);
			this.recentList.addLast(node);
			node.age = 0L;
		}
	}

	/**
	 * Same as insertWithSize.
	 */
	public void storeWithSize(Object value, long key, int size) {
		if (size > this.capacity) {
			throw new IllegalStateException();
		} else {
			removeKey(key);
			this.usedCapacity -= size;
			while (this.usedCapacity < 0) {
				TypedResult evicted = (TypedResult) this.recentList.removeHead();
				if (evicted == null) {
					throw new RuntimeException("");
				}
				if (!evicted.isNull()) {
				}
				discardNode(evicted);
				if (this.evictionListener != null) {
					this.evictionListener.onEvict(evicted.readValue());
				}
			}

			TypedResult node = new DirectObjectWrapper(value, size);
			this.table.insertNode(node, key);
			this.recentList.addLast(node);
			node.age = 0L;
		}
	}

	/**
	 * Same as insertWithSize.
	 */
	public void addWithSize(Object value, long key, int size) {
		if (size > this.capacity) {
			throw new IllegalStateException();
		} else {
			removeKey(key);
			this.usedCapacity -= size;
			while (this.usedCapacity < 0) {
				TypedResult evicted = (TypedResult) this.recentList.removeHead();
				if (evicted == null) {
					throw new RuntimeException("");
				}
				if (!evicted.isNull()) {
				}
				discardNode(evicted);
				if (this.evictionListener != null) {
					this.evictionListener.onEvict(evicted.readValue());
				}
			}

			TypedResult node = new DirectObjectWrapper(value, size);
			this.table.insertNode(node, key);
			this.recentList.addLast(node);
			node.age = 0L;
		}
	}

	// Replaces any entry under the key, evicting the oldest entries until the size fits.
	public void insertWithSize(Object value, long key, int size) {
		// Sizes above capacity are rejected first. Removing any old entry before charging the new
		// size keeps a replaced key from being counted twice. Example: with capacity 10 and 3
		// free, inserting size 5 leaves -2, so head entries are evicted until free room is 0 or
		// more.
		if (size > this.capacity) {
			throw new IllegalStateException();
		} else {
			removeKey(key);
			this.usedCapacity -= size;
			while (this.usedCapacity < 0) {
				TypedResult evicted = (TypedResult) this.recentList.removeHead();
				// If the list runs out while free room is still negative, it throws rather than
				// loop forever.
				if (evicted == null) {
					throw new RuntimeException("");
				}
				if (!evicted.isNull()) {
				}
				discardNode(evicted);
				// The listener is called after the node has been discarded.
				if (this.evictionListener != null) {
					this.evictionListener.onEvict(evicted.readValue());
				}
			}

			TypedResult node = new DirectObjectWrapper(value, size);
			this.table.insertNode(node, key);
			this.recentList.addLast(node);
			node.age = 0L;
		}
	}

	/**
	 * bucketLimit defaults to capacity.
	 */
	public SpriteCache(int capacity) {
		this(capacity, capacity);
	}

	public SpriteCache(int capacity, int bucketLimit) {
		this.capacity = capacity;
		this.usedCapacity = capacity;
		int buckets;
		// Buckets double from 1 while the doubled count stays below capacity and the count is
		// still below bucketLimit. Capacity 100 gives 64; capacity 1 or 2 gives 1; capacity 100
		// with limit 5 gives 8.
		for (buckets = 1; buckets + buckets < capacity && buckets < bucketLimit; buckets += buckets) {
		}
		this.table = new NodeHashTable(buckets);
	}

	/**
	 * Stores with size 1.
	 */
	public void putSimple(Object value, long key) {
		insertWithSize(value, key, 1);
	}

	/**
	 * Stores with size 1.
	 */
	public void put(Object value, long key) {
		insertWithSize(value, key, 1);
	}

	/**
	 * Empties both structures and restores the full free room.
	 */
	public void clear() {
		this.recentList.clear();
		this.table.clear();
		this.usedCapacity = this.capacity;
	}

	/**
	 * Same as clear.
	 */
	public void reset() {
		this.recentList.clear();
		this.table.clear();
		this.usedCapacity = this.capacity;
	}

	/**
	 * Same as removeKey.
	 */
	void removeByKey(long key) {
		discardNode((TypedResult) table.findNode(key));
	}

	/**
	 * Same as discardNode.
	 */
	void evictNode(TypedResult node) {
		if (node != null) {
			node.unlink();
			node.release();
			this.usedCapacity += node.typeCode;
		}
	}

	/**
	 * Unlinks and releases the node and adds its typeCode back to the free room; null is ignored.
	 */
	void discardNode(TypedResult node) {
		if (node != null) {
			node.unlink();
			node.release();
			this.usedCapacity += node.typeCode;
		}
	}

	/**
	 * Same as discardNode.
	 */
	void releaseNode(TypedResult node) {
		if (node != null) {
			node.unlink();
			node.release();
			this.usedCapacity += node.typeCode;
		}
	}

}
