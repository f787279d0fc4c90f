/*
 * Static helpers that each combine two ints by shifting one left by 8 bits and adding the other,
 * or that add a fixed offset to one int; the class cannot be instantiated.
 */
package unnamed;

public class BitPacker {

	public static final int SHIFT_AMOUNT = 16;
	static String prefix;
	static String suffix;
	final static int OFFSET = -3;
	static final int WIDTH = 36;

	/**
	 * For example, index 3 and value 5 give 5 + 768 = 773; the sum is not masked, so a value of
	 * 256 or more carries into the shifted bits.
	 */
	public static int packIndex(int index, int value) {
		return value + (index << 8);
	}

	/**
	 * Throws Error on any construction, so the class is used only through its static members.
	 */
	BitPacker() throws Throwable {
		throw new Error();
	}

	public static int packKey(int key, int value) {
		return value + (key << 8);
	}

	public static int packOffsetKey(int key, int value) {
		// Shift binds more loosely than subtraction, so this is value + ((-3 - key) << 8); key 1
		// and value 5 give 5 - 1024 = -1019.
		return value + (OFFSET - key << 8);
	}

	public static int packScaled(int scale, int value) {
		return value + (-394471860 - scale << 8);
	}

	public static int packIdentity(int identity, int value) {
		return value + (identity << 8);
	}

	public static int addConstant(int value) {
		return 1033599349 + value;
	}

	public static int subtractBlock(int value) {
		return value + -512;
	}

	public static int subtractBlockAlt(int value) {
		return value + -512;
	}

}
