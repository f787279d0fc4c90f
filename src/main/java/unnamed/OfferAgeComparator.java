/*
 * Compares two offer entries by their age field. It does this through compare and four other entry
 * points, each of which passes a fixed mode into compareOfferAges. Both ages are multiplied by the
 * same long constant before they are compared, and equal products return 0. Every wrapper casts
 * its arguments to GrandExchangeEvent first. The equality methods all fall back to Object
 * identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

/**
 * Orders offer entries by age, smallest first. Every entry point casts its arguments to
 * GrandExchangeEvent, so any other type fails with ClassCastException.
 */
final class OfferAgeComparator implements Comparator, RSGrandExchangeOfferAgeComparator
{
	static final int MIN_OFFSET = 32;
	static final int MID_OFFSET = 512;
	static final int MAX_OFFSET = 1536;

	public int compareAges(Object o, Object o1)
	{
		return compareOfferAges((GrandExchangeEvent)o, (GrandExchangeEvent)o1, 1063802099);
	}

	/**
	 * Returns -1, 0 or 1 from the multiplied ages. The equal branch throws IllegalStateException
	 * when mode is at or below -2117844027, but every caller in this class passes a higher mode.
	 * Any RuntimeException, including the one a null entry raises on reading age, is rethrown
	 * through ExceptionWrapper.wrap with this method's tag.
	 */
	int compareOfferAges(GrandExchangeEvent left, GrandExchangeEvent right, int mode)
	{
		try
		{
			int result;

			// ages are stored multiplied by a key, so both sides are multiplied before comparing
			if (5932765989518071691L * left.age < 5932765989518071691L * right.age)
			{
				result = -1;
			}
			else if (5932765989518071691L * right.age == 5932765989518071691L * left.age)
			{
				if (mode <= -2117844027)
				{
					throw new IllegalStateException();
				}

				result = 0;
			}
			else
			{
				result = 1;
			}

			return result;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "pp.ak(" + ')');
		}
	}

	@Override
	public int compare(Object o, Object o1)
	{
		try
		{
			return compareOfferAges((GrandExchangeEvent)o, (GrandExchangeEvent)o1, 468851350);
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "pp.compare(" + ')');
		}
	}

	/**
	 * isSameAs, equals, isSameRef and matchesIdentity all defer to Object.equals, so two
	 * comparators match only when they are the same instance.
	 */
	public boolean isSameAs(Object o)
	{
		return super.equals(o);
	}

	@Override
	public boolean equals(Object o)
	{
		try
		{
			return super.equals(o);
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "pp.equals(" + ')');
		}
	}

	public boolean isSameRef(Object o)
	{
		return super.equals(o);
	}

	public boolean matchesIdentity(Object o)
	{
		return super.equals(o);
	}

	public int compareAgesAlt(Object o, Object o1)
	{
		return compareOfferAges((GrandExchangeEvent)o, (GrandExchangeEvent)o1, -170795668);
	}

	public int compareAgesOther(Object o, Object o1)
	{
		return compareOfferAges((GrandExchangeEvent)o, (GrandExchangeEvent)o1, 2074103747);
	}
}
