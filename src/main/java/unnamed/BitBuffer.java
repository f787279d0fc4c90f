/*
 * Reads bit fields in sequence after init sets the array and the starting byte, and each readBits
 * call continues where the previous one stopped.
 */
package unnamed;

/**
 * Reads bits from a byte array, least significant bit of each byte first.
 */
public class BitBuffer {

	byte[] data;

	int bytePosition;

	int bitPosition;

	/**
	 * The provider PcmMixer.createStream builds its device players with.
	 */
	static InputSource factory;

	void init(byte[] data, int offset, int guard) {
		this.data = data;
		this.bytePosition = offset;
		this.bitPosition = 0;
	}

	int readBit(int guard) {
		return this.readBits(1, guard);
	}

	/**
	 * The first bit read is the least significant bit of the result.
	 */
	int readBits(int count, int guard) {
		int value = 0;
		int shift = 0;

		while (count > 0) {
			// Takes as many bits as remain in the current byte, up to count: with bitPosition 6
			// and count 5, 2 bits come from this byte and 3 from the next.
			int take = Math.min(count, 8 - this.bitPosition);
			// The byte is sign-extended by the shift, but the mask keeps only take bits.
			value |= (this.data[this.bytePosition] >> this.bitPosition & (1 << take) - 1) << shift;
			shift += take;
			count -= take;
			this.bitPosition += take;
			if (this.bitPosition > 7) {
				this.bitPosition = 0;
				++this.bytePosition;
			}
		}

		return value;
	}
}
