/*
 * Holds a material as a surface quaternion plus diffuse and specular vectors, and gives it value
 * equality, a hash and a bracketed text form built from those three parts. Its static
 * dispatchCommand serves two script opcodes: each reads an array id from the shared script int
 * stack and passes that script array to WavLoadThreadFactory.quickSortPaired or to
 * ArrayOps.rearrange.
 */
package unnamed;

public class Material
{
	public Quaternion surface;
	public Vec3 diffuse;
	public Vec3 specular;

	/**
	 * A new material starts with a default Quaternion, a diffuse Vec3 whose components stay 0.0
	 * from the no-argument constructor, and specular (1, 1, 1).
	 */
	public Material()
	{
		this.surface = new Quaternion();
		this.diffuse = new Vec3();
		this.specular = new Vec3(1.0f, 1.0f, 1.0f);
	}

	/**
	 * Matches only another Material whose surface is equal by Quaternion.equals and whose diffuse
	 * and specular vectors match component by component with float ==, so NaN components never
	 * match and 0.0 matches -0.0. equalsLoose, equalsCheck and equals run the same test.
	 */
	public boolean equalsStrict(final Object object)
	{
		if (null == object) return false;
		if (this == object) return true;
		if (object instanceof Material)
		{
			final Material view = (Material) object;
			// Each constant this class passes to equalsWithin is below -1317777692, so the throws
			// inside it are not reached.
			return this.surface.equals(view.surface) && this.diffuse
					.equalsWithin(view.diffuse, -2112107112)
					&& this.specular.equalsWithin(view.specular, -1466500019);
		}
		return false;
	}

	/**
	 * Builds a string such as "[<surface>|0.0, 0.0, 0.0|1.0, 1.0, 1.0]" for a new material from
	 * each part's toString. formatText, formatBrief and toString build the same string.
	 */
	public String formatString()
	{
		return "[" + this.surface.toString() + "|" + this.diffuse
				.toString() + "|" + this.specular.toString() + "]";
	}

	/**
	 * Any runtime failure while formatting, such as a null part, is rethrown through
	 * ExceptionWrapper.wrap with a tag naming the method. hashCode, equals and dispatchCommand
	 * handle failures the same way.
	 */
	public String toString()
	{
		try
		{
			return "[" + this.surface.toString() + "|" + this.diffuse
					.toString() + "|" + this.specular.toString() + "]";
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qd.toString(" + ')');
		}
	}

	public boolean equalsLoose(final Object object)
	{
		if (null == object) return false;
		if (this == object) return true;
		if (object instanceof Material)
		{
			final Material view = (Material) object;
			return this.surface.equals(view.surface) && this.diffuse
					.equalsWithin(view.diffuse, -1675250858)
					&& this.specular.equalsWithin(view.specular, -1405032004);
		}
		return false;
	}

	/**
	 * Folds the parts' hashes as ((31 + h(surface)) * 31 + h(diffuse)) * 31 + h(specular) in int
	 * arithmetic that wraps on overflow. hashValue computes the same value.
	 */
	public int hashCode()
	{
		try
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + this.surface.hashCode();
			result = prime * result + this.diffuse.hashCode();
			result = prime * result + this.specular.hashCode();
			return result;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qd.hashCode(" + ')');
		}
	}

	public boolean equalsCheck(final Object object)
	{
		if (null == object) return false;
		if (this == object) return true;
		if (object instanceof Material)
		{
			final Material view = (Material) object;
			return this.surface.equals(view.surface) && this.diffuse
					.equalsWithin(view.diffuse, -1715702314)
					&& this.specular.equalsWithin(view.specular, -2022979077);
		}
		return false;
	}

	public int hashValue()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + this.surface.hashCode();
		result = prime * result + this.diffuse.hashCode();
		result = prime * result + this.specular.hashCode();
		return result;
	}

	public String formatText()
	{
		return "[" + this.surface.toString() + "|" + this.diffuse
				.toString() + "|" + this.specular.toString() + "]";
	}

	public String formatBrief()
	{
		return "[" + this.surface.toString() + "|" + this.diffuse
				.toString() + "|" + this.specular.toString() + "]";
	}

	public boolean equals(final Object object)
	{
		try
		{
			if (null == object) return false;
			if (this == object) return true;
			if (object instanceof Material)
			{
				final Material view = (Material) object;
				return this.surface.equals(view.surface) && this.diffuse
						.equalsWithin(view.diffuse, -1603438622)
						&& this.specular.equalsWithin(view.specular, -1411960740);
			}
			return false;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qd.equals(" + ')');
		}
	}

	// returns 1 when the opcode was handled here, 2 otherwise
	static int dispatchCommand(final int opcode, final Script script, final boolean scriptFlag, final byte guard)
	{
		try
		{
			// Opcode 8000 lowers the scaled stack pointer and reads the array id from the slot it
			// now points to; both the decrement and the index go through fixed multipliers.
			if (opcode == 8000)
			{
				if (guard == -1) throw new IllegalStateException();
				StackPointer.intStackSize -= 310369199;
				final int arrayId = ScriptVars.intStack[StackPointer.intStackSize * -1194566833];
				final int length = ScriptVars.arrayLengths[arrayId];
				// The whole array, from index 0 to length - 1, is passed along with a fresh int
				// array of the same length. For an empty array the range is 0 to -1.
				WavLoadThreadFactory.quickSortPaired(ScriptVars.arrays[arrayId], new int[length], 0, length - 1, 1873546034);
				return 1;
			}
			if (8001 == opcode)
			{
				if (guard == -1) throw new IllegalStateException();
				StackPointer.intStackSize -= 931107597;
				final int arrayId = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize];
				// The id, first and second operands sit in three consecutive stack slots, starting
				// at the lowered pointer.
				final int first = ScriptVars.intStack[-1194566833 * StackPointer.intStackSize + 1];
				final int second = ScriptVars.intStack[StackPointer.intStackSize * -1194566833 + 2];
				final int length = ScriptVars.arrayLengths[arrayId];
				// Arrays of zero or one element are left unchanged but still count as handled.
				if (length <= 1)
				{
					if (guard == -1) throw new IllegalStateException();
					return 1;
				}
				ArrayOps.rearrange(ScriptVars.arrays[arrayId], length, first, second);
				return 1;
			}
			return 2;
		}
		catch (final RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "qd.ck(" + ')');
		}
	}
}
