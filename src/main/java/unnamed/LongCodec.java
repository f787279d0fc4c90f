/*
 * Serialises a Long as eight bytes, big-endian, matching readLong on the way back.
 */
package unnamed;

/**
 * Reads an eight-byte big-endian long as a Long.
 */
final class LongCodec implements Codec {
	@Override
	public Object read(Buffer buffer, byte guard) {
		return buffer.readLong(-1711112101);
	}

	/**
	 * Writes the high four bytes, then the low four.
	 */
	@Override
	public void encode(Object value, Buffer buffer, short guard) {
		long number = (Long) value;
		// The arithmetic shift brings the high word down, and the int cast then keeps only those
		// 32 bits.
		buffer.writeInt((int) (number >> 32), guard);
		buffer.writeInt((int) number, guard);
	}
}
