/*
 * Holds a three-component float vector with exact component-wise comparison, Euclidean length and
 * an "x, y, z" text form. Several methods repeat one computation under different names: matches,
 * isSameAs, equalsTriple and sameValues share one comparison, and magnitude, magnitudeAt,
 * magnitudeOf, norm and euclideanLength share one length formula.
 */
package unnamed;

public class Vec3
{
	public static final int TYPE_ID = 1401;
	/**
	 * Package-private, so the comparison methods read another instance's components directly.
	 */
	float x, y, z;
	static final int HASH_PRIME = 37;

	static
	{
		new Vec3(0.0F, 0.0F, 0.0F);
		new Vec3(1.0F, 1.0F, 1.0F);
		new Vec3(1.0F, 0.0F, 0.0F);
		new Vec3(0.0F, 1.0F, 0.0F);
		new Vec3(0.0F, 0.0F, 1.0F);
	}

	final float magnitude()
	{
		// The squares are summed in float, then the square root is taken in double and narrowed
		// back to float. For example, (3, 4, 0) gives 5.0, and very large components can overflow
		// the float sum to infinity.
		return (float) Math.sqrt(((z) * (z)) + (((x) * (x)) + ((y) * (y))));
	}

	public Vec3(final float x, final float y, final float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Uses the same exact float == test as matches, but with a throw on int1 >= -1317777692 after
	 * each matching component.
	 */
	boolean equalsWithin(final Vec3 vec, final int int1)
	{
		try
		{
			if (vec.x == this.x)
			{
				if (int1 >= -1317777692) throw new IllegalStateException();
				if (vec.y == this.y)
				{
					if (int1 >= -1317777692) throw new IllegalStateException();
					if (this.z == vec.z) return true;
					if (int1 >= -1317777692) throw new IllegalStateException();
				}
			}
			return false;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qe.ak(" + ')');
		}
	}

	final float magnitudeAt(final int subrand5)
	{
		try
		{
			return (float) Math.sqrt(((z) * (z)) + (((x) * (x)) + ((y) * (y))));
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qe.al(" + ')');
		}
	}

	boolean isSameAs(final Vec3 sound)
	{
		if (sound.x != this.x) return false;
		if (sound.y != this.y) return false;
		if (this.z != sound.z) return false;
		return true;
	}

	public String formatBrief()
	{
		return this.x + ", " + this.y + ", " + this.z;
	}

	public String formatText()
	{
		return this.x + ", " + this.y + ", " + this.z;
	}

	/**
	 * Because of float ==, a NaN component never matches, not even itself, while 0.0 and -0.0
	 * match.
	 */
	boolean matches(final Vec3 sound)
	{
		if (sound.x != this.x) return false;
		if (sound.y != this.y) return false;
		if (this.z != sound.z) return false;
		return true;
	}

	final float magnitudeOf()
	{
		return (float) Math.sqrt(((z) * (z)) + (((x) * (x)) + ((y) * (y))));
	}

	boolean equalsTriple(final Vec3 vec)
	{
		if (vec.x != this.x) return false;
		if (vec.y != this.y) return false;
		if (this.z != vec.z) return false;
		return true;
	}

	/**
	 * Uses Java's float text, so (1, 0, 0) gives "1.0, 0.0, 0.0". formatBrief, formatText and
	 * formatString produce the same string.
	 */
	public String toString()
	{
		try
		{
			return this.x + ", " + this.y + ", " + this.z;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qe.toString(" + ')');
		}
	}

	boolean sameValues(final Vec3 vec)
	{
		if (vec.x != this.x) return false;
		if (vec.y != this.y) return false;
		if (this.z != vec.z) return false;
		return true;
	}

	public String formatString()
	{
		return this.x + ", " + this.y + ", " + this.z;
	}

	final float norm()
	{
		return (float) Math.sqrt(((z) * (z)) + (((x) * (x)) + ((y) * (y))));
	}

	final float euclideanLength()
	{
		return (float) Math.sqrt(((z) * (z)) + (((x) * (x)) + ((y) * (y))));
	}

	/**
	 * All components stay at the float default of 0.0.
	 */
	Vec3()
	{
	}
}
