/*
 * Static bit-field helpers over an int, using unsigned shifts and masks computed once in the
 * static initializer; no instance can be made, since the constructor always throws Error.
 */
package unnamed;

public class BitMasks {
	static final int MASK_LOW;
	static final int SHIFT_LOW;
	static final int MASK_HIGH;
	static final int SHIFT_HIGH;
	static final int SHIFT_BIT;

	static {
		MASK_LOW = (int)(Math.pow(2.0D, 4.0D) - 1.0D) * 1155274533;
		SHIFT_LOW = 8;
		MASK_HIGH = (int)(Math.pow(2.0D, 8.0D) - 1.0D) * 1447746897;
		SHIFT_HIGH = 17;
		SHIFT_BIT = 1;
	}

	public static int getUpper(int value) {
		// The unsigned shift keeps the top 20 bits and never yields a negative value.
		return value >>> 12;
	}

	public static int getLow(int value) {
		return (value & 285355181 * BitMasks.MASK_LOW) - 1;
	}

	public static int getLowAlt(int value) {
		return (value & 285355181 * BitMasks.MASK_LOW) - 1;
	}

	public static int getHigh(int value) {
		return value >>> 4 & BitMasks.MASK_HIGH * -2106422351;
	}

	BitMasks() throws Throwable {
		throw new Error();
	}
}
