/*
 * Declares every outgoing packet type as a constant built once with its opcode and payload length.
 * Fixed lengths run from 0 to 16 bytes; -1 marks a one-byte length prefix and -2 a two-byte one.
 * Opcodes 0 to 35 are assigned in order, and the last constant jumps to 55.
 */
package unnamed;

import net.runelite.rs.api.RSClientPacket;

/**
 * A client-to-server packet type: its opcode and its payload length, -1 where the sender writes
 * a length byte ahead of the payload. Both are stored multiplied, as OutboundPacket reads them.
 */
public class PacketType implements RSClientPacket {
	// the layout archive, which the loading steps read the game's sprite ids from
	static Archive2 archive;

	/**
	 * Five bytes of payload every time, with no length prefix.
	 */
	public static final PacketType WINDOW_STATUS = new PacketType(0, 5);
	public static final PacketType ADD_FRIEND = new PacketType(1, -1);
	public static final PacketType REMOVE_FRIEND = new PacketType(2, -1);
	public static final PacketType REMOVE_IGNORE = new PacketType(3, -1);
	public static final PacketType NAMED_ACTION = new PacketType(4, -1);
	public static final PacketType NAMED_INDEX_ACTION = new PacketType(5, -1);
	public static final PacketType NAME_LOOKUP = new PacketType(6, -1);
	public static final PacketType SELECT_OPTION = new PacketType(7, -1);
	public static final PacketType PLAYER_OPTION = new PacketType(8, -1);
	public static final PacketType WIDGET_ACTION = new PacketType(9, -1);
	public static final PacketType STRING_REQUEST = new PacketType(10, -1);
	public static final PacketType NAMED_ENTRY_REQUEST = new PacketType(11, -1);
	public static final PacketType MINIMAP_CLICK = new PacketType(12, -1);
	public static final PacketType chatMessage = new PacketType(13, -1);
	public static final PacketType SCENE_UPDATE = new PacketType(14, 13);
	public static final PacketType WIDGET_ITEM_ACTION = new PacketType(15, 16);
	/**
	 * The ten option packets share an 8-byte payload and take opcodes 16 to 25 in order, so option
	 * n has opcode 15 + n.
	 */
	public static final PacketType OPTION_1 = new PacketType(16, 8);
	public static final PacketType OPTION_2 = new PacketType(17, 8);
	public static final PacketType OPTION_3 = new PacketType(18, 8);
	public static final PacketType OPTION_4 = new PacketType(19, 8);
	public static final PacketType OPTION_5 = new PacketType(20, 8);
	public static final PacketType OPTION_6 = new PacketType(21, 8);
	public static final PacketType OPTION_7 = new PacketType(22, 8);
	public static final PacketType OPTION_8 = new PacketType(23, 8);
	public static final PacketType OPTION_9 = new PacketType(24, 8);
	public static final PacketType OPTION_10 = new PacketType(25, 8);
	public static final PacketType POSITION_UPDATE = new PacketType(26, 7);
	public static final PacketType MUSIC_PATCH_REQUEST = new PacketType(27, 3);
	public static final PacketType DIALOG_RESPONSE = new PacketType(28, 6);
	/**
	 * A payload of a single byte.
	 */
	public static final PacketType REQUEST = new PacketType(29, 1);
	public static final PacketType LOAD_MAP = new PacketType(30, 4);
	/**
	 * Length 0 means only the opcode is sent, with no payload.
	 */
	public static final PacketType MAP_DONE = new PacketType(31, 0);
	public static final PacketType CLOSE_INTERFACES = new PacketType(32, 0);
	public static final PacketType RESET = new PacketType(33, 0);
	public static final PacketType ADD_IGNORE = new PacketType(34, -1);
	// a command typed for the server (a script's cheat command): its text, length first
	public static final PacketType CLIENT_COMMAND = new PacketType(35, -1);
	// the answer to a reflection check (ReflectionCacheQueue.sendReplies), a two-byte length first
	public static final PacketType REFLECTION_CHECK_REPLY = new PacketType(55, -2);

	public int id;

	public int length;

	PacketType(int id, int length) {
		// Stored multiplied. For example, opcode 1 is held as -870507601 and read back through the
		// pair multiplier.
		this.id = id * -870507601;
		// Prefix markers are multiplied too: -1 is held as 1706612593, so the sign shows only
		// after the read.
		this.length = length * -1706612593;
	}
}
