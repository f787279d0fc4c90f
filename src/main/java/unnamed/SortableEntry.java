/*
 * Pairs a key with a value. Equality and hash come from the key alone, while ordering comes from
 * sortKey, so two entries can be equal yet sort apart. The equality methods throw, rather than
 * return false, for anything that is not a SortableEntry, null included. stamp is not read by any
 * method here.
 */
package unnamed;

public final class SortableEntry implements Comparable {

	/**
	 * Both sides are multiplied by the same constant before comparing. Long multiplication wraps
	 * on overflow, so the order follows the products rather than the raw stored values.
	 */
	long sortKey;

	Object key;

	long stamp;

	Object value;

	static final int SALT = 15;

	@Override
	public int hashCode() {
		try {
			// A null key throws NullPointerException, rethrown wrapped with "rp.hashCode(".
			return key.hashCode();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.hashCode(" + ')');
		}
	}

	int compareSortKeys(SortableEntry other, int salt) {
		try {
			if (-7230775126662755803L * this.sortKey < -7230775126662755803L * other.sortKey) {
				// When the keys differ, a salt equal to -1017501470 throws instead of returning.
				if (salt == -1017501470)
					throw new IllegalStateException();
				return -1;
			} else if (this.sortKey * -7230775126662755803L > -7230775126662755803L * other.sortKey) {
				if (salt == -1017501470)
					throw new IllegalStateException();
				return 1;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.ak(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// Only another SortableEntry compares; any other argument throws, and a null key on
			// this side throws too.
			if (other instanceof SortableEntry)
				return this.key.equals(((SortableEntry) other).key);
			throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.equals(" + ')');
		}
	}

	public boolean equalsKey(Object other) {
		if (other instanceof SortableEntry)
			return this.key.equals(((SortableEntry) other).key);
		throw new IllegalArgumentException();
	}

	@Override
	public int compareTo(Object other) {
		try {
			// A non-SortableEntry argument throws ClassCastException, rethrown wrapped.
			return this.compareSortKeys((SortableEntry) other, -899352699);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.compareTo(" + ')');
		}
	}

	public int compareSortKeysA(Object other) {
		return this.compareSortKeys((SortableEntry) other, 975785197);
	}

	public boolean matchesKey(Object other) {
		if (other instanceof SortableEntry)
			return this.key.equals(((SortableEntry) other).key);
		throw new IllegalArgumentException();
	}


	public boolean sameKey(Object other) {
		if (other instanceof SortableEntry)
			return this.key.equals(((SortableEntry) other).key);
		throw new IllegalArgumentException();
	}


	public int keyHashCode() {
		return this.key.hashCode();
	}

	int compareSortKeysRaw(SortableEntry other) {
		// Same ordering as compareSortKeys, with no salt check and no wrapping.
		if (-7230775126662755803L * this.sortKey < -7230775126662755803L * other.sortKey) {
			return -1;
		} else {
			return this.sortKey * -7230775126662755803L > -7230775126662755803L * other.sortKey ? 1 : 0;
		}
	}

	/**
	 * sortKey and stamp start at 0, so new entries compare as equal until sortKey is set.
	 */
	SortableEntry(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	public int compareSortKeysB(Object other) {
		return compareSortKeys((SortableEntry) other, 779633222);
	}

	public int compareSortKeysC(Object other) {
		return compareSortKeys((SortableEntry) other, -1822963958);
	}


}
