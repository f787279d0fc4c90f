/*
 * Serialises numbers and strings into data and reads them back, each call moving the position past
 * the bytes it touched. Every access first bumps the stored position, then multiplies it into a
 * real offset and works on the bytes just behind that offset, so the position only moves forward.
 * The Add, Neg and Sub variants shift a byte by 128, negate it, or take 128 minus it, so each
 * value must be read with the variant that matches how it was written. Only the array's own bounds
 * are checked, and reading past data throws.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.runelite.rs.api.RSBuffer;

/**
 * A byte array with a position, read and written big-endian unless a method's name says
 * otherwise. The position is stored multiplied: the real offset is 88109315 * position.
 */
public class Buffer implements RSBuffer {

	/**
	 * The charset of readString and writeString.
	 */
	static final Charset CP1252 = Charset.forName("windows-1252");

	public byte[] data;

	public int position;

	public Buffer(int size) {
		this.data = new byte[size];
		this.position = 0;
	}

	public Buffer(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/**
	 * The form readSmart reads: a value below 128 in one byte, else two bytes holding it plus
	 * 32768.
	 */
	public void writeSmart(int value, int guard) {
		// Only values 0..32767 read back unchanged through readSmart, because the two-byte form
		// keeps just 16 bits of value + 32768.
		if (value >= 0 && value < 128) {
			this.writeByte(value, guard);
		} else {
			this.writeShort(value + 32768, guard);
		}
	}

	public int readUnsignedByte(int guard) {
		// The stored position is advanced first, so the byte read is the one just before the new
		// real offset.
		return this.data[(this.position += 1515618731) * 88109315 - 1] & 255;
	}

	public byte readByte(int guard) {
		return this.data[(this.position += 1515618731) * 88109315 - 1];
	}

	public int readUnsignedByteAdd(int guard) {
		// Undoes a stored +128, so a stored 0x85 reads as 5.
		return this.data[(this.position += 1515618731) * 88109315 - 1] - 128 & 255;
	}

	public int readUnsignedByteNeg(int guard) {
		// A stored 0xFB reads as 5.
		return 0 - this.data[(this.position += 1515618731) * 88109315 - 1] & 255;
	}

	public int readUnsignedByteSub(int guard) {
		// A stored 0x7B reads as 128 - 123 = 5.
		return 128 - this.data[(this.position += 1515618731) * 88109315 - 1] & 255;
	}

	public byte readByteAdd(int guard) {
		return (byte) (this.data[(this.position += 1515618731) * 88109315 - 1] - 128);
	}

	public byte readByteNeg(int guard) {
		return (byte) (0 - this.data[(this.position += 1515618731) * 88109315 - 1]);
	}

	public byte readByteSub(int guard) {
		return (byte) (128 - this.data[(this.position += 1515618731) * 88109315 - 1]);
	}

	public int readUnsignedShort(int guard) {
		// The position moves on first, then the two bytes that end at the new offset are read.
		this.position += -1263729834;
		int end = 88109315 * this.position;
		return (this.data[end - 2] & 255) << 8 | this.data[end - 1] & 255;
	}

	public int readShort(int guard) {
		int value = this.readUnsignedShort(guard);
		// Sign extension: 65535 becomes -1 and 32768 becomes -32768.
		return value > 32767 ? value - 65536 : value;
	}

	public int readUnsignedShortAdd(int guard) {
		this.position += -1263729834;
		int end = 88109315 * this.position;
		// Only the low byte carries the 128 shift, matching writeShortAdd.
		return (this.data[end - 2] & 255) << 8 | this.data[end - 1] - 128 & 255;
	}

	public int readUnsignedShortLE(int guard) {
		this.position += -1263729834;
		int end = 88109315 * this.position;
		// The second byte is the high one, so the bytes 0x34 0x12 read as 0x1234.
		return (this.data[end - 1] & 255) << 8 | this.data[end - 2] & 255;
	}

	public int readUnsignedShortAddLE(int guard) {
		this.position += -1263729834;
		int end = 88109315 * this.position;
		// Matches writeShortLEAdd: low byte first, stored plus 128.
		return (this.data[end - 1] & 255) << 8 | this.data[end - 2] - 128 & 255;
	}

	public int readShortLE(int guard) {
		int value = this.readUnsignedShortLE(guard);
		return value > 32767 ? value - 65536 : value;
	}

	public int readMedium(int guard) {
		this.position += 251888897;
		int end = 88109315 * this.position;
		// Unsigned, so the result lies in 0..16777215.
		return (this.data[end - 3] & 255) << 16 | (this.data[end - 2] & 255) << 8 | this.data[end - 1] & 255;
	}

	public int readInt(int guard) {
		this.position += 1767507628;
		int end = 88109315 * this.position;
		return (this.data[end - 4] & 255) << 24 | (this.data[end - 3] & 255) << 16 | (this.data[end - 2] & 255) << 8
				| this.data[end - 1] & 255;
	}

	public int readIntLE(int guard) {
		this.position += 1767507628;
		int end = 88109315 * this.position;
		return (this.data[end - 1] & 255) << 24 | (this.data[end - 2] & 255) << 16 | (this.data[end - 3] & 255) << 8
				| this.data[end - 4] & 255;
	}

	/**
	 * Middle-endian: the low half first, each half big-endian, as putIntMixed writes it.
	 */
	public int readIntME(int guard) {
		this.position += 1767507628;
		int end = 88109315 * this.position;
		// The bytes 0x03 0x04 0x01 0x02 read as 0x01020304.
		return (this.data[end - 4] & 255) << 8 | this.data[end - 3] & 255 | (this.data[end - 2] & 255) << 24
				| (this.data[end - 1] & 255) << 16;
	}

	public long readLong(int guard) {
		// Both halves are masked to unsigned, so a negative low int cannot carry sign bits into
		// the high half.
		long high = (long) this.readInt(guard) & 4294967295L;
		long low = (long) this.readInt(guard) & 4294967295L;
		return (high << 32) + low;
	}

	public float readFloat(int guard) {
		return Float.intBitsToFloat(this.readInt(guard));
	}

	/**
	 * A byte below 128 is the value; otherwise two bytes hold the value plus 32768.
	 */
	public int readSmart(int guard) {
		// Peeks without moving the position: the bytes 0x05 and 0x80 0x05 both read as 5.
		int peek = this.data[88109315 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(guard) : this.readUnsignedShort(guard) - 32768;
	}

	/**
	 * A sum of smarts: each 32767 read means another smart follows.
	 */
	public int readIncrement(int guard) {
		int total = 0;
		int part;
		// The smarts 32767, 32767 and 10 give 65544.
		while ((part = this.readSmart(guard)) == 32767) {
			total += 32767;
		}
		return total + part;
	}

	/**
	 * Two bytes when the top bit is clear, else four bytes with the top bit masked off.
	 */
	public int readSmartInt(int guard) {
		// A negative first byte means its top bit is set, which selects the four-byte form.
		return this.data[88109315 * this.position] < 0 ? this.readInt(guard) & Integer.MAX_VALUE
				: this.readUnsignedShort(guard);
	}

	/**
	 * Seven bits a byte, most significant first; a set top bit means another byte follows.
	 */
	public int readVarInt(int guard) {
		byte current = this.readByte(guard);
		int value = 0;
		while (current < 0) {
			// Each byte with the top bit set adds its low seven bits and shifts them up, so 0x81
			// 0x00 reads as 128.
			value = (value | current & 127) << 7;
			current = this.readByte(guard);
		}
		return value | current;
	}

	/**
	 * Reads a windows-1252 string up to its terminating zero byte.
	 */
	public String readString(int guard) {
		int start = 88109315 * this.position;
		// Scans to the zero byte and leaves the position just after it; without a terminator the
		// scan runs off the array and throws.
		while (this.data[(this.position += 1515618731) * 88109315 - 1] != 0) {
		}
		// The length leaves out the terminator, so a string that starts with the zero byte reads
		// as empty.
		int length = 88109315 * this.position - start - 1;
		return length == 0 ? "" : new String(this.data, start, length, CP1252);
	}

	/**
	 * Reads a smart byte length, then that many bytes of UTF-8.
	 */
	public String readLengthPrefixedString(int guard) {
		int length = this.readSmart(guard);
		int start = 88109315 * this.position;
		this.position += length * 1515618731;
		return new String(this.data, start, length, StandardCharsets.UTF_8);
	}

	public void readBytes(byte[] dst, int offset, int length, int guard) {
		System.arraycopy(this.data, 88109315 * this.position, dst, offset, length);
		this.position += length * 1515618731;
	}

	public void writeByte(int value, int guard) {
		this.data[(this.position += 1515618731) * 88109315 - 1] = (byte) value;
	}

	public void writeByteNeg(int value, int guard) {
		this.data[(this.position += 1515618731) * 88109315 - 1] = (byte) (0 - value);
	}

	public void writeBoolean(boolean value, int guard) {
		this.writeByte(value ? 1 : 0, guard);
	}

	public void writeShort(int value, int guard) {
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	public void writeShortAdd(int value, int guard) {
		this.writeByte(value >> 8, guard);
		this.writeByte(value + 128, guard);
	}

	public void writeShortLE(int value, int guard) {
		this.writeByte(value, guard);
		this.writeByte(value >> 8, guard);
	}

	public void writeShortLEAdd(int value, int guard) {
		this.writeByte(value + 128, guard);
		this.writeByte(value >> 8, guard);
	}

	public void putShortNegated(int value, int guard) {
		this.writeByte(value >> 8, guard);
		this.writeByte(0 - value, guard);
	}

	public void writeMedium(int value, int guard) {
		this.writeByte(value >> 16, guard);
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	public void writeInt(int value, int guard) {
		this.writeByte(value >> 24, guard);
		this.writeByte(value >> 16, guard);
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
	}

	/**
	 * The int in the order readIntME reads it.
	 */
	public void putIntMixed(int value, int guard) {
		this.writeByte(value >> 8, guard);
		this.writeByte(value, guard);
		this.writeByte(value >> 24, guard);
		this.writeByte(value >> 16, guard);
	}

	/**
	 * The form readVarInt reads: seven bits a byte, most significant first.
	 */
	public void writeVarInt(int value, int guard) {
		// Each test asks whether any bits remain above the next 7-bit group; 300 writes 0x82 and
		// then 0x2C.
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						// A value that uses any of its top four bits takes five bytes.
						this.writeByte(value >>> 28 | 128, guard);
					}
					this.writeByte(value >>> 21 | 128, guard);
				}
				this.writeByte(value >>> 14 | 128, guard);
			}
			this.writeByte(value >>> 7 | 128, guard);
		}
		this.writeByte(value & 127, guard);
	}

	/**
	 * Writes the length into the byte just before the length bytes that end at the position.
	 */
	public void writeLengthByte(int length, int guard) {
		// The length byte sits just before the block, so position 10 and length 5 write 5 at
		// offset 4.
		this.data[88109315 * this.position - length - 1] = (byte) length;
	}

	/**
	 * Writes the length into the four bytes just before the length bytes that end at the
	 * position.
	 */
	public void writeLengthInt(int length, int guard) {
		// Position 20 and length 6 write the length at offsets 10..13, high byte first.
		int at = 88109315 * this.position - length - 4;
		this.data[at] = (byte) (length >> 24);
		this.data[at + 1] = (byte) (length >> 16);
		this.data[at + 2] = (byte) (length >> 8);
		this.data[at + 3] = (byte) length;
	}

	/**
	 * Writes the string in windows-1252 and a zero byte after it. A character the charset lacks,
	 * and a zero character, become '?'.
	 */
	public void writeString(String value, int guard) {
		byte[] bytes = value.getBytes(CP1252);
		for (int i = 0; i < bytes.length; ++i) {
			// Zero bytes would end the string early for readString, so they are written as 63
			// ('?').
			if (bytes[i] == 0) {
				bytes[i] = 63;
			}
		}
		this.writeBytes(bytes, 0, bytes.length, guard);
		this.writeByte(0, guard);
	}

	/**
	 * The form readLengthPrefixedString reads: a smart byte length, then UTF-8.
	 */
	public void writeLengthPrefixedString(String value, int guard) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		this.writeSmart(bytes.length, guard);
		this.writeBytes(bytes, 0, bytes.length, guard);
	}

	public void writeBytes(byte[] src, int offset, int length, int guard) {
		// Copies straight into data at the real offset, so length must fit in the space left.
		System.arraycopy(src, offset, this.data, 88109315 * this.position, length);
		this.position += length * 1515618731;
	}

	/**
	 * Takes this buffer as a version.dat file; nothing in this tree reads the version it names.
	 */
	public void process(int guard) {
	}
}
