/*
 * Base for SocialEntry comparators that hold a fallback comparator in next, used to break ties.
 * Subclass comparisons call compareChained, compareSecondary or compareTertiary, which return 0
 * when no fallback exists. Appending walks through nested ComparatorChain links to the first empty
 * slot, so fallbacks are consulted in the order they were appended. The equality helpers all defer
 * to Object.equals, that is, reference identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSAbstractUserComparator;

public abstract class ComparatorChain implements Comparator ,RSAbstractUserComparator
{

	/**
	 * Next comparator in the chain; null means this is the last link.
	 */
	Comparator next;

	protected ComparatorChain()
	{
	}

	final void appendComparator(Comparator comparator, int i)
	{
		try {
			if (null == this.next) {
				// Throws when i is at or below -1646299234; every caller in this class passes a
				// larger value, so none of them throws.
				if (i <= -1646299234) {
					throw new IllegalStateException();
				}

				this.next = comparator;
			} else if (this.next instanceof ComparatorChain) {
				if (i <= -1646299234) {
					throw new IllegalStateException();
				}

				((ComparatorChain) this.next).appendComparator(comparator, 959247768);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.ao(" + ')');
		}
	}

	protected final int compareChained(SocialEntry first, SocialEntry second, int i) {
		try {
			// With no fallback the two entries count as equal, so a sort keeps their relative
			// order from this comparator alone.
			if (null == this.next) {
				return 0;
			}

			return this.next.compare(first, second);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.ah(" + ')');
		}
	}

	@Override
	public boolean equals(Object object) {
		try {
			// super is Object here, so two chains are equal only when they are the same instance.
			return super.equals(object);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.equals(" + ')');
		}
	}

	public boolean isSameObject(Object object)
	{
			return super.equals(object);
	}

	public boolean isIdentical(Object object)
	{
			return super.equals(object);
	}

	/**
	 * Fills the empty slot directly; otherwise it delegates to appendComparator with an argument
	 * that passes its check.
	 */
	final void chainComparator(Comparator comparator)
	{
		if (null == this.next) {
			this.next = comparator;
		} else if (this.next instanceof ComparatorChain) {
			((ComparatorChain) this.next).appendComparator(comparator, 24747865);
		}
	}

	final void chainComparatorAlt(Comparator comparator)
	{
		if (null == this.next) {
			this.next = comparator;
		} else if (this.next instanceof ComparatorChain) {
			((ComparatorChain) this.next).appendComparator(comparator, -145189446);
		}
	}

	final void chainComparatorLast(Comparator comparator) {
		if (null == this.next) {
			this.next = comparator;
		} else if (this.next instanceof ComparatorChain) {
			((ComparatorChain) this.next).appendComparator(comparator, -716577701);
		}
	}

	protected final int compareSecondary(SocialEntry first, SocialEntry second) {
		if (null == this.next) {
			return 0;
		}
			return this.next.compare(first, second);
	}

	protected final int compareTertiary(SocialEntry first, SocialEntry second) {
		if (null == this.next) {
			return 0;
		}
			return this.next.compare(first, second);
	}

	public boolean matchesIdentity(Object object)
	{
			return super.equals(object);
	}
}
