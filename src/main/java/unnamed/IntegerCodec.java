/*
 * read boxes the int that Buffer.readInt gives; encode unboxes, so a null or non-Integer value
 * throws.
 */
package unnamed;

/**
 * Reads a four-byte big-endian int as an Integer.
 */
final class IntegerCodec implements Codec {
	@Override
	public Object read(Buffer buffer, byte guard) {
		return buffer.readInt(-1711112101);
	}

	@Override
	public void encode(Object value, Buffer buffer, short guard) {
		buffer.writeInt((Integer) value, guard);
	}
}
