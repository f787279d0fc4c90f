/*
 * Walks an ArchiveCache by position; length() is asked again before each step, so a cache that
 * shrinks ends the walk early, and next() past the end throws NoSuchElementException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an ArchiveCache's entries by id, from 0 to its count, decoding each as findSlot does.
 */
public class ArchiveCacheIterator implements Iterator {

	final ArchiveCache cache;

	int next;

	ArchiveCacheIterator(ArchiveCache cache) {
		this.cache = cache;
	}

	@Override
	public boolean hasNext() {
		return this.next < this.cache.length();
	}

	@Override
	public Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}

		return this.cache.lookupSlot(this.next++);
	}
}
