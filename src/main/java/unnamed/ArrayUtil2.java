/*
 * Copies a byte range through System.arraycopy, which also handles an overlapping copy within a
 * single array. The constructor always throws.
 */
package unnamed;

/**
 * Array copying.
 */
public class ArrayUtil2 {

	/**
	 * Copies length bytes from source at sourceOffset into target at targetOffset.
	 */
	static void copyRange(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
		System.arraycopy(source, sourceOffset, target, targetOffset, length);
	}

	ArrayUtil2() throws Throwable {
		throw new Error();
	}
}
