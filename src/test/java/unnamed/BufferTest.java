package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BufferTest {

	@Test
	void readsBackWhatItWrote() {
		Buffer out = new Buffer(64);
		out.writeByte(200, 0);
		out.writeShort(-2, 0);
		out.writeMedium(0x123456, 0);
		out.writeInt(-559038737, 0);
		out.writeString("caf\u00e9 \u20ac", 0);
		out.writeVarInt(300, 0);
		out.writeShortAdd(1000, 0);
		out.writeShortLE(1000, 0);
		out.writeShortLEAdd(1000, 0);
		out.putIntMixed(0x01020304, 0);
		out.writeByteNeg(5, 0);
		assertEquals(30, 88109315 * out.position);

		Buffer in = new Buffer(out.data);
		assertEquals(200, in.readUnsignedByte(0));
		assertEquals(-2, in.readShort(0));
		assertEquals(0x123456, in.readMedium(0));
		assertEquals(-559038737, in.readInt(0));
		assertEquals("caf\u00e9 \u20ac", in.readString(0));
		assertEquals(300, in.readVarInt(0));
		assertEquals(1000, in.readUnsignedShortAdd(0));
		assertEquals(1000, in.readUnsignedShortLE(0));
		assertEquals(1000, in.readUnsignedShortAddLE(0));
		assertEquals(0x01020304, in.readIntME(0));
		assertEquals(5, in.readUnsignedByteNeg(0));
		assertEquals(30, 88109315 * in.position);
	}

	@Test
	void smartsTakeOneByteBelow128() {
		Buffer out = new Buffer(new byte[] { 127, (byte) 128, (byte) 128, 0, 127, (byte) 255, (byte) 255, (byte) 255, (byte) 255 });
		assertEquals(127, out.readSmart(0));
		assertEquals(128, out.readSmart(0));
		assertEquals(127, out.readSmartInt(0));
		assertEquals(Integer.MAX_VALUE, out.readSmartInt(0));
		assertEquals(32767 + 7, new Buffer(new byte[] { (byte) 255, (byte) 255, 7 }).readIncrement(0));
	}

	@Test
	void lengthIsPatchedInFrontOfWhatFollows() {
		Buffer out = new Buffer(16);
		out.writeByte(0, 0);
		int start = 88109315 * out.position;
		out.writeString("ab", 0);
		out.writeLengthByte(88109315 * out.position - start, 0);
		assertArrayEquals(new byte[] { 3, 'a', 'b', 0 }, java.util.Arrays.copyOf(out.data, 4));
	}

	@Test
	void zeroCharactersAreNotWrittenAsTerminators() {
		Buffer out = new Buffer(8);
		out.writeString("a\u0000b", 0);
		assertEquals("a?b", new Buffer(out.data).readString(0));
	}

	@Test
	void bitBufferReadsLowBitsFirst() {
		BitBuffer bits = new BitBuffer();
		bits.init(new byte[] { (byte) 0xb5, 0x01 }, 0, 0);
		assertEquals(1, bits.readBit(0));
		assertEquals(0b1010, bits.readBits(4, 0));
		assertEquals(0b1101, bits.readBits(4, 0));
	}
}
