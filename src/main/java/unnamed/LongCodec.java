package unnamed;

/**
 * Reads an eight-byte big-endian long as a Long.
 */
final class LongCodec implements Codec {
	@Override
	public Object read(Buffer buffer, byte guard) {
		return buffer.readLong(-1711112101);
	}
}
