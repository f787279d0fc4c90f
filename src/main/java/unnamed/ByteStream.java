/*
 * Builds a canonical prefix code from per-byte code lengths, then encode packs bytes into bits and
 * readBytes unpacks them. The constructor fills codes for encoding and a binary tree for decoding,
 * both from the same sizes array, so the two directions always agree. A byte whose length is 0
 * gets no code, and encode writes no bits for it. Bits are written and read high bit first on both
 * sides.
 */
package unnamed;

/**
 * The chat text codec built from the "huffman" file: one code length in bits per byte value, with
 * the codes assigned canonically (shorter codes first, equal lengths in byte order). Bits are
 * packed from the high bit of each byte down.
 */
public class ByteStream {

	/**
	 * Reset to 0 with the other per-session counters when the game state is reset.
	 */
	static int position;

	final byte[] sizes;
	final int[] codes;
	/**
	 * Two slots per node, for bit 0 and bit 1: a positive value is the next node, ~value a decoded
	 * byte, 0 no code.
	 */
	int[] tree;

	public ByteStream(byte[] sizes) {
		this.sizes = sizes;
		this.codes = new int[sizes.length];
		int[] countByLength = new int[33];
		for (int i = 0; i < sizes.length; ++i) {
			if (sizes[i] > 0) {
				++countByLength[sizes[i]];
			}
		}

		int[] nextCode = new int[33];
		int code = 0;
		for (int length = 1; length <= 32; ++length) {
			// This parses as (code + count of the previous length) << 1, so the first code of each
			// length follows on from the last code of the length before, one bit longer. For
			// example, lengths a=1, b=2 and c=2 give a=0, b=10 and c=11.
			code = code + countByLength[length - 1] << 1;
			nextCode[length] = code;
		}

		this.tree = new int[8];
		int nodes = 1;
		for (int symbol = 0; symbol < sizes.length; ++symbol) {
			int length = sizes[symbol];
			if (length <= 0) {
				continue;
			}

			this.codes[symbol] = nextCode[length]++;
			int node = 0;
			// Walks each code from its top bit down, the same order in which encode writes bits
			// and readBytes reads them.
			for (int bit = length - 1; bit >= 0; --bit) {
				int slot = node * 2 + (this.codes[symbol] >>> bit & 1);
				if (bit == 0) {
					this.tree[slot] = ~symbol;
				} else {
					// A slot that does not yet point to a node gets a new one. Node 0 is the root
					// and is never anyone's child, so 0 can mark an empty slot.
					if (this.tree[slot] <= 0) {
						// Doubles the tree whenever the new node's two slots would not fit in it.
						if (nodes * 2 + 2 > this.tree.length) {
							this.tree = java.util.Arrays.copyOf(this.tree, this.tree.length * 2);
						}
						this.tree[slot] = nodes++;
					}
					node = this.tree[slot];
				}
			}
		}
	}

	/**
	 * Encodes length bytes from src into dst at dstOffset and returns the number of bytes written.
	 */
	public int encode(byte[] src, int srcOffset, int length, byte[] dst, int dstOffset, byte guard) {
		int bitPosition = dstOffset << 3;
		for (int i = srcOffset; i < srcOffset + length; ++i) {
			int symbol = src[i] & 255;
			int code = this.codes[symbol];
			for (int bit = this.sizes[symbol] - 1; bit >= 0; --bit) {
				int index = bitPosition >> 3;
				// Clears each output byte when its first bit is written, because bits are only
				// ever ORed in.
				if ((bitPosition & 7) == 0) {
					dst[index] = 0;
				}
				if ((code >>> bit & 1) != 0) {
					dst[index] = (byte) (dst[index] | 128 >>> (bitPosition & 7));
				}
				++bitPosition;
			}
		}

		// Counts every byte touched, including a partly filled last byte. For example, 3 bits
		// written from offset 0 give (3 + 7) >> 3 = 1.
		return (bitPosition + 7 >> 3) - dstOffset;
	}

	/**
	 * Decodes length bytes into dst at dstOffset from the bits at srcOffset and returns the number
	 * of source bytes read.
	 */
	public int readBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length, int guard) {
		if (length == 0) {
			return 0;
		}

		int node = 0;
		int out = dstOffset;
		for (int index = srcOffset; ; ++index) {
			int value = src[index];
			for (int bit = 7; bit >= 0; --bit) {
				int next = this.tree[node * 2 + (value >>> bit & 1)];
				if (next < 0) {
					// A leaf holds ~symbol, so symbol 0 is stored as -1 and every leaf is
					// negative. That is how a leaf is told apart from a node index.
					dst[out++] = (byte) ~next;
					if (out >= dstOffset + length) {
						// The count covers this whole byte even if some of its bits were not read.
						return index + 1 - srcOffset;
					}
					node = 0;
				} else {
					node = next;
				}
			}
		}
	}
}
