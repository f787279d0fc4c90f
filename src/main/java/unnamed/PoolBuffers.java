/*
 * Holds only static state; the constructor throws, so no instance is made.
 */
package unnamed;

/**
 * Per custom tier of ByteArrayPool (see PoolSizes): its pooled arrays; null when there are none.
 */
public final class PoolBuffers {

	static byte[][][] buffers;

	PoolBuffers() throws Throwable {
		throw new Error();
	}
}
