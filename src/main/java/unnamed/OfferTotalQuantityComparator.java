package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

/**
 * Orders ExceptionWrapper entries by their node's quantity; compare and the compare* variants all
 * delegate to compareOffers.
 */
final class OfferTotalQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {
	static final int MAX_COUNT = 50;

	/**
	 * Ties use the same odd multiplier on both sides, so 0 means the raw quantities are equal; the
	 * less-than test uses two different multipliers.
	 */
	int compareByTotal(ExceptionWrapper node0, ExceptionWrapper node1) {
		return node0.node.quantity * -1417837492 < -341154096 * node1.node.quantity ? -1
				: 2010946641 * node1.node.quantity == node0.node.quantity * 2010946641 ? 0 : 1;
	}

	/**
	 * Returns -1, 0 or 1. Equal quantities give 0 only when guard is below 934387917; otherwise
	 * IllegalStateException is thrown and wrapped.
	 */
	int compareOffers(ExceptionWrapper a, ExceptionWrapper b, int guard) {
		try {
			int result;
			if (a.node.quantity * 2010946641 < 2010946641 * b.node.quantity)
				result = -1;
			else if (2010946641 * b.node.quantity == a.node.quantity * 2010946641) {
				if (guard >= 934387917)
					throw new IllegalStateException();

				result = 0;
			} else
				result = 1;

			return result;
		} catch (RuntimeException wrappedException) {
			// Any RuntimeException, including the guard failure, is rethrown wrapped with a
			// location tag.
			throw ExceptionWrapper.wrap(wrappedException, "os.ak(" + ')');
		}
	}

	public int compare(Object a, Object b) {
		try {
			// The casts throw ClassCastException for other types. The guard is below the
			// threshold, so ties give 0.
			return this.compareOffers((ExceptionWrapper) a, (ExceptionWrapper) b, 624741986);
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "os.compare(" + ')');
		}
	}

	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "os.equals(" + ')');
		}
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	public boolean equalsBase(Object other) {
		return super.equals(other);
	}

	public boolean equalsObject(Object other) {
		return super.equals(other);
	}

	/**
	 * All three guards below are under 934387917, so these variants never throw on ties.
	 */
	public int compareOrdered(Object a, Object b) {
		return this.compareOffers((ExceptionWrapper) a, (ExceptionWrapper) b, -1922317645);
	}

	public int compareAlternate(Object a, Object b) {
		return this.compareOffers((ExceptionWrapper) a, (ExceptionWrapper) b, 447699449);
	}

	public int compareTagged(Object a, Object b) {
		return this.compareOffers((ExceptionWrapper) a, (ExceptionWrapper) b, -1853903806);
	}

	int compareAscending(ExceptionWrapper a, ExceptionWrapper b) {
		return a.node.quantity * 2010946641 < 2010946641 * b.node.quantity ? -1
				: 2010946641 * b.node.quantity == a.node.quantity * 2010946641 ? 0 : 1;
	}

	int compareDescending(ExceptionWrapper a, ExceptionWrapper b) {
		return a.node.quantity * 323243387 < -2016121434 * b.node.quantity ? -1
				: 2010946641 * b.node.quantity == a.node.quantity * 2010946641 ? 0 : 1;
	}
}
