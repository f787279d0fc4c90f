/*
 * Adds bit-level reads to Buffer and offsets each written opcode by the next number of an ISAAC
 * cipher. beginBitAccess turns the byte position into a bit index, readBits consumes bits from
 * there, and endBitAccess rounds up to a whole byte so byte reads can resume; the calls must come
 * in that order.
 */
package unnamed;

import net.runelite.rs.api.RSPacketBuffer;

/**
 * A packet's buffer: its opcode is written offset by the next number of an ISAAC cipher, and
 * its payload can also be read bit by bit, most significant bit first.
 */
public class Buffer2 extends Buffer implements RSPacketBuffer {

	IsaacCipher cipher;

	int bitPosition;

	public Buffer2(int size) {
		super(size);
	}

	public void setCipher(IsaacCipher cipher, int guard) {
		this.cipher = cipher;
	}

	/**
	 * Without a cipher the opcode is written as it is.
	 */
	public void writeOpcode(int opcode, int guard) {
		// Every opcode written takes one cipher number, so the order in which opcodes are written
		// matters.
		int offset = null == this.cipher ? 0 : this.cipher.takeNext();
		this.writeByte(opcode + offset, guard);
	}

	public void beginBitAccess(int guard) {
		this.bitPosition = 88109315 * this.position * 8;
	}

	public int readBits(int count, int guard) {
		int index = this.bitPosition >> 3;
		int available = 8 - (this.bitPosition & 7);
		int value = 0;
		this.bitPosition += count;

		// Takes the rest of the current byte, then whole bytes, high bits first: bitPosition 5 and
		// count 6 take 3 bits from one byte and 3 from the next.
		for (; count > available; available = 8) {
			value += (this.data[index++] & (1 << available) - 1) << count - available;
			count -= available;
		}

		if (count == available) {
			value += this.data[index] & (1 << available) - 1;
		} else {
			value += this.data[index] >> available - count & (1 << count) - 1;
		}

		return value;
	}

	/**
	 * Moves the byte position to the first whole byte after the bits read.
	 */
	public void endBitAccess(int guard) {
		this.position = (this.bitPosition + 7) / 8 * 1515618731;
	}

	/**
	 * The bits left to read in a payload of length bytes.
	 */
	public int bitsRemaining(int length, int guard) {
		// A length of 10 with 70 bits read leaves 10.
		return length * 8 - this.bitPosition;
	}
}
