/*
 * Compares two GrandExchangeEvent objects by offer.totalQuantity and returns -1, 0 or 1. Each
 * quantity is multiplied by a constant before it is compared, and int multiplication wraps.
 * Because 2010946641 is odd, two scaled values are equal exactly when the raw quantities are
 * equal. The less-than test compares the wrapped products, not the raw quantities. The Comparator
 * entry point casts both arguments, so any other type throws ClassCastException, which compare
 * rewraps through ExceptionWrapper.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

/**
 * Orders GrandExchangeEvent entries by their offer's total quantity; compare and the compare*
 * variants all delegate to compareOffers.
 */
final class OfferTotalQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {
	static final int MAX_COUNT = 50;

	int compareByTotal(GrandExchangeEvent node0, GrandExchangeEvent node1) {
		return node0.offer.totalQuantity * -1417837492 < -341154096 * node1.offer.totalQuantity ? -1
				: 2010946641 * node1.offer.totalQuantity == node0.offer.totalQuantity * 2010946641 ? 0 : 1;
	}

	/**
	 * Equal quantities throw IllegalStateException when guard is 934387917 or more; every guard
	 * passed by compare and by the variant methods is below that value, so those calls return 0.
	 * For example, quantities 10 and 10 give 0.
	 */
	int compareOffers(GrandExchangeEvent a, GrandExchangeEvent b, int guard) {
		try {
			int result;
			if (a.offer.totalQuantity * 2010946641 < 2010946641 * b.offer.totalQuantity)
				result = -1;
			else if (2010946641 * b.offer.totalQuantity == a.offer.totalQuantity * 2010946641) {
				if (guard >= 934387917)
					throw new IllegalStateException();

				result = 0;
			} else
				result = 1;

			return result;
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "os.ak(" + ')');
		}
	}

	public int compare(Object a, Object b) {
		try {
			return this.compareOffers((GrandExchangeEvent) a, (GrandExchangeEvent) b, 624741986);
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "os.compare(" + ')');
		}
	}

	/**
	 * Keeps Object's identity equality; the only difference is that a runtime exception is
	 * rewrapped with a label.
	 */
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException wrappedException) {
			throw ExceptionWrapper.wrap(wrappedException, "os.equals(" + ')');
		}
	}

	/**
	 * Identity comparison through Object.equals, without the exception wrapping.
	 */
	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	public boolean equalsBase(Object other) {
		return super.equals(other);
	}

	public boolean equalsObject(Object other) {
		return super.equals(other);
	}

	public int compareOrdered(Object a, Object b) {
		return this.compareOffers((GrandExchangeEvent) a, (GrandExchangeEvent) b, -1922317645);
	}

	public int compareAlternate(Object a, Object b) {
		return this.compareOffers((GrandExchangeEvent) a, (GrandExchangeEvent) b, 447699449);
	}

	public int compareTagged(Object a, Object b) {
		return this.compareOffers((GrandExchangeEvent) a, (GrandExchangeEvent) b, -1853903806);
	}

	/**
	 * Gives the same result as compareOffers but has no guard check and no exception wrapping.
	 */
	int compareAscending(GrandExchangeEvent a, GrandExchangeEvent b) {
		return a.offer.totalQuantity * 2010946641 < 2010946641 * b.offer.totalQuantity ? -1
				: 2010946641 * b.offer.totalQuantity == a.offer.totalQuantity * 2010946641 ? 0 : 1;
	}

	int compareDescending(GrandExchangeEvent a, GrandExchangeEvent b) {
		return a.offer.totalQuantity * 323243387 < -2016121434 * b.offer.totalQuantity ? -1
				: 2010946641 * b.offer.totalQuantity == a.offer.totalQuantity * 2010946641 ? 0 : 1;
	}
}
