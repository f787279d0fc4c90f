/*
 * Keeps one name per instance and, statically, sends the add-ignore packet. sendCommand creates
 * the packet with the writer's cipher, writes the name's encoded length as a byte and then the
 * string, and hands the packet to the writer.
 */
package unnamed;

/**
 * A named entry. Also holds the running client instance, which the host reaches the client
 * through.
 */
public class NamedEntry {
	public static client clientRef;
	// the language the client runs in
	static EventSink layoutCache;
	// the name the popup message gave this entry
	final String name;

	/**
	 * owner is not read; only the name is kept.
	 */
	NamedEntry(PopupMessage owner, String name) {
		this.name = name;
	}

	/**
	 * Asks the server to add name to the ignore list: its encoded length, then the name.
	 */
	static void sendCommand(String name, int guard) {
		OutboundPacket packet = OutboundPacket.create(PacketType.ADD_IGNORE, client.packetWriter.cipher, 1676795923);
		// The length is written before the string, so the string's size comes first in the packet.
		packet.buffer.writeByte(CookieState.encodedLength(name, 2017811649), -1041806081);
		packet.buffer.writeString(name, 238295907);
		client.packetWriter.addPacket(packet, (short) 1207);
	}
}
