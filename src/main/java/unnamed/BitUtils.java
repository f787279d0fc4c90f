/*
 * Static int helpers for bit work: exponentiation by squaring, reversing the low bits of a value,
 * population count, bit length, floor-style division, and clearing or setting an inclusive bit
 * range. The range helpers go through mask, which reads the masks table that the static
 * initializer fills. Several methods have identical bodies and can be used interchangeably.
 */
package unnamed;

import java.io.File;

public class BitUtils {

	static int[] masks;
	static final int BIT_COUNT = 32;
	static final int MIN_BITS = 1;

	static Archive2 cacheHolder;
	static File cacheFile;

	/**
	 * Returns bits 17 to 19 of value as a number from 0 to 7, and rethrows any runtime failure
	 * through ExceptionWrapper.wrap with a short tag.
	 */
	public static int extractBits17(int value, byte flag) {
		try {
			return value >> 17 & 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("mg.aj(").append(')').toString());
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	BitUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Squares base once per exponent bit and multiplies it into result when that bit is set: base
	 * 3, exponent 5 leaves result 3 and base 81, then returns 243. A zero or negative exponent
	 * returns 1, and results wrap on int overflow.
	 */
	public static int intPow(int base, int exponent) {
		int result = 1;

		while (exponent > 1) {
			if ((exponent & 1) != 0) {
				result *= base;
			}

			base *= base;
			exponent >>= 1;
		}

		if (exponent == 1) {
			return result * base;
		} else {
			return result;
		}
	}

	/**
	 * Reverses the lowest bits bits of value, so value 6 (110) with bits 3 gives 3 (011); higher
	 * bits of value are ignored, and bits of 0 or less returns 0.
	 */
	public static int reverseBits(int value, int bits) {
		int result = 0;

		for (; bits > 0; --bits) {
			result = result << 1 | value & 1;
			value >>>= 1;
		}

		return result;
	}

	public static int intPowSquaring(int base, int exponent) {
		int result = 1;

		while (exponent > 1) {
			if ((exponent & 1) != 0) {
				result *= base;
			}

			base *= base;
			exponent >>= 1;
		}

		if (exponent == 1) {
			return result * base;
		} else {
			return result;
		}
	}

	public static int reverseBitsCount(int value, int bits) {
		int result = 0;

		for (; bits > 0; --bits) {
			result = result << 1 | value & 1;
			value >>>= 1;
		}

		return result;
	}

	public static int intPowFast(int base, int exponent) {
		int result = 1;

		while (exponent > 1) {
			if ((exponent & 1) != 0) {
				result *= base;
			}

			base *= base;
			exponent >>= 1;
		}

		if (exponent == 1) {
			return result * base;
		} else {
			return result;
		}
	}

	// Parallel bit-count pattern
	public static int bitCount(int value) {
		// Each step adds neighbouring fields of twice the previous width, until the count for the
		// whole word sits in the low byte; the final mask keeps the range 0 to 32.
		value = (value & 1431655765) + (value >>> 1 & 1431655765);
		value = (value & 858993459) + (value >>> 2 & 858993459);
		value = value + (value >>> 4) & 252645135;
		value += value >>> 8;
		value += value >>> 16;
		return value & 255;
	}

	/**
	 * Valid for 0 to 32; any other count throws ArrayIndexOutOfBoundsException.
	 */
	public static int mask(int bits) {
		return masks[bits];
	}

	/**
	 * For a positive divisor this rounds down: -5 and 4 give (-4)/4 - 1 = -2, and -4 and 4 give
	 * (-3)/4 - 1 = -1.
	 */
	public static int signedDivide(int dividend, int divisor) {
		int sign = dividend >>> 31;
		return (sign + dividend) / divisor - sign;
	}

	public static int bitCountMasked(int value) {
		value = (value & 1431655765) + (value >>> 1 & 1431655765);
		value = (value & 858993459) + (value >>> 2 & 858993459);
		value = value + (value >>> 4) & 252645135;
		value += value >>> 8;
		value += value >>> 16;
		return value & 255;
	}

	public static int reverseBitsAlt(int value, int bits) {
		int result = 0;

		for (; bits > 0; --bits) {
			result = result << 1 | value & 1;
			value >>>= 1;
		}

		return result;
	}

	/**
	 * Clears bits low to high inclusive, so low 4 and high 7 zero four bits; high equal to low - 1
	 * changes nothing, and the setBits family follows the same range rules.
	 */
	public static int clearBits(int value, int low, int high) {
		int range = mask(high - low + 1) << low;
		return value & ~range;
	}

	public static int clearBitRange(int value, int low, int high) {
		int range = mask(high - low + 1) << low;
		return value & ~range;
	}

	public static int clearBitField(int value, int low, int high) {
		int range = mask(high - low + 1) << low;
		return value & ~range;
	}

	public static int setBits(int value, int low, int high) {
		int range = mask(high - low + 1) << low;
		return value | range;
	}

	public static int setBitField(int value, int low, int high) {
		int range = mask(high - low + 1) << low;
		return value | range;
	}

	public static int setBitRange(int value, int low, int high) {
		int range = mask(high - low + 1) << low;
		return value | range;
	}

	static {
		new Object();
		// masks[n] holds the lowest n bits set
		masks = new int[32 * MIN_BITS + 1];
		int power = 2;

		// power wraps at 31 bits, so masks[31] is Integer.MAX_VALUE and masks[32] is -1 with every
		// bit set, while masks[0] stays 0.
		for (int bits = 1; bits < 32 * MIN_BITS + 1; ++bits) {
			masks[bits] = power - 1;
			power += power;
		}

	}

	/**
	 * Halves the search window to find the highest set bit: 5 ends with shift 3 and value 0,
	 * returning 3; 0 returns 0, and any negative value returns 32.
	 */
	public static int bitLength(int value) {
		int shift = 0;
		if (value < 0 || value >= 65536) {
			value >>>= 16;
			shift += 16;
		}

		if (value >= 256) {
			value >>>= 8;
			shift += 8;
		}

		if (value >= 16) {
			value >>>= 4;
			shift += 4;
		}

		if (value >= 4) {
			value >>>= 2;
			shift += 2;
		}

		if (value >= 1) {
			value >>>= 1;
			++shift;
		}

		return shift + value;
	}

	public static int reverseBitsLoop(int value, int bits) {
		int result = 0;

		for (; bits > 0; --bits) {
			result = result << 1 | value & 1;
			value >>>= 1;
		}

		return result;
	}

	public static int intPowIter(int base, int exponent) {
		int result = 1;

		while (exponent > 1) {
			if ((exponent & 1) != 0) {
				result *= base;
			}

			base *= base;
			exponent >>= 1;
		}

		if (exponent == 1) {
			return result * base;
		} else {
			return result;
		}
	}

	/**
	 * Computes 2^bits - 1 through a double, so 8 bits gives 255; any count above 63 throws a
	 * FormattedException that carries the value.
	 */
	public static long maxUnsigned(int bits) {
		if (bits > 63) {
			throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{bits});
		} else {
			return (long)Math.pow(2.0D, (double)bits) - 1L;
		}
	}

	public static int bitCountSparse(int value) {
		value = (value & 1431655765) + (value >>> 1 & 1431655765);
		value = (value & 858993459) + (value >>> 2 & 858993459);
		value = value + (value >>> 4) & 252645135;
		value += value >>> 8;
		value += value >>> 16;
		return value & 255;
	}

	public static int intPowLoop(int base, int exponent) {
		int result = 1;

		while (exponent > 1) {
			if ((exponent & 1) != 0) {
				result *= base;
			}

			base *= base;
			exponent >>= 1;
		}

		if (exponent == 1) {
			return result * base;
		} else {
			return result;
		}
	}

	public static int signedDivideAlt(int dividend, int divisor) {
		int sign = dividend >>> 31;
		return (sign + dividend) / divisor - sign;
	}

	public static int signedDivideShift(int dividend, int divisor) {
		int sign = dividend >>> 31;
		return (sign + dividend) / divisor - sign;
	}
}
