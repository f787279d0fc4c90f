package unnamed;

/**
 * Reads a zero-terminated string.
 */
final class StringCodec implements Codec {
	@Override
	public Object read(Buffer buffer, byte guard) {
		return buffer.readString(-1711112101);
	}
}
