/*
 * Tests IsaacCipher against known output for a zero-length seed. Tests the outgoing packet path,
 * where NamedEntry and Base64Encoder helpers queue packets on client.packetWriter and each opcode
 * is offset by the writer's cipher. A second cipher with the same SEED plays the server and
 * removes the offsets. Tests that packets cleared from the writer go back to the pool and are
 * handed out again reset. client.packetWriter and NamedEntry.clientRef are static, so both are
 * saved and restored.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PacketTest {

	static final int[] SEED = { 0x1234, -5, 77, 1 << 30 };

	/**
	 * Each test instance captures the writer that was in place before it. restore puts it back
	 * after every test.
	 */
	PacketWriter saved = client.packetWriter;

	static client savedClient;

	// A new cipher posts itself to the host through the client's callbacks.
	@BeforeAll
	static void host() {
		savedClient = NamedEntry.clientRef;
		// Constructing a client is kept only for the registration it makes. restoreClient puts the
		// earlier reference back.
		new client();
	}

	@AfterAll
	static void restoreClient() {
		NamedEntry.clientRef = savedClient;
	}

	@AfterEach
	void restore() {
		client.packetWriter = saved;
	}

	@Test
	void cipherGivesTheStandardIsaacStream() {
		// Zero seed: words 256 to 259 of the stream, in the order the reference prints them.
		IsaacCipher cipher = new IsaacCipher(new int[0]);
		int[] block = new int[256];
		for (int i = 0; i < 512; i++) {
			int word = cipher.takeNext();
			if (i >= 256) {
				// Of the 512 words, those from call 256 onward land at 511 - i. block[0] gets the
				// last word taken and block[3] the fourth from last.
				block[511 - i] = word;
			}
		}
		assertArrayEquals(new int[] { 0xf650e4c8, 0xe448e96d, 0x98db2fb4, 0xf5fad54f }, Arrays.copyOf(block, 4));
	}

	@Test
	void outgoingOpcodesAreOffsetByTheCipherTheServerMirrors() {
		client.packetWriter = new PacketWriter();
		client.packetWriter.cipher = new IsaacCipher(SEED);
		IsaacCipher server = new IsaacCipher(SEED);

		NamedEntry.sendCommand("Bob", 0);
		Base64Encoder.sendFriendPacket("Al", 291471895);
		OutboundPacket ignore = (OutboundPacket) client.packetWriter.queue.first();
		// Minus binds tighter than &, so the server's next word is subtracted before masking to a
		// byte. This gives the plain opcode 34.
		assertEquals(34, ignore.buffer.data[0] - server.takeNext() & 255);
		// The size byte 4 covers the three characters and the zero terminator.
		assertArrayEquals(new byte[] { 4, 'B', 'o', 'b', 0 }, Arrays.copyOfRange(ignore.buffer.data, 1, 6));
		OutboundPacket friend = (OutboundPacket) client.packetWriter.queue.next();
		assertEquals(1, friend.buffer.data[0] - server.takeNext() & 255);
		// The ignore packet is 6 bytes (opcode, size, "Bob", 0) and the friend packet 5 (opcode,
		// size, "Al", 0).
		assertEquals(6 + 5, client.packetWriter.pendingWrites);

		// Past the cipher's first block of 256 words the two sides still agree.
		for (int i = 0; i < 300; i++) {
			OutboundPacket packet = OutboundPacket.create(PacketType.MAP_DONE, client.packetWriter.cipher, 0);
			assertEquals(31, packet.buffer.data[0] - server.takeNext() & 255);
		}

		// Without a cipher, the opcode byte is written unchanged.
		OutboundPacket plain = OutboundPacket.create(PacketType.MAP_DONE, null, 0);
		assertEquals(31, plain.buffer.data[0]);
	}

	@Test
	void droppedPacketsGoBackToThePoolAndAreReusedClean() {
		client.packetWriter = new PacketWriter();
		OutboundPacket first = OutboundPacket.create(PacketType.OPTION_1, null, 0);
		// Writes four 0xff bytes and an index, which reuse must clear.
		first.buffer.writeInt(-1, 0);
		first.setIndex(3);
		client.packetWriter.addPacket(first, (short) 1207);
		// clear empties the queue, resets pending writes to 0 and returns the packet to the pool.
		client.packetWriter.clear(0);
		assertEquals(0, client.packetWriter.pendingWrites);
		assertNull(client.packetWriter.queue.first());

		OutboundPacket again = OutboundPacket.create(PacketType.LOAD_MAP, null, 0);
		// The same object comes back from the pool for a different packet type.
		assertSame(first, again);
		assertEquals(0, again.getIndex());
		assertEquals(1, 88109315 * again.buffer.position);
		// Only the new opcode 30 is written. The bytes after it are zero again, where the old int
		// had left 0xff.
		assertArrayEquals(new byte[] { 30, 0, 0 }, Arrays.copyOf(again.buffer.data, 3));
	}
}
