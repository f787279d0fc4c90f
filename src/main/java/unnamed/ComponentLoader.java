/*
 * getUserId returns the static userId as it is. loadComponent builds one CLIENT_COMMAND packet and
 * queues it through client.packetWriter.
 */
package unnamed;

/**
 * The account's user id, and the command a script passes on for the server.
 */
public class ComponentLoader {

	ComponentLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * The account's user id that URL templates fill in, -1 while unknown.
	 */
	static long userId = -1L;

	static long getUserId(byte guard) {
		return userId;
	}

	/**
	 * Sends a command that a script passes on for the server (script op 5020), as a string behind
	 * a length byte.
	 */
	static void loadComponent(String command, int guard) {
		OutboundPacket packet = OutboundPacket.create(PacketType.CLIENT_COMMAND, client.packetWriter.cipher, 382927935);
		// The 0 holds the place of the length byte, whose value is only known after the string is
		// written.
		packet.buffer.writeByte(0, 1261850225);
		// start records where the string begins, so the difference after writing it is the
		// string's byte count.
		int start = 88109315 * packet.buffer.position;
		packet.buffer.writeString(command, -1301762082);
		packet.buffer.writeLengthByte(88109315 * packet.buffer.position - start, 230525717);
		client.packetWriter.addPacket(packet, (short) 1207);
	}
}
