/*
 * Codec for String values: read returns the buffer's string, and encode casts the value to String
 * and writes it.
 */
package unnamed;

/**
 * Reads a zero-terminated string.
 */
final class StringCodec implements Codec {
	@Override
	public Object read(Buffer buffer, byte guard) {
		return buffer.readString(-1711112101);
	}

	@Override
	public void encode(Object value, Buffer buffer, short guard) {
		buffer.writeString((String) value, guard);
	}
}
