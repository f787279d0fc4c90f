/*
 * Holds a fixed array of messages with the newest at index 0. create shifts every message down one
 * slot, dropping the oldest, while lookup and count read only within size.
 */
package unnamed;

/**
 * The messages of one chat channel (ScriptStore keeps one per type), newest first, at most
 * ScriptStore.CAPACITY of them. A message pushed out of a full channel also leaves ScriptStore's
 * table and queue.
 */
public class ScriptBucket {

	final CacheEntry[] messages = new CacheEntry[ScriptStore.CAPACITY];

	int size;

	/**
	 * Adds a message at the front and returns it, for ScriptStore to register.
	 */
	CacheEntry create(int type, String name, String text, String prefix, int guard) {
		// The last slot holds a message only once the array is full; that message is detached from
		// the other structures before the shift overwrites it.
		CacheEntry dropped = this.messages[this.messages.length - 1];
		if (dropped != null) {
			dropped.remove();
			dropped.removeDual();
		}

		System.arraycopy(this.messages, 0, this.messages, 1, this.messages.length - 1);
		CacheEntry entry = new CacheEntry(type, name, text, prefix);
		this.messages[0] = entry;
		if (this.size < this.messages.length) {
			++this.size;
		}

		return entry;
	}

	/**
	 * The message at index, 0 being the newest; null past the last.
	 */
	CacheEntry lookup(int index, int guard) {
		return index >= 0 && index < this.size ? this.messages[index] : null;
	}

	int count(int guard) {
		return this.size;
	}
}
