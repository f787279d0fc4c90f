/*
 * Holds one static array; the throwing constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * The sizes of ByteArrayPool's custom tiers, in the order setBufferSizes gave them; null when
 * there are none.
 */
public final class PoolSizes {

	static int[] sizes;

	PoolSizes() throws Throwable {
		throw new Error();
	}
}
