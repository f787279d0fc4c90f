/*
 * Checks the client's text coding on its own: chat packed with the huffman-form code, player names
 * that match whatever their case, bytes written as Base64, and the decimal check for script
 * numbers. ByteUtils.codec is a static code table shared by the whole client. The chat test swaps
 * in a small table, and the @AfterEach step puts back the table read when the test instance was
 * made.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TextTest {

	/**
	 * JUnit makes a new instance for each test, so this holds the table as it was before that test
	 * changed it.
	 */
	ByteStream saved = ByteUtils.codec;

	@AfterEach
	void restore() {
		ByteUtils.codec = saved;
	}

	/**
	 * A complete code in the form of the "huffman" file: ' ' and 'e' take 2 bits, 'a' and 't' 8,
	 * every other byte value 9.
	 */
	static ByteStream codec() {
		// Code lengths only, one per byte value. The code is complete, since 2/4 + 2/256 + 252/512
		// = 1, so no code word goes unused.
		byte[] sizes = new byte[256];
		java.util.Arrays.fill(sizes, (byte) 9);
		sizes[' '] = 2;
		sizes['e'] = 2;
		sizes['a'] = 8;
		sizes['t'] = 8;
		return new ByteStream(sizes);
	}

	@Test
	void chatIsPackedAsTheSenderWritesAndTheReaderReads() {
		ByteUtils.codec = codec();
		// The euro sign lies outside Latin-1. The 140 'e's pack at 2 bits each into 35 bytes,
		// which is why the output is shorter than the text's 160 characters.
		String chat = "Meet at the tree \u20ac5 " + "e".repeat(140);
		Buffer out = new Buffer(400);
		int written = FourIntEntry.writeString(out, chat, 0);
		// A marker after the packed text: reading 99 next proves the reader consumed exactly the
		// bytes that were written.
		out.writeByte(99, 0);
		assertTrue(written < chat.length());

		Buffer in = new Buffer(out.data);
		assertEquals(chat, StringUtil2.readText(in, 0));
		assertEquals(written, 88109315 * in.position);
		assertEquals(99, in.readUnsignedByte(0));

		Buffer other = new Buffer(16);
		FourIntEntry.writeString(other, "a\u4e2d", 0);
		// A character outside the codec's character set comes back as '?'.
		assertEquals("a?", StringUtil2.readText(new Buffer(other.data), 0));

		// A length that runs past the bytes given gives the stand-in text.
		assertEquals("Cabbage", StringUtil2.readText(new Buffer(new byte[] { 100, 0, 0 }), 0));
	}

	@Test
	void namesMatchWhateverCaseTheyAreTypedIn() {
		Username typed = new Username("Big Bob");
		Username listed = new Username("BIG BOB");
		assertEquals(typed, listed);
		assertEquals(typed.hashCode(), listed.hashCode());
		assertEquals(0, typed.compareTo(listed));
		assertEquals("Big Bob", typed.toString());

		Username other = new Username("Al");
		assertNotEquals(typed, other);
		assertTrue(other.compareTo(typed) < 0);

		Username none = new Username("");
		// An empty name has no lookup key. It is unequal to any named one and sorts after it,
		// whichever side does the comparing.
		assertFalse(none.hasLookupKey());
		assertNotEquals(typed, none);
		assertTrue(none.compareTo(typed) > 0 && typed.compareTo(none) < 0);
	}

	@Test
	void bytesAreWrittenAsStandardBase64() {
		byte[] data = { (byte) 0xfb, (byte) 0xff, 0x10, 0x7f, (byte) 0x80 };
		// Lengths 0 to 5 cover the empty array and all three padding cases. 0xfb 0xff give the
		// 6-bit values 62 and 63, which standard Base64 writes as '+' and '/', not the URL-safe
		// '-' and '_'.
		for (int length = 0; length <= data.length; length++) {
			byte[] part = java.util.Arrays.copyOf(data, length);
			assertEquals(Base64.getEncoder().encodeToString(part), MinimapRenderer.bytesToString(part, 0));
		}
	}

	@Test
	void scriptNumbersAreCheckedAsDecimal() {
		assertTrue(TextUtil.isDecimal("123", 0));
		assertTrue(TextUtil.isDecimal("+7", 0));
		// Both ends of the int range pass and one past the top fails, so the check rejects
		// overflow as well as non-digits.
		assertTrue(TextUtil.isDecimal("-2147483648", 0));
		assertTrue(TextUtil.isDecimal("2147483647", 0));
		assertFalse(TextUtil.isDecimal("2147483648", 0));
		assertFalse(TextUtil.isDecimal("1f", 0));
		assertFalse(TextUtil.isDecimal("-", 0));
		assertFalse(TextUtil.isDecimal("", 0));
		assertFalse(TextUtil.isDecimal("1-2", 0));
	}
}
